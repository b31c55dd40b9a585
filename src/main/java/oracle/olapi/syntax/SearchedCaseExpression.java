package oracle.olapi.syntax;

/**
 * CASE WHEN condition THEN result ... [ELSE result] END.
 */
public final class SearchedCaseExpression extends CaseExpression
{
    private SearchedCase[] m_Cases;

    /**
     * Constructs a searched CASE expression.
     * @param cases at least one branch, no null elements
     * @param elseExpression the result when no condition holds, or null
     */
    public SearchedCaseExpression(SearchedCase[] cases, TypedExpression elseExpression)
    {
        super(elseExpression);
        // A CASE with no WHEN branch is rejected. Else alone is not enough.
        validateNonEmptyValues(cases);
        m_Cases = cases.clone();
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append("CASE");
        printCasesAndElse(m_Cases, cx);
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        // Branches and else are validated first, so the results passed below are already
        // validated.
        cx.validateComponents(this, m_Cases);
        validateElse(cx);
        // The results array holds one entry per branch, in branch order.
        TypedExpression[] results = new TypedExpression[m_Cases.length];
        for (int i = 0; i < m_Cases.length; i++)
            results[i] = m_Cases[i].getResult();
        initializeDataType(results);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        return areComponentsComplete(m_Cases) && isElseComplete();
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitSearchedCaseExpression(this, arg);
    }
}
