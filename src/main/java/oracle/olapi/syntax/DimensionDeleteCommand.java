package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmHierarchy;

/**
 * A command that deletes a dimension member.
 */
public final class DimensionDeleteCommand extends MaintainDimensionCommand
{
    void toSyntax(SyntaxPrintingContext context)
    {
        context.append("DELETE FROM ");
        appendHierarchyClause(context);
        context.append(" WHERE MEMBER = ");
        context.print(getMemberExpression());
    }

    protected boolean isParentRequired()
    {
        return false;
    }

    /**
     * Constructs an instance of this class from the dimension identifier, the
     * list of <link>hierarchys</link> --to maintain -- and the expression
     * for the primary key of the member.
     * @param dimensionID The internal identifier of the dimension, for which
     * this command is used.
     * @param hierarchys The hierarchys this <code>delete</code> member operation
     * applies to.
     * @param memberExpression The natural expression of the current
     * dimension level value.
     */
    public DimensionDeleteCommand(final String dimensionID,
                                  final MdmHierarchy[] hierarchys,
                                  final TypedExpression memberExpression)
    {
        super(dimensionID, hierarchys, memberExpression, null, null);
    }

    /**
     * Constructs an instance of this class from the dimension identifier, the
     * list of <link>hierarchys</link> --to maintain -- and the expression
     * for the primary key of the member.
     * @param dimensionID The internal identifier of the dimension, for which
     * this command is used.
     * @param hierarchys The hierarchys this <code>delete</code> member operation
     * applies to.
     * @param memberExpression The natural expression of the current dimension
     * level value.
     */
    public DimensionDeleteCommand(final String dimensionID,
                                  final List<MdmHierarchy> hierarchys,
                                  final TypedExpression memberExpression)
    {
        super(dimensionID, hierarchys, memberExpression, null, null);
    }

    /**
     * @see oracle.olapi.syntax.SyntaxObject#visit(SyntaxObjectVisitor, Object)
     */
    public Object visit(final SyntaxObjectVisitor visitor, final Object p)
    {
        return visitor.visitDimensionDeleteCommand(this, p);
    }
}
