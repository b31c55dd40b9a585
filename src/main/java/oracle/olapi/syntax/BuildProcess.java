package oracle.olapi.syntax;

/**
 * A build of several objects: BUILD item, ...
 */
public final class BuildProcess extends SyntaxObject
{
    private BuildItem[] m_Items;

    /**
     * Constructs a build process.
     * @param items at least one item, no null elements
     */
    public BuildProcess(BuildItem[] items)
    {
        // Rejects a null or empty array and null elements.
        validateNonEmptyValues(items);
        // A copy is kept, so the caller's later changes to the array do not reach this build.
        m_Items = items.clone();
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append("BUILD ");
        printList(m_Items, cx);
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        // Items are validated in the order given.
        cx.validateComponents(this, m_Items);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        return areComponentsComplete(m_Items);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitBuildProcess(this, arg);
    }
}
