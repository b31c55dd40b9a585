package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchy;

/**
 * A command that inserts a dimension member.
 */
public final class DimensionInsertCommand extends MaintainDimensionCommand
{
    /**
     * Prints "INSERT INTO <hierarchies> VALUES (member, parent, level)". The parent is left out
     * when isForDimension() is true, giving "VALUES (member, level)".
     */
    void toSyntax(SyntaxPrintingContext context)
    {
        context.append("INSERT INTO ");
        appendHierarchyClause(context);
        context.append(" VALUES (");
        context.print(getMemberExpression());
        context.append(", ");

        // Only a hierarchy insert prints the parent slot; the output for a dimension has no parent
        // position.
        if (!isForDimension())
        {
            context.print(getParentExpression());
            context.append(", ");
        }

        appendLevelExpression(context);
        context.append(")");
    }

    /**
     * Constructs an instance of this class from the maintenance type, the
     * list of <link>hierarchys</link>, the expression for the member,
     * the expression for the key of the parent member and the dimension level.
     * @param maintainType The maintenance type, one of the type constants of
     * <code>MaintainDimensionCommand</code>.
     * @param hierarchys The hierarchys this <code>insert</code> member operation
     * applies to.
     * @param memberExpression The natural expression of the current dimension
     * level value.
     * @param parentExpression The natural expression of the current dimension
     * level value of the member's parent.
     * @param level The level on which the member is added.
     */
    public DimensionInsertCommand(final String maintainType,
                                  final MdmHierarchy[] hierarchys,
                                  final TypedExpression memberExpression,
                                  final TypedExpression parentExpression,
                                  final MdmDimensionLevel level)
    {
        // The member, the parent expression and the level are all passed on, and
        // MaintainDimensionCommand keeps them for printing.
        super(maintainType, hierarchys, memberExpression, parentExpression, level);
    }

    /**
     * Constructs an instance of this class from the maintenance type, the
     * list of <link>hierarchys</link>, the expression for the member,
     * the expression for the key of the parent member and the dimension level.
     * @param maintainType The maintenance type, one of the type constants of
     * <code>MaintainDimensionCommand</code>.
     * @param hierarchys The hierarchys this <code>insert</code> member operation
     * applies to.
     * @param memberExpression The natural expression of the current dimension
     * level value.
     * @param parentExpression The natural expression of the current dimension
     * level value of the member's parent.
     * @param level The level on which the member is added.
     */
    public DimensionInsertCommand(final String maintainType,
                                  final List<MdmHierarchy> hierarchys,
                                  final TypedExpression memberExpression,
                                  final TypedExpression parentExpression,
                                  final MdmDimensionLevel level)
    {
        // The member, the parent expression and the level are all passed on, and
        // MaintainDimensionCommand keeps them for printing.
        super(maintainType, hierarchys, memberExpression, parentExpression, level);
    }

    /**
     * @see oracle.olapi.syntax.SyntaxObject#visit(SyntaxObjectVisitor, Object)
     */
    public Object visit(final SyntaxObjectVisitor visitor, final Object p)
    {
        return visitor.visitDimensionInsertCommand(this, p);
    }
}
