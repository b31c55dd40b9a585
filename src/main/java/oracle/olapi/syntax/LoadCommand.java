package oracle.olapi.syntax;

/**
 * An instance of <code>LoadCommand</code> represents a LOAD command.
 * This command loads the data from the cube maps. 
 */
public final class LoadCommand extends SimpleCommand {

  void toSyntax(
    SyntaxPrintingContext context) 
  {
    context.append("LOAD");

    // Add the load option.
    if (getLoadOption() != DEFAULT_OPTION)
    {
      context.append(" ");
      context.append(getLoadOption());
    }

    // The cube map name is appended as given, without identifier quoting.
    if (null != getCubeMapName())
    {
      context.append(" FROM ");
      context.append(getCubeMapName());
    }

    if (null != getWhereCondition())
    {
      context.append(" WHERE ");
      context.print(getWhereCondition());
    }
  }

  public LoadCommand(boolean synchFlag)
  { this(synchFlag? SYNCH_OPTION: NO_SYNCH_OPTION); }

  public boolean isSynch() { return SYNCH_OPTION == m_Option; }

  public boolean isPrune() { return PRUNE_OPTION == m_Option; }

  /**
   * Creates a new instance of <code>LoadCommand</code>
   * with default options
   */
  public LoadCommand()
  { this(DEFAULT_OPTION, null, null);}

  /**
   * Creates a new instance of <code>LoadCommand</code>
   * with load options.
   *
   * @param   loadOption  Load option.
   *
   */
  public LoadCommand(String loadOption)
  { this(loadOption, null, null);}

  /**
   * Creates a new instance of <code>LoadCommand</code>
   * with specified condition.
   *
   * @param   loadOption  Load option.
   * @param   whereCondition Sepcified where condition.
   *
   */
  public LoadCommand(String loadOption,
                      Condition whereCondition)
  { this(loadOption, whereCondition, null);}

  /**
   * Creates a new instance of <code>LoadCommand</code>
   * with specified condition.
   *
   * @param   loadOption  Load option.
   * @param   whereCondition Sepcified where condition.
   * @param   cubeMapName Name of the cube map to load.
   *
   */
  public LoadCommand(String loadOption,
                     Condition whereCondition, String cubeMapName)
  {
    // The option must be one of ALL_LOAD_OPTIONS, or validation fails. The condition and the cube
    // map name may be null.
    m_Option        = validateEnum(loadOption, ALL_LOAD_OPTIONS);
    m_CubeMapName   = cubeMapName;
    m_WhereCondition = whereCondition;
    initialize();
  }

  public SyntaxObject validate(
    ValidationContext context) 
  {
    if (null != m_WhereCondition)
      m_WhereCondition = context.validateCond(m_WhereCondition);
    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  { return null == m_WhereCondition || m_WhereCondition.isDefinitionComplete(); }

  /**
   * Creates a new instance of <code>LoadCommand</code>
   * with specified cube map.
   *
   * @param   loadOption  Load option.
   * @param   cubeMapName Name of the cube map to load.
   *
   */
  public LoadCommand(String loadOption,
                      String cubeMapName)
  { this(loadOption, null, cubeMapName);}

  /**
   * Visitor pattern accept method.
   * @param visitor The visitor to execute.
   */
  public Object visit(
    SyntaxObjectVisitor visitor, 
    Object               argument) {
    return visitor.visitLoadCommand(this, argument);
  }

  /**
   * Returns the name of the cube map that needs to be loaded
   * from the object.
   */
  public String getCubeMapName()
  { return m_CubeMapName; }

  /**
   * Returns the load option requested by the user.
   */
  public String getLoadOption()
  { return m_Option; }

  /**
   * Returns WhereCondition specified by the user.
   */
  public Condition getWhereCondition()
  { return m_WhereCondition; }

  // Constant data members
  public static final String DEFAULT_OPTION   = "";
  public static final String SYNCH_OPTION     = "SYNCH";
  public static final String NO_SYNCH_OPTION  = "NO SYNCH";
  public static final String PRUNE_OPTION     = "PRUNE";
  public static final String SERIAL_OPTION    = "SERIAL";
  public static final String PARALLEL_OPTION  = "PARALLEL";

  // Load option must be one of the possible options.
  static final String[] ALL_LOAD_OPTIONS = {DEFAULT_OPTION,
                                            SYNCH_OPTION,
                                            NO_SYNCH_OPTION,
                                            PRUNE_OPTION,
                                            PARALLEL_OPTION,
                                            SERIAL_OPTION};

  // Singleton instances for the load options.

  /**
   * <code>LoadCommand.DEFAULT</code> is a singleton instance
   * of the LoadCommand class intended for use only by commands
   * that use the default Load options.
   */
  public static final LoadCommand DEFAULT = new LoadCommand(DEFAULT_OPTION);
  /**
   * <code>LoadCommand.SYNCH</code> is a singleton instance
   * of the LoadCommand class intended for use only by commands
   * that use the "SYNCH" Load option.
   */
  public static final LoadCommand SYNCH = new LoadCommand(SYNCH_OPTION);
  public static final LoadCommand SERIAL = new LoadCommand(SERIAL_OPTION);
  public static final LoadCommand PARALLEL = new LoadCommand(PARALLEL_OPTION);

  /**
   * <code>LoadCommand.NO_SYNCH</code> is a singleton instance
   * of the LoadCommand class intended for use only by commands
   * that use the "NO SYNCH" Load option.
   */
  public static final LoadCommand NO_SYNCH = new LoadCommand(NO_SYNCH_OPTION);

  /**
   * <code>LoadCommand.PRUNE</code> is a singleton instance
   * of the LoadComamnd class intended for use only by commands
   * that use the "PRUNE" load option.
   */
  public static final LoadCommand PRUNE = new LoadCommand(PRUNE_OPTION);

  /*
   * Private data members
   */

  // Load Option
  private String m_Option;
  // Cube Map name.
  private String m_CubeMapName;
  // Where Condition if any.
  private Condition m_WhereCondition; 

} // LoadCommand
