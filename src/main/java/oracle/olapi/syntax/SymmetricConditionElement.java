package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * Describes the set of dimension members that make up a symmetric condition
 * element.
 * 
 */
public final class SymmetricConditionElement extends SyntaxObject {
	/**
	 * Represents the ALL qualifier for the element. ALL means all members.
	 * 
	 * @see oracle.olapi.syntax.SymmetricConditionElement#getQualifier()
	 */
	public static final String ALL = "ALL";

	/**
	 * Represents the NONE qualifier for the element. NONE means no members.
	 * 
	 * @see oracle.olapi.syntax.SymmetricConditionElement#getQualifier()
	 */
	public static final String NONE = "NONE";

	//
	// Member variables
	//
	static final String[] SIMPLE_QUALIFIERS = { ALL, NONE };

	private MdmPrimaryDimension m_Dimension;

	private String m_Qualifier;

	private Condition m_Condition;

	private MdmDimensionLevel[] m_Levels;

	//
	//
	//
	private MdmDimensionLevel[] getLevelsInternal() {
		return m_Levels;
	}

	//
	//
	//
	private SymmetricConditionElement(MdmPrimaryDimension dim, String qual,
			Condition cond, MdmDimensionLevel[] levels, boolean okToClone) {
		validateValue(dim);

		m_Dimension = dim;

		// Exactly one form is stored, with priority qualifier, then condition, then levels; the
		// other fields stay null.
		if (null != qual) {
			qual = validateEnum(qual, SIMPLE_QUALIFIERS);

			m_Qualifier = qual;
		} else if (null != cond) {
			validateValue(cond);

			m_Condition = cond;
		} else {
			// When qualifier and condition are both null, a levels array is required.
			validateValues(levels);

			if (okToClone)
				m_Levels = levels.clone();
			else
				m_Levels = levels;
		}

		initialize();
	}

	/**
	 * Helper method to convert a java.util.List of MdmDimensionLevel objects to
	 * an array.
	 * 
	 * @param levelList
	 *            java.util.List
	 * @return MdmDimensionLevel[] MdmDimensionLevel[] array
	 * 
	 */
	private static MdmDimensionLevel[] createMdmDimLevelArray(
			List<MdmDimensionLevel> levelList) {
		if (null == levelList)
			return null;

		MdmDimensionLevel[] levels = new MdmDimensionLevel[levelList.size()];

		levelList.toArray(levels);

		return levels;
	}

	/**
	 * Override validates the element.
	 * 
	 * @return SyntaxObject
	 * @param context
	 *            ValidationContext
	 */
	@Override
	public SyntaxObject validate(ValidationContext context) {
		context.push(this);

		super.validate(context);

		// The context is popped before the condition is validated, so the condition is validated
		// outside this element's entry.
		context.pop();

		//validate the condition
		if (null != m_Condition)
			context.validate(m_Condition);

		return this;
	}

	/**
	 * Override that determines if definition is complete.
	 * 
	 * @return boolean -- true if definition is complete otherwise false
	 */
	@Override
	protected boolean checkIfDefinitionIsComplete() {
		// Qualifier and level forms are always complete; only a condition can be incomplete.
		if (null != m_Condition)
			return m_Condition.isDefinitionComplete();

		return true;
	}

	/**
	 * Override outputs a symmetric condition element syntax.
	 * 
	 * @param context
	 *            SyntaxPrintingContext
	 */
	@Override
	void toSyntax(SyntaxPrintingContext context) {
		// ALL/NONE/LEVELS syntax is used unless writing XML older than 1.2
		boolean useQualifierSyntax = ((null != context.getXMLWriter()) && !(context.getXMLWriter()
				.isMetadataXMLVersionSameOrLaterThan("1.2"))) ? false : true;

		// The useQualifierSyntax flag is false only when an XML writer is present and its version is
		// older than 1.2; in that case ALL, NONE and LEVELS are written as WHERE clauses.
		context.appendIdentifier(m_Dimension.getInternalID());

		if (null != m_Qualifier) {
			if (m_Qualifier.equalsIgnoreCase(ALL)) {
				// The equivalent "1 = 1" selects every member and "1 != 1" selects none.
				context.append(useQualifierSyntax?" ALL":" WHERE (1 = 1)");
			} else {
				context.append(useQualifierSyntax?" NONE":" WHERE (1 != 1)");
			}
		} else if (null != m_Condition) {
			context.append(" WHERE ");
			context.print(m_Condition);
		} else if (useQualifierSyntax){
			context.append(" LEVELS (");
			for (int j = 0; j < getLevelsInternal().length; j++) {
				if (0 != j) {
					context.append(",");
					context.newLineAndIndent();
				}
				context.appendIdentifier(getLevelsInternal()[j].getInternalID());
			}
			context.append(")");
		} else {
			context.append(" WHERE ");
			context.appendIdentifier(m_Dimension.getInternalID());
			context.append(".LEVEL_NAME ");

			// A single level prints as LEVEL_NAME = 'L'; several levels print as IN ('L1', 'L2').
			if (1 == getLevelsInternal().length) {
				context.append("= ");
				context.appendQuotedString(getLevelsInternal()[0].getName());
			} else {
				context.append("IN (");

				for (int j = 0; j < getLevelsInternal().length; j++) {
					if (0 != j) {
						context.append(",");
						context.newLineAndIndent();
					}

					context.appendQuotedString(getLevelsInternal()[j].getName());
				}

				context.append(")");
			}
		}
	}

