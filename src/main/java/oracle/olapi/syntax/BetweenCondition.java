package oracle.olapi.syntax;

/**
 * The condition expression [NOT] BETWEEN low AND high.
 */
public final class BetweenCondition extends Condition
{
    private TypedExpression m_Expression;
    private TypedExpression m_Low;
    private TypedExpression m_High;
    private boolean m_IsNegated;

    /**
     * Constructs a BETWEEN condition.
     * @param expression the tested expression, must not be null
     * @param low the lower bound, must not be null
     * @param high the upper bound, must not be null
     * @param isNegated true for NOT BETWEEN
     */
    public BetweenCondition(TypedExpression expression, TypedExpression low, TypedExpression high,
                            boolean isNegated)
    {
        validateValue(expression);
        validateValue(low);
        validateValue(high);
        m_Expression = expression;
        m_Low = low;
        m_High = high;
        m_IsNegated = isNegated;
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        // Printed as expression, then BETWEEN or NOT BETWEEN, then low AND high.
        cx.print(m_Expression);
        cx.append(m_IsNegated ? " NOT BETWEEN " : " BETWEEN ");
        cx.print(m_Low);
        cx.append(" AND ");
        cx.print(m_High);
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        // Each result is stored back because validation may return a different expression.
        // Printing and completeness checks then see the validated form.
        m_Expression = cx.validateExp(m_Expression);
        m_Low = cx.validateExp(m_Low);
        m_High = cx.validateExp(m_High);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        // The condition is complete only when all three operands are complete.
        return m_Expression.isDefinitionComplete() && m_Low.isDefinitionComplete() &&
            m_High.isDefinitionComplete();
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitBetweenCondition(this, arg);
    }
}
