package oracle.olapi.transaction;

/**
 * A handle on a transaction that outlives it: once the transaction is committed the handle
 * stands for the transaction its changes went to, once rolled back for none.
 */
public class TransactionReference
{
  private BaseTransaction m_Transaction;
  private TransactionReference m_ParentReference;
  private boolean m_Committed = false;

  TransactionReference(BaseTransaction transaction, TransactionReference parentReference)
  {
    m_Transaction = transaction;
    m_ParentReference = parentReference;
  }

  /**
   * @return the transaction that holds the changes made in the referenced one, or null if they
   *         were rolled back or committed at the root.
   */
  public synchronized Transaction getTransaction()
  {
    if (m_Committed)
    {
      return (null == m_ParentReference) ? null : m_ParentReference.getTransaction();
    }
    return m_Transaction;
  }

  synchronized void transactionCommitted()
  {
    m_Committed = true;
    m_Transaction = null;
  }

  synchronized void transactionRolledBack()
  {
    m_Transaction = null;
    m_ParentReference = null;
  }
}
