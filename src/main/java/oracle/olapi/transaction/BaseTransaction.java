package oracle.olapi.transaction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.express.olapi.data.full.DefinitionManager;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.InvalidMetadataException;
import oracle.olapi.session.UserSession;
import oracle.olapi.transaction.metadataStateManager.IncrementalMetadataStateHolder;
import oracle.olapi.transaction.metadataStateManager.MetadataStateOwner;

/**
    The BaseTransaction class is the default implementation of a
    Transaction object.  It provides the basic functionality for
    commit and rollback events, notification of transactional
    participation and contexts for modifying metadata.  Please see the
    Transaction interface for a list of all the functionality
    available to classes using a BaseTransaction.  
*/
public class BaseTransaction implements Transaction
{
  private static final int STATUS_ACTIVE = 0;
  private static final int STATUS_PREPARING = 1;
  private static final int STATUS_PREPARED = 2;
  private static final int STATUS_COMMITTING = 3;
  private static final int STATUS_COMMITTED = 4;
  private static final int STATUS_ROLLING_BACK = 5;
  private static final int STATUS_ROLLED_BACK = 6;

  private static final int ACTION_COMMIT = 0;
  private static final int ACTION_ROLLBACK = 1;
  private static final int ACTION_PREPARE = 2;

  private static final boolean TRANSACTION_DEBUG = false;
  private static final boolean PRINT_STACK_TRACE = false;

  private int m_Status = STATUS_ACTIVE;

  private BaseTransactionProvider m_TransactionProvider = null;
  private UserSession m_UserSession;
  private BaseTransaction m_Parent = null;

  private BaseTransaction m_FirstSubtransaction = null;
  private BaseTransaction m_NextSibling = null;

  private BaseTransaction m_PreparedSubtransaction = null;

  private TransactionReference m_Reference = null;

  private long m_ContextNumber;
  private boolean m_IsIncremental = false;

  private DefinitionManager m_DefinitionManager = null;
  private List m_Participants = null;

  private void setStatus(int status)
  {
    m_Status = status;
  }

  public BaseTransactionProvider getBaseTransactionProvider()
  {
    return m_TransactionProvider;
  }

  protected BaseTransaction getFirstSubtransaction()
  {
    return m_FirstSubtransaction;
  }

  private void setFirstSubtransaction(BaseTransaction txn)
  {
    m_FirstSubtransaction = txn;
  }

  protected BaseTransaction getNextSibling()
  {
    return m_NextSibling;
  }

  private void setNextSibling(BaseTransaction txn)
  {
    m_NextSibling = txn;
  }

  private  BaseTransaction getPreparedSubtransaction()
  {
    return m_PreparedSubtransaction;
  }

  private  void setPreparedSubtransaction(BaseTransaction txn)
  {
    m_PreparedSubtransaction = txn;
  }

  /**
   * Inactive means rolling back, rolled back or committed. The preparing and committing states
   * count as active so participants can still register during notification.
   */
  private void validateActiveStatus() {
    if ((getStatus() != STATUS_ACTIVE) &&
        (getStatus() != STATUS_PREPARING) &&
        (getStatus() != STATUS_PREPARED) &&
        (getStatus() != STATUS_COMMITTING)) {
      throw new TransactionInactiveException(this);
    }
  }

  /**
      Check to see if there are any subtransactions open.  If so 
      throw an exception listing the open subtransactions
  */
  private void checkSubtransactions()
  {
    // Lists every open child, newest first, in the exception.
    if (null == getFirstSubtransaction()) return;
   
    List subtransactions = new ArrayList();

    for(BaseTransaction txn = getFirstSubtransaction();
        null != txn;
        txn = txn.getNextSibling())
    {
      subtransactions.add(txn);  
    }

    throw new ActiveSubtransactionsException(subtransactions);
  } 

  /**
   * The new child is pushed at the head of the list, so children are listed newest first.
   */
  private synchronized BaseTransaction createSubtransaction(boolean isIncremental)
      throws TransactionInactiveException
  {
    BaseTransaction txn = new BaseTransaction(getBaseTransactionProvider(),
                                              getUserSession(),
                                              this, 
                                              isIncremental);
    txn.setNextSibling(getFirstSubtransaction());
    setFirstSubtransaction(txn);

    return txn;
  }

  private List getParticipants(boolean create)
  {
    if ( (null == m_Participants) && (create))
    {
      m_Participants = new ArrayList();
    }

    return m_Participants;
  } 

