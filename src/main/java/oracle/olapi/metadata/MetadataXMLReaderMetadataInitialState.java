package oracle.olapi.metadata;

import oracle.olapi.xml.TagHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Represents the initial state of each MetadataXMLReader.
 * 
 * 
 */
final class MetadataXMLReaderMetadataInitialState
  extends MetadataXMLReaderState
{
  public MetadataXMLReaderMetadataInitialState()
  {
  }

  /**
   * Set up state-wide data for the state machine.
   */
  protected void enter( String elementName, Attributes atts, TagHandler handler )
    throws SAXException
  {
    // Both lists are cleared on entry, so results from a previous parse on the same reader never
    // carry over.
    MetadataXMLReader reader = (MetadataXMLReader)handler;
    reader.getParsedObjects().clear();
    reader.getCreatedObjects().clear();

    // read the format version, if present, and report an error if this
    // reader does not support it.
    String taggedVersion = reader.getAttributeValue( atts,
            BaseMetadataXMLTags.METADATA_VERSION, false);
    if( null != taggedVersion )
    {
      // A document tagged with a later format version than this reader supports is reported as an
      // error, and the element name is included in the message.
      if( !reader.getXMLFormat().isSameOrLaterThan( taggedVersion ) )
      {
        String[] params = { BaseMetadataXMLTags.METADATA_VERSION.getVersionedValue(
                reader.getXMLFormat().getVersion() ), taggedVersion, elementName };
        reader.reportError( "InvalidXMLAttr", params );
      }

      if( !reader.getXMLFormat().isSameOrLaterThan( MetadataXMLFormat.VERSION_1_0 ) )
      {
        reader.reportError("XMLParseVersionBelowMin");
      }

      // The tagged version replaces the reader's version here, and later tag matching in
      // transition uses it.
      reader.getXMLFormat().setVersionStr(taggedVersion);
    }
  }

  /**
   * Clean up state-wide data for the state machine.
   */
  protected MetadataXMLReaderState exit( TagHandler handler )
    throws SAXException
  {
    MetadataXMLReader reader = (MetadataXMLReader)handler;
    // Deferred elements and properties must be resolved before finishObjectCreation runs, since
    // objects may still refer to elements that are not yet resolved.
    reader.resolveDeferredElements();
    reader.resolveDeferredProperties();

    // Finish creating the objects after the deferred elements have been resolved.
    for( int i = 0; i < reader.getCreatedObjects().size(); i++ )
    {
      ((BaseMetadataObject)reader.getCreatedObjects().get( i )).finishObjectCreation();
    }

    setPropertyTag( null );

    MetadataXMLReaderState returnState = getOuterState();
    setOuterState( null );
    return returnState;
  }

  /**
   * Transition micro-stepping. Determines which state to transition to
   * from the current state with the next XML tag seen.
   */
  protected MetadataXMLReaderState transition( String elementName,
                                               Attributes atts,
                                               TagHandler handler )
    throws SAXException
  {
    MetadataXMLReader reader = (MetadataXMLReader)handler;
    String version = reader.getXMLFormat().getVersion();
    // Transition to the rename objects state if we see its tag
    if( BaseMetadataXMLTags.RENAME_OBJECTS_TAG.matches( elementName,
            version ) )
    {
      MetadataXMLReaderState nextState = reader.getRenameObjectsState();
      nextState.setOuterState( this );
      ((MetadataXMLReaderRenameObjectsState)nextState).setPropertyTag( BaseMetadataXMLTags.RENAME_OBJECTS_TAG );

      return nextState;
    }

    XMLTag tag;

    // In 10g mode any object tag is accepted; otherwise only tags allowed by the current property
    // tag are. An unknown tag gives null, meaning no transition.
    if( reader.getXMLFormat().getMode() == MetadataXMLFormat.MODE_10G )
    {
      tag = XMLTag.findInAllObjectTags( elementName, version );
    }
    else
    {
      tag = getPropertyTag().findObjectTag( elementName, version );
    }

    if( null == tag )
    {
      return null;
    }

    // transition to an object state if we see a known property tag
    MetadataXMLReaderState nextState = reader.getNextElementState();
    nextState.setPropertyTag( tag );

    return nextState;
  }
}
