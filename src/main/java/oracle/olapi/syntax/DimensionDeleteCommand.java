package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmHierarchy;

/**
 * A command that deletes a dimension member.
 */
public final class DimensionDeleteCommand extends MaintainDimensionCommand
{
    /**
     * Prints "DELETE FROM <hierarchies> WHERE MEMBER = <member>".
     */
    void toSyntax(SyntaxPrintingContext context)
    {
        context.append("DELETE FROM ");
        appendHierarchyClause(context);
        context.append(" WHERE MEMBER = ");
        context.print(getMemberExpression());
    }

    /**
     * A delete identifies the member by its key alone, so no parent is needed.
     */
    protected boolean isParentRequired()
    {
        return false;
    }

    /**
     * Constructs an instance of this class from the maintenance type, the
     * list of <link>hierarchys</link> --to maintain -- and the expression
     * for the primary key of the member.
     * @param maintainType The maintenance type, one of the type constants of
     * <code>MaintainDimensionCommand</code>.
     * @param hierarchys The hierarchys this <code>delete</code> member operation
     * applies to.
     * @param memberExpression The natural expression of the current
     * dimension level value.
     */
    public DimensionDeleteCommand(final String maintainType,
                                  final MdmHierarchy[] hierarchys,
                                  final TypedExpression memberExpression)
    {
        // Delete has no parent expression and no level, so both are passed as null.
        super(maintainType, hierarchys, memberExpression, null, null);
    }

    /**
     * Constructs an instance of this class from the maintenance type, the
     * list of <link>hierarchys</link> --to maintain -- and the expression
     * for the primary key of the member.
     * @param maintainType The maintenance type, one of the type constants of
     * <code>MaintainDimensionCommand</code>.
     * @param hierarchys The hierarchys this <code>delete</code> member operation
     * applies to.
     * @param memberExpression The natural expression of the current dimension
     * level value.
     */
    public DimensionDeleteCommand(final String maintainType,
                                  final List<MdmHierarchy> hierarchys,
                                  final TypedExpression memberExpression)
    {
        // Delete has no parent expression and no level, so both are passed as null.
        super(maintainType, hierarchys, memberExpression, null, null);
    }

    /**
     * @see oracle.olapi.syntax.SyntaxObject#visit(SyntaxObjectVisitor, Object)
     */
    public Object visit(final SyntaxObjectVisitor visitor, final Object p)
    {
        return visitor.visitDimensionDeleteCommand(this, p);
    }
}
