package oracle.olapi.metadata.mdm;

import java.util.Iterator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.mapping.MemberListMap;

/**
 * A dimension: a primary dimension, or one of its hierarchies or levels.
 */
public abstract class MdmDimension extends MdmSource
{
  MdmDimension(MdmMetadataProvider provider)
  {
    super(provider);
  }

  MdmDimension(String name, String id, short persistenceType, BaseMetadataProvider provider,
               BaseMetadataObject container)
  {
    super(name, id, persistenceType, provider, container);
  }

  /**
   * Gets the primary dimension this dimension belongs to.
   */
  public abstract MdmPrimaryDimension getPrimaryDimension(short persistenceType);

  /**
   * Gets the dimension that contains this one, or null for a primary dimension.
   */
  public abstract MdmDimension getEnclosingDimension();

  /**
   * Finds or creates the member list map held under MEMBER_LIST_MAP, with the given ID.
   */
  protected MemberListMap findOrCreateMemberListMap(String id)
  {
    // The name is always "MAP", so only the ID tells the maps apart.
    return (MemberListMap)findOrCreateContainedObject(id, "MAP", (short)0,
      MdmXMLTags.MEMBER_LIST_MAP, MemberListMap.class);
  }

  /**
   * Appends the ET columns of the primary dimension's base attributes, in attribute order.
   */
  void populateAttributeColumnList(List<MdmQueryColumn> columns)
  {
    // Only base attributes have an ET column, and other attributes are skipped. Fetching a column
    // rebuilds it if its attribute was renamed.
    Iterator iter = getPrimaryDimension((short)0).getAttributes().iterator();
    while (iter.hasNext())
    {
      Object attr = iter.next();
      if (attr instanceof MdmBaseAttribute)
        columns.add(((MdmBaseAttribute)attr).getETAttributeColumn());
    }
  }

  /**
   * Gets the attribute column with the given name, or null.
   */
  MdmQueryColumn getAttributeColumn(String name)
  {
    Iterator iter = getPrimaryDimension((short)0).getAttributes().iterator();
    while (iter.hasNext())
    {
      Object attr = iter.next();
      // The first base attribute whose column has this name wins, and a null name never matches.
      if (attr instanceof MdmBaseAttribute &&
          ((MdmBaseAttribute)attr).getETAttributeColumn().getName().equals(name))
        return ((MdmBaseAttribute)attr).getETAttributeColumn();
    }
    return null;
  }
}
