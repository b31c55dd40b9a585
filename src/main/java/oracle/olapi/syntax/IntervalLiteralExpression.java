package oracle.olapi.syntax;

/**
 * An INTERVAL 'text' leading[(p)] [TO trailing[(q)]] literal.
 */
public final class IntervalLiteralExpression extends TypedExpression
{
    /**
     * These are the accepted leading and trailing fields. The leading field alone decides the data
     * type.
     */
    static final String[] ALL_FIELDS = {"YEAR", "MONTH", "DAY", "HOUR", "MINUTE", "SECOND"};

    private String m_Value;
    private String m_LeadingField;
    private Integer m_LeadingPrecision;
    private String m_TrailingField;
    private Integer m_TrailingPrecision;

    /**
     * Constructs an interval literal. Year-month fields give INTERVAL YEAR TO MONTH, the others
     * INTERVAL DAY TO SECOND.
     * @param value the text of the literal, without quotes
     * @param leadingField YEAR, MONTH, DAY, HOUR, MINUTE or SECOND
     * @param leadingPrecision the precision of the leading field, 0 to 9, or null
     * @param trailingField the trailing field, or null
     * @param trailingPrecision the precision of the trailing field, 0 to 9, or null
     */
    public IntervalLiteralExpression(String value, String leadingField, Integer leadingPrecision,
                                     String trailingField, Integer trailingPrecision)
    {
        validateValue(value);
        m_Value = value;
        m_LeadingField = validateEnum(leadingField, ALL_FIELDS);
        // Precisions are optional, but any given value must lie in 0 to 9.
        if (null != leadingPrecision)
            validateInteger(leadingPrecision.intValue(), 0, 9);
        m_LeadingPrecision = leadingPrecision;
        if (null != trailingField)
            m_TrailingField = validateEnum(trailingField, ALL_FIELDS);
        // A trailing precision is accepted even with no trailing field, but it is printed only
        // when a trailing field exists.
        if (null != trailingPrecision)
            validateInteger(trailingPrecision.intValue(), 0, 9);
        m_TrailingPrecision = trailingPrecision;
        // YEAR or MONTH as leading field gives YM_INTERVAL. DAY, HOUR, MINUTE or SECOND gives
        // DS_INTERVAL.
        if ("YEAR" == m_LeadingField || "MONTH" == m_LeadingField)
            setDataType(DataType.YM_INTERVAL);
        else
            setDataType(DataType.DS_INTERVAL);
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        // For example INTERVAL '1-6' YEAR(2) TO MONTH.
        cx.append("INTERVAL ");
        cx.appendQuotedString(m_Value);
        cx.append(" " + m_LeadingField);
        if (null != m_LeadingPrecision)
            cx.append("(" + m_LeadingPrecision + ")");
        if (null != m_TrailingField)
        {
            cx.append(" TO " + m_TrailingField);
            if (null != m_TrailingPrecision)
                cx.append("(" + m_TrailingPrecision + ")");
        }
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitIntervalLiteralExpression(this, arg);
    }
}
