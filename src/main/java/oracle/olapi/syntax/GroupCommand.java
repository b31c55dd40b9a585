package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmBaseMeasure;

/**
 * An instance of <code>GroupCommand</code> represents a BUILD command.
 * This command enables a set of {@link SimpleCommand}s to be executed
 * for all combinations of leaf level slices defined by the where
 * {@link Condition}.
 */
public final class GroupCommand extends BuildCommand 
{

  private MdmBaseMeasure[] getMeasuresInternal()
    { return m_Measures; }

  private SimpleCommand[] getCommandsInternal()
    { return m_Commands; }

  private GroupCommand(SimpleCommand[] commands, SymmetricCondition symmetricCondition, MdmBaseMeasure[] measures, boolean copy)
  {
    // At least one of the condition and the measures is required. Commands are separate and are
    // always checked by validateValues.
    if(null == symmetricCondition && null == measures)
      throw new SyntaxException("List of WhereConditions and/or Measures expected");

    m_SymmetricCondition = symmetricCondition;
    if(null != measures)
    {
      validateValues(measures);
      // Public array constructors pass copy true so that later changes to the caller's array do
      // not affect this command.
      if(copy)
        m_Measures = measures.clone();
      else
        m_Measures = measures;
    }

    validateValues(commands);
    if(copy)
      m_Commands = commands.clone();
    else
      m_Commands = commands;

    initialize();
  }

  private static SimpleCommand[] createSimpleCommandArray(List<SimpleCommand> commands)
  {
    // A null list becomes a null array, which the private constructor then rejects or skips as it
    // does for arrays.
    if(null == commands)
      return null;

    SimpleCommand[] result = new SimpleCommand[commands.size()];
    commands.toArray(result);
    return result;
  }

  private static MdmBaseMeasure[] createMdmBaseMeasureArray(List<MdmBaseMeasure> measures)
  {
    if(null == measures)
      return null;

    MdmBaseMeasure[] result = new MdmBaseMeasure[measures.size()];
    measures.toArray(result);
    return result;
  }

  public SyntaxObject validate(
    ValidationContext context) 
  {
    context.push(this);

    // The superclass is validated while this command is on the context stack. The components and
    // the condition are validated after pop.
    super.validate(context);

    context.pop();

    context.validateComponents(this, getCommandsInternal());

    if(null != getWhereCondition())
      context.validateSymmetricCond(getWhereCondition());

    return this;
  }

  protected boolean checkIfDefinitionIsComplete() 
    { return areComponentsComplete(getCommandsInternal())
        && (null == getWhereCondition() || getWhereCondition().isDefinitionComplete()); }

  void toSyntax(
    SyntaxPrintingContext context) 
  {
    context.append("FOR");
    context.incrementIndent();

    // Display the WHERE condition if present
    if(null != getWhereCondition()) {
      context.newLineAndIndent();
      context.print(getWhereCondition());
    }

    if (null != getMeasuresInternal())
    {
      // Display measures list
      context.newLineAndIndent();
      context.append("MEASURES");
      context.newLineAndIndent();
      context.append("(");
      context.newLineAndIndent();
      // Measures are printed by internal ID and separated by commas, for example (M1, M2).
      for(int i=0; i < getMeasuresInternal().length; i++) {
        // Append a comma before all but the first
        if(0 != i)
          context.append(", ");
        context.appendIdentifier(getMeasuresInternal()[i].getInternalID());
      }
      context.append(")");
    }

    // The indent is restored before BUILD, so BUILD lines up with FOR.
    context.decrementIndent();

    // Append the commmands
    context.newLineAndIndent();
    context.append("BUILD");
    context.newLineAndIndent();
    context.append("(");
    // Each command goes on its own line, with the comma written before the line break.
    for(int i=0; i < getCommandsInternal().length; i++) {
      // Append a comma before all but the first
      if(0 != i)
        context.append(", ");
      context.newLineAndIndent();
      context.print(getCommandsInternal()[i]);
    }

    context.newLineAndIndent();
    context.append(")");
  }

  /**
   * Creates a new instance of <code>GroupCommand</code> 
   * in symmetric from. 
   *
   * @param commands     The non-empty list of commands to be executed.
   * @param symmetricCondition      The symmetric condition 
   *                     to be matched by each leaf level slice.
   *
   */
  public GroupCommand(
    SimpleCommand[]    commands,
    SymmetricCondition symmetricCondition)
  {
    this(commands, symmetricCondition, null, true);
  }

  /**
   * Creates a GroupCommand without symmetric condition. 
   *
   * @param commands     The non-empty list of commands to be executed.
   *
   * @param measures     This is the list of measures for which data 
   *                     must be built. The data for the rest of the measures
   *                     would not be built.
   */
  public GroupCommand(
    SimpleCommand[]  commands,
    MdmBaseMeasure[] measures)
  {
    this(commands, null, measures, true);
  }

  /**
   * Creates a new instance of <code>GroupCommand</code> with a
   * symmetric condition and a list of measures.
   *
   * @param commands    The non-empty list of commands to be executed.
   *
   * @param measures    This is the list of measures for which data 
   *                    would be loaded. Data for the rest of the measures
   *                    would not be loaded. May be null.
   * 
   * @param symmetricCondition     The symmetric condition 
   *                    to be matched by each leaf level slice.
   *
   * @throws            SyntaxException if both the symmetric condition
   *                    and the measures are null.
   */
  public GroupCommand(
    SimpleCommand[]    commands,
    SymmetricCondition symmetricCondition,
    MdmBaseMeasure[] measures)
  { this(commands, symmetricCondition, measures, true); }

  public GroupCommand(
    List<SimpleCommand>    commands,
    SymmetricCondition  symmetricCondition,
    List<MdmBaseMeasure> measures)
  {
    // The arrays are built fresh from the lists, so they are not copied again.
    this(createSimpleCommandArray(commands), symmetricCondition, createMdmBaseMeasureArray(measures), false);
  }

  /**
   * Visitor pattern accept method.
   * @param visitor The visitor to execute.
   */
  public Object visit(
    SyntaxObjectVisitor visitor, 
    Object               argument) {
    return visitor.visitGroupCommand(this, argument);
  }

  /**
   * Returns the list of measures to be built.
   */
  public MdmBaseMeasure[] getMeasures()
  { 
    // A copy is returned so callers cannot change the stored measures.
    if(null == getMeasuresInternal())
      return null;
    else
      return getMeasuresInternal().clone();
  }

  /**
   * Returns the condition that all leaf level slices must meet.
   */
  public SymmetricCondition getWhereCondition()
    { return m_SymmetricCondition; }

  /**
   * Returns the simple commands to be invoked on each slice.
   */
  public SimpleCommand[] getCommands()
    { return getCommandsInternal().clone(); }

  private SimpleCommand[]  m_Commands;
  private SymmetricCondition    m_SymmetricCondition;
  private MdmBaseMeasure[] m_Measures;

}
