package oracle.olapi.syntax;

/**
 * An expression with some of its dimensions bound: expression[dimension = value, ...].
 */
public final class QDRExpression extends TypedExpression
{
    private TypedExpression m_Base;
    private Qualifier[] m_Qualifiers;

    /**
     * Constructs a qualified expression.
     * @param base the qualified expression, must not be null
     * @param qualifiers at least one qualifier, no null elements
     */
    public QDRExpression(TypedExpression base, Qualifier[] qualifiers)
    {
        validateValue(base);
        // At least one qualifier is required, because an empty [] has no printed form.
        validateNonEmptyValues(qualifiers);
        m_Base = base;
        m_Qualifiers = qualifiers.clone();
        initialize();
    }

    /**
     * Binds tighter than any operator, so an operator expression as base gets parentheses.
     */
    int getPrecedence()
    {
        // This is one above unary, so NOT X or A + B used as base is printed in parentheses, as in
        // (A + B)[TIME = 'Q1'].
        return SyntaxPrintingContext.UNARY_PRECEDENCE + 1;
    }

    String getOperator()
    {
        return "[";
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.print(m_Base);
        cx.append("[");
        printList(m_Qualifiers, cx);
        cx.append("]");
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        m_Base = cx.validateExp(m_Base);
        cx.validateComponents(this, m_Qualifiers);
        // Qualifying picks cells but does not change their type, so the base type is reused after
        // validation.
        setDataType(m_Base.getDataType());
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        return m_Base.isDefinitionComplete() && areComponentsComplete(m_Qualifiers);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitQDRExpression(this, arg);
    }
}
