package oracle.olapi.syntax;

/**
 * A comparison of two expressions: left op right, where op is =, !=, <, <=, > or >=.
 */
public final class ValueComparisonCondition extends ComparisonCondition
{
    private TypedExpression m_Right;

    /**
     * Constructs a comparison.
     * @param left the left operand, must not be null
     * @param operator one of the operator constants of ComparisonCondition
     * @param right the right operand, must not be null
     */
    public ValueComparisonCondition(TypedExpression left, String operator, TypedExpression right)
    {
        // The operator is checked inside the super call, because no statement can run before it.
        super(left, validateEnum(operator, ALL_OPERATORS));
        validateValue(right);
        m_Right = right;
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.print(getLeft());
        cx.append(" " + getOperator() + " ");
        cx.print(m_Right);
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        validateLeft(cx);
        // The right operand is validated before validateComparable, so its data type is known by
        // then.
        m_Right = cx.validateExp(m_Right);
        validateComparable(m_Right);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        // Both operands must be complete for the condition to be complete.
        return getLeft().isDefinitionComplete() && m_Right.isDefinitionComplete();
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitValueComparisonCondition(this, arg);
    }
}
