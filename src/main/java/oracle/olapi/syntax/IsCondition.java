package oracle.olapi.syntax;

/**
 * The condition expression IS [NOT] NULL|NAN|INFINITE.
 */
public final class IsCondition extends Condition
{
    /** Tests for null. */
    public static final String NULL = "NULL";
    /** Tests for not-a-number. */
    public static final String NAN = "NAN";
    /** Tests for infinity. */
    public static final String INFINITE = "INFINITE";

    /**
     * These are the only tests accepted. The null check on expression runs before the test name is
     * checked.
     */
    static final String[] ALL_TESTS = {NULL, NAN, INFINITE};

    private TypedExpression m_Expression;
    private String m_Test;
    private boolean m_IsNegated;

    /**
     * Constructs an IS condition.
     * @param expression the tested expression, must not be null
     * @param test NULL, NAN or INFINITE
     * @param isNegated true for IS NOT
     */
    public IsCondition(TypedExpression expression, String test, boolean isNegated)
    {
        validateValue(expression);
        m_Test = validateEnum(test, ALL_TESTS);
        m_Expression = expression;
        m_IsNegated = isNegated;
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.print(m_Expression);
        // For example X IS NOT NAN when negated, X IS NAN otherwise.
        cx.append(m_IsNegated ? " IS NOT " : " IS ");
        cx.append(m_Test);
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        m_Expression = cx.validateExp(m_Expression);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        // The test itself is a fixed keyword, so only the expression decides completeness.
        return m_Expression.isDefinitionComplete();
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitIsCondition(this, arg);
    }
}
