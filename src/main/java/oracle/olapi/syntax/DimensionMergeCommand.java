package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchy;

/**
 * This command populates a dimension or hierarchy
 * with a new member or updates an existing member.
 * If the member does not exist it is created, 
 * otherwise it is updated.
 */
public final class DimensionMergeCommand extends MaintainDimensionCommand {

  void toSyntax(
    SyntaxPrintingContext context) 
  {
    context.append("MERGE INTO ");

    appendHierarchyClause(context);

    context.append(" VALUES (");

    // Prints MERGE INTO <hierarchies> VALUES (member, [parent, ] level); the member always comes
    // first and the level always comes last.
    context.print(getMemberExpression());

    context.append(", ");

    // The parent is only printed for hierarchies
    if(isForDimension() == false) {
      context.print(getParentExpression());
      context.append(", ");
    }

    // Append the level
    appendLevelExpression(context);

    context.append(")");
  }

  /**
   * Constructor for adding members to a dimension.
   */
  public DimensionMergeCommand(
    String              maintainType,
    MdmHierarchy[]      hierarchies,
    TypedExpression    member,
    TypedExpression    parent,
    MdmDimensionLevel   level) 
  {
    super(maintainType, hierarchies, member, parent, level);
  }

  /**
   * Constructor for adding members to a dimension.
   */
  public DimensionMergeCommand(
    String              maintainType,
    List<MdmHierarchy>  hierarchies,
    TypedExpression    member,
    TypedExpression    parent,
    MdmDimensionLevel   level)
  {
    super(maintainType, hierarchies, member, parent, level);
  }

  /**
   * Visitor pattern accept method.
   * @param visitor The visitor to execute.
   */
  public Object visit(
    SyntaxObjectVisitor visitor, 
    Object               argument) 
  {
    return visitor.visitDimensionMergeCommand(this, argument);
  }

}
