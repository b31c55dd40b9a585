package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.SQLDataType;

/**
 * A column of the ET view of a dimension, hierarchy, level, measure or dimensionality.
 */
public class MdmViewColumn implements MdmQueryColumn
{
  private final MdmViewColumnOwner m_Owner;
  private final String m_Name;
  private final XMLTag m_ColumnNameTag;
  private final SQLDataType m_SQLDataType;

  /**
   * Creates a column whose type is the owner's SQL data type, read when asked for.
   */
  public MdmViewColumn(MdmViewColumnOwner owner, String name, XMLTag columnNameTag)
  {
    // A null type makes getSQLDataType ask the owner on every call.
    this(owner, name, columnNameTag, null);
  }

  /**
   * The tag names the owner's property that may hold the column's name in the stored view.
   */
  public MdmViewColumn(MdmViewColumnOwner owner, String name, XMLTag columnNameTag,
                       SQLDataType type)
  {
    m_Owner = owner;
    m_Name = name;
    m_ColumnNameTag = columnNameTag;
    m_SQLDataType = type;
  }

  /**
   * Gets the owner's stored name under the column's tag, else the name given at construction.
   */
  public String getName()
  {
    // The owner must also be an MdmObject. Any other MdmViewColumnOwner makes this cast throw
    // ClassCastException.
    String stored = ((MdmObject) m_Owner).getColumnName(m_ColumnNameTag);
    // An empty stored name counts as unset, the same as null, so the name given at construction is
    // used.
    return (null == stored || stored.length() == 0) ? m_Name : stored;
  }

  public SQLDataType getSQLDataType()
  {
    // Asked of the owner each time, so a measure whose type changes is seen at once.
    return (null != m_SQLDataType) ? m_SQLDataType : m_Owner.getSQLDataType();
  }
}
