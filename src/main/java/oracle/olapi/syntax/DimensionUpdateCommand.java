package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchy;

/**
 * This command changes the properties of a dimension.
 * It can also be used to change the parent and level of
 * a hierarchy.
 */
public final class DimensionUpdateCommand extends MaintainDimensionCommand
{
  void toSyntax(
    SyntaxPrintingContext context) 
  {
    context.append("UPDATE "); 

    appendHierarchyClause(context);

    context.append(" SET ");

    // PARENT is written only when a parent expression exists and the target is a hierarchy. If
    // neither PARENT nor LEVEL is set, SET is followed directly by WHERE.
    if ((hasSetParent() == true) && (isForDimension() == false))
    {
      context.append("PARENT = ");
      context.print(getParentExpression());
      // A comma is needed only when LEVEL follows, so the output is "PARENT = p, LEVEL = l" or
      // just "PARENT = p".
      if (hasSetLevel() == true) { context.append(", "); }
    }

    if (hasSetLevel() == true)
    {
      context.append("LEVEL = ");
      appendLevelExpression(context);
    }

    context.append(" WHERE MEMBER = ");
    context.print(getMemberExpression());
  }

  /**
   * Create a new command instance for a dimension or hierarchy.
   *
   * @param hasSetLevel true if the statement is setting a new level
   *                    on the dimension or hierarchy.
   */
  private DimensionUpdateCommand(
    String              maintainType,
    MdmHierarchy[]      hierarchies,
    TypedExpression     member,
    TypedExpression     parent,
    MdmDimensionLevel   level,
    boolean             hasSetLevel,
    boolean             copy) 
  {
    // The copy flag is passed on to the superclass. The array overloads pass true, and the List
    // overloads pass false because their array was just built from the list.
    super(maintainType, hierarchies, member, parent, level, copy);
    m_hasSetLevel = hasSetLevel;
  }

  /**
   * Update commands may leave the parent unchanged, so no parent is demanded here, unlike a merge.
   */
  protected boolean isParentRequired()
  {
    return false;
  }

  /**
   * Constructs a command to update the parent or level
   * of a hierarchy within a dimension.
   */
  public DimensionUpdateCommand(
    String              maintainType,
    MdmHierarchy[]      hierarchies,
    TypedExpression     member,
    TypedExpression     parent,
    MdmDimensionLevel   level,
    boolean             hasSetLevel)
  {
    this(maintainType, hierarchies, member, parent, level, hasSetLevel, true);
  }

  /**
   * Constructs a command to update the parent or level
   * of a hierarchy within a dimension.
   */
  public DimensionUpdateCommand(
    String              maintainType,
    List<MdmHierarchy>  hierarchies,
    TypedExpression     member,
    TypedExpression     parent,
    MdmDimensionLevel   level,
    boolean             hasSetLevel)
  {
    // The list is turned into a new array here, which is why copy is false.
    this(maintainType, createMdmHierarchyArray(hierarchies), member, 
         parent, level, hasSetLevel, false);
  }

  /**
   * Constructs a DimensionUpdateCommnad for dimension DML.
   * The level is marked as set.
   */
  public DimensionUpdateCommand(
    String              maintainType,
    MdmHierarchy[]      hierarchies,
    TypedExpression     member,
    TypedExpression     parent,
    MdmDimensionLevel   level)
  {
    this(maintainType, hierarchies, member, parent, level, true);
  }

  /**
   * Constructs a DimensionUpdateCommand for dimension DML.
   * The level is marked as set.
   */
  public DimensionUpdateCommand(
    String              maintainType,
    List<MdmHierarchy>  hierarchies,
    TypedExpression     member,
    TypedExpression     parent,
    MdmDimensionLevel   level)
  {
    this(maintainType, hierarchies, member, parent, level, true);
  }

  /**
   * Constructs a DimensionUpdateCommand for hierarchy DML.
   * The level is not set.
   */
  public DimensionUpdateCommand(
    String              maintainType,
    MdmHierarchy[]      hierarchies,
    TypedExpression     member,
    TypedExpression     parent)
  {
    // Passing a null level with hasSetLevel false means only the parent can appear in the SET
    // clause.
    this(maintainType, hierarchies, member, parent, null, false);
  }

  /**
   * Constructs a DimensionUpdateCommand for hierarchy DML.
   * The level is not set.
   */
  public DimensionUpdateCommand(
    String              maintainType,
    List<MdmHierarchy>  hierarchies,
    TypedExpression     member,
    TypedExpression     parent)
  {
    this(maintainType, hierarchies, member, parent, null, false);
  }

  /**
   * Constructs a command to update the at least the level
   * of a hierarchy within a dimension.
   */
  public DimensionUpdateCommand(
    String              maintainType,
    MdmHierarchy[]      hierarchies,
    TypedExpression     member,
    MdmDimensionLevel   level)
  {
    // Passing a null parent makes hasSetParent false, so only LEVEL is printed.
    this(maintainType, hierarchies, member, null, level, true);
  }

  /**
   * Constructs a command to update the at least the level
   * of a hierarchy within a dimension.
   */
  public DimensionUpdateCommand(
    String              maintainType,
    List<MdmHierarchy>  hierarchies,
    TypedExpression     member,
    MdmDimensionLevel   level)
  {
    this(maintainType, hierarchies, member, null, level, true);
  }

  /**
   * Visitor pattern accept method.
   * @param visitor The visitor to execute.
   */
  public Object visit(
    SyntaxObjectVisitor visitor, 
    Object               argument) 
  {
    return visitor.visitDimensionUpdateCommand(this, argument);
  }

  /**
   * Returns true if the level of this command has been set.
   */
  public boolean hasSetLevel() { return m_hasSetLevel; }

  /**
   * Returns true if the parent of this command has been set.
   */
  public boolean hasSetParent() { 
    // The parent counts as set whenever the parent expression is non-null.
    return (null == getParentExpression())==false; 
  }

  private boolean m_hasSetLevel;

}