	//
	//
	//

	/**
	 * Initializes a symmetric condition element from a dimension and a string
	 * qualifier.
	 * 
	 * @param dim
	 *            target dimension
	 * @param qual
	 *            qualifier for members of the dimension to be selected
	 */
	public SymmetricConditionElement(MdmPrimaryDimension dim, String qual) {
		this(dim, qual, null, null, false);
	}

	/**
	 * Initializes a symmetric condition element from a dimension and a
	 * condition.
	 * 
	 * @param dim
	 *            target dimension
	 * @param cond
	 *            condition applied to the dimension
	 */
	public SymmetricConditionElement(MdmPrimaryDimension dim, Condition cond) {
		this(dim, null, cond, null, false);
	}

	/**
	 * Initializes a symmetric condition element from a dimension and an array
	 * of dimension level metadata objects.
	 * 
	 * @param dim
	 *            target dimension
	 * @param levels
	 *            array of dimension levels
	 */
	public SymmetricConditionElement(MdmPrimaryDimension dim,
			MdmDimensionLevel[] levels) {
		this(dim, null, null, levels, true);
	}

	/**
	 * Initializes a symmetric condition element from a dimension and a
	 * java.util.List of MdmDimensionLevel objects.
	 * 
	 * @param dim
	 *            target dimension
	 * @param levelList
	 *            instance of java.util.List
	 */
	public SymmetricConditionElement(MdmPrimaryDimension dim,
			java.util.List<MdmDimensionLevel> levelList) {
		this(dim, null, null, createMdmDimLevelArray(levelList), false);
	}

	/**
	 * Returns the dimension object associated with this symmetric condition
	 * element.
	 * 
	 * @return MdmPrimaryDimension
	 */
	public MdmPrimaryDimension getDimension() {
		return m_Dimension;
	}

	/**
	 * Returns the condition object for the element.
	 * 
	 * @return Condition
	 */
	public Condition getCondition() {
		return m_Condition;
	}

	/**
	 * Returns the array of dimension levels associated with this element.
	 * 
	 * @return MdmDimensionLevel[] array of dimension level objects
	 */
	public MdmDimensionLevel[] getLevels() {
		// Levels are null unless the element was built from levels, so null is returned in that
		// case.
		if (null != getLevelsInternal())
			return getLevelsInternal().clone();

		return null;
	}

	/**
	 * Returns the qualifier associated with the element.
	 * 
	 * @return String qualifier - either ALL or NONE
	 * @see #ALL
	 * @see #NONE
	 */
	public String getQualifier() {
		if (null != m_Qualifier) {
			// A stored qualifier is matched without regard to case and returned as the ALL or NONE
			// constant.
			if (m_Qualifier.equalsIgnoreCase(ALL))
				return ALL;
			else
				return NONE;
		}

		return null;
	}

	/**
	 * Override that calls
	 * SyntaxObjectVisitor.visitSymmetricConditionElement(this, arg).
	 * 
	 * @return Object
	 * @param visitor
	 *            SyntaxObjectVisitor
	 * @param arg
	 *            Object
	 * @see oracle.olapi.syntax.SyntaxObjectVisitor
	 */
	@Override
	public Object visit(SyntaxObjectVisitor visitor, Object arg) {
		return visitor.visitSymmetricConditionElement(this, arg);
	}
}; //End SymmetricConditionElement
