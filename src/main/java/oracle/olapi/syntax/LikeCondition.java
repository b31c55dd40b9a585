package oracle.olapi.syntax;

/**
 * The condition expression [NOT] LIKE|LIKEC|LIKE2|LIKE4 pattern [ESCAPE escape].
 */
public final class LikeCondition extends Condition
{
    /**
     * These are the operator words accepted. NOT is set separately through isNegated.
     */
    static final String[] ALL_OPERATORS = {"LIKE", "LIKEC", "LIKE2", "LIKE4"};

    private TypedExpression m_Expression;
    private String m_Operator;
    private TypedExpression m_Pattern;
    private TypedExpression m_Escape;
    private boolean m_IsNegated;

    /**
     * Constructs a LIKE condition.
     * @param expression the tested expression, must not be null
     * @param operator LIKE, LIKEC, LIKE2 or LIKE4
     * @param pattern the pattern, must not be null
     * @param escape the escape character, or null
     * @param isNegated true for NOT LIKE
     */
    public LikeCondition(TypedExpression expression, String operator, TypedExpression pattern,
                         TypedExpression escape, boolean isNegated)
    {
        validateValue(expression);
        m_Operator = validateEnum(operator, ALL_OPERATORS);
        validateValue(pattern);
        m_Expression = expression;
        m_Pattern = pattern;
        // The escape is optional, and null means no ESCAPE clause.
        m_Escape = escape;
        m_IsNegated = isNegated;
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.print(m_Expression);
        // For example X NOT LIKE 'A%' ESCAPE '\'.
        cx.append(m_IsNegated ? " NOT " : " ");
        cx.append(m_Operator + " ");
        cx.print(m_Pattern);
        if (null != m_Escape)
        {
            cx.append(" ESCAPE ");
            cx.print(m_Escape);
        }
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        m_Expression = cx.validateExp(m_Expression);
        m_Pattern = cx.validateExp(m_Pattern);
        // The escape is validated only when present. The completeness check also skips it when
        // null.
        if (null != m_Escape)
            m_Escape = cx.validateExp(m_Escape);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        return m_Expression.isDefinitionComplete() && m_Pattern.isDefinitionComplete() &&
            (null == m_Escape || m_Escape.isDefinitionComplete());
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitLikeCondition(this, arg);
    }
}
