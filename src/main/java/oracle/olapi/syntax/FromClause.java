package oracle.olapi.syntax;

/**
 * FROM element, ...
 */
public final class FromClause extends SyntaxObject
{
    private FromClauseElement[] m_Elements;

    /**
     * Constructs a FROM clause.
     * @param elements at least one element, no null elements
     */
    public FromClause(FromClauseElement[] elements)
    {
        validateValues(elements);
        if (0 == elements.length)
            throw new SyntaxException("ValueExpected");
        m_Elements = (FromClauseElement[])elements.clone();
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append("FROM ");
        for (int i = 0; i < m_Elements.length; i++)
        {
            if (0 != i)
                cx.append(", ");
            cx.print(m_Elements[i]);
        }
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        cx.validateComponents(this, m_Elements);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        return areComponentsComplete(m_Elements);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitFromClause(this, arg);
    }

    /**
     * Returns the elements.
     */
    public FromClauseElement[] getElements()
    {
        return (FromClauseElement[])m_Elements.clone();
    }
}
