package oracle.olapi.syntax;

import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.syntax.parser.IdentifierResolver;

public final class UnresolvedExpression
  extends TypedExpression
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
  
  public UnresolvedExpression(Identifier i_Identifier,
                              IdentifierResolver i_IDResolver)
  {
    m_IDResolver = i_IDResolver;
    m_Identifier = i_Identifier;
    // The type stays NULL_TYPE until resolution supplies a real expression.
    setDataType(DataType.NULL_TYPE);
    initialize();
  }

  void toSyntax(SyntaxPrintingContext io_Context)
  {
    io_Context.appendIdentifier(getIdentifier().toString());
  }

  public DataObject validate(ValidationContext io_Context)
  {
    // Template validation is off here. The result is either re-queued as unresolved, reported when
    // null, or returned.
    DataObject t_Result = resolveToColumn(io_Context, false);
    if (t_Result instanceof UnresolvedExpression)
    {
      io_Context.addUnresolvedID((UnresolvedExpression) t_Result);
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
    // Always false, so an unresolved expression is never treated as fully defined.
    return false;
  }

  /**
   * Resolves the identifier to a column expression through the identifier
   * resolver.
   * 
   * @param i_Context
   *          The validation context
   * 
   * @return The resolved TypedExpression, or null
   */
  TypedExpression resolveToColumn(ValidationContext i_Context, boolean i_bValidatingTemplate)
  {
    TypedExpression t_Result = null;

    // Use a clone to avoid destructive changes to the IDs stored within this object.
    Identifier t_Identifier = new Identifier(getIdentifier());
    t_Result = getIDResolver().getColumnExpression(t_Identifier, i_bValidatingTemplate);
    return t_Result;
  }
  
  IdentifierArgument resolveToIdentifier()
  {
    IdentifierArgument t_Result = null;
    // Only single-component names convert. Otherwise null is returned.
    if (1 == getIdentifier().getNumComponents())
    {
      t_Result = new IdentifierArgument(getIDResolver().getString(getIdentifier()));
    }
    return t_Result;
  }
  
  DimensionArgument resolveToDimension(ValidationContext i_Context, int i_Mask)
  {
    DimensionArgument t_Result = null;
    // Use a clone to avoid destructive changes to the IDs stored within this object.
    Identifier t_Identifier = new Identifier(getIdentifier());
    // Dimension resolution from an expression never runs in template-validation mode.
    t_Result = getIDResolver().getDimensionArgument(t_Identifier,
                                                    i_Context,
                                                    i_Mask,
                                                false);
    return t_Result;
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
    return i_V.visitUnresolvedExpression(this, i_Data);
  }
}
