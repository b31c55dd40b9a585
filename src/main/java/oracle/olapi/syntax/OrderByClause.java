/*
 * Holds the sort keys of an ORDER BY clause: the constructor checks and copies the element array,
 * validation passes the elements to the context as components, and the clause is complete only
 * when every element is.
 */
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
        validateNonEmptyValues(elements);
        // Copies the array so that later writes to the caller's array leave this clause unchanged.
        m_Elements = elements.clone();
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append("ORDER BY ");
        printList(m_Elements, cx);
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
}
