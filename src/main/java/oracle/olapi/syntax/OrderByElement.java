package oracle.olapi.syntax;

/**
 * An element of an ORDER BY clause: expression [ASC|DESC] [NULLS FIRST|NULLS LAST].
 */
public final class OrderByElement extends SyntaxObject
{
    /**
     * The empty string means the option is left out. It prints nothing and is not the same as ASC
     * or FIRST.
     */
    static final String[] ALL_DIRECTIONS = {"", "ASC", "DESC"};
    static final String[] ALL_NULLS_ORDERS = {"", "FIRST", "LAST"};

    private TypedExpression m_Expression;
    private String m_Direction;
    private String m_NullsOrder;

    /**
     * Constructs an element.
     * @param expression the sort key, must not be null
     * @param direction "", "ASC" or "DESC"; "" prints nothing
     * @param nullsOrder "", "FIRST" or "LAST"; "" prints nothing
     */
    public OrderByElement(TypedExpression expression, String direction, String nullsOrder)
    {
        validateValue(expression);
        m_Expression = expression;
        m_Direction = validateEnum(direction, ALL_DIRECTIONS);
        // Null is handled by validateEnum, not mapped to "".
        m_NullsOrder = validateEnum(nullsOrder, ALL_NULLS_ORDERS);
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.print(m_Expression);
        // For example SALES DESC NULLS LAST, or just SALES when both are "".
        if (0 < m_Direction.length())
            cx.append(" " + m_Direction);
        if (0 < m_NullsOrder.length())
            cx.append(" NULLS " + m_NullsOrder);
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        m_Expression = cx.validateExp(m_Expression);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        return m_Expression.isDefinitionComplete();
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitOrderByElement(this, arg);
    }
}
