package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * Describes an OLAP DML expression with dimensionality.
 * 
 */
public final class OLAPDMLExpression extends TypedExpression {
	//
	// Member variables
	//

	private TypedExpression m_OlapDML;

	private MdmPrimaryDimension[] m_Dimensions;

	private SQLDataType m_SQLDataType;

	//
	//
	//

	/**
	 * Gets the private array of dimensions associated with the OLAP DML value.
	 * 
	 * @return MdmPrimaryDimension[] dimensions array
	 * 
	 */
	private MdmPrimaryDimension[] getDimensionsInternal() {
		return m_Dimensions;
	}

	/**
	 * Override outputs an OLAP DML Expression syntax.
	 * 
	 * @param context
	 *            SyntaxPrintingContext
	 * 
	 */
	@Override
	void toSyntax(SyntaxPrintingContext context) {
		context.append("OLAP_DML_EXPRESSION(");
		context.print(getOlapDML());
		context.append(", ");
		// The data type is printed as SQL text, for example "OLAP_DML_EXPRESSION(expr, NUMBER
		// DIMENSION BY d1, d2)".
		context.append(getSQLDataType().getSQLText());

		// With no dimensions the DIMENSION BY clause is left out entirely.
		for (int i = 0; i < getDimensionsInternal().length; i++) {
			context.newLineAndIndent();

			if (0 == i)
				context.append(" DIMENSION BY ");
			else
				context.append(", ");

			context.appendIdentifier(getDimensionsInternal()[i]
					.getInternalID());
		}

		context.append(")");
	}

	/**
	 * Override that performs no further validation.
	 * 
	 * @return SyntaxObject
	 * @param context
	 *            ValidationContext
	 * 
	 */
	@Override
	public SyntaxObject validate(ValidationContext context) {
		// No further validation is done; the wrapped expression is not revisited.
		return this;
	}

	/**
	 * Indicates if the definition is complete.
	 * 
	 * @return true if definition is complete; otherwise, false
	 * 
	 */
	@Override
	protected boolean checkIfDefinitionIsComplete() {
		return true;
	}

	//
	//
	//

	/**
	 * Initializes the OLAP DML expression centered at a self object.
	 * 
	 * @param olapDML
	 *            OLAP DML wrapped by the expression
	 * @param dataType
	 *            the OLAP datatype of the expression
	 * @param dimensions
	 *            array of dimensions to which the expression is centered
	 * 
	 */
	public OLAPDMLExpression(TypedExpression olapDML, DataType dataType,
			MdmPrimaryDimension[] dimensions) {
		validateValue(olapDML);
		validateValue(dataType);
		validateValues(dimensions);

		m_OlapDML = olapDML;
		// The SQL type is derived from the OLAP data type, so its text is the data type's name.
		m_SQLDataType = new SQLDataType(dataType);
		setDataType(dataType);
		// The array is cloned so the caller's later changes do not reach this expression.
		m_Dimensions = dimensions.clone();

		initialize();
	}

	/**
	 * Initializes the OLAP DML expression centered at a self object.
	 * 
	 * @param olapDML
	 *            OLAP DML wrapped by the expression
	 * @param dataType
	 *            the OLAP datatype of the expression
	 * @param dimensionList
	 *            instance of java.util.List
	 * 
	 */
	public OLAPDMLExpression(TypedExpression olapDML, DataType dataType,
			List<MdmPrimaryDimension> dimensionList) {
		validateValue(olapDML);
		validateValue(dataType);
		validateValues(dimensionList);

		m_OlapDML = olapDML;
		m_SQLDataType = new SQLDataType(dataType);
		setDataType(dataType);

		// The list is copied into a new array, so no clone is needed.
		m_Dimensions = new MdmPrimaryDimension[dimensionList.size()];
		dimensionList.toArray(m_Dimensions);

		initialize();
	}

	/**
	 * Initializes the OLAP DML expression centered at a self object.
	 * 
	 * @param olapDML
	 *            OLAP DML wrapped by the expression
	 * @param sqltype
	 *            the SQL datatype of the expression
	 * @param dimensions
	 *            array of dimensions to which the expression is centered
	 * 
	 */
	public OLAPDMLExpression(TypedExpression olapDML, SQLDataType sqltype,
			MdmPrimaryDimension[] dimensions) {
		validateValue(olapDML);
		validateValue(sqltype);
		validateValues(dimensions);

		m_OlapDML = olapDML;
		m_SQLDataType = sqltype;
		// The OLAP data type is taken from the supplied SQL type to keep the two consistent.
		setDataType(m_SQLDataType.getDataType());
		m_Dimensions = dimensions.clone();

		initialize();
	}

	/**
	 * Initializes the OLAP DML expression centered at a self object.
	 * 
	 * @param olapDML
	 *            OLAP DML wrapped by the expression
	 * @param sqltype
	 *            the SQL datatype of the expression
	 * @param dimensionList
	 *            instance of java.util.List
	 * 
	 */
	public OLAPDMLExpression(TypedExpression olapDML, SQLDataType sqltype,
			List<MdmPrimaryDimension> dimensionList) {
		validateValue(olapDML);
		validateValue(sqltype);
		validateValues(dimensionList);

		m_OlapDML = olapDML;
		m_SQLDataType = sqltype;
		setDataType(m_SQLDataType.getDataType());

		m_Dimensions = new MdmPrimaryDimension[dimensionList.size()];
		dimensionList.toArray(m_Dimensions);

		initialize();
	}

	/**
	 * Override that calls SyntaxObjectVisitor.visitOLAPDMLExpression(this,
	 * arg).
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
		return visitor.visitOLAPDMLExpression(this, arg);
	}

	/**
	 * Gets the OLAP DML expression wrapped by the OLAP DML expression.
	 * 
	 * @return TypedExpression OLAP DML expression
	 * 
	 */
	public TypedExpression getOlapDML() {
		return m_OlapDML;
	}

	/**
	 * Gets an array of dimensions.
	 * 
	 * @return MdmPrimaryDimension[] copy of dimensions array
	 * 
	 */
	public MdmPrimaryDimension[] getDimensions() {
		// A copy is returned so callers cannot change the internal dimension array.
		return m_Dimensions.clone();
	}

	/**
	 * Gets the SQL Datatype for the OLAP DML expression.
	 * 
	 * @return SQLDataType
	 * 
	 */
	public SQLDataType getSQLDataType() {
		return m_SQLDataType;
	}
};