  private void setParticipants(List participants)
  {
    m_Participants = participants;
  }

  /**
   * Runs one action over the participant list in repeated passes until no new participants are
   * registered. A failure restores the list as it stood on entry, sets statusOnFailure and
   * rethrows as NotCommittableException, so the caller can retry or roll back with the same
   * participants.
   */
  private void notifyParticipants(int action, int statusOnFailure)
      throws NotCommittableException
  {
    // incomplete is the list as it stood on entry; complete starts as that same list and is copied
    // only when later passes add participants.
    List incomplete = getParticipants(false);
    List complete = incomplete;

    List participants = getParticipants(false);

    while (null != participants)
    {
      // Reset the list: participants may register further participants
      // while being notified, which are handled in the next pass.
      setParticipants(null);
      
      // Participants are notified in the order in which they were added.

      Iterator iter = participants.iterator();

      while(iter.hasNext())
      {
        Participant par = (Participant)iter.next();
        try
        {
          switch (action)
          {
            case ACTION_COMMIT: 
              par.commit(getParentTransaction());
              break;
            case ACTION_ROLLBACK:
              par.rollback();
              break;
            case ACTION_PREPARE:
              par.prepare(getParentTransaction());
              break;
            default:
              // this line should never be reached.
              break;
          }
        }
        catch (NotCommittableException e)
        {
          setParticipants(incomplete);
          setStatus(statusOnFailure);
          throw e;
        } 
        catch (Exception e)
        {
          // for any other exception we change it into a NotCommittableException
          setParticipants(incomplete);
          setStatus(statusOnFailure);
          throw new NotCommittableException("NotCommittable",e.toString());
        }
      }

      // Only prepare keeps participants added during notification, so the following commit or
      // rollback also reaches them. Example: two registered on entry, one added while preparing
      // gives a final list of three.
      if (participants != incomplete && action == ACTION_PREPARE) {
        // Copy before adding so the list that failure restores is never grown in place.
        if (incomplete == complete) {
          complete = new ArrayList(incomplete);
        }
        complete.addAll(participants);
      }
      participants = getParticipants(false);
    }

    // After commit or rollback this puts back the entry list, or null when there was none.
    setParticipants(complete);
  }

  /**
   * Rolls back against the parent, or against the provider at the root, then tells participants.
   * Errors are swallowed so the status always ends as STATUS_ROLLED_BACK and the reference is
   * always told.
   */
  private final synchronized void doRollback()
  {
    setStatus(STATUS_ROLLING_BACK);

    try
    {
      if (null == getParentTransaction())
      {
         // A root transaction skips the provider rollback while its session's branch is closing.
         if ((null == getUserSession().getBranch()) ||
             (!getUserSession().getBranch().isClosing()))
         {
           getBaseTransactionProvider().rollbackRootTransaction(this);
         }
      }
      else
      { 
        getParentTransaction().rollbackSubtransaction(this);
        if (null != getDefinitionManager())
        {
          getDefinitionManager().rollback();
        }
      }

      // A failure here would set STATUS_ACTIVE, but it is swallowed and the status is
      // overwritten just below.
      notifyParticipants(ACTION_ROLLBACK, STATUS_ACTIVE);
    }
    catch(Exception e)
    {  
    }

    setStatus(STATUS_ROLLED_BACK);

    getTransactionReference().transactionRolledBack();
    setParticipants(null);
  }

  /**
   * Detaches a child that rolled back and releases the prepare slot if that child held it.
   */
  private final synchronized void rollbackSubtransaction(BaseTransaction txn)
{

    if (null != getDefinitionManager())
    {
      try
      {
        getDefinitionManager().rollbackSubtransaction(txn);
      }
      catch(Exception e)
      {


      }
    }

    removeSubtransaction(txn);

    if (getPreparedSubtransaction() == txn)
    {
      setPreparedSubtransaction(null); 
    }
  }

  /**
   * Only one child may be prepared at a time; a second prepare fails with "PrepareLock" until the
   * first child commits or rolls back.
   */
  private final synchronized void prepareSubtransaction(BaseTransaction txn) 
      throws NotCommittableException
{
    if (null != getPreparedSubtransaction())
    {
      throw new NotCommittableException("PrepareLock");
    }

    if (null != getDefinitionManager())
    {
      getDefinitionManager().prepareSubtransaction(txn);

    }

    setPreparedSubtransaction(txn);
  }

