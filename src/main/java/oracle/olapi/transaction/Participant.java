package oracle.olapi.transaction;

/**
 * An object that takes part in the prepare, commit and rollback of the context it is registered
 * with.
 */
public interface Participant
{
  /**
   * Checks that the changes can be committed into the given transaction.
   * @param parent the transaction committed into, or null for a root transaction
   */
  void prepare(Transaction parent) throws NotCommittableException;

  /**
   * Hands the changes to the given transaction.
   * @param parent the transaction committed into, or null for a root transaction
   */
  void commit(Transaction parent);

  /**
   * Drops the changes.
   */
  void rollback();
}
