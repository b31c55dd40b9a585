package oracle.olapi.transaction;

/**
 * A unit of metadata changes that is committed into its parent, or at the root into the
 * session, or rolled back.
 */
public interface Transaction extends MetadataContext, ParticipantOwner
{
  /**
   * @return the transaction this one was created in, or null for a root transaction.
   */
  Transaction getParent();

  /**
   * @return true if this transaction is the given one or one of its parents.
   */
  boolean isAncestorOf(Transaction transaction);

  /**
   * Checks that the transaction can be committed.
   */
  void prepare() throws NotCommittableException, TransactionInactiveException;

  /**
   * Commits the transaction into its parent.
   */
  void commit() throws CommitException, TransactionInactiveException;

  /**
   * Undoes the changes made in the transaction.
   */
  void rollback() throws ActiveSubtransactionsException, TransactionInactiveException;
}