  /**
   * Commits the single prepared child into this transaction and frees the prepare slot.
   */
  private final synchronized void commitSubtransaction(BaseTransaction txn) 
      throws NotCommittableException
{

    if (null != getDefinitionManager())
    {
       getDefinitionManager().commitSubtransaction();

    }

    removeSubtransaction(txn);
    setPreparedSubtransaction(null);
  }

  /**
   * Unlinks txn from the singly linked child list, which starts at m_FirstSubtransaction and
   * follows m_NextSibling. If txn is not in the list, the list is left as it is. The provider is
   * told to replace txn with this transaction either way.
   */
  private void removeSubtransaction(BaseTransaction txn)
{
    BaseTransaction prev = null;
    BaseTransaction current = getFirstSubtransaction();

    while (null != current)
    {
      if (txn != current)
      {
        prev = current;
        current = current.getNextSibling(); 
      }
      else
      {
        if (null == prev)
        {
          setFirstSubtransaction(txn.getNextSibling());
        }
        else
        {
          prev.setNextSibling(txn.getNextSibling());
        }

        break;
      }
    }

    getBaseTransactionProvider().replaceTransaction(txn, this);
}

	// Debugging method
	// txnString is a special string that can be set to make a code branch apparent when debugging.
	private void printDebug(String txnString) {
		if (null != getParentTransaction()) {
			getParentTransaction().printDebug(null);
			for (BaseTransaction txn = getParentTransaction();
				null != txn;
				txn = txn.getParentTransaction())
				System.out.print(" ");
		}

		if (null != txnString)
		{
			System.out.print(txnString);
			System.out.print(" ");
		}
		System.out.print("TXN ");
		System.out.print(getContextNumber());
		if(isIncremental())
			System.out.println(" (Incremental)");
		else
			System.out.println();
	}

  ////////////////////////////////////////////////////////////////////////////////////
  // BaseTransaction Constructor:
  ////////////////////////////////////////////////////////////////////////////////////

  protected BaseTransaction(BaseTransactionProvider manager, 
                            UserSession userSession,
                            BaseTransaction parent,
                            boolean isIncremental)
  {
    // Each transaction takes the next context number when it is built.
    m_ContextNumber = PersistentMetadataContext.getNextContextNumber();

    m_TransactionProvider = manager;
    m_UserSession = userSession;
    m_Parent = parent;
    m_IsIncremental = isIncremental;

    TransactionReference parentRef = null;

    if (null != parent)
    {
      // A subtransaction's reference is linked to the parent's reference.
      parentRef = parent.getTransactionReference();
    }

    m_Reference = new TransactionReference(this, parentRef);

    // register and fire event
    manager.registerTransaction(this);
    // Registering happens before the creation event is fired, so listeners can already find this
    // transaction.
    manager.fireEvent(parent, this, BaseTransactionProvider.AFTER_CREATE_EVENT);
  }

  // Marks the deleted children of the metadata objects modified in this
  //   transaction as removed, and the modified objects that are not yet
  //   persistent as updated.

  public void updateParticipantStates() throws NotCommittableException
  {
    // All metadata changes are gathered first, then every deleted child is marked with -1, and
    // finally each modified non-persistent object is marked with 1. Any failure is reported as
    // NotCommittableException.
    // A root inside a branch commits into the branch, whose close rolls its objects back, so
    // nothing is dropped or made persistent there.
    if (getOuterContext().isIsolationContext()) {
      return;
    }
    try {
      List objs = new ArrayList();
      HashSet fullChangeObjects = new HashSet();
      List changes = new ArrayList();

      getModifiedMetadataObjects(objs, fullChangeObjects, changes);
      Set childrenRemoved = new HashSet();
      List allChildrenRemoved = new ArrayList();
      BaseMetadataObject obj = null;
      Object change = null;
  
      for(int i=0; i < objs.size(); i++) {
        obj = (BaseMetadataObject) objs.get(i);
        change = changes.get(i);
        // The set is reused for each object, so it must be cleared before every call.
        childrenRemoved.clear();
        obj.getDeletedChildren(change, childrenRemoved);
        
        for(Iterator it = childrenRemoved.iterator(); it.hasNext(); ) {
          allChildrenRemoved.add((BaseMetadataObject) it.next());
        } 
      }
      
      for(Iterator it = allChildrenRemoved.iterator(); it.hasNext(); ) {
        ((BaseMetadataObject) it.next()).updatePersistentState((short) -1);
      }
  
      for(int i=0; i < objs.size(); i++) {
        obj = (BaseMetadataObject) objs.get(i);
        if (!obj.isPersistent())
          obj.updatePersistentState((short) 1);
      }
    }  
    catch (Exception e){
      throw new NotCommittableException("NotCommittable", e.toString());
    }
  }

