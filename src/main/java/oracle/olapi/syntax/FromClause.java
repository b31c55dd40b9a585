/*
 * Models a FROM clause of one or more elements, printed as FROM followed by the elements separated
 * by commas; validation and the completeness check are handed to the elements.
 */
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
        validateNonEmptyValues(elements);
        // Cloned so that later changes to the caller's array cannot alter this clause.
        m_Elements = elements.clone();
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append("FROM ");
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
        return visitor.visitFromClause(this, arg);
    }
}
