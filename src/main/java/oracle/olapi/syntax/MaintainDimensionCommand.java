package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchy;

/**
 * Provides an implementation of the MAINTAIN DIMENSION command.
 * 
 */
public abstract class MaintainDimensionCommand extends SimpleCommand {
	/**
	 * Maintenance type that applies the maintenance procedure to all
	 * hierarchies.
	 * 
	 * @see oracle.olapi.syntax.MaintainDimensionCommand#getType()
	 */
	public static final String ALL_HIERARCHIES = "ALL HIERARCHIES";

	/**
	 * Maintenance type that applies the maintenance procedure to the
	 * hierarchies listed by the hierarchies parameter.
	 * 
	 * @see oracle.olapi.syntax.MaintainDimensionCommand#getType()
	 * @see oracle.olapi.syntax.MaintainDimensionCommand#getHierarchies()
	 */
	public static final String HIERARCHIES = "HIERARCHIES";

	/**
	 * Maintenance type that applies the maintenance procedure to the
	 * dimension.
	 * 
	 * @see oracle.olapi.syntax.MaintainDimensionCommand#getType()
	 */
	public static final String DIMENSION = "DIMENSION";

	/**
	 * Array of valid values for the maintenance procedure.
	 * 
	 */
	final static String[] MAINTAIN_TYPES = { ALL_HIERARCHIES, HIERARCHIES,
			DIMENSION };

	//
	// Member variables
	//
	private MdmHierarchy[] m_Hierarchies;

	private TypedExpression m_MemberExpression;

	private TypedExpression m_ParentExpression;

	private MdmDimensionLevel m_Level;

	private String m_MaintainType;

	//
	// Helper methods
	//

	/**
	 * Creates an array of MdmHierarchy objects.
	 * 
	 * @param hierarchyList
	 *            java.util.List of MdmHierarchy objects
	 * @return MdmHierarchy[]
	 * 
	 */
	protected static MdmHierarchy[] createMdmHierarchyArray(
			List<MdmHierarchy> hierarchyList) {
		// A null list yields a null array, which the constructor then rejects only when the type
		// is HIERARCHIES.
		if (null == hierarchyList)
			return null;

		MdmHierarchy[] hierarchies = new MdmHierarchy[hierarchyList.size()];

		hierarchyList.toArray(hierarchies);

		return hierarchies;
	}

	/**
	 * Returns the internal hierarchies.
	 * 
	 * @return MdmHierarchy[]
	 * 
	 */
	private MdmHierarchy[] getHierarchiesInternal() {
		return m_Hierarchies;
	}

	//
	// Constructors
	//

	/**
	 * Initializes the MAINTAIN dimension command with an array of hierarchies
	 * and a boolean indicating whether or not to clone the array.
	 * 
	 * @param maintainType
	 *            maintenance procedure
	 * @param hierarchies
	 *            array of hierarchies
	 * @param memberExpression
	 *            expression that evaluates to the member
	 * @param parentExpression
	 *            expression that evaluates to the parent of the member, may be
	 *            null or FALSE
	 * @param level
	 *            hierarchy level
	 * @param okToClone
	 *            true if the method should clone the array; otherwise, false
	 * 
	 */
	protected MaintainDimensionCommand(String maintainType,
			MdmHierarchy[] hierarchies, TypedExpression memberExpression,
			TypedExpression parentExpression, MdmDimensionLevel level,
			boolean okToClone) {
		// validateEnum returns the matching entry of MAINTAIN_TYPES, so later checks can compare
		// by reference with == against the constants.
		m_MaintainType = validateEnum(maintainType, MAINTAIN_TYPES);

		// Only HIERARCHIES keeps a hierarchy list; other types get an empty array so printing and
		// getHierarchies never see null.
		if (HIERARCHIES != m_MaintainType) {
			m_Hierarchies = new MdmHierarchy[0];
		} else {
			// The hierarchies array must be checked before cloning, since clone on a null array
			// would fail with a NullPointerException.
			validateValues(hierarchies);

			// The list-based constructor passes false because its array was freshly built and no
			// caller holds a reference to it.
			if (okToClone)
				m_Hierarchies = hierarchies.clone();
			else
				m_Hierarchies = hierarchies;
		}

		validateValue(memberExpression);

		m_MemberExpression = memberExpression;

		// A parent expression must be given when isParentRequired says so (by default for every
		// type but DIMENSION); for DIMENSION any parent passed in is dropped.
		if (isParentRequired())
			validateValue(parentExpression);
		else if (isForDimension())
			parentExpression = null;

		m_ParentExpression = parentExpression;
		m_Level = level;

		// initialize runs last so that every field, including the level, is already set when it is
		// called.
		initialize();
	}

	/**
	 * Constructor that takes an array of hierarchies.
	 * 
	 * @param maintainType
	 *            maintenance procedure
	 * @param hierarchies
	 *            array of hierarchies
	 * @param memberExpression
	 *            expression that evaluates to the member
	 * @param parentExpression
	 *            expression that evaluates to the parent of the member, may be
	 *            null or FALSE
	 * @param level
	 *            hierarchy level
	 * 
	 */
	protected MaintainDimensionCommand(String maintainType,
			MdmHierarchy[] hierarchies, TypedExpression memberExpression,
			TypedExpression parentExpression, MdmDimensionLevel level) {
		// Arrays supplied by callers are cloned so later changes to the caller's array do not
		// alter this command.
		this(maintainType, hierarchies, memberExpression, parentExpression,
				level, true);
	}

