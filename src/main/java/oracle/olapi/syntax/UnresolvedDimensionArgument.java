package oracle.olapi.syntax;

import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.syntax.parser.IdentifierResolver;

public final class UnresolvedDimensionArgument
  extends DimensionArgument
  implements UnresolvedIdentifier
{
  /**
   * The object used to resolve the {@link Identifier} into a
   * {@link DimensionArgument}
   */
  private IdentifierResolver m_IDResolver;
  
  public IdentifierResolver getIDResolver()
  {
    return m_IDResolver;
  }
  
  /**
   * The unparsed name of the {@link DimensionArgument}
   */
  private Identifier m_Identifier;
  
  public Identifier getIdentifier()
  {
    return m_Identifier;
  }
  
  /**
   * Mask passed to the resolver when resolving the identifier.
   */
  private int m_Mask;
  
  private int getMask()
  {
    return m_Mask;
  }
  
  public UnresolvedDimensionArgument(Identifier i_Identifier,
                                     IdentifierResolver i_IDResolver,
                                     int i_Mask)
  {
    // Fields are assigned before initialize(), so it runs with the identifier, resolver and mask
    // already in place.
    super(null);
    m_Mask = 0;
    m_IDResolver = i_IDResolver;
    m_Identifier = i_Identifier;
    m_Mask = i_Mask;
    initialize();
  }
  
  void toSyntax(SyntaxPrintingContext io_Context)
  {
    io_Context.appendIdentifier(getIdentifier().toString());
  }

  public DataObject validate(ValidationContext io_Context)
  {
    // There are three outcomes. A result that is still unresolved is queued on the context for a
    // later pass. A null result is reported through the resolver. Anything else is returned as
    // resolved.
    DataObject t_Result = resolveToDimension(io_Context);
    if (t_Result instanceof UnresolvedDimensionArgument)
    {
      io_Context.addUnresolvedID((UnresolvedDimensionArgument) t_Result);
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
    // Always false, so an unresolved argument is never treated as fully defined.
    return false;
  }

  /**
   * Resolves the identifier to a dimension argument through the identifier
   * resolver.
   * 
   * @param i_Context the validation context
   * 
   * @return the DimensionArgument to which this unresolved object resolves;
   * may also be an UnresolvedDimensionArgument, or null.
   */
  DimensionArgument resolveToDimension(ValidationContext i_Context, boolean i_bValidatingTemplate)
  {
    DimensionArgument t_Result = null;
    
    // Use a clone to avoid destructive changes to the IDs stored within this object.
    Identifier t_Identifier = new Identifier(getIdentifier());
    t_Result = getIDResolver().getDimensionArgument(t_Identifier, i_Context, getMask(), i_bValidatingTemplate);
    return t_Result;
  }
  
  IdentifierArgument resolveToIdentifier()
  {
    IdentifierArgument t_Result = null;
    // Only a single-component name can become a plain identifier argument. Multi-part names yield
    // null.
    if (1 == getIdentifier().getNumComponents())
    {
      t_Result = new IdentifierArgument(getIDResolver().getString(getIdentifier()));
    }
    return t_Result;
  }
  
  /**
   * Resolves the identifier to a dimension argument outside of template
   * validation.
   * 
   * @param io_Context The validation context
   * 
   * @return The resolved DimensionArgument, or null
   */
  DimensionArgument resolveToDimension(ValidationContext io_Context)
  {
    // Outside template validation the flag is always false.
    return resolveToDimension(io_Context, false);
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
    return i_V.visitUnresolvedDimensionArgument(this, i_Data);
  }
}
