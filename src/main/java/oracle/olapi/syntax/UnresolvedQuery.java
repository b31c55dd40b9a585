package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.syntax.parser.IdentifierResolver;

public final class UnresolvedQuery
  extends Query
  implements UnresolvedIdentifier
{
  /**
   * The object used to resolve the {@link Identifier} into a {@link DataObject}
   */
  private IdentifierResolver m_IDResolver;
  
  public IdentifierResolver getIDResolver()
  {
    return m_IDResolver;
  }
  
  /**
   * The unparsed name of the {@link DataObject}
   */
  private Identifier m_Identifier;
  
  public Identifier getIdentifier()
  {
    return m_Identifier;
  }
  
  public UnresolvedQuery(Identifier i_Identifier,
                         IdentifierResolver i_IDResolver)
  {
    m_IDResolver = i_IDResolver;
    m_Identifier = i_Identifier;
    initialize();
  }
  
  void toSyntax(SyntaxPrintingContext io_Context)
  {
    io_Context.appendIdentifier(getIdentifier().toString());
  }

  public DataObject validate(ValidationContext io_Context)
  {
    // Unlike the other unresolved kinds, the stored identifier is passed directly, not a copy.
    DataObject t_Result = getIDResolver().getQuery(getIdentifier());
    if (t_Result instanceof UnresolvedQuery)
    {
      io_Context.addUnresolvedID((UnresolvedQuery) t_Result);
    }
    else if (null == t_Result)
    {
      getIDResolver().error(getIdentifier());
    }
    return t_Result;
  }
  
  /**
   * Indicates whether or not the definition of this data object could be
   * expanded to further levels of detail.
   *
   * @return A boolean value indicating whether or not this data object can
   *    be further expanded.
   */
  protected boolean checkIfDefinitionIsComplete()
  {
    // Always false, so an unresolved query is never treated as fully defined.
    return false;
  }

  /**
   * Accepts the Visitor
   * 
   * @param i_V The Visitor to accept
   * @param i_Data Data to pass to the Visitor.visit method.
   * 
   * @return Object returned by the Visitor.
   */
  public Object visit(SyntaxObjectVisitor i_V, Object i_Data)
  {
    return i_V.visitUnresolvedQuery(this, i_Data);
  }

  public List<ColumnExpression> getColumnExpressions()
  {
    // An unresolved query exposes no columns. Callers get null, not an empty list.
    return null;
  }

  public ColumnExpression getColumnExpression(String i_Name)
  {
    return null;
  }

  public String getName()
  {
    String result = null;
    int t_NumComponents = getIdentifier().getNumComponents();
    
    // The name is the last component, so for A.B.Q it is Q.
    result = getIDResolver().getComponent(getIdentifier(), t_NumComponents - 1);
    
    return result;
  }
}
