package oracle.olapi.transaction.metadataStateManager;

import oracle.olapi.transaction.MetadataContext;
import oracle.olapi.transaction.NotCommittableException;
import oracle.olapi.transaction.PersistentMetadataContext;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionInactiveException;
import oracle.olapi.transaction.TransactionTypeUnavailableException;
import oracle.olapi.transaction.TransactionalObject;
import oracle.olapi.transaction.TransactionalObjectInvalidException;
import oracle.olapi.transaction.WriteLockException;

/**
 * Manages MetadataState objects for multiple MetadataContexts.
 * MetadataStateManager in conjunction with MetadataState and MetadataContext
 * provides a mechanism for managing transactional object states.
 */
public final class MetadataStateManager implements TransactionalObject
{
  /**
   * Constructor for an incremental MetadataStateManager.  An incremental
   * MetadataStateManager manages IncrementalMetadataState objects.  A holder
   * for the persistent MetadataContext is created with a null state.
   * 
   * @param ifIncrementalStateProvider The provider of IncrementalMetadataState
   * objects.  May be null for a non incremental MetadataStateManager.
   */
  public MetadataStateManager(IncrementalMetadataStateProvider ifIncrementalStateProvider)
  {
    // The provider must be set first because createHolder picks the holder type from it. On a new
    // manager the persistent holder gets generation number 0 and is the only holder.
    setIncrementalStateProvider(ifIncrementalStateProvider);
    createHolder(PersistentMetadataContext.INSTANCE,null,getNextGenerationNumber());
  }
  /**
   * Constructor for a MetadataStateManager with an initial state in some
   * MetadataContext.  After creation the newly created incremental state
   * (either indirectly or directly) can now be retrieved via
   * getIncrementalStateForRead, findOrCreateIncrementalStateForWrite or
   * getIncrementalStateSince with the passed in MetadataContext.
   * 
   * @param ifIncrementalStateProvider The provider of IncrementalMetadataState
   * objects.
   * @param ifState An initial IncrementalMetadataState object.
   * @param ifContext The MetadataContext where ifState is placed.
   */
  public MetadataStateManager(IncrementalMetadataStateProvider ifIncrementalStateProvider,
    IncrementalMetadataState ifState,MetadataContext ifContext)
  {
    this(ifIncrementalStateProvider,ifState,ifContext,null);
  }
  /**
   * Constructor for a MetadataStateManager with an initial state in some
   * MetadataContext and an optional MetadataStateOwner.  After creation the
   * newly created incremental state (either indirectly or directly) can now be
   * retrieved via getIncrementalStateForRead,
   * findOrCreateIncrementalStateForWrite or getIncrementalStateSince with the
   * passed in MetadataContext.
   * 
   * @param ifIncrementalStateProvider The provider of IncrementalMetadataState
   * objects.
   * @param ifState An initial IncrementalMetadataState object.
   * @param ifContext The MetadataContext where ifState is placed.
   * @param ifManagerOwner An optional MetadataStateOwner that has the
   * responsibility to keep a persistent state up to date with a transactional
   * state.
   */
  public MetadataStateManager(IncrementalMetadataStateProvider ifIncrementalStateProvider,
    IncrementalMetadataState ifState,MetadataContext ifContext,MetadataStateOwner ifManagerOwner)
  {
    // With the create flag, getHolder builds holders for ifContext and each missing outer context,
    // so the cast relies on a non-null provider.
    this(ifIncrementalStateProvider);
    ((IncrementalMetadataStateHolder)getHolder(ifContext,true)).setState(ifState);
    setOwner(ifManagerOwner);
  }
  /**
   * Constructor for a MetadataStateManager with an initial state in some
   * MetadataContext.  After creation the newly created state can now be
   * retrieved via getCurrentStateForRead with the passed in MetadataContext.
   * 
   * @param ifState An initial MetadataState object.
   * @param ifContext The MetadataContext where ifState is placed.
   */
  public MetadataStateManager(MetadataState ifState,MetadataContext ifContext)
  {
    this(ifState,ifContext,null);
  }
  /**
   * Constructor for a MetadataStateManager with an initial state in some
   * MetadataContext and an optional MetadataStateOwner.  After creation the
   * newly created state can now be retrieved via getCurrentStateForRead with
   * the passed in MetadataContext.
   * 
   * @param ifState An initial MetadataState object.
   * @param ifContext The MetadataContext where ifState is placed.
   * @param ifManagerOwner An optional MetadataStateOwner that has the
   * responsibility to keep a persistent state up to date with a transactional
   * state.
   */
  public MetadataStateManager(MetadataState ifState,MetadataContext ifContext,MetadataStateOwner ifManagerOwner)
  {
    // A null provider means every holder is a MetadataStateHolder, so this cast holds.
    this(null);
    ((MetadataStateHolder)getHolder(ifContext,true)).setState(ifState);
    setOwner(ifManagerOwner);
  }
  /**
   * Gets the first holder in the holder list of this
   * MetadataStateManager.
   * 
   * @return The first holder in the holder list of this
   * MetadataStateManager.
   */
  BaseMetadataStateHolder getFirstHolder()
  {
    return m_FirstHolder;    
  }
  /**
   * Gets the active Transaction for the transactional object that this
   * MetadataStateManager is managing state for.
   * 
   * @return The Transaction of the first holder in the holder list, or null
   * if that holder does not belong to a Transaction.
   */
  public synchronized Transaction getActiveTransaction()
  {
    // This is the head of the list, which is ordered by descending context number.
    MetadataContext context=getFirstHolder().getMetadataContext();
    if(context instanceof Transaction)
    {
      return (Transaction)context;
    }
    else
    {
      return null;
    }
  }
  /**
   * Gets the active transaction for the transactional object that this
   * MetadataStateManager manages state for, as seen from the passed in
   * Transaction.  This method is similar to getActiveTransaction() except
   * that it accepts a Transaction argument.
   * 
   * @param ifTx The Transaction to obtain context information from.
   * 
   * @return The Transaction of the nearest holder, starting at ifTx and
   * going through the parents, that has a state.  Null if that holder does
   * not belong to a Transaction or no such holder exists.
   */
  public synchronized Transaction getActiveTransaction(Transaction ifTx)
  {
    // Without the create flag this is the holder for ifTx, or the nearest holder for one of its
    // outer contexts, or the persistent holder.
    BaseMetadataStateHolder holder=getHolder(ifTx,false);
    MetadataContext context=null;
    while(null != holder)
    {
      if(holder.hasState())
      {
        context=holder.getMetadataContext();
        break;
      }
      holder=holder.getParent();
    }
    return (context instanceof Transaction) ? (Transaction)context : null;
  }
  /**
   * Gets the state in the specified MetadataContext.
   * 
   * @param ifContext The MetadataContext.  Null means the persistent
   * MetadataContext.
   * 
   * @return The state in the specified MetadataContext.  You are guaranteed
   * to get a non null value if this method does not throw.
   * 
   * @throws TransactionTypeUnavailableException
   * @throws TransactionInactiveException
   * @throws TransactionalObjectInvalidException
   */
  public MetadataState getCurrentStateForRead(MetadataContext ifContext)
    throws TransactionTypeUnavailableException,TransactionInactiveException,
      TransactionalObjectInvalidException
  {
    return getCurrentStateForRead(ifContext,true);
  }
  /**
   * Gets the state in the specified MetadataContext.
   * 
   * @param ifContext The MetadataContext.  Null means the persistent
   * MetadataContext.
   * @param ifRequired Is the state required to exist.
   * 
   * @return The state in the specified MetadataContext.  You are guaranteed
   * to get a non null value if this method does not throw and ifRequired is
   * true.
   * 
   * @throws TransactionTypeUnavailableException
   * @throws TransactionInactiveException
   * @throws TransactionalObjectInvalidException
   */
  public synchronized MetadataState getCurrentStateForRead(MetadataContext ifContext,boolean ifRequired)
    throws TransactionTypeUnavailableException,TransactionInactiveException,
      TransactionalObjectInvalidException
  {
    // The cast is valid only in a manager built without an incremental provider. Without the
    // create flag the lookup falls back to an outer or the persistent holder and does not return
    // null.
    MetadataStateHolder holder=(MetadataStateHolder)getHolder(ifContext,false);
    MetadataState state=holder.getMetadataState(false);
    if(null != state)
    {
      return state;
    }
    if(ifRequired)
    {
      throw new TransactionalObjectInvalidException();  
    }
    else
    {
      return null;
    }
  }
  /**
   * Gets a clone of the state in the specified MetadataContext.  This method
   * is similar to {@link
   * MetadataStateManager#findOrCreateCurrentStateForWrite},
   * {@link MetadataStateManager#getCurrentStateForRead(MetadataContext)} and
   * {@link
   * MetadataStateManager#getCurrentStateForRead(MetadataContext,boolean)}.
   * The difference is that a clone is made before the state is handed
   * back to the caller.
   * 
   * @param ifContext The MetadataContext.
   * 
   * @return A clone of the state in the specified MetadataContext.
   * 
   * @throws TransactionTypeUnavailableException
   * @throws TransactionInactiveException
   * @throws TransactionalObjectInvalidException
   */
  public synchronized MetadataState getCurrentStateForWrite(MetadataContext ifContext)
    throws TransactionTypeUnavailableException,TransactionInactiveException,
      TransactionalObjectInvalidException
  {
    // The required read refuses a context without state as an invalid object. The caller receives
    // the result of clone() rather than the held instance.
    return (MetadataState)getCurrentStateForRead(ifContext).clone();
  }
  /**
   * Dynamically creates and/or gets the state from the specified
   * MetadataContext.
   * 
   * @param ifContext The MetadataContext.  Calling this method against a null
   * transaction will create state in the persistent MetadataContext.
   * 
   * @return The state in the specified MetadataContext.
   * 
   * @throws TransactionTypeUnavailableException
   * @throws TransactionInactiveException
   * @throws TransactionalObjectInvalidException
   */
  public synchronized MetadataState findOrCreateCurrentStateForWrite(MetadataContext ifContext)
    throws TransactionTypeUnavailableException,TransactionInactiveException,
      TransactionalObjectInvalidException
  {
    // Creates any missing holders for ifContext and its outer contexts before reading.
    MetadataStateHolder holder=(MetadataStateHolder)getHolder(ifContext,true);
    return holder.getMetadataState(true);
  }
  /**
   * Get the Transaction that owns the write lock for the transactional object
   * that this MetadataStateManager is managing.
   * 
   * @return The Transaction that owns the write lock for the transactional
   * object that this MetadataStateManager is managing.  If the lock is held by
   * the PersistentMetadataContext and the first holder has a state then null
   * is returned.
   * 
   * @throws TransactionalObjectInvalidException If the lock is not owned by a
   * Transaction and there is no persistent state.
   */
  public synchronized Transaction getWriteLockTransaction() throws TransactionalObjectInvalidException
  {
    MetadataContext context=null;
    // An incremental manager reports the explicit lock context, and a null lock context there ends
    // in the exception below. Otherwise the head holder's context stands for the lock.
    if(null!=getIncrementalStateProvider())
    {
      context=getLockContext();
    }
    else
    {
      context=getFirstHolder().getMetadataContext();
    }
    if(context instanceof Transaction)
    {
      return (Transaction)context;
    }
    else
    {
      if((context==PersistentMetadataContext.INSTANCE)&&(getFirstHolder().hasState()))
      {
        return null;
      }
      else
      {
        throw new TransactionalObjectInvalidException();
      }
    }
  }
  /**
   * Indicates whether a state exists in the specified MetadataContext.
   * 
   * @param ifContext The MetadataContext.
   * 
   * @return True if a state exists in the specified MetadataContext.
   * 
   * @throws TransactionTypeUnavailableException
   * @throws TransactionInactiveException
   */
  public boolean hasCurrentState(Transaction ifContext)
    throws TransactionTypeUnavailableException,TransactionInactiveException
  {
    // Passing false means a missing state yields false instead of an exception.
    return null != getCurrentStateForRead(ifContext,false);    
  }
  /**
   * Indicates whether a state in the specified MetadataContext has been
   * modified.
   * 
   * @param ifContext The MetadataContext.
   * 
   * @return True if a state in the specified MetadataContext has been modified.
   */
  public boolean isModified(Transaction ifContext)
  {
    BaseMetadataStateHolder holder=getHolder(ifContext,false);
    // A holder found by falling back to an outer context does not count. It must belong to
    // ifContext itself.
    return ((holder!=null)&&(holder.getMetadataContext()==ifContext)&&(holder.hasState()));
  }
  /**
   * Sets the First Holder in the Holder list of the
   * MetadataStateManager.
   * 
   * @param ifFirstHolder The first Holder in the Holder list of the
   * MetadataStateManager.
   */
  void setFirstHolder(BaseMetadataStateHolder ifFirstHolder)
  {
    m_FirstHolder=ifFirstHolder;
  }
  /**
   * Sets the state in the specified MetadataContext.
   * 
   * @param ifState The state to set.
   * @param ifContext The MetadataContext.  Calling this method against a null
   * transaction will create state in the persistent MetadataContext.
   * @throws TransactionTypeUnavailableException
   * @throws TransactionInactiveException
   * @throws TransactionalObjectInvalidException
   * @throws WriteLockException
   */
  public void setCurrentState(MetadataState ifState,Transaction ifContext)
    throws TransactionTypeUnavailableException,TransactionInactiveException,
      TransactionalObjectInvalidException,WriteLockException
  {
    MetadataStateHolder holder=(MetadataStateHolder)getHolder(ifContext,true);
    holder.setState(ifState);    
  }
  /**
   * Gets the state for read in the specified Transaction.
   */
  public Object getTransactionalState(Transaction tx)
  {
    return getCurrentStateForRead(tx);
  }
  /**
   * Acquires or reaquires a lock for this MetadataStateManager.  If the lock
   * is already held by the specified MetadataContext or one of its outer
   * contexts then this method returns without change.
   * 
   * @param ifContext The MetadataContext that will own the lock.  Passing in
   * the PersistentMetadataContext throws a WriteLockException.
   * @param ifMillisecondTimeout The number of milliseconds to wait for the
   * write lock.  If you pass in 0 then it waits without a timeout.
   * @throws WriteLockException If the requested write lock cannot be acquired
   * within the timeout period.
   */
  public synchronized void acquireLock(MetadataContext ifContext,long ifMillisecondTimeout)
    throws WriteLockException
  {
    if(ifContext==PersistentMetadataContext.INSTANCE)
    {
      throw new WriteLockException(null,null,null);
    }
    // The deadline is fixed once, so retries after wake-ups share one budget. For example, a 500
    // ms timeout allows at most about 500 ms of waiting in total. A timeout of 0 passes 0 to wait,
    // which waits with no limit.
    long quitTime=0L;
    if(ifMillisecondTimeout!=0L)
    {
      quitTime=System.currentTimeMillis()+ifMillisecondTimeout;
    }
    for(;;)
    {
      if(null==getLockContext())
      {
        break;
      }
      // Returns without change when the lock is held by ifContext itself or by a context nested
      // inside it.
      if(isMetadataContextDescendantOrSelf(ifContext,getLockContext()))
      {
        return;
      }
      // The lock is held by an outer context of ifContext, so ifContext takes it over without
      // waiting.
      if(isMetadataContextDescendantOrSelf(getLockContext(),ifContext))
      {
        break;
      }
      long lockTimeout=0L;
      if(0L!=ifMillisecondTimeout)
      {
        lockTimeout=quitTime-System.currentTimeMillis();
        if(lockTimeout<=0L)
        {
          throw new WriteLockException(null,null,null); //Timeout
        }
      }
      try
      {
        // wait releases this monitor, which is held because the method is synchronized. Any
        // wake-up loops back and rechecks the lock.
        wait(lockTimeout);
      }
      catch(InterruptedException ie)
      {
        throw new WriteLockException(null,null,null); //Interrupted
      }
    }
    // Creating the holder chain here gives the lock owner a holder in this manager.
    setLockContext(ifContext,true);
    getHolder(ifContext,true);
  }
  /**
   * Commits a holder.  If the holder's MetadataContext owns the lock then the
   * lock passes to the specified Transaction.  The holder is then removed from
   * the holder list.
   * 
   * @param ifHolder The holder to commit.
   * @param ifContext The Transaction to commit against.
   */
  synchronized void commit(BaseMetadataStateHolder ifHolder,Transaction ifContext)
  {
    // On commit the lock moves from the holder's context to the transaction being committed into.
    if(ifHolder.getMetadataContext()==getLockContext())
    {
      setLockContext(ifContext,true);
    }
    ifHolder.removeFromManager();
  }
  /**
   * Create and return a new holder in the passed-in metadata context.
   * 
   * @param ifContext The MetadataContext for which this state manager is being
   * asked to create the holder.
   * @param ifNext The holder that will follow the new holder in the holder
   * list.  May be null.
   * @param ifGenerationNumber The generation number of the new holder.
   */
  private BaseMetadataStateHolder createHolder(MetadataContext ifContext,
    BaseMetadataStateHolder ifNext,long ifGenerationNumber)
  {
    BaseMetadataStateHolder result = null;
    if(null != getIncrementalStateProvider())
    {
      // The generation number may be -1 when getHolder creates the outer holders of a chain.
      result = new IncrementalMetadataStateHolder(null,this,ifContext,ifGenerationNumber,ifNext);
    }
    else
    {
      result = new MetadataStateHolder(null,this,ifContext,ifNext);
    }
    return result;
  }
  /**
   * Get the holder for a specified MetadataContext.
   * 
   * @param ifContext The MetadataContext to either create, find the
   * corresponding holder or find the first rollup.  Can be the persistent
   * MetadataContext.
   * @param ifCreate If true create a holder if one does not already exist.
   * 
   * @return First the matching holder, if it exists.  If there is no matching
   * holder then the first holder that rolls up to ifContext is returned.
   * If a holder is not found which rolls up to ifContext then the holder
   * of the persistent MetadataContext is returned.
   */
  private synchronized BaseMetadataStateHolder getHolder(MetadataContext ifContext,boolean ifCreate)
  {
    return getHolder(ifContext,ifCreate,false);
  }
  /**
   * Get the holder for a specified MetadataContext.
   * 
   * @param ifContext The MetadataContext to either create, find the
   * corresponding holder or find the first rollup.  Can be the persistent
   * MetadataContext.
   * @param ifCreate If true create a holder if one does not already exists and
   * returning the newly created holder.
   * @param ifIsolateHolder If true isolate the holder.
   * 
   * @return First the matching holder, if it exists.  If there is no matching
   * holder then the first holder that rolls up to ifContext is returned.
   * If a holder is not found which rolls up to ifContext then the holder
   * of the persistent MetadataContext is returned.
   */
  private synchronized BaseMetadataStateHolder getHolder(MetadataContext ifContext,boolean ifCreate,boolean ifIsolateHolder)
  {
    // A null context means the persistent context. The list walk below assumes holders sorted by
    // descending context number, ending in one whose number is not above any queried context,
    // because getNext is followed without a null check.
    MetadataContext context=ifContext;
    if(null==context)
    {
      context=PersistentMetadataContext.INSTANCE;
    }
    BaseMetadataStateHolder holder=getFirstHolder();
    BaseMetadataStateHolder topHolder=null;
    BaseMetadataStateHolder bottomHolder=null;
    long endingGenNumber = -1;
    while(null!=context)
    {
      boolean created=false;
      while(context.getContextNumber()<holder.getMetadataContext().getContextNumber())
      {
        holder=holder.getNext();
      }
      // The new holder is inserted before the holder found, which keeps the list sorted.
      if((ifCreate)&&(holder.getMetadataContext()!=context))
      {
        // only the first created holder gets a new generation number
        long gen = -1l;
        // -1 marks that no number has been drawn yet. Numbers start at 0, so a drawn number never
        // equals it.
        if(-1l==endingGenNumber)
        {
          endingGenNumber = gen = getNextGenerationNumber();
        }
        BaseMetadataStateHolder newHolder = createHolder(context,holder,gen);
        created=true;
        holder=newHolder;
      }
      // This branch is reached only when not creating. A non-matching holder moves the search to
      // the outer context, but reaching the persistent holder stops there and returns it as the
      // fallback.
      if((holder.getMetadataContext()!=context)&&((ifCreate)||(holder.getMetadataContext()!=PersistentMetadataContext.INSTANCE)))
      {
        context=context.getOuterContext();
        continue;
      }
      if(null==topHolder)
      {
        topHolder=holder;
        if((!created)&&(ifIsolateHolder)&&(topHolder.getMetadataContext().isIsolationContext())&&(topHolder instanceof IncrementalMetadataStateHolder))
        {
          ((IncrementalMetadataStateHolder)topHolder).setIsIsolationHolder(true);
        }  
      }
      // Links the holder created in the previous round to the holder for its outer context.
      if(null!=bottomHolder)
      {
        bottomHolder.setParent(holder);
      }
      // An existing holder ends the chain. After a creation, the loop goes on to find or create
      // the holder for the outer context so the new holder gets a parent.
      if(!created)
      {
        break;
      }
      bottomHolder=holder;
      holder=holder.getNext();
      context=context.getOuterContext();
    }
    // topHolder may belong to an outer context rather than ifContext when nothing was created.
    if((null!=getIncrementalStateProvider())&&(ifIsolateHolder)&&(null!=ifContext)&&(ifContext.isIsolationContext()))
    {
      IncrementalMetadataStateHolder isolationHolder = (IncrementalMetadataStateHolder)topHolder;
      isolationHolder.getIncrementalMetadataState(null,true);
      isolationHolder.setIsIsolationHolder(true);
    }
    return topHolder;    
  }
  /**
   * Get the incremental state for a specified MetadataContext.  Do not create
   * a new holder if one is not found.
   * 
   * @param ifContext The MetadataContext to find the corresponding holder or
   * the first rollup.  Can be null in which case the
   * PersistentMetadataContext is used.
   * 
   * @return The incremental metadata state of the matching holder or, if
   * there is none, of the first holder that rolls up to ifContext.
   */
  public synchronized IncrementalMetadataState getIncrementalStateForRead(MetadataContext ifContext)
  {
    IncrementalMetadataStateHolder holder = (IncrementalMetadataStateHolder)getHolder(ifContext,false);
    return holder.getIncrementalMetadataState(null,false);
  }
  /**
   * Find the incremental metadata state that holds all the deltas that have
   * been applied with respect to ifFrom.
   * 
   * @param ifContext The MetadataContext to find the corresponding holder or
   * the first rollup.  Can be null in which case the
   * PersistentMetadataContext is used.
   * @param ifFrom The MetadataContext to generate the delta with respect to.
   * 
   * @return The incremental metadata state that holds all the deltas that have
   * been applied with respect to ifFrom.
   */
  public synchronized IncrementalMetadataState getIncrementalStateSince(MetadataContext ifContext,MetadataContext ifFrom)
  {
    IncrementalMetadataStateHolder theHolder=(IncrementalMetadataStateHolder)getHolder(ifContext,false);
    return theHolder.getIncrementalMetadataStateSince(ifFrom);
  }
  /**
   * Get the incremental state for a specified MetadataContext for writing.
   * Create a new holder if one is not found.
   * 
   * @param ifContext The MetadataContext to either create or find the
   * corresponding holder.  Can be null in which case the
   * PersistentMetadataContext is used.
   * 
   * @return The incremental metadata state of the holder corresponding to
   * ifContext.
   */
  public synchronized IncrementalMetadataState getIncrementalStateForWrite(MetadataContext ifContext)
  {
    IncrementalMetadataStateHolder theHolder=(IncrementalMetadataStateHolder)getHolder(ifContext,true);
    return theHolder.getIncrementalMetadataState(null,true);
  }
  /**
   * Create and/or get the incremental metadata state from the holder
   * corresponding to the specified MetadataContext and return it.
   * 
   * @param ifContext The MetadataContext.  Calling this method against null
   * will create an incremental metadata state in the persistent
   * MetadataContext.
   * 
   * @return The incremental metadata state from the holder corresponding to the
   * specified MetadataContext.
   */
  public synchronized IncrementalMetadataState findOrCreateIncrementalStateForWrite(MetadataContext ifContext)
  {
    return findOrCreateIncrementalStateForWrite(ifContext,false);
  }
  /**
   * Create and/or get the incremental metadata state from the holder
   * corresponding to the specified MetadataContext and return it.  If the
   * holder has no state and either has no children or belongs to the
   * persistent MetadataContext, an initial state is created.
   * 
   * @param ifContext The MetadataContext.  Calling this method against a null
   * context will create an incremental metadata state in the persistent
   * MetadataContext.
   * @param ifGetIsolationState If true mark the holder as an isolation holder
   * when its MetadataContext is an isolation context.
   * 
   * @return The incremental metadata state from the holder corresponding to the
   * specified MetadataContext.
   */
  public synchronized IncrementalMetadataState findOrCreateIncrementalStateForWrite(MetadataContext ifContext,boolean ifGetIsolationState)
  {
    IncrementalMetadataStateHolder holder=(IncrementalMetadataStateHolder)getHolder(ifContext,true,ifGetIsolationState);
    IncrementalMetadataState result=holder.getIncrementalMetadataState(null,true);
    // An initial state is made only for a holder with no children, or when the context is the
    // persistent instance itself. A stateless holder with children returns null. A null ifContext
    // does not match the persistent instance here.
    if((result == null) && ( (holder.getChildCount() == 0) || (ifContext == PersistentMetadataContext.INSTANCE) ) )
    {
      result = getIncrementalStateProvider().getInitialState(ifContext);
      holder.setState(result);
      // The state gets a fresh generation number, replacing the one the holder was created with.
      holder.setGenerationNumber(getNextGenerationNumber());
    }
    return result;
  }
  /**
   * Gets the Generation Number of the holder for IncrementalMetadataState in
   * the specified MetadataContext.
   * 
   * @param ifContext The MetadataContext.
   * 
   * @return The Generation Number of the holder for the specified
   * MetadataContext.
   */
  public synchronized long getIncrementalStateGenerationNumber(MetadataContext ifContext)
  {
    IncrementalMetadataStateHolder holder=(IncrementalMetadataStateHolder)getHolder(ifContext,false);
    holder.getIncrementalMetadataState(null,false);
    return holder.getGenerationNumber();
  }
  /**
   * Gets the incremental metadata state provider for this
   * MetadataStateManager.
   * 
   * @return The incremental metadata state provider for this
   * MetadataStateManager.
   */
  public IncrementalMetadataStateProvider getIncrementalStateProvider()
  {
    return m_IncrementalStateProvider;
  }
  /**
   * Gets the lock context.
   * 
   * @return The lock context.  If no lock context is active then this method
   * returns null.
   */
  public MetadataContext getLockContext()
  {
    return m_LockContext;
  }
  /**
   * Gets the next Generation Number of this MetadataStateManager.
   * 
   * @return The next value for the Generation Number.
   */
  long getNextGenerationNumber()
  {
    // Post-increment, so the first number handed out is 0. Callers hold this monitor, except the
    // constructors.
    return m_NextGenerationNumber++;
  }
  /**
   * Does this context descend from or match the top object.
   * 
   * @param ifMetadataContext The context to test.
   * @param ifTopContext The starting context.  If null then returns false;
   * 
   * @return True if this context descends from or matches the top object.
   */
  private static boolean isMetadataContextDescendantOrSelf(MetadataContext ifMetadataContext,MetadataContext ifTopContext)
  {
    // True when ifMetadataContext is ifTopContext or reached from it through getOuterContext.
    MetadataContext context=ifTopContext;
    while(null!=context)
    {
      if(context==ifMetadataContext)
      {
        return true;
      }
      context=context.getOuterContext();
    }
    return false;
  }
  /**
   * Prepare for a commit of a metadata context.
   * 
   * @param ifMetadataContext The MetadataContext that initiated the prepare
   * operation.
   * @param ifTxCommitted The transaction being committed.
   * @throws NotCommittableException If the lock is held by another
   * MetadataContext within ifTxCommitted.
   */
  synchronized void prepare(MetadataContext ifMetadataContext,Transaction ifTxCommitted) throws NotCommittableException
  {
    // Refuses the prepare when the lock is held by a context nested inside ifTxCommitted, other
    // than the preparing context or ifTxCommitted itself.
    if((null!=getLockContext())&&(ifMetadataContext!=getLockContext())&&(ifTxCommitted!=getLockContext())&&
      (isMetadataContextDescendantOrSelf(ifTxCommitted,getLockContext())))
    {
      throw new NotCommittableException("ObjectLock");
    }
    if((null!=getOwner())&&(ifMetadataContext instanceof Transaction))
    {
      getOwner().update((Transaction)ifMetadataContext);
    }
  }
  /**
   * Refresh the holder of the specified MetadataContext if that
   * MetadataContext is an isolation context and its holder has a state.
   * 
   * @param ifMetadataContext The MetadataContext whose holder is refreshed.
   */
  public synchronized void refresh(MetadataContext ifMetadataContext)
  {
    if(!ifMetadataContext.isIsolationContext())
    {
      return;
    }
    BaseMetadataStateHolder holder = getHolder(ifMetadataContext,false);
    // Only an exact holder for this context is refreshed, never an outer fallback holder.
    if(holder.getMetadataContext()!=ifMetadataContext)
    {
      return;
    }
    if(!holder.hasState())
    {
      return;
    }
    holder.refresh();
  }    
  /**
   * Release a write lock.  A Transaction does not have to be committed or
   * rolled back first.
   * 
   * @param ifMetadataContext The owner of the write lock.
   * @throws WriteLockException If ifMetadataContext does not own the write
   * lock.
   */
  public synchronized void releaseLock(MetadataContext ifMetadataContext) throws WriteLockException
  {
    if(null==getLockContext())
    {
      return;
    }
    // Releases when the lock holder is ifMetadataContext or one of its outer contexts.
    if(isMetadataContextDescendantOrSelf(getLockContext(),ifMetadataContext))
    {
      setLockContext(null,true);
      return;
    }
    throw new WriteLockException(null,null,null); //Not owned, inner metadata context?
  }
  /**
   * Remove the state from the holder found for the persistent metadata
   * context of the metadata state manager.
   */
  public void clearPersistentState()
  {
    // A null context resolves to the persistent context.
    BaseMetadataStateHolder holder=getHolder(null,false);
    if(holder instanceof MetadataStateHolder)
    {
      ((MetadataStateHolder)holder).setState(null);
    }
    else
    {
      ((IncrementalMetadataStateHolder)holder).setState(null);
    }    
  }
  /**
   * Revert the state of the holder of the specified MetadataContext if that
   * holder has a state.
   * @param ifMetadataContext The MetadataContext representing the state to be
   * reverted.
   */ 
  public synchronized void revert(MetadataContext ifMetadataContext)
  {
    BaseMetadataStateHolder holder=getHolder(ifMetadataContext,false);
    // Only an exact holder for this context is reverted, never an outer fallback holder.
    if(holder.getMetadataContext()!=ifMetadataContext)
    {
      return;
    }
    if(!holder.hasState())
    {
      return;
    }
    holder.revert();
  }
  /**
   * Rollback a metadata context state holder.
   * 
   * @param ifHolder The metadata context state holder to rollback.
   */
  synchronized void rollback(BaseMetadataStateHolder ifHolder)
  {
    if(ifHolder.getMetadataContext()==getLockContext())
    {
      setLockContext(null,true);
    }
    // The parent is read before removal because removeFromManager clears the parent link and
    // lowers the parent's child count.
    BaseMetadataStateHolder parent = ifHolder.getParent();
    ifHolder.removeFromManager();
    //remove empty MetadataStateHolders
    for(;;)
    {
      // Walks up removing ancestors left with no state and no children. The persistent holder is
      // never removed, and reaching it empty hands the rollback to the owner.
      if((null != parent) && (!parent.hasState()) && (parent.getChildCount() == 0))
      {
        if(parent.getMetadataContext()!=PersistentMetadataContext.INSTANCE)
        {
          BaseMetadataStateHolder killMe = parent;
          parent=parent.getParent();
          // Removed ancestors are unregistered, so their contexts must be ParticipantOwners.
          killMe.unregisterAsParticipant();
          killMe.removeFromManager();
        }
        else
        {
          if(null!=getOwner())
          {
            getOwner().rollbackPersistentState();
          }
          break;
        }
      }
      else
      {
        break;
      }
    }
  }
  /**
   * Rollback a metadata context.
   * 
   * @param ifMetadataContext The metadata context to rollback.
   */
  synchronized void rollback(MetadataContext ifMetadataContext)
  {
    if(ifMetadataContext==getLockContext())
    {
      setLockContext(null,true);
    }
  }
  /**
   * Gets the owner for this MetadataStateManager.
   * 
   * @return The owner for this MetadataStateManager.
   */
  MetadataStateOwner getOwner()
  {
    return m_Owner;
  }  
  /**
   * Sets the Incremental MetadataState Provider for this
   * MetadataStateManager.
   * 
   * @param ifIncrementalStateProvider The Incremental MetadataState Provider
   * for this MetadataStateManager.
   */
  private void setIncrementalStateProvider(IncrementalMetadataStateProvider ifIncrementalStateProvider)
  {
    m_IncrementalStateProvider=ifIncrementalStateProvider;
  }
  /**
   * Sets the lock context.
   * 
   * @param ifMetadataContext The lock context.  Setting this parameter to null
   * releases the lock.
   * @param ifNotifyAll If true notify the threads waiting for the lock.
   */
  private void setLockContext(MetadataContext ifMetadataContext,boolean ifNotifyAll)
  {
    m_LockContext=ifMetadataContext;
    if(ifNotifyAll)
    {
      // Wakes every waiter, each of which rechecks the lock for its own context in its loop; one
      // woken alone might not be able to take it. Every caller holds this monitor, as notifyAll
      // requires.
      this.notifyAll();
    }
  }
  /**
   * Sets the Owner of this MetadataStateManager.
   * 
   * @param ifOwner The Owner of this MetadataStateManager.
   */
  private void setOwner(MetadataStateOwner ifOwner)
  {
    m_Owner=ifOwner;
  }
  /**
   * Remove all state from a MetadataStateManager and then rollback the
   * persistent state of that MetadataStateManager.
   */
  public synchronized void clearStates()
  {
    // Holders stay in the list; only their states are cleared.
    BaseMetadataStateHolder holder = getFirstHolder();
    while(null!=holder)
    {
      if(holder instanceof MetadataStateHolder)
      {
        ((MetadataStateHolder)holder).setState(null);
      }
      else
      {
        ((IncrementalMetadataStateHolder)holder).setState(null);
      }
      holder=holder.getNext();
    }
    if(null!=getOwner())
    {
      getOwner().rollbackPersistentState();
    }
  }
  private BaseMetadataStateHolder m_FirstHolder = null;
  private MetadataStateOwner m_Owner = null;
  private MetadataContext m_LockContext = null;
  private long m_NextGenerationNumber=0L;  
  private IncrementalMetadataStateProvider m_IncrementalStateProvider = null;
}
