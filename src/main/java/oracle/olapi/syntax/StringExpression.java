package oracle.olapi.syntax;

/**
 * A string literal.
 */
public final class StringExpression extends LiteralExpression
{
    private String m_Value;

    /**
     * Constructs a string literal.
     * @param value the text of the literal, without quotes; must not be null
     */
    public StringExpression(String value)
    {
        validateValue(value);
        m_Value = value;
        // The type is fixed at construction, so a string literal never needs validation to get
        // one.
        setDataType(DataType.VARCHAR2);
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        // m_Value holds the text without quotes. Quoting happens only when printing.
        cx.appendQuotedString(m_Value);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitStringExpression(this, arg);
    }
}
