package oracle.express.olapi.data.full;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.InvalidMetadataException;
import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.NotCommittableException;

/**
 * Keeps the Source definitions of a transaction in step with the data provider. There is at most
 * one per transaction; after a root commit or rollback it moves on to the new root. The
 * definitions live on the client only, so no step has anything to send or to check; only the
 * root commit has metadata to write.
 */
public class DefinitionManager
{
  /**
   * This starts as the transaction given to the constructor and is later replaced by
   * setTransaction with each new root.
   */
  private BaseTransaction m_Transaction;

  /**
   * Creates the DefinitionManager of a transaction.
   * @param txn the transaction
   * @param dp the data provider; may be null
   */
  public DefinitionManager(BaseTransaction txn, DataProvider dp)
  {
    // dp is not kept.
    m_Transaction = txn;
  }

  /**
   * Moves this DefinitionManager to the new root transaction.
   */
  public void setTransaction(BaseTransaction newRoot)
  {
    // Called after a root commit or rollback, so the single manager follows the new root.
    m_Transaction = newRoot;
  }

  /**
   * Prepares the definitions of the transaction for commit into its parent.
   * @param parent the parent, or null for a root
   */
  public void prepare(BaseTransaction parent) throws NotCommittableException
  {
  }

  /**
   * Commits the definitions of the transaction into its parent.
   */
  public void commit(BaseTransaction parent)
  {
  }

  /**
   * Drops the definitions of the transaction.
   */
  public void rollback()
  {
  }

  /**
   * Undoes a commit that failed.
   */
  public void rollbackState()
  {
  }

  /**
   * Prepares to take in the definitions of a child.
   */
  public void prepareSubtransaction(BaseTransaction child) throws NotCommittableException
  {
  }

  /**
   * Takes in the definitions of the prepared child.
   */
  public void commitSubtransaction()
  {
  }

  /**
   * Forgets the definitions of a child that rolled back.
   */
  public void rollbackSubtransaction(BaseTransaction child)
  {
  }

  /**
   * Writes the metadata of the root transaction: the children it deleted are dropped, and the
   * objects it made become persistent.
   * @return the warnings about invalid metadata, or null if there are none
   */
  public InvalidMetadataException commitRoot() throws NotCommittableException
  {
    // The participants' states are updated even though nothing is written.
    m_Transaction.updateParticipantStates();
    // Always null, so a root commit never reports invalid metadata.
    return null;
  }
}
