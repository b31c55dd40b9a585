package oracle.olapi.syntax;

/**
 * Provides an implementation of the OLAP DML Command.
 * 
 */
public final class OLAPDMLCommand extends SimpleCommand {
	/**
	 * Default option.
	 * 
	 * @see oracle.olapi.syntax.OLAPDMLCommand#getOption()
	 */
	public static final String DEFAULT_OPTION = "";

	/**
	 * SERIAL option.
	 * 
	 * @see oracle.olapi.syntax.OLAPDMLCommand#getOption()
	 */
	public static final String SERIAL_OPTION = "SERIAL";

	/**
	 * PARALLEL option.
	 * 
	 * @see oracle.olapi.syntax.OLAPDMLCommand#getOption()
	 */
	public static final String PARALLEL_OPTION = "PARALLEL";

	/**
	 * Array of valid values for the DML option.
	 * 
	 */
	static final String[] ALL_DML_OPTIONS = { DEFAULT_OPTION, PARALLEL_OPTION,
			SERIAL_OPTION };

	//
	// Member variables
	//

	private String m_DML = null;

	private String m_Option = null;

	//
	// Base methods
	//

	/**
	 * Overridden method which outputs the OLAP DML command syntax.
	 * 
	 * @param context
	 *            SyntaxPrintingContext
	 * 
	 */
	@Override
	void toSyntax(SyntaxPrintingContext context) {
		context.append("EXECUTE OLAP DML ");
		// The DML source is printed as a quoted string, not as an identifier.
		context.appendQuotedString(getDML());

		// The option is printed only when it is not the empty default and the metadata XML version
		// is 1.3 or later.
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
	 * Initializes the OLAP DML command from a string.
	 * 
	 * @param dmlSource
	 *            DML source
	 * @param option
	 *            DML option, may be DEFAULT_OPTION
	 * 
	 */
	public OLAPDMLCommand(String dmlSource, String option) {
		validateValue(dmlSource);
		// validateEnum returns the canonical constant, which lets toSyntax compare against
		// DEFAULT_OPTION with !=.
		m_Option = validateEnum(option, ALL_DML_OPTIONS);
		m_DML = dmlSource;
	}

	/**
	 * Default constructor.
	 * 
	 * @param dmlSource
	 *            DML source
	 * 
	 */
	public OLAPDMLCommand(String dmlSource) {
		this(dmlSource, DEFAULT_OPTION);
	}

	//
	// Base methods
	//

	/**
	 * Accepts a visitor to this object by calling
	 * SyntaxObjectVisitor.visitOLAPDMLCommand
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
		return visitor.visitOLAPDMLCommand(this, arg);
	}

	//
	// Publics
	//

	/**
	 * Accesses the OLAP DML source associated with the OLAP DML command
	 * object.
	 * 
	 * @return String
	 * 
	 */
	public String getDML() {
		return m_DML;
	}

	/**
	 * Returns the OLAP DML option.
	 * 
	 * @return String
	 * 
	 */
	public String getOption() {
		return m_Option;
	}
};
