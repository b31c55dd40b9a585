package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmQueryColumn;

/**
 * A column of a query, printed as query.column.
 */
public final class ColumnExpression extends TypedExpression
{
    private Query m_Query;
    private MdmQueryColumn m_Column;

    /**
     * Constructs a column expression.
     * @param query the query, must not be null
     * @param column the column of the query, must not be null
     */
    public ColumnExpression(Query query, MdmQueryColumn column)
    {
        // Both the query and the column are required.
        validateValue(query);
        validateValue(column);
        m_Query = query;
        m_Column = column;
    }

    /**
     * The type is read from the column when first asked, because the column's type may be set
     * after this expression is made. A column without a type has the NULL type.
     */
    public DataType getDataType()
    {
        // A null type means it has not been read yet. Once set, it is kept, so later changes to
        // the column's type are not seen.
        if (null == super.getDataType())
        {
            SQLDataType type = m_Column.getSQLDataType();
            setDataType(null == type ? DataType.NULL_TYPE : type.getDataType());
        }
        return super.getDataType();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        // The query and column names are joined with a dot and passed as one identifier string.
        cx.appendIdentifier(m_Query.getName() + "." + m_Column.getName());
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitColumnExpression(this, arg);
    }

    /**
     * Returns the query.
     */
    public Query getQuery()
    {
        return m_Query;
    }

    /**
     * Returns the column.
     */
    public MdmQueryColumn getColumn()
    {
        return m_Column;
    }
}
