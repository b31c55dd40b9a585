package oracle.olapi.metadata.conversion;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.SQLDataType;

import org.xml.sax.SAXException;

/**
 * Represents the manager for the conversion of metadata stored as XML
 * in legacy format.
 * 
 * This class is used only as part of the process for forward conversion of
 * metadata in legacy XML.
 *
 *
 */
public final class LegacyXMLConverter
  implements Comparator
{
  MetadataLegacyXMLReader m_Reader = null;

  private static String LEGACY_XML_DEFAULT_VALUE = "AW$DEFAULT";

  // Begin public methods

  public LegacyXMLConverter( BaseMetadataProvider provider,
                             MdmDatabaseSchema schema )
  {
    m_Reader = new MetadataLegacyXMLReader( provider );
    m_Reader.setContextSchema( schema );
  }

  public void importXML( Reader xmlReader )
    throws IOException, SAXException
  {
    // Importing always fails, and no conversion runs through this entry point.
    throw( new XMLUpgradeException( "UpgradeNotSupportedException" ) );    
  }
  
  /**
   * Gets any warnings found during the conversion of the metadata.
   */
  public List<Exception> getWarnings()
  {
    // This returns null, not an empty list, when there are no warnings.
    List<Exception> warnings = null;

    if( getMetadataReader().hasWarnings() )
    {
      warnings = getMetadataReader().getRootException().getWarnings();
    }

    return warnings;
  }

  /**
   * Gets the default schema for the metadata that was imported.
   */
  public MdmDatabaseSchema getDefaultSchema()
  {
    return getMetadataReader().getContextSchema();
  }

  /**
   * Get the ordered list of objects that were converted.
   * 
   * @return Returns the objects that were converted.
   */
  public List<BaseMetadataObject> getConvertedObjects()
  {
    List<BaseMetadataObject> objects = new ArrayList<BaseMetadataObject>();

    // Only valid parsed objects are included. Child objects and repeated results are skipped, so
    // each top-level object appears once, in parse order.
    for ( LegacyXMLObject legacyXMLObject : (List<LegacyXMLObject>)getMetadataReader().getParsedObjects() ) {
      if ( legacyXMLObject.isValid() ) {
        BaseMetadataObject mdmObject = legacyXMLObject.getConvertToObject();

        if ( null != mdmObject && mdmObject.isTopLevelObject()
             && !objects.contains( mdmObject ) ) {
          objects.add( mdmObject );
        }
      }
    }

    return objects;
  }

  // End public methods.

  // Package local methods

  static SQLDataType getSQLDataType( String oldDataType )
  {
    DataType dataType = null;
    String sqlDataTypeString = null;

    // Type names read from XML are never interned, so they are compared by value.
    if ( "BOOLEAN".equals( oldDataType ) ) {
      sqlDataTypeString = "VARCHAR2(5)";
    }
    else if ( "DATE".equals( oldDataType ) ) {
      dataType = DataType.DATE;
    }
    else if ( "DATETIME".equals( oldDataType ) ) {
      dataType = DataType.DATE;
    }
    else if ( "DECIMAL".equals( oldDataType ) ) {
      dataType = DataType.DECIMAL;
    }
    else if ( "ID".equals( oldDataType ) ) {
      sqlDataTypeString = "VARCHAR2(8)";
    }
    else if ( "INTEGER".equals( oldDataType ) ) {
      dataType = DataType.INTEGER;
    }
    else if ( "LONGINTEGER".equals( oldDataType ) ) {
      dataType = DataType.INTEGER;
    }
    else if ( "NTEXT".equals( oldDataType ) ) {
      dataType = DataType.NVARCHAR2;
    }
    else if ( "NUMBER".equals( oldDataType ) ) {
      dataType = DataType.NUMBER;
    }
    else if ( "TEXT".equals( oldDataType ) ) {
      dataType = DataType.VARCHAR2;
    }
    else if ( "SHORTDECIMAL".equals( oldDataType ) ) {
      dataType = DataType.DECIMAL;
    }
    else if ( "SHORTINTEGER".equals( oldDataType ) ) {
      dataType = DataType.INTEGER;
    }
    else {
      return null;
    }

    // The string-only cases, BOOLEAN and ID, leave dataType null and build the SQL type straight
    // from the text.
    if ( null == dataType ) {
      return new SQLDataType( sqlDataTypeString );
    }

    return dataType.toSQLDataType();
  }

  // End Package local methods

  // Begin Comparator methods

  /**
   * Compares two LegacyXMLObject instances for order.
   * 
   * @return Returns a negative integer, zero, or a positive integer as the
   *         first argument is less than, equal to, or greater than the second.
   */
  public int compare( Object o1, Object o2 )
  {
    // Non-LegacyXMLObject arguments compare as equal to everything, which leaves their relative
    // order to the sort's stability.
    if ( o1 instanceof LegacyXMLObject && o2 instanceof LegacyXMLObject ) {
      int order1 = ((LegacyXMLObject)o1).getConvertOrderNumber( this );
      int order2 = ((LegacyXMLObject)o2).getConvertOrderNumber( this );

      if ( order1 == order2 ) {
        return 0;
      }

      return (order1 < order2) ? -1 : 1;
    }

    // For now sort everything else together
    return 0;
  }

  // End Comparator methods

  // Begin package methods

  /**
   * Report a formatted error and then throw a RuntimeException.
   * 
   * @param key
   *          ResourceBundle key for the error message
   * @param param
   *          substituted in resource string
   */
  void reportError( String key, String param )
  {
    reportError( key, new String[] {param} );
  }

  /**
   * Report a formatted error and then throw a RuntimeException.
   * 
   * @param key
   *          ResourceBundle key for the error message
   * @param params
   *          substituted in resource string
   */
  void reportError( String key, String[] params )
  {
    // The error is first added to the root exception, and then that same root exception is thrown.
    // This lets callers recognise it by identity and avoid adding it twice.
    reportException( new XMLUpgradeException( key, params ), false );

    throw getMetadataReader().getRootException();
  }

  /**
   * Report a formatted warning message.
   * 
   * @param key
   *          name of warning
   * @param param
   *          substituted in resource string
   */
  void reportWarning( String key, String param )
  {
    reportWarning( key, new String[] {param} );
  }

  /**
   * Report a formatted warning message.
   * 
   * @param key
   *          name of warning
   * @param params
   *          substituted in resource string
   */
  void reportWarning( String key, String[] params )
  {
    reportException( new XMLUpgradeException( key, params ), true );
  }

  /**
   * Checks that the specified property value has been set.
   */
  void validateRequiredProperty( XMLTag property, Object value, LegacyXMLObject object )
  {
    getMetadataReader().validateRequiredProperty( property, value, object );
  }

  /**
   * Report an ignored property as a warning.
   * 
   * @param tag
   *          the tag for the ignored property
   * @param value
   *          the value of the ignored property
   * @param obj
   *          the metadata object in which the ignored property is encountered
   */
  void reportIgnoredProperty( XMLTag tag, Object value, LegacyXMLObject obj )
  {
    // report the ignored property as a warning
    reportIgnoredProperty( tag, value, obj, true );
  }

  /**
   * Report an ignored property.
   * 
   * @param tag
   *          the tag for the ignored property
   * @param value
   *          the value of the ignored property
   * @param obj
   *          the metadata object in which the ignored property is encountered
   * @param isWarning
   *          if true, the ignored property is recorded as a warning.
   */
  void reportIgnoredProperty( XMLTag tag, Object value,
                              LegacyXMLObject obj, boolean isWarning )
  {
    getMetadataReader().reportIgnoredProperty( "UnsupportedPropConversion",
                                               tag, value, obj, isWarning );
  }

  /**
   * Gets the default value placed in OLAP XML.
   */
  String getLegacyXMLDefaultValue()
  {
    return LEGACY_XML_DEFAULT_VALUE;
  }

  MetadataLegacyXMLReader getMetadataReader()
  {
    return m_Reader;
  }

  // End package methods

  // Begin private methods - Internal implementation.

  private void convertLegacyObjects()
  {
    List<LegacyXMLObject> parseObjects = getMetadataReader().getParsedObjects();

    // Sort the objects by the derived conversion order
    Collections.sort( parseObjects, this );

    // Validate the objects from that lowest order number to the highest.
    for ( LegacyXMLObject parsedObject : parseObjects ) {
      try {
        parsedObject.validate( this );
      }
      catch ( Exception e ) {
        // A thrown root exception already contains its errors, so only new exceptions are added.
        // Validation goes on for the remaining objects after a failure.
        if ( getMetadataReader().getRootException() != e ) {
          // Add the newly discovered exception to the existing MetadataException.
          reportException( e, false );
        }
      }
    }

    // Unlike validation, conversion stops at the first exception, because one try block covers the
    // whole loop.
    try {
      for ( LegacyXMLObject parsedObject : parseObjects ) {
        // Convert the object if it is valid.
        if ( parsedObject.isValid() ) {
          parsedObject.convertToMdm( this );
        }
      }
    }
    catch ( Exception e ) {
      if ( getMetadataReader().getRootException() != e ) {
        // Add the newly discovered exception to the existing MetadataException.
        reportException( e, false );
      }
    }

    // Errors collected in either phase are thrown together as a single root exception; warnings
    // alone do not throw.
    if ( getMetadataReader().hasErrors() ) {
      throw getMetadataReader().getRootException();
    }
  }

  private void reportException( Exception e, boolean isWarning )
  {
    getMetadataReader().getRootException( true ).addException( e, isWarning );
  }
  // End private methods.

}
