package oracle.olapi.transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.express.olapi.data.full.DefinitionManager;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.InvalidMetadataException;
import oracle.olapi.session.UserSession;

/**
 * A TransactionProvider implementation that is capable of accepting
 * BaseTransaction objects for transaction management. 
 */
public class BaseTransactionProvider
  implements TransactionProvider
{
  // events that can be associated with a TransactionListener
  static final int AFTER_SET_EVENT = 0;
  static final int AFTER_CREATE_EVENT = 1;
  static final int BEFORE_COMMIT_EVENT = 2;
  static final int BEFORE_ROLLBACK_EVENT = 3;

  // map that maps a Thread Object to a BaseTransaction Object
  private Map m_TransactionMap = new HashMap(); 

  // boolean indicating whether incremental transactions are
  //  to be hidden from the user
  private boolean m_HideIncrementalTransactions = true;

  // underlying DataProvider associated with this transaction provider
  private DataProvider m_DataProvider = null;

  // listener list of all TransactionListener registered with this instance
  private List m_TransactionListeners = null;           

  private List getTransactionListeners(){
    if (null == m_TransactionListeners) {
      m_TransactionListeners = new ArrayList();
    }
    return m_TransactionListeners;
  }

  private DataProvider getDataProvider(){
    return m_DataProvider;
  }

  private final Map getTransactionMap(){
    return m_TransactionMap;
  }

  public void initialize(DataProvider dp){
    m_DataProvider = dp;
  }

  synchronized void registerTransaction(BaseTransaction transaction)
  {
    // Keyed by the calling thread, so each thread has its own current transaction; a later call
    // from the same thread replaces the earlier entry.
    getTransactionMap().put(Thread.currentThread(), transaction);
  }

  public synchronized void replaceTransaction(
    BaseTransaction transaction,
    BaseTransaction replacementTransaction)
  {
    // Created only when a map entry must be removed, so a pass that removes nothing allocates no
    // list.
    ArrayList deadThreads = null;
    for (Iterator i = getTransactionMap().entrySet().iterator(); i.hasNext();) {
      Map.Entry entry = (Map.Entry) i.next();
      Thread thread = (Thread) entry.getKey();
      // Entries for threads that have ended are removed on every pass, whichever transaction they
      // hold.
      boolean deleteThread = !thread.isAlive();
      if ((!deleteThread) && (transaction.equals(entry.getValue()))) {
        // A null replacement means the transaction is being dropped, so every live thread holding
        // it loses its entry as well.
        if (null == replacementTransaction) {
          deleteThread = true;
        } else {
          entry.setValue(replacementTransaction);
        }
      }

      // We don't remove the thread while iterating over the entry set (which would
      // cause a ConcurrentModificationException), we add it to a list that is later
      // iterated over.
      if (deleteThread) {
        if (null == deadThreads) {
          deadThreads = new ArrayList();
        }
        deadThreads.add(thread);
      }
    }

    // iterate over the list of "dead" threads and delete their transactions.
    if (null != deadThreads) {
      for (Iterator deadIterator = deadThreads.iterator(); deadIterator.hasNext();) {
        getTransactionMap().remove(deadIterator.next());
      }
    }
  }

  final void fireEvent(
    Transaction fromTransaction,
    BaseTransaction toTransaction,
    int eventType)
  {
    // With no listener ever added, the list is never allocated and no event object is built.
    if (null == m_TransactionListeners) {
      return;
    }
    // When incremental transactions are hidden, switching to or creating one is reported to no
    // listener. A root commit or rollback leads to no transaction.
    if (hideIncrementalTransactions() && null != toTransaction && toTransaction.isIncremental()) {
      return;
    }

    // Holds the same lock as add and remove, so the listener list is not changed while it is being
    // iterated.
    synchronized (this) {
      TransactionEventImpl event =
        new TransactionEventImpl(fromTransaction, toTransaction);
      for (Iterator i = m_TransactionListeners.iterator(); i.hasNext();) {
        TransactionListener listener = (TransactionListener) i.next();
        // An event type outside the four constants reaches no listener.
        switch (eventType) {
          case AFTER_SET_EVENT :
            listener.performAfterSetCurrent(event);
            break;
          case AFTER_CREATE_EVENT :
            listener.performAfterCreate(event);
            break;
          case BEFORE_COMMIT_EVENT :
            listener.performBeforeCommit(event);
            break;
          case BEFORE_ROLLBACK_EVENT :
            listener.performBeforeRollback(event);
            break;
        }
      }
    }
  }

  // returns the system BaseTransaction object maintained
  //  by this provider
  public final BaseTransaction getCurrentSystemTransaction(){
    // get the current transaction for this thread and
    // get it's underlying BaseTransaction object
    // Read under the lock that registerTransaction and replaceTransaction change the map under.
    BaseTransaction storedTransaction;
    synchronized (this) {
      storedTransaction = (BaseTransaction) getTransactionMap().get(Thread.currentThread());
    }
    BaseTransaction transaction = storedTransaction; 
    // When incremental transactions are hidden, the thread's entry is resolved to its system
    // transaction, which may differ from the stored one.
    if (hideIncrementalTransactions() && null != transaction){
      transaction = storedTransaction.getSystemTransaction();
    }

    // if there was a system (non-incremental) transaction associated with this thread
    //  return it. Else, get the root transaction from the session and set 
    //  this up as the new transaction for this thread.
    if (null != storedTransaction && transaction == storedTransaction) {
      return storedTransaction;
    } else if (null == transaction) {
      UserSession session = null;
      transaction = storedTransaction;
      if (null != getDataProvider()) {
        session = getDataProvider().getDefaultUserSession();
        transaction = session.getRootBaseTransaction();
      }

      if (null == transaction) {
        transaction = createRootTransaction(session);
      }
    }

    // Reached also when the stored entry resolved to a different system transaction; that one
    // replaces the stored entry for this thread.
    registerTransaction(transaction);
    return transaction;
  }

  public final Transaction getCurrentTransaction(){
    if (hideIncrementalTransactions()){
      return getCurrentSystemTransaction().getUserTransaction();
    } else {
      return getCurrentSystemTransaction();
    }
  }

  public final void setCurrentTransaction(Transaction newTransaction){
    BaseTransaction transaction = (BaseTransaction) newTransaction;        
    // get the system transaction associated with this transasction
    BaseTransaction systemTransaction = null;
    if (null != transaction) {
      systemTransaction = transaction.getSystemTransaction();
    }

    // if the specified transaction was equal to the current transaction, just return
    Transaction oldTransaction = getCurrentTransaction();
    // Compares by reference with the system transaction, so passing the current transaction again
    // fires no event.
    if (getCurrentSystemTransaction() == systemTransaction) {
      return;
    }

    // register this transaction
    registerTransaction(systemTransaction);

    // perform after set current event
    fireEvent(oldTransaction, transaction, AFTER_SET_EVENT);
  }

  public final void prepareCurrentTransaction()
  throws NotCommittableException, 
         TransactionInactiveException, 
         ActiveSubtransactionsException
  {
    getCurrentTransaction().prepare();
  }

  public final void commitCurrentTransaction()
   throws CommitException,
          TransactionInactiveException,
          ActiveSubtransactionsException 
  {
    getCurrentTransaction().commit();
  }

  public final void rollbackCurrentTransaction()
  throws TransactionInactiveException, 
         ActiveSubtransactionsException
  {
    getCurrentTransaction().rollback();
  }

  /**
   * Begins a subtransaction.
   * @return A newly-created transaction that is a subtransaction of the current transaction.
   */
  public final Transaction beginSubtransaction()
  throws TransactionInactiveException
  {
    if (hideIncrementalTransactions()){
      // With hidden incrementals, an open incremental transaction is committed first so the
      // subtransaction hangs off its parent.
      return getUserTransaction(true).createSubtransaction();
    } else {
      return getCurrentSystemTransaction().createSubtransaction();
    }
  }

  public BaseTransaction createRootTransaction(UserSession session)
  {
    // The new root has no parent transaction and is not incremental; with a session it also
    // becomes that session's root.
    BaseTransaction transaction = new BaseTransaction(this, session, null, false);
    if (null != session) {
      session.setRootBaseTransaction(transaction);
    }
    return transaction;
  }

  public final synchronized void addTransactionListener(TransactionListener listener){
    getTransactionListeners().add(listener);
  }

  public final synchronized void removeTransactionListener(TransactionListener listener){
    getTransactionListeners().remove(listener);
  }

  public final BaseTransaction getIncrementalTransaction(){
    return getCurrentSystemTransaction().getIncrementalTransaction();
  }

  public final BaseTransaction getUserTransaction(boolean enterIncremental){
    BaseTransaction systemTransaction = getCurrentSystemTransaction();
    if (enterIncremental) {
      // A non-incremental current transaction is returned as it is.
      if (!systemTransaction.isIncremental()) {
        return systemTransaction;
      } else if (hideIncrementalTransactions()) {
        BaseTransaction parentTransaction = systemTransaction.getParentTransaction();
        try {
          // Committing the incremental transaction ends it, so its parent is taken first and
          // returned afterwards; any failure is wrapped in IncrementalChangeException.
          systemTransaction.commit();
          return parentTransaction;
        } catch (Exception e) {
          throw new IncrementalChangeException(e);
        }
      } else {
        // With incrementals shown, an incremental current transaction cannot be left implicitly.
        throw new TransactionTypeUnavailableException();
      }
    } else {
      return systemTransaction.getUserTransaction();
    }
  }

  public InvalidMetadataException commitRootTransaction(
    BaseTransaction rootTransaction)
   throws NotCommittableException
  {
    return commitRootTransaction(rootTransaction, true);
  }

  public InvalidMetadataException commitRootTransaction(
    BaseTransaction rootTransaction,
    boolean rewriteDefinitions)
   throws NotCommittableException
  {
    UserSession session = rootTransaction.getUserSession();
    DefinitionManager definitionManager =
      rootTransaction.findOrCreateDefinitionManager(getDataProvider());
    InvalidMetadataException ex = null;
    
    if (rewriteDefinitions) {
      // Returns any metadata problem instead of throwing it, so the commit of the root still goes
      // on.
      ex = definitionManager.commitRoot();
    }

    // While the session is creating a branch the committed root stays in place; otherwise a fresh
    // root takes over the same definition manager.
    if (!session.isCreatingBranch()) {
      BaseTransaction newRoot = createRootTransaction(session);
      newRoot.setDefinitionManager(definitionManager);
      definitionManager.setTransaction(newRoot);
      // Moves every live thread that held the old root onto the new one.
      replaceTransaction(rootTransaction, newRoot);
    }

    return ex;
  }

  public BaseTransaction rollbackRootTransaction(BaseTransaction rootTransaction)
    throws NotCommittableException
  {
    UserSession session = rootTransaction.getUserSession();
    DefinitionManager definitionManager =
      rootTransaction.findOrCreateDefinitionManager(getDataProvider());
    // Rollback always swaps in a new root, keeping the definition manager, and returns it.
    BaseTransaction newRoot = createRootTransaction(session);
    newRoot.setDefinitionManager(definitionManager);
    definitionManager.setTransaction(newRoot);
    replaceTransaction(rootTransaction, newRoot);

    return newRoot;
  }

  public final void setHideIncrementalTransactions(boolean hide){
    m_HideIncrementalTransactions = hide;
  }

/**
 * Creates a new BaseTransactionProvider.
 *
 */
public BaseTransactionProvider(
  DataProvider dp,
  boolean hideIncrementalTransactions)
{
  super();
  // The hide flag is set here as well as by its setter, so the same instance can switch modes
  // later.
  m_DataProvider = dp;
  m_HideIncrementalTransactions = hideIncrementalTransactions;
}
  
  public final boolean hideIncrementalTransactions(){
    return m_HideIncrementalTransactions;
  }
  
  private static class TransactionEventImpl
    implements TransactionEvent {

    private Transaction m_FromT;
    private Transaction m_ToT;

    public TransactionEventImpl(
      Transaction fromT,
      Transaction toT) {
      m_FromT = fromT;
      m_ToT = toT;
    }
    
    public Transaction getFromTransaction() {
      return m_FromT;
    }
    public Transaction getToTransaction() {
      return m_ToT;
    }
    
  }
}
