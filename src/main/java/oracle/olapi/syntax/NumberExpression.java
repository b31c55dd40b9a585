package oracle.olapi.syntax;

/**
 * A numeric literal.
 */
public final class NumberExpression extends LiteralExpression
{
    private Number m_Value;

    /**
     * Constructs a numeric literal.
     * @param value a finite number, must not be null
     */
    public NumberExpression(Number value)
    {
        validateValue(value);
        // NaN and infinities have no literal form that reads back as a number.
        double d = value.doubleValue();
        if (Double.isNaN(d) || Double.isInfinite(d))
            throw new SyntaxException("BadDatatype", value.toString());
        m_Value = value;
        setDataType(DataType.NUMBER);
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append(m_Value);
    }

    /**
     * This is read from the printed text. A Double -0.0 prints as "-0.0" and so counts as
     * negative.
     */
    boolean isNegative()
    {
        return m_Value.toString().startsWith("-");
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitNumberExpression(this, arg);
    }
}
