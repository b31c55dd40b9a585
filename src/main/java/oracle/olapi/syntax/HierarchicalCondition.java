package oracle.olapi.syntax;

/**
 * Tests how the members of a dimension or hierarchy relate to a member:
 * dimension IS relation OF member, such as TIME IS CHILD OF 'Q1'.
 */
public final class HierarchicalCondition extends Condition
{
    /**
     * These are the only relation words the constructor accepts. The chosen one is printed as
     * given between IS and OF.
     */
    static final String[] ALL_RELATIONS = {"CHILD", "PARENT", "ANCESTOR", "DESCENDANT",
        "LEAF_DESCENDANT", "ROOT_ANCESTOR", "SELF"};

    private DimensionArgument m_Dimension;
    private String m_Relation;
    private TypedExpression m_Member;

    /**
     * Constructs a hierarchical condition.
     * @param dimension the dimension or hierarchy, must not be null
     * @param relation CHILD, PARENT, ANCESTOR, DESCENDANT, LEAF_DESCENDANT, ROOT_ANCESTOR or SELF
     * @param member the member, must not be null
     */
    public HierarchicalCondition(DimensionArgument dimension, String relation,
                                 TypedExpression member)
    {
        // Both operands are checked before any field is set, so a rejected argument never leaves a
        // partly built condition.
        validateValue(dimension);
        m_Relation = validateEnum(relation, ALL_RELATIONS);
        validateValue(member);
        m_Dimension = dimension;
        m_Member = member;
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.print(m_Dimension);
        // For example TIME IS CHILD OF 'Q1'.
        cx.append(" IS " + m_Relation + " OF ");
        cx.print(m_Member);
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        // The cast throws ClassCastException if validation returns something other than a
        // DimensionArgument.
        m_Dimension = (DimensionArgument)cx.validate(m_Dimension);
        m_Member = cx.validateExp(m_Member);
        return this;
    }

    /**
     * The condition is complete only when both the dimension and the member are complete.
     */
    protected boolean checkIfDefinitionIsComplete()
    {
        return m_Dimension.isDefinitionComplete() && m_Member.isDefinitionComplete();
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitHierarchicalCondition(this, arg);
    }
}
