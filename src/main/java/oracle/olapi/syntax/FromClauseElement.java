package oracle.olapi.syntax;

/**
 * This class represents an element in a FROM clause.
 * The element consists of a {@link Query}, optionally followed by an identifier.
 */
public final class FromClauseElement extends DataObject 
{

  void toSyntax(
    SyntaxPrintingContext context) 
  {
    // Only BaseQuery instances have an MDM query name to print. For any other Query nothing is
    // written. The alias is printed as it was written, since other parts may name the query by it.
    if(!(getQuery() instanceof BaseQuery))
      return;

    context.appendIdentifier(((BaseQuery)getQuery()).getMdmQuery().getQueryName());
    if(null != m_Alias)
      context.append((m_HasAS ? " AS " : " ") + m_Alias);
  }

  public SyntaxObject validate(
    ValidationContext context) 
  {
    context.push(this);
    // Validation happens between push and pop, so the query is validated with this element as its
    // enclosing context. An unresolved query is replaced by the query it resolves to.
    m_Query = (Query)context.validate(getQuery());

    context.pop();

    return this;
  }

  protected boolean checkIfDefinitionIsComplete() { return getQuery().isDefinitionComplete();}

  /**
   * Creates a new instance of <code>FromClauseElement</code> with the specified 
   * contents.
   * @param   query  A query.
   * @param   alias  An optional identifier.
   */
  public FromClauseElement(Query query, String alias, boolean hasAS) {
    // The query is checked by validateValue before the fields are set, and initialize runs only
    // after all fields hold their values.
    validateValue(query);
    m_Query = query;
    m_Alias = alias;
    m_HasAS = hasAS;
    initialize();
  }

  public FromClauseElement(Query query, String alias) {
    this(query, alias, false);
  }

  /**
   * Creates a new instance of <code>FromClauseElement</code>
   * from a query with no identifier.
   * @param   query  A query.
   */
  public FromClauseElement(Query query) {
    this(query, null);
  }

  /**
   * Returns the alias for the query, 
   * or <code>""</code> (empty string) if no alias has been
   * specified for the query.
   * @return  An identifier, or <code>""</code> (empty string) if
   *          none is specified.
   */
  public String getAlias() {
    // A null alias is reported as an empty string, so callers cannot tell "no alias" apart from an
    // explicitly empty alias.
    if(null != m_Alias)
      return m_Alias;

    return "";
  }

  /**
   * Returns the query for the {@link FromClauseElement}.
   * @return  The query for the {@link FromClauseElement}.
   */
  public Query getQuery() {
    return m_Query;
  }

  /**
   * Returns whether the keyword AS was used in the construction of this 
   * element. 
   */
  public boolean getHasAS()
    { return m_HasAS; }

  /**
   * Visitor pattern accept method.
   * @param visitor The visitor to execute.
   */
  public Object visit(
    SyntaxObjectVisitor visitor, 
    Object               argument) {
    return visitor.visitFromClauseElement(this, argument);
  }

  // Query for the FromClauseElement
  private Query m_Query;

  // Identifier for the query
  private String m_Alias;

  private boolean m_HasAS = false;

} // FromClauseElement
