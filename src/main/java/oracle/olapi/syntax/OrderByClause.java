package oracle.olapi.syntax;

/**
 * ORDER BY element, ...
 */
public final class OrderByClause extends SyntaxObject
{
    private OrderByElement[] m_Elements;

    /**
     * Constructs an ORDER BY clause.
     * @param elements at least one element, no null elements
     */
    public OrderByClause(OrderByElement[] elements)
    {
        validateValues(elements);
        if (0 == elements.length)
            throw new SyntaxException("ValueExpected");
        m_Elements = (OrderByElement[])elements.clone();
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append("ORDER BY ");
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
        return visitor.visitOrderByClause(this, arg);
    }

    /**
     * Returns the elements.
     */
    public OrderByElement[] getElements()
    {
        return (OrderByElement[])m_Elements.clone();
    }
}
