/*
 * Wraps an optional user callback and filters its answers before the metadata XML reader acts on
 * them. The constructor reads the reader's persistence type once and fixes the mode: server side
 * allows only actions 2 and 3, otherwise any action is allowed. Each error method starts from the
 * default action, asks the user callback if one is set, and passes the answer through
 * getValidAction. The suppress and rename hooks reach the user callback only when it implements
 * XML11_2_ParserCallback and the mode is not server side. The reader must call setCurrentObject
 * and setCurrentAttribute first, because the two-argument syntax error method reads that context.
 */
package oracle.olapi.metadata;

import oracle.olapi.metadata.mapping.ObjectMap;
import oracle.olapi.syntax.parser.Identifier;

/**
 * Manages callbacks from the underlying parser for a MetadataXMLReader.
 * 
 * An instance of this class participates in the callback handling between
 * the parser and a client code that wishes to specify behavior that differs
 * from the default XMLParserCallback handling for each metadata XMLReader.
 * 
 */
public final class MetadataXMLParserCallback
  implements XMLParserCallback
{
  /**
   * Null until setUserCallback is called; while null, every hook answers with its default.
   */
  private XMLParserCallback m_UserCallback = null;

  /**
   * Null means no restriction, so any nonzero user action is accepted as is.
   */
  private int[] m_ValidActions = null;
  private int m_DefaultAction = 0;
  /**
   * Context used only by the two-argument processSyntaxIdentifiersError to fill in the tag and
   * attribute name.
   */
  private BaseMetadataObject m_CurrObject = null;
  private String m_CurrAttribute = null;
  private boolean m_IsForServer = false;
  private BaseMetadataXMLReader m_XMLReader = null;

  public MetadataXMLParserCallback( BaseMetadataXMLReader reader )
  {
    m_XMLReader = reader;
    // Persistence types 1 and 3 are handled as server side and only allow
    // a fixed set of actions.

    short persistenceType = getXMLReader().getPersistenceType();
    if ( 1 == persistenceType
         || 3 == persistenceType )
    {
      m_ValidActions =
        new int[] { 2, 3 };
      // On the server side the default is the first allowed action, 2.
      m_DefaultAction = m_ValidActions[0];
      m_IsForServer = true;
    }
    else
    {
      m_ValidActions = null;
      // With default 0, a user answer of 0 stays 0, since getValidAction maps 0 to the default.
      m_DefaultAction = 0;
    }
  }

  XMLParserCallback getUserCallback()
  {
    return m_UserCallback;
  }

  XML11_2_ParserCallback get11_2_UserCallback()
  {
    if ( null != getUserCallback()
         && (getUserCallback() instanceof XML11_2_ParserCallback) )
    {
      return (XML11_2_ParserCallback)getUserCallback();
    }

    return null;
  }

  /**
   * Sets the user-specified callback on the MetadataXMLReader.
   *
   * @param callback The user-specified callback to set.
   */
  public void setUserCallback( XMLParserCallback callback )
  {
    m_UserCallback = callback;
  }

  void setCurrentObject( BaseMetadataObject obj )
  {
    m_CurrObject = obj;
  }

  void setCurrentAttribute( String attribute )
  {
    m_CurrAttribute = attribute;
  }

  // Begin XMLParserCallback interface implementation

  public int processError( String tag, String attrName, String attrValue )
  {
    int action = getDefaultAction();

    if ( null != getUserCallback() )
    {
      action =
        getValidAction( getUserCallback().processError( tag, attrName,
                                                        attrValue ) );
    }

    return action;
  }

  public int processSyntaxIdentifiersError( String tag, String attrName,
                                            String attrValue,
                                            String[] invalidIds )
  {
    int action = getDefaultAction();

    if ( null != getUserCallback() )
    {
      action =
        getValidAction(
          getUserCallback().processSyntaxIdentifiersError( tag, attrName,
                                                           attrValue,
                                                           invalidIds ) );
    }

    return action;
  }

  public int processSyntaxIdentifiersError( String attrValue,
                                            String[] invalidIds )
  {
    // The current object must have been set, otherwise calling getID on null throws a
    // NullPointerException.
    return processSyntaxIdentifiersError( getCurrentObjectID(),
                                          getCurrentAttribute(), attrValue,
                                          invalidIds );
  }

  // End XMLParserCallback interface implementation.

  boolean suppressXMLAttribute( String tagName, Class expectedType, String value,
                                String objectID )
  {
    if ( !isForServer() && null != get11_2_UserCallback() )
    {
      return get11_2_UserCallback().suppressXMLAttribute( tagName, expectedType,
                                                          value, objectID );
    }

    return false;
  }

  /**
   * Returns null when nothing is renamed, and the new name otherwise.
   */
  String renameObject( Identifier id, Class referenceType )
  {
    String newName = null;

    if ( !isForServer() && null != get11_2_UserCallback() )
    {
      String currentName = id.getName();
      newName =
          get11_2_UserCallback().renameObject( id.toString(), currentName,
                                               referenceType);

      // A name the callback returns unchanged counts as no rename. For example, "SALES" returned
      // for "SALES" gives null.
      if ( currentName.equals( newName ) )
      {
        newName = null;
      }
    }

    return newName;
  }

  public Identifier applyRenameForSyntaxID( Identifier ref, Identifier contextID,
                                            Class objType )
  {
    // Object maps and server-side reads keep the identifier as given; otherwise the reader applies
    // any recorded renames for the object's class.
    if ( !isForServer() && !(getCurrentObject() instanceof ObjectMap) )
    {
      MetadataObjectClass moc =
          MetadataObjectClass.getMetadataObjectClass( objType );
      ref = getXMLReader().applyRenameForID( ref, contextID, moc, true );
    }

    return ref;
  }

  private String getCurrentObjectID()
  {
    return getCurrentObject().getID();
  }

  private BaseMetadataObject getCurrentObject()
  {
    return m_CurrObject;
  }

  private String getCurrentAttribute()
  {
    return m_CurrAttribute;
  }

  private int[] getValidActions()
  {
    return m_ValidActions;
  }

  private int getDefaultAction()
  {
    return m_DefaultAction;
  }

  /**
   * On the server side, with allowed actions {2, 3}, a user answer of 5 becomes 2 and 3 stays 3.
   * An answer of 0 always becomes the default action.
   */
  private int getValidAction( int action )
  {
    int validAction = action;

    if ( null != getValidActions() )
    {
      boolean bValid = false;

      for ( int i = 0; i < getValidActions().length; i++ )
      {
        if ( getValidActions()[i] == validAction )
        {
          bValid = true;
          break;
        }
      }

      if ( !bValid )
      {
        validAction = getDefaultAction();
      }
    }

    if ( 0 == validAction )
    {
      validAction = getDefaultAction();
    }

    return validAction;
  }

  private boolean isForServer()
  {
    return m_IsForServer;
  }

  public BaseMetadataXMLReader getXMLReader()
  {
    return m_XMLReader;
  }
}
