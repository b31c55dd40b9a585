package oracle.olapi.syntax;

/**
 * A signed expression: -expression or +expression.
 */
public final class UnaryOperatorExpression extends RowExpression
{
    /** Negation. */
    public static final String MINUS = "-";
    /** Identity. */
    public static final String PLUS = "+";

    static final String[] ALL_OPERATORS = {MINUS, PLUS};

    private String m_Operator;
    private TypedExpression m_Operand;

    /**
     * Constructs a signed expression.
     * @param operator MINUS or PLUS
     * @param operand a number or interval expression, must not be null
     */
    public UnaryOperatorExpression(String operator, TypedExpression operand)
    {
        // Because the operator is the constant returned from validateEnum, the reference tests
        // against MINUS below can match.
        m_Operator = validateEnum(operator, ALL_OPERATORS);
        validateValue(operand);
        m_Operand = operand;
        initialize();
    }

    int getPrecedence()
    {
        return SyntaxPrintingContext.UNARY_PRECEDENCE;
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append(m_Operator);
        // Two adjacent minus signs would start a comment.
        if (MINUS == m_Operator &&
            (m_Operand instanceof NumberExpression && ((NumberExpression)m_Operand).isNegative() ||
             m_Operand instanceof UnaryOperatorExpression &&
             MINUS == ((UnaryOperatorExpression)m_Operand).getOperator()))
            cx.append(" ");
        cx.print(m_Operand);
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        m_Operand = cx.validateExp(m_Operand);
        DataType type = m_Operand.getDataType();
        // NULL_TYPE and interval types pass unchanged. Any other type must be castable to a
        // number, or validateType throws.
        if (DataType.NULL_TYPE != type && !type.matchesCategory(DataType.INTERVAL_CATEGORY))
            type.validateType(DataType.CASTABLE_TO_NUMBER_CATEGORY);
        // The result takes the operand's type, so an interval stays an interval.
        setDataType(type);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        return m_Operand.isDefinitionComplete();
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitUnaryOperatorExpression(this, arg);
    }

    /**
     * Returns MINUS or PLUS.
     */
    public String getOperator()
    {
        return m_Operator;
    }
}