  /**
      @return The <code>TransactionReference</code> associated with this
              <code>Transaction</code>.
  */
  public TransactionReference getTransactionReference()
  {
    return m_Reference;
  }

  public BaseTransaction getParentTransaction()
  {
    return m_Parent;
  }

  /**
   * Returns this transaction when it is already incremental, or when the provider hides
   * incremental transactions and no definition manager exists yet. Otherwise it makes a new
   * incremental child each time it is called.
   */
  public BaseTransaction getIncrementalTransaction()
      throws TransactionInactiveException
  {
    if (isIncremental())
    {
      return this;
    }
    if ((getBaseTransactionProvider().hideIncrementalTransactions() &&  (null == getDefinitionManager())))
    {
      return this;
    }
    return createSubtransaction(true);
  }

  public BaseTransaction getUserTransaction()
  {
    if (isIncremental())
    {
      return getParentTransaction();
    }

    return this;
  }

  /**
   * With hidden incremental transactions, the newest child stands in as the system transaction
   * when that child is incremental.
   */
  public BaseTransaction getSystemTransaction()
  {
    if ((null != getFirstSubtransaction()) &&
        (getFirstSubtransaction().isIncremental()) &&
        (getBaseTransactionProvider().hideIncrementalTransactions()))
    {
        return getFirstSubtransaction();
    }

    return this;
  }

  public final void setDefinitionManager(DefinitionManager definitionManager)
  {
    m_DefinitionManager = definitionManager;
  }

  public final DefinitionManager getDefinitionManager() {
    return m_DefinitionManager;
  }

  /**
   * Double-checked creation, so at most one DefinitionManager is built even when callers race.
   */
  public DefinitionManager findOrCreateDefinitionManager(DataProvider dataProvider) {

    if (null == getDefinitionManager())
    {
      //Put synchronized mechanism around the getting of a definition manager.
      synchronized(this) {
        if (null == getDefinitionManager())
        {
          setDefinitionManager(new DefinitionManager(this, dataProvider));
        }
      }
    }
    
    return getDefinitionManager();
  }

  public boolean isIncremental()
  {
    return m_IsIncremental;
  }

  public void setUserSession(UserSession userSession)
  {
    m_UserSession = userSession;
  }

  private void getModifiedMetadataObjects(List modifiedObjects, Set fullChangeObjects)
  {
    getModifiedMetadataObjects(modifiedObjects,fullChangeObjects,null);
  }

  /**
   * Adds each metadata owner with state at most once, using fullChangeObjects as the seen set.
   * When changes is not null it gets one entry for each added object, at the same index.
   */
  private void getModifiedMetadataObjects(List modifiedObjects, Set fullChangeObjects, List changes)
  {
    if (getParticipants(false) == null) { return; }
    // A null seen set is replaced by a local one, so duplicates are still dropped within this
    // call.
    if (fullChangeObjects == null) {fullChangeObjects = new HashSet();}		
    for (Iterator it=getParticipants(false).iterator(); it.hasNext();) {
      Participant part = (Participant) it.next();
      if (!(part instanceof IncrementalMetadataStateHolder)) {continue;}
      IncrementalMetadataStateHolder stateHolder = (IncrementalMetadataStateHolder) part;
      MetadataStateOwner owner = stateHolder.getOwner();    
      if (!stateHolder.hasState() || owner == null || !(owner instanceof BaseMetadataObject) || 
          fullChangeObjects.contains(owner)) {continue ;}
      fullChangeObjects.add(owner);
      modifiedObjects.add(owner);
      if (changes!= null) {
        changes.add(stateHolder.getIncrementalMetadataState(null,false));
      }
    }
  }

