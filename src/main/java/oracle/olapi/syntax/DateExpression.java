package oracle.olapi.syntax;

/**
 * A DATE 'YYYY-MM-DD' or TIMESTAMP 'YYYY-MM-DD HH:MM:SS[.f][ (+|-)HHMM]' literal.
 */
public final class DateExpression extends TypedExpression
{
    private static final String DATE_FORMAT = "\\d{4}-\\d{2}-\\d{2}";
    private static final String TIME_FORMAT = DATE_FORMAT + " \\d{2}:\\d{2}:\\d{2}(\\.\\d+)?";
    /**
     * Optional space, a sign, two hour digits, an optional colon and two minute digits. Both
     * "+0530" and " -05:30" match.
     */
    private static final String ZONE_FORMAT = " ?[+-]\\d{2}:?\\d{2}";

    private String m_Value;

    /**
     * Constructs a date or timestamp literal. A timestamp with a zone offset has the type
     * TIMESTAMP WITH TIME ZONE.
     * @param isTimestamp true for a TIMESTAMP literal, false for a DATE literal
     * @param value the text of the literal, without quotes
     */
    public DateExpression(boolean isTimestamp, String value)
    {
        validateValue(value);
        if (!isTimestamp)
        {
            // String.matches needs the whole value to fit, so extra text before or after is
            // rejected.
            if (!value.matches(DATE_FORMAT))
                throw new SyntaxException("BadDateFormat", value);
            setDataType(DataType.DATE);
        }
        else if (value.matches(TIME_FORMAT))
            setDataType(DataType.TIMESTAMP);
        else if (value.matches(TIME_FORMAT + ZONE_FORMAT))
            setDataType(DataType.TIMESTAMP_WITH_TIME_ZONE);
        else
            throw new SyntaxException("BadTimestampFormat", value);
        m_Value = value;
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        // TIMESTAMP WITH TIME ZONE also prints as TIMESTAMP; the offset stays inside the quoted
        // value.
        cx.append(DataType.DATE == getDataType() ? "DATE " : "TIMESTAMP ");
        cx.appendQuotedString(m_Value);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitDateExpression(this, arg);
    }
}
