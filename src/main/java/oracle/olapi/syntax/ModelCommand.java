package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmDimensionCalculationModel;

/**
 * Provides an implementation of the MODEL command.
 * 
 */
public final class ModelCommand extends SimpleCommand implements
		ConsistentSolveCommand {
	/**
	 * Default option.
	 * 
	 * @see oracle.olapi.syntax.ModelCommand#getOption()
	 */
	public static final String DEFAULT_OPTION = "";

	/**
	 * SERIAL option.
	 * 
	 * @see oracle.olapi.syntax.ModelCommand#getOption()
	 */
	public static final String SERIAL_OPTION = "SERIAL";

	/**
	 * PARALLEL option.
	 * 
	 * @see oracle.olapi.syntax.ModelCommand#getOption()
	 */
	public static final String PARALLEL_OPTION = "PARALLEL";

	/**
	 * Array of valid values for the model option.
	 * 
	 */
	static final String[] ALL_MODEL_OPTIONS = { DEFAULT_OPTION,
			PARALLEL_OPTION, SERIAL_OPTION };

	//
	// Member variables
	//

	private String m_Option = null;

	private MdmDimensionCalculationModel m_Model = null;

	//
	// Base methods
	//

	/**
	 * Overridden method which outputs the model syntax.
	 * 
	 * @param context
	 *            SyntaxPrintingContext
	 * 
	 */
	@Override
	void toSyntax(SyntaxPrintingContext context) {
		context.append("MODEL ");
		context.appendIdentifier(getModel().getID());

		// The option is printed only when it is not the empty default and the metadata XML version
		// is 1.3 or later; otherwise only the model is printed.
		if (DEFAULT_OPTION != getOption()
				&& context.isMetadataXMLVersionSameOrLaterThan("1.3")) {
			context.append(" ");
			context.append(getOption());
		}
	}

	//
	// Constructors
	//

	/**
	 * Initializes the MODEL command from a metadata object.
	 * 
	 * @param model
	 *            MdmDimensionCalculationModel
	 * @param option
	 *            model option, may be DEFAULT_OPTION
	 * 
	 */
	public ModelCommand(MdmDimensionCalculationModel model, String option) {
		validateValue(model);
		// validateEnum returns the canonical constant, which lets toSyntax compare against
		// DEFAULT_OPTION with !=.
		m_Option = validateEnum(option, ALL_MODEL_OPTIONS);
		m_Model = model;

		// initialize is called after both fields are set.
		initialize();
	}

	/**
	 * Default constructor.
	 * 
	 * @param model
	 *            MdmDimensionCalculationModel
	 * 
	 */
	public ModelCommand(MdmDimensionCalculationModel model) {
		this(model, DEFAULT_OPTION);
	}

	//
	// Base methods
	//

	/**
	 * Accepts a visitor to this object by calling
	 * SyntaxObjectVisitor.visitModelCommand
	 * 
	 * @return Object
	 * @param visitor
	 *            SyntaxObjectVisitor
	 * @param arg
	 *            Object
	 * @see oracle.olapi.syntax.SyntaxObjectVisitor
	 *  
	 */
	@Override
	public Object visit(SyntaxObjectVisitor visitor, Object arg) {
		return visitor.visitModelCommand(this, arg);
	}

	//
	// Publics
	//

	/**
	 * Accesses the model associated with the MODEL command.
	 * 
	 * @return MdmDimensionCalculationModel
	 * 
	 */
	public MdmDimensionCalculationModel getModel() {
		return m_Model;
	}

	/**
	 * Returns the MODEL option.
	 * 
	 * @return String
	 * 
	 */
	public String getOption() {
		return m_Option;
	}
};
