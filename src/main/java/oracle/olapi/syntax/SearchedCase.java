package oracle.olapi.syntax;

/**
 * A branch of a searched CASE expression: WHEN condition THEN result.
 */
public final class SearchedCase extends SyntaxObject
{
    private Condition m_Condition;
    private TypedExpression m_Result;

    /**
     * Constructs a branch.
     * @param condition the condition, must not be null
     * @param result the result when the condition holds, must not be null
     */
    public SearchedCase(Condition condition, TypedExpression result)
    {
        validateValue(condition);
        validateValue(result);
        m_Condition = condition;
        m_Result = result;
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append("WHEN ");
        // For example WHEN X > 0 THEN 1.
        cx.print(m_Condition);
        cx.append(" THEN ");
        cx.print(m_Result);
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        // The condition and the result are validated in their own kinds, as a condition and as an
        // expression.
        m_Condition = cx.validateCond(m_Condition);
        m_Result = cx.validateExp(m_Result);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        return m_Condition.isDefinitionComplete() && m_Result.isDefinitionComplete();
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitSearchedCase(this, arg);
    }

    /**
     * Returns the result.
     */
    public TypedExpression getResult()
    {
        // SearchedCaseExpression reads this to derive its own data type.
        return m_Result;
    }
}