  /**
    Gets all the metadata objects that have had a change made to them
    in this transaction and its ancestors up to, but not including,
    the transaction specified.
  */
  public void getModifiedMetadataObjectsSince(Transaction orgTxn,List modifiedObjects) {

    HashSet fullChangeObjects = new HashSet();
    BaseTransaction txn = this;

    // Walks from this transaction up through its parents and stops before orgTxn. If orgTxn is not
    // an ancestor, the walk runs to the root. An object is added only once across all levels.
    while(txn != null){
      if(txn == orgTxn){break ;}
      txn.getModifiedMetadataObjects(modifiedObjects,fullChangeObjects);
      txn = txn.getParentTransaction();
    }
  }

  /**
     @return an int representing the current state of this transaction.
  */
  public int getStatus()
  {
    return m_Status;
  }

  /**
      @return  The transaction provider of this transaction.  
  */
  public TransactionProvider getTransactionProvider()
  {
    return getBaseTransactionProvider();
  }
 
  /**
      Register the participant to receive transaction events such as 
      <code>commit</code> and <code>rollback</code>.  This
      method fails with an exception if a transaction is already in a 
      finalized state  such as <code>committed</code> or 
      <code>rolledback</code>.
  */
  public synchronized void registerParticipant(Participant par) 
      throws TransactionInactiveException
  {
    validateActiveStatus();

    getParticipants(true).add(par);
  }

  /**
      Unregister the participant in the registration list 
  */
  public synchronized void unregisterParticipant(Participant par) 
  {
    // make sure that we're in the proper status
    if (getStatus() != STATUS_ACTIVE)
    {
      throw new TransactionInactiveException(this);
    }

    List list = getParticipants(false);
 
    if (null != list)
    {
      list.remove(par);    
    }
  }

  /**
      Gets the parent <code>Transaction</code> of this <code>
      Transaction</code>.  The parent transaction of a transaction 
      is the transaction that was active when this transaction was 
      created.
      @return The parent <code>Transaction</code> of this object or 
              null if this <code>Transaction</code> has no parent.
  */
  public Transaction getParent()
  {
    return getParentTransaction();
  }
 
  /**
      <code>isAncestorOf</code> tests to see if this <code>
      Transaction</code> is a parent, grandparent, greatgrandparent, 
      etc of the passed in <code>Transaction</code>.  
      @return <code>true</code> <code>Transaction</code> in a series 
              of parents otherwise <code>false</code>.
  */
  public boolean isAncestorOf(Transaction txn)
  {
    Transaction parent = txn;
    while (null != parent)
    {
      if (parent == this) 
      {
        return true;
      }
      parent = parent.getParent();
    }

    return false;
  }

  public final synchronized void prepare() 
      throws NotCommittableException, TransactionInactiveException
  {
    // if prepare has been called then don't prepare again
    if (getStatus() == STATUS_PREPARED)
    {
      return;
    }
  	
    // the transaction must still be in an active state
    validateActiveStatus();

    //we need to defer to the system transaction during commit and prepare.
    BaseTransaction mySystemTransaction =  getSystemTransaction();
    // A hidden incremental child is committed first, so its changes fold into this transaction
    // before it is prepared.
    if (this != getSystemTransaction())
    {
      mySystemTransaction.commit(); 
    }

    // make sure all "child" transactions have been either committed
    // or rolled-back.
    checkSubtransactions();
     

    setStatus(STATUS_PREPARING);

    // On failure the participant list and STATUS_ACTIVE are restored, which allows another
    // attempt.
    List incomplete = getParticipants(false);
 
    try
    {
      if (null != getDefinitionManager())
      {
        getDefinitionManager().prepare(getParentTransaction());
      }

      notifyParticipants(ACTION_PREPARE, STATUS_ACTIVE);
      if (null != getParentTransaction())
      {
        // Claiming the parent's prepare slot comes last, so a "PrepareLock" failure still undoes
        // this transaction's prepare.
        getParentTransaction().prepareSubtransaction(this);
      }

    }
    catch (NotCommittableException e)
    {
      setParticipants(incomplete);
      setStatus(STATUS_ACTIVE);
      throw e;
    }

    setStatus(STATUS_PREPARED);
  }

