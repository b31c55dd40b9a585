package oracle.olapi.syntax;

/**
 * A date or timestamp moved to a time zone: expression AT TIME ZONE zone, or expression AT LOCAL.
 */
public final class TimeZoneExpression extends RowExpression
{
    private TypedExpression m_Base;
    private TypedExpression m_TimeZone;

    /**
     * Constructs a time zone expression.
     * @param base a date or timestamp expression, must not be null
     * @param timeZone the time zone, or null for the session time zone (AT LOCAL)
     */
    public TimeZoneExpression(TypedExpression base, TypedExpression timeZone)
    {
        validateValue(base);
        m_Base = base;
        m_TimeZone = timeZone;
        // The type is set here whatever the base is. Validation checks only the base.
        setDataType(DataType.TIMESTAMP_WITH_TIME_ZONE);
        initialize();
    }

    int getPrecedence()
    {
        // This ranks like a unary operator when the printer decides on parentheses around the
        // operand.
        return SyntaxPrintingContext.UNARY_PRECEDENCE;
    }

    String getOperator()
    {
        return "AT";
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.print(m_Base);
        // A null time zone prints AT LOCAL.
        if (null == m_TimeZone)
            cx.append(" AT LOCAL");
        else
        {
            cx.append(" AT TIME ZONE ");
            cx.print(m_TimeZone);
        }
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        m_Base = cx.validateExp(m_Base);
        // An expression of NULL_TYPE passes, and so does any date or timestamp type. Every other
        // type throws DateOrTimestampExpected.
        if (DataType.NULL_TYPE != m_Base.getDataType() &&
            !m_Base.getDataType().matchesCategory(DataType.DATETIME_CATEGORY))
            throw new SyntaxException("DateOrTimestampExpected");
        if (null != m_TimeZone)
            m_TimeZone = cx.validateExp(m_TimeZone);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        // A null time zone counts as complete, because AT LOCAL has nothing to resolve.
        return m_Base.isDefinitionComplete() &&
            (null == m_TimeZone || m_TimeZone.isDefinitionComplete());
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitTimeZoneExpression(this, arg);
    }
}
