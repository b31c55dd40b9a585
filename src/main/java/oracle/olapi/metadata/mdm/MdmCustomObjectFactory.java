/*
 * Turns requests for custom attributes and hierarchies into findOrCreate calls on the given
 * primary dimension. The provider captured at construction is used to reach the fundamental data
 * types. The attribute overloads differ only in the data type they pass to createAttribute. The
 * expression, document ID, table and parent arguments are never read, so each overload's result
 * depends only on the name, the dimension and, for attributes, the type.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.data.source.FundamentalMetadataProvider;
import oracle.olapi.metadata.mtm.MtmTabularSource;
import oracle.olapi.metadata.mtm.MtmValueExpression;

/**
 * Creates the attributes and hierarchies that a client adds to a primary dimension. The
 * expressions, documents and tables they are mapped to belong to the mapping layer; here they
 * only name the object that is made.
 */
public class MdmCustomObjectFactory
{
  /**
   * This provider's data provider supplies the fundamental metadata provider on each call; the
   * field is never replaced.
   */
  private final MdmMetadataProvider m_MetadataProvider;

  public MdmCustomObjectFactory(MdmMetadataProvider provider)
  {
    m_MetadataProvider = provider;
  }

  private FundamentalMetadataProvider getFundamentalMetadataProvider()
  {
    // The chain is looked up again on every call, so the result follows whatever data provider the
    // metadata provider holds at that moment.
    return m_MetadataProvider.getDataProvider().getFundamentalMetadataProvider();
  }

  /**
   * Finds or creates the base attribute of the given name and gives it the data type.
   */
  private MdmAttribute createAttribute(String name, MdmPrimaryDimension dim, FundamentalMetadataObject type)
  {
    MdmBaseAttribute attr = dim.findOrCreateBaseAttribute(name);
    // DATA_TYPE is set by the type's ID with persistence type 0, the same persistence the boolean
    // flag below uses.
    MdmXMLTags.DATA_TYPE.initializeProperty(attr, type.getID(), (short)0);
    // This is an identity comparison, so only the object the provider returns as its Boolean type
    // sets IS_BOOLEAN_VALUED.
    if (type == getFundamentalMetadataProvider().getBooleanDataType())
      MdmXMLTags.IS_BOOLEAN_VALUED.initializeProperty(attr, "True", (short)0);
    // The base attribute found or created above is returned as the general MdmAttribute type.
    return attr;
  }

  public MdmAttribute createNumericAttribute(String name, MdmPrimaryDimension dim, MtmValueExpression expr)
  {
    // The expression is not read; only the name, the dimension and the number type reach
    // createAttribute.
    return createAttribute(name, dim, getFundamentalMetadataProvider().getNumberDataType());
  }

  public MdmAttribute createNumericAttribute(String name, MdmPrimaryDimension dim, String docID)
  {
    // The document ID is not read, so this call does the same work as the expression overload
    // above.
    return createAttribute(name, dim, getFundamentalMetadataProvider().getNumberDataType());
  }

  public MdmAttribute createDateAttribute(String name, MdmPrimaryDimension dim, MtmValueExpression expr)
  {
    return createAttribute(name, dim, getFundamentalMetadataProvider().getDateDataType());
  }

  public MdmAttribute createDateAttribute(String name, MdmPrimaryDimension dim, String docID)
  {
    return createAttribute(name, dim, getFundamentalMetadataProvider().getDateDataType());
  }

  public MdmAttribute createStringAttribute(String name, MdmPrimaryDimension dim, MtmValueExpression expr)
  {
    return createAttribute(name, dim, getFundamentalMetadataProvider().getStringDataType());
  }

  public MdmAttribute createStringAttribute(String name, MdmPrimaryDimension dim, String docID)
  {
    return createAttribute(name, dim, getFundamentalMetadataProvider().getStringDataType());
  }

  public MdmAttribute createBooleanAttribute(String name, MdmPrimaryDimension dim, MtmValueExpression expr)
  {
    return createAttribute(name, dim, getFundamentalMetadataProvider().getBooleanDataType());
  }

  public MdmAttribute createBooleanAttribute(String name, MdmPrimaryDimension dim, String docID)
  {
    return createAttribute(name, dim, getFundamentalMetadataProvider().getBooleanDataType());
  }

  public MdmLevelHierarchy createLevelHierarchy(String name, MdmPrimaryDimension dim, MdmLevelHierarchy parent)
  {
    // The parent is not used; the hierarchy is found or created on the dimension by its name
    // alone.
    return dim.findOrCreateLevelHierarchy(name);
  }

  public MdmLevelHierarchy createUnsolvedLevelHierarchy(String name, MdmPrimaryDimension dim, MtmTabularSource table)
  {
    return dim.findOrCreateLevelHierarchy(name);
  }

  public MdmLevelHierarchy createSolvedLevelHierarchy(String name, MdmPrimaryDimension dim, MtmTabularSource table,
                                                      MtmValueExpression key, MtmValueExpression value,
                                                      MtmValueExpression label, MtmValueExpression level)
  {
    // The table and the key, value, label and level expressions are ignored, so this makes the
    // same call as createLevelHierarchy.
    return dim.findOrCreateLevelHierarchy(name);
  }

  public MdmValueHierarchy createValueHierarchy(String name, MdmPrimaryDimension dim, MdmLevelHierarchy parent)
  {
    // The parent level hierarchy is not read; the value hierarchy is found or created by its name.
    return dim.findOrCreateValueHierarchy(name);
  }
}