  /**
      Installs transaction changes on data provider and fires the
      commit event to all transaction participants
      @throws CommitException thrown when any event fails.
  */
  public final synchronized void commit() 
      throws CommitException, TransactionInactiveException
  {
    try
    {
      prepare();
    }
    catch (NotCommittableException e)
    {
      throw new CommitException(e);
    }
    
    // commit requires the transaction to have been prepared
    if (getStatus() != STATUS_PREPARED)
    {
      throw new NotPreparedException(this);
    }

    // fire events on transaction manager
    getBaseTransactionProvider().fireEvent(this, getParentTransaction(), BaseTransactionProvider.BEFORE_COMMIT_EVENT);

    // set status to commiting
    setStatus(STATUS_COMMITTING);

    List incomplete = getParticipants(false);
    InvalidMetadataException invalidMetadataExceptions = null;

    try
    {
      if (null != getParentTransaction())
      {
        // The child is detached from the parent before its definitions are merged into the parent.
        getParentTransaction().commitSubtransaction(this);
        if (null != getDefinitionManager())
        {
          getDefinitionManager().commit(getParentTransaction());
        }
      }
      else
      {
        invalidMetadataExceptions = 
          getBaseTransactionProvider().commitRootTransaction(this);
      }

      notifyParticipants(ACTION_COMMIT, STATUS_ACTIVE);
    }
    catch(Exception e)
    {
      // On failure the transaction returns to the active state with its participants restored, and
      // definition state is rolled back.
      setParticipants(incomplete);
      setStatus(STATUS_ACTIVE);

      if (null != getDefinitionManager())
      {
        getDefinitionManager().rollbackState();
      }

      throw new CommitException(e);
    }

    setStatus(STATUS_COMMITTED);

    // make sure transaction reference knows this txn is committed!
    getTransactionReference().transactionCommitted();
 
    setParticipants(null);

    // report any exceptions
    if (null != invalidMetadataExceptions)
    {
      throw new CommitWarningsException(invalidMetadataExceptions);
    }
  }

  /**
      Reverts all changes that have been made within the 
      transaction scope and fires the rollback event on all 
      transaction participants.  
      @throws ActiveSubtransactionsException thrown when the transaction has active
                                             subtransactions.
  */
  public synchronized void rollback() 
      throws ActiveSubtransactionsException, TransactionInactiveException
  {
    // check that we are in a valid status
    validateActiveStatus();
    
    BaseTransaction mySystemTransaction =  getSystemTransaction();
    // A hidden incremental child is rolled back first, so checkSubtransactions does not reject it.
    if (this != mySystemTransaction)
    {
      mySystemTransaction.doRollback();
    }

    // check for active subtransactions
    checkSubtransactions();

    // fire the event
    getBaseTransactionProvider().fireEvent(this, getParentTransaction(), BaseTransactionProvider.BEFORE_ROLLBACK_EVENT);

    doRollback();
  }
  
  /**
      <code>createSubtransaction</code> creates a new nested <code>
      Transaction</code> based upon this transaction.
      @throws TransactionInactiveException if this <code>
              Transaction</code> has already been committed or 
              rolledback.
  */
  public Transaction createSubtransaction()
      throws TransactionInactiveException, TransactionTypeUnavailableException
  {
    validateActiveStatus();
    // While incremental transactions are hidden, an incremental transaction cannot have children.
    // Otherwise a child inherits the parent's incremental flag.
    if (isIncremental() &&
        getBaseTransactionProvider().hideIncrementalTransactions())
    {
      throw new TransactionTypeUnavailableException();
    }

    return createSubtransaction(isIncremental());
  }

  /**
    This method provides access to the <code>UserSession<code> associated
    with this <code>Transaction</code>.
    @return The <code>UserSession</code> associated with this <code>
            Transaction</code>. 
  */ 
  public UserSession getUserSession()
  {
    return m_UserSession;
  }

  /**
    Returns the context number of the current transaction.

    @return the context number of this transaction.
  */
  public final long getContextNumber()
  {
    return m_ContextNumber;
  }

  public boolean isIsolationContext()
  {
    return false;
  }

  /**
    Gets the context which contains this <code>Transaction</code>.
    @return The context which contains this <code>Transaction</code>.
  */
  public final MetadataContext getOuterContext()
  {
    // The outer context is the parent if there is one, then the session's branch, then the
    // persistent context.
    if (null != getParentTransaction())
    {
      return getParentTransaction();
    } 

    if (null != getUserSession().getBranch())
    {
      return getUserSession().getBranch();
    }

    return PersistentMetadataContext.INSTANCE;
  }
    
  public boolean isCommitting() {
    boolean result = false;
    if (getStatus() == STATUS_COMMITTING) {
        result = true;  
    }
    return result;
  }
}
