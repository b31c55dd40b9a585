package oracle.olapi.metadata.mdm;

import java.util.List;
import java.util.Set;

import oracle.olapi.data.source.DataDescriptorDefinitionVisitor;
import oracle.olapi.data.source.MetadataSourceDefinition;
import oracle.olapi.data.source.Model;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.transaction.Transaction;

/**
 * The source definition of an {@link MdmSource}: its type, inputs and outputs are those the Mdm
 * object reports.
 */
public class MdmSourceDefinition extends MetadataSourceDefinition
{
  private final MdmSource m_MdmSource;

  MdmSourceDefinition(MdmSource mdmSource)
  {
    // The definition takes the Mdm object's ID, so the two share one identity.
    super(mdmSource.getID(), mdmSource.getMetadataProvider().getDataProvider());
    m_MdmSource = mdmSource;
    setMetadataProvider(mdmSource.getMetadataProvider());
  }

  /**
   * Gets the Mdm object this definition describes.
   */
  public final MdmSource getMdmSource()
  {
    return m_MdmSource;
  }

  protected SourceDefinition getTypeDefinition()
  {
    // Asked of the Mdm object on every call, so later changes to that object show here. The same
    // holds for inputs and outputs.
    return m_MdmSource.getTypeDefinition();
  }

  protected Set getInputDefinitions()
  {
    return m_MdmSource.getInputDefinitions();
  }

  protected List getOutputDefinitions()
  {
    return m_MdmSource.getOutputDefinitions();
  }

  protected Model getExtractModel()
  {
    // Only primary dimensions supply an extract model; any other object gives null.
    return (m_MdmSource instanceof MdmPrimaryDimension) ?
      ((MdmPrimaryDimension)m_MdmSource).getExtractModel() : null;
  }

  /**
   * The visitor has no visit method for the definitions of Mdm objects, so nothing is visited.
   */
  public Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object callBackData)
  {
    return null;
  }

  /**
   * The definition takes part in the transactions of its Mdm object.
   */
  public Transaction getActiveTransaction()
  {
    return m_MdmSource.getActiveTransaction();
  }

  public Object getTransactionalState(Transaction transaction)
  {
    // State is read from the Mdm object, so the object and its definition share one state per
    // transaction.
    return m_MdmSource.getTransactionalState(transaction);
  }
}
