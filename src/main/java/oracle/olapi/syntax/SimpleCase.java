package oracle.olapi.syntax;

/**
 * A branch of a simple CASE expression: WHEN value THEN result.
 */
public final class SimpleCase extends SyntaxObject
{
    private TypedExpression m_Value;
    private TypedExpression m_Result;

    /**
     * Constructs a branch.
     * @param value the value compared with the CASE expression, must not be null
     * @param result the result when the values are equal, must not be null
     */
    public SimpleCase(TypedExpression value, TypedExpression result)
    {
        // Both operands are checked before either field is set, so a failed check leaves no
        // half-built branch.
        validateValue(value);
        validateValue(result);
        m_Value = value;
        m_Result = result;
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append("WHEN ");
        cx.print(m_Value);
        cx.append(" THEN ");
        cx.print(m_Result);
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        // Validation may return a replacement node, so the returned expressions are stored back.
        m_Value = cx.validateExp(m_Value);
        m_Result = cx.validateExp(m_Result);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        // A branch is complete only when both its value and its result are.
        return m_Value.isDefinitionComplete() && m_Result.isDefinitionComplete();
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitSimpleCase(this, arg);
    }

    /**
     * Returns the result.
     */
    public TypedExpression getResult()
    {
        return m_Result;
    }
}
