package oracle.olapi.syntax;

/**
 * CASE expression WHEN value THEN result ... [ELSE result] END.
 */
public final class SimpleCaseExpression extends CaseExpression
{
    private TypedExpression m_Expression;
    private SimpleCase[] m_Cases;

    /**
     * Constructs a simple CASE expression.
     * @param expression the expression compared with each branch value, must not be null
     * @param cases at least one branch, no null elements
     * @param elseExpression the result when no value is equal, or null
     */
    public SimpleCaseExpression(TypedExpression expression, SimpleCase[] cases,
                                TypedExpression elseExpression)
    {
        super(elseExpression);
        validateValue(expression);
        validateNonEmptyValues(cases);
        m_Expression = expression;
        // The copy keeps the caller's array from being changed, either by the caller later or by
        // validateComponents below.
        m_Cases = cases.clone();
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append("CASE ");
        cx.print(m_Expression);
        printCasesAndElse(m_Cases, cx);
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        m_Expression = cx.validateExp(m_Expression);
        // validateComponents replaces elements of m_Cases in place, which is why the constructor
        // copied the array.
        cx.validateComponents(this, m_Cases);
        validateElse(cx);
        // The data type comes from the THEN results of the branches. The compared expression and
        // the WHEN values do not count toward it.
        TypedExpression[] results = new TypedExpression[m_Cases.length];
        for (int i = 0; i < m_Cases.length; i++)
            results[i] = m_Cases[i].getResult();
        initializeDataType(results);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        // Every branch and the ELSE part must be complete, as well as the compared expression.
        return m_Expression.isDefinitionComplete() && areComponentsComplete(m_Cases) &&
            isElseComplete();
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitSimpleCaseExpression(this, arg);
    }
}