	/**
	 * Constructor that takes a list of hierarchies.
	 * 
	 * @param maintainType
	 *            maintenance procedure
	 * @param hierarchyList
	 *            java.util.List of hierarchies
	 * @param memberExpression
	 *            expression that evaluates to the member
	 * @param parentExpression
	 *            expression that evaluates to the parent of the member, may be
	 *            null or FALSE
	 * @param level
	 *            hierarchy level
	 * 
	 */
	protected MaintainDimensionCommand(String maintainType,
			List<MdmHierarchy> hierarchyList, TypedExpression memberExpression,
			TypedExpression parentExpression, MdmDimensionLevel level) {
		// The array comes from createMdmHierarchyArray and is not shared, so cloning is skipped.
		this(maintainType, createMdmHierarchyArray(hierarchyList),
				memberExpression, parentExpression, level, false);
	}

	//
	// Utilities
	//

	/**
	 * Outputs the maintenance type and, for HIERARCHIES, the hierarchy list.
	 * 
	 * @param context
	 *            SyntaxPrintingContext
	 * 
	 */
	protected final void appendHierarchyClause(SyntaxPrintingContext context) {
		context.append(getType());

		// Reference comparison is valid because m_MaintainType always holds one of the
		// MAINTAIN_TYPES constants.
		if (HIERARCHIES == getType()) {
			context.append(" (");

			// Produces for example "HIERARCHIES (H1, H2)", with a comma only between entries.
			for (int i = 0; i < getHierarchiesInternal().length; i++) {
				if (0 != i)
					context.append(", ");

				context.appendIdentifier(getHierarchiesInternal()[i].getID());
			}

			context.append(")");
		}
	}

	/**
	 * Outputs the level associated with the command.
	 * 
	 * @param context
	 *            SyntaxPrintingContext
	 * 
	 */
	protected final void appendLevelExpression(SyntaxPrintingContext context) {
		// A missing level is printed as the literal NULL rather than skipped.
		if (null != getLevel())
			context.appendIdentifier(getLevel().getID());
		else
			context.append("NULL");
	}

	//
	// Overrides
	//

	/**
	 * Overridden method to validate the expression's member and parent
	 * expressions.
	 * 
	 * @return SyntaxObject
	 * @param context
	 *            ValidationContext
	 *  
	 */
	@Override
	public SyntaxObject validate(ValidationContext context) {
		// The command is pushed on the context while its own expressions are validated and popped
		// afterwards.
		context.push(this);

		super.validate(context);

		// validateExp may return a different object, so the validated result replaces the stored
		// expression.
		m_MemberExpression = context.validateExp(m_MemberExpression);

		// The parent is null for DIMENSION maintenance and may be null otherwise, so it is
		// validated only when present.
		if (null != m_ParentExpression) {
			m_ParentExpression = context.validateExp(m_ParentExpression);
		}

		context.pop();

		return this;
	}

	/**
	 * Overridden method indicating whether or not the members and parent
	 * expressions are complete.
	 * 
	 * @return true if the members and parent expressions are complete;
	 *         otherwise false
	 * 
	 */
	@Override
	protected boolean checkIfDefinitionIsComplete() {
		if (super.checkIfDefinitionIsComplete()
				&& getMemberExpression().isDefinitionComplete()) {
			// A null parent does not make the definition incomplete; only a present but incomplete
			// parent does.
			if (null != getParentExpression()
					&& !getParentExpression().isDefinitionComplete())
				return false;

			return true;
		}

		return false;
	}

	/**
	 * Indicates whether or not the parent expression is required for the
	 * maintenance procedure.
	 * 
	 * @return true if the parent expression is required; otherwise, false
	 * 
	 */
	protected boolean isParentRequired() {
		return !isForDimension();
	}

	/**
	 * Indicates whether or not the maintenance procedure is for a dimension.
	 * 
	 * @return true if the maintenance procedure is for a dimension; otherwise,
	 *         false
	 * 
	 */
	protected final boolean isForDimension() {
		return (DIMENSION == getType());
	}

	//
	// Base methods
	//

	/**
	 * Accepts a visitor to this object by calling
	 * SyntaxObjectVisitor.visitMaintainDimensionCommand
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
		return visitor.visitMaintainDimensionCommand(this, arg);
	}

	//
	// Publics
	//

	/**
	 * Accesses the metadata object array containing the hierarchies the
	 * command maintains.
	 * 
	 * @return MdmHierarchy[] copy of array
	 * 
	 */
	public final MdmHierarchy[] getHierarchies() {
		// A copy is returned so callers cannot change the internal hierarchy list.
		return getHierarchiesInternal().clone();
	}

	/**
	 * Accesses the expression for the member.
	 * 
	 * @return TypedExpression
	 * 
	 */
	public final TypedExpression getMemberExpression() {
		return m_MemberExpression;
	}

	/**
	 * Accesses the expression for the parent member.
	 * 
	 * @return TypedExpression
	 * 
	 */
	public final TypedExpression getParentExpression() {
		return m_ParentExpression;
	}

	/**
	 * Accesses the metadata object for the hierarchy level.
	 * 
	 * @return MdmDimensionLevel
	 * 
	 */
	public final MdmDimensionLevel getLevel() {
		return m_Level;
	}

	/**
	 * Accesses the type of maintenance procedure associated with the command.
	 * 
	 * @return String
	 * 
	 */
	public final String getType() {
		return m_MaintainType;
	}
}
