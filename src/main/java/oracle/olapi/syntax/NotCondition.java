package oracle.olapi.syntax;

/**
 * The negation NOT condition.
 */
public final class NotCondition extends Condition
{
    private Condition m_Condition;

    /**
     * Constructs a negation.
     * @param condition the negated condition, must not be null
     */
    public NotCondition(Condition condition)
    {
        // Null is rejected here.
        validateValue(condition);
        m_Condition = condition;
        initialize();
    }

    /**
     * Binds tighter than AND and OR, so an AND or OR operand is printed in parentheses.
     */
    int getPrecedence()
    {
        return SyntaxPrintingContext.UNARY_PRECEDENCE;
    }

    /**
     * This operator text goes with the unary precedence returned above.
     */
    String getOperator()
    {
        return "NOT";
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append("NOT ");
        cx.print(m_Condition);
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        // The negated part must stay a condition, so it is validated with validateCond rather than
        // validateExp.
        m_Condition = cx.validateCond(m_Condition);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        return m_Condition.isDefinitionComplete();
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitNotCondition(this, arg);
    }
}
