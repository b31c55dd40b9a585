package oracle.olapi.syntax;

/**
 * A value of a given data type that is not known yet. It prints as a typed NULL.
 */
public final class PlaceholderExpression extends TypedExpression
{
    private SQLDataType m_SQLDataType;

    /**
     * Constructs a placeholder.
     * @param sqlDataType the SQL data type of the value, printed as given; must not be null
     */
    public PlaceholderExpression(SQLDataType sqlDataType)
    {
        validateValue(sqlDataType);
        m_SQLDataType = sqlDataType;
        // The data type is fixed at construction from the given SQL type. There is no validate
        // step.
        setDataType(sqlDataType.getDataType());
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        // For example CAST(NULL AS <sql text>), which keeps the type while the value is unknown.
        cx.append("CAST(NULL AS " + m_SQLDataType.getSQLText() + ")");
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitPlaceholderExpression(this, arg);
    }
}
