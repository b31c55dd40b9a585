/*
 * Describes a table source whose COLUMNS list is its whole shape. The first column supplies the
 * type definition, each later column supplies an output definition, and the same list is exposed
 * as its query columns. A BaseQuery over the table is built lazily once per instance and cached.
 * Only visitors implementing Mdm11_ObjectVisitor are dispatched to; others get null.
 */
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.BaseQuery;
import oracle.olapi.syntax.Query;

public class MdmTable extends MdmSource implements MdmQuery
{
  private static final XMLTag[] LOCAL_TAGS = {MdmXMLTags.OWNER, MdmXMLTags.COLUMNS};

  /**
   * Volatile so getQuery can read it without locking; createQuery rechecks it under the lock, so
   * two racing threads still build only one BaseQuery.
   */
  private volatile BaseQuery m_Query = null;

  private synchronized void createQuery()
  // --------------------------
  {
    if (null != m_Query)
      return;
    m_Query = new BaseQuery(this);
  }


  protected final List getOutputDefinitions()
  //----------------------------------------
  {
    List outputs = new ArrayList();

    // Example: with columns [A, B, C], A is skipped and the outputs are the definitions of B and
    // C. With one column or none, the list is empty.
    Iterator i = this.getColumns().iterator();
    // the first column defines the type, the remaining ones are the outputs
    if(i.hasNext())
      i.next();
    while(i.hasNext())
    {
      MdmColumn col = (MdmColumn)i.next();
      outputs.add(col.getSource().getDefinition());
    }

    return(outputs);
  }

  protected final SourceDefinition getTypeDefinition()
  //--------------------------------------------------
  {
    // Requires at least one column; an empty COLUMNS list makes get(0) throw
    // IndexOutOfBoundsException.
    MdmColumn col = getColumns().get(0);
    return(col.getSource().getDefinition());
  }


   /**
   * Return the datatype of a value
   */
  public MetadataObject getType() {
      // The type comes from the fundamental provider's value data type and does not depend on any
      // column.
      return getMetadataProvider().getDataProvider()
              .getFundamentalMetadataProvider().getValueDataType();
  }


  /**
   * Create a new MdmTable
   */
  MdmTable(MdmMetadataProvider metadataProvider)
  //---------------------------------------------
  {
    super(metadataProvider);
  }

  protected XMLTag getXMLTag()
  // --------------------------
  {
    return(MdmXMLTags.TABLE_TAG);
  }

  protected XMLTag getPropertyXMLTag (String name, String version)
  {
    XMLTag xmlTag = findXMLTag (name, version, LOCAL_TAGS);
    if (null == xmlTag)
      return super.getPropertyXMLTag (name, version);
    return xmlTag;
  }

  public Object acceptVisitor(MdmObjectVisitor pVisitor, Object pParam)
  // --------------------------
  {
    if (pVisitor instanceof Mdm11_ObjectVisitor)
      return ((Mdm11_ObjectVisitor)pVisitor).visitMdmTable(this, pParam);
    else
      return null;
  }

  public final List<MdmColumn> getColumns()
  { return getPropertyListValues(MdmXMLTags.COLUMNS); }

  public void addColumn(MdmColumn col)
  {
    addToListProperty(MdmXMLTags.COLUMNS,col);
  }

  public void removeColumn(MdmColumn col)
  {
    this.removeFromListProperty(MdmXMLTags.COLUMNS,col);
  }

  public final MdmDatabaseSchema getOwner()
  { return (MdmDatabaseSchema)getPropertyObjectValue (MdmXMLTags.OWNER); }

  public final void setOwner(MdmDatabaseSchema s)
  { setPropertyObjectValue (MdmXMLTags.OWNER, s); }

  public final Query getQuery()
  {
    if(null == m_Query)
      createQuery();
    return m_Query;
  }

  /**
   * Returns the same COLUMNS list as getColumns, typed for the query interface.
   */
  public final List<MdmQueryColumn> getQueryColumns()
  { return getPropertyListValues(MdmXMLTags.COLUMNS); }

  /**
   * The query name is this object's ID, not its NAME property.
   */
  public final String getQueryName()
  { return getID(); }

  public MdmQueryColumn getQueryColumn(String qcolname)
  {
    // Names compare exactly and case-sensitively, the first match in column order wins, and a null
    // or unmatched name returns null.
    if(null == qcolname) return null;
    for(MdmQueryColumn qcol:getQueryColumns())
    {
      if(qcol.getName().equals(qcolname))
        return qcol;
    }
    return null;
  }

  public static final XMLTag classGetContainedByPropertyTag()
  // ---------------------------------
  {
    return null;
  }
}
