package oracle.olapi.transaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataObjectHolder;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.deployment.AWPrimaryDimensionOrganization;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.session.UserSession;

/**
 * Isolation context holding a list of attached AWs with a parallel list of attach types, plus
 * participants rolled back on close.
 */
public class Branch  implements MetadataContext, ParticipantOwner {

  /**
   * Kept index-aligned with m_attachTypes; every add and remove changes both at the same index.
   */
  private List m_aws = new ArrayList(); // attached AWs objects, if any
  private List m_attachTypes = new ArrayList(); // attached types for the aws
  private UserSession m_Session = null; // associated user session
  private long m_ContextNumber; // context number of this branch
  private List m_Participants = null; // participants for the branch

  private static final int STATUS_ACTIVE = 0;
  private static final int STATUS_CLOSING = 1;
  private static final int STATUS_CLOSED = 2;
  
  private int m_Status = STATUS_ACTIVE; // branch status

  // primitives to indicate the type of AW attachment for this Branch: readonly or readwrite
  public static final String AW_ATTACH_TYPE_READ_ONLY = "READ_ONLY";
  public static final String AW_ATTACH_TYPE_WRITABLE = "WRITABLE";
  
 /**
  * Constructs a Branch for the specified user session with the specified
  * list of AW objects. No need to call the addAWs() method for these 
  * initial set of AW objects again.
  */
  public Branch(UserSession session, List aws, List attachTypes)
  {
    m_Session = session;
    // Each branch takes a fresh context number when it is built.
    m_ContextNumber = PersistentMetadataContext.getNextContextNumber();
    // The session takes this branch before its AWs are isolated, and its next root is numbered
    // after it.
    session.setBranch(this);

    // add aws to the branch
    try {
      // Initial adds go through the same duplicate check, but no AW is attached yet, so the
      // exception is not expected here.
      addAWs(aws, attachTypes, true);
    } catch (BranchAWAttachedException e) {
      // we should never get this exception for the initial addition of AWs to
      // the branch.
    } catch (RuntimeException e) {
      // A refused branch leaves the session without one.
      session.branchClosed();
      throw e;
    }
  }

  /**
   * Determine if the branch is active. It is if it has neither begun closing
   * nor has closed.
   * 
   * @return <code>true</code> if the branch is active
   */
  public boolean isActive()
  {
    return STATUS_ACTIVE == m_Status;
  }

  public boolean isClosing()
  {
    return STATUS_CLOSING == m_Status;
  }

  public boolean isClosed()
  {
    return STATUS_CLOSED == m_Status;
  }

  public long getContextNumber()
  {
    return m_ContextNumber;
  }

  public MetadataContext getOuterContext()
  {
    // Branches always nest directly inside the persistent context.
    return PersistentMetadataContext.INSTANCE;
  }

  public boolean isIsolationContext()
  {
    return true;
  }

  /**
   * Returns the UserSession this Branch is associated with
   * 
   */
  public UserSession getSession()
  {
    return m_Session;
  }

  /**
   * Returns a list of OLAP AW objects which are attached to this Branch
   * 
   */
  public List getAWs()
  {
    return m_aws;
  }

  /**
   * Returns the corresponding AW attachment types for each of the AWs 
   * returned through the getAWs() method in the same order.
   * @return a List of string objects, each containing the AW 
   * attachment type (read-only, read-write et al.).
   */
  public List getAttachTypes()
  {
    return m_attachTypes;
  }

  private List getParticipants(boolean create)
  {
    // Created only on registration, so unregistering before any registration finds null and does
    // nothing.
    if ((null == m_Participants) && (create)) {
      m_Participants = new ArrayList();
    }
    return m_Participants;
  }

  private void setParticipants(List p)
  {
    m_Participants = p;
  }

  public synchronized void registerParticipant(Participant p)
    throws TransactionInactiveException
  {
    getParticipants(true).add(p);
  }

  public synchronized void unregisterParticipant(Participant p)
  {
    List participants = getParticipants(false);
    if (null != participants) {
      participants.remove(p);
    }
  }

  /**
   * Returns whether the specified object is contained in this isolation context
   *  (i.e., whether its top level object belongs to an aw attached to this branch).
   * 
   */
  public boolean containsObject(BaseMetadataObject object)
  {
    // If there are no AWs, just return false.
    if (getAWs().isEmpty()) {
      return false;
    }

    // Make sure we're working with the top level object
    object = object.getTopLevelObject();

    // Only MdmCubes and MdmPrimaryDimensions are checked for an AW.
    // If it's of a different type, return false.
    AW aw = null;
    // Membership is decided from the top-level object only, and only cubes and primary dimensions
    // organized in an AW can belong.
    if (object instanceof MdmCube) {
      MdmCube cube = (MdmCube) object;
      // A cube without an AW organization is not in this isolation context.
      if ((cube.getOrganization() == null) || !(cube.getOrganization() instanceof AWCubeOrganization)) {
        return false;
      }
      aw = ((AWCubeOrganization) cube.getOrganization()).getAW();
      
    } else if (object instanceof MdmPrimaryDimension) {
      MdmPrimaryDimension dim = (MdmPrimaryDimension) object;
      if ((dim.getOrganization() == null) || !(dim.getOrganization() instanceof AWPrimaryDimensionOrganization)) {
        return false;
      }
      aw = ((AWPrimaryDimensionOrganization) dim.getOrganization()).getAW();
    } else {
      return false;
    }
    if (null == aw) {
      return false;
    }

    // check whether the set of attached aws in the branch contains the specified aw.
    return getAWs().contains(aw);
  }

  /**
   * Adds a new list of AW objects to an existing branch. 
   * @param aws the list of new aw objects to be added to the branch.
   * @param attachTypes the list of corresponding attachment type for the aw objects.
   * @param initial boolean indicating whether this is the first time the aws are
   * being added to the branch.
   */
  private void addAWs(List _aws, List _attachTypes, boolean initial)
    throws BranchAWAttachedException
  {
    // If the _aws is null, then return
    // quietly, unless we are in branch initialization stage.
    if (!initial && ( _aws == null || _attachTypes == null)){
      // Outside initialization a null list is a no-op; during initialization null lists still
      // reach the data provider call.
      return;
    }
    
    // make sure both lists are correct and the requisite size
    if (_aws != null && _attachTypes != null && _aws.size() != _attachTypes.size()) {
      // The lists are read by index together, so differing sizes are rejected before anything is
      // attached.
      throw new IllegalArgumentException();
    }
    
    //If there is nothing to be added, it's ok and return.
    if (!initial && _aws.isEmpty()) return;
    
    // First pass through the aws to determine and separate out which ones are already attached to
    // the branch. The aws not yet attached and their attach types are collected in the
    // toBeAdded sub-lists, which are only created once an attached aw is found.
    
    List toBeAdded_aws = null;
    List toBeAdded_attach = null;
    
    int size = _aws == null ? 0 : _aws.size();
    for (int i = 0; i < size; i++) {
      AW aw = (AW) _aws.get(i);
      String attachType = (String) _attachTypes.get(i);
      // check whether this aw is already attached to this branch
      int index = getAWs().indexOf(aw);
      // The sub-list stays null while all AWs so far are new; if none is already attached, the
      // given lists are used as they are.
      if (index == -1) {
        // new aw. Add the new aw/attachtype to the sub-lists if they have been started.
        if (toBeAdded_aws != null) {
          toBeAdded_aws.add(aw);
          toBeAdded_attach.add(attachType);
        }
      } else {
        // aw already exists. See if attach is alright
        String oldAttachType = (String) getAttachTypes().get(index);
        // Re-adding an attached AW with a different attach type fails; with the same type it is
        // skipped.
        if (!oldAttachType.equals(attachType)) {
          // throw new exception
          throw new BranchAWAttachedException(aw.getName(), attachType, oldAttachType);
        }
        // This aw has already been attached to the branch, hence it is skipped.
        // Set up the toBeAdded_X lists if necessary. All aws prior to this one
        // are new, hence add them to the toBeAdded_X lists.
        if (toBeAdded_aws == null) {
          toBeAdded_aws = new ArrayList();
          toBeAdded_attach = new ArrayList();
          // On the first already-attached AW, the new ones seen before it are copied so the
          // sub-list holds exactly the new AWs in order.
          for (int j = 0; j < i; j++) {
            toBeAdded_aws.add(_aws.get(j));
            toBeAdded_attach.add(_attachTypes.get(j));
          }
        }
      }
    } 
    
    //If the toBeAdded lists exist but are empty, all aws are already attached
    //to the branch. In this case, we just quietly do nothing.
     if (toBeAdded_aws != null && toBeAdded_aws.isEmpty()) {
       return;
     } else if (toBeAdded_aws == null) {
       //We have no changes to any lists. So use the given list directly.
       toBeAdded_aws = _aws;
       toBeAdded_attach = _attachTypes;
     }

    // Now we know which are the new ones that have to be attached. make the call to the
    //  underlying data provider asking it to attach these aws to the branch.
    getSession().getDataProvider().addAWsToBranch(
      getSession(),
      toBeAdded_aws,
      toBeAdded_attach);
      
      
    // Nothing more to do if no aws were given.
    if (toBeAdded_aws == null || toBeAdded_aws.isEmpty()) return;
  
    // Now process all the aws and corresponding attach types to create the necessary MdmObjects in this branch..
    
    m_aws.addAll(toBeAdded_aws);
    m_attachTypes.addAll(toBeAdded_attach);

    size = toBeAdded_aws.size();
    for (int j = 0; j < size; j++) {
      AW aw = (AW) toBeAdded_aws.get(j);
      List workList = new ArrayList();
      workList.add(aw);
      workList.addAll(aw.getCubes());
      workList.addAll(aw.getDimensions());
      // workList grows while walked: each object appends its nested sub-objects, so the loop
      // reaches the whole tree breadth first.
      for (int k = 0; k < workList.size(); k++) {
        Object item = workList.get(k);
        BaseMetadataObject theObject;
        if (item instanceof BaseMetadataObject)
          theObject = (BaseMetadataObject) workList.get(k);
        else
          theObject = (BaseMetadataObject)((MetadataObjectHolder) item).getMetadataObject();
        theObject.createIsolationState(this);
        theObject.getNestedSubObjects(workList, false);
      }
    }
    
  }
  
  /**
   * Adds a new list of AW objects to an existing branch. 
   * @param aws the list of new aw objects to be added to the branch.
   * @param attachTypes the list of corresponding attachment type for the aw objects.
   */
  public void addAWs(List _aws, List _attachTypes) throws BranchAWAttachedException
  {
    addAWs(_aws, _attachTypes, false);
  }
  
  /**
   * Adds a list of AW objects to an existing branch. By default, all the aws are merely
   * interpreted as attachType readonly.
   * @param aws the list of new aw objects to be added to the branch.
   */
  public void addAWs(List _aws) throws BranchAWAttachedException
  {
    // Every AW gets the read-only attach type, matching the list sizes checked later.
    List attachTypes = new ArrayList(_aws.size());
    for (int i=0; i< _aws.size(); i++) attachTypes.add(AW_ATTACH_TYPE_READ_ONLY);
    addAWs(_aws, attachTypes);
  }
  
  /**
   * Adds a new AW object to an existing branch. 
   * @param newAW the new aw object to be added to the branch.
   * @param attachType the attachment type of the aw.
   */
  public void addAW(AW newAW, String attachType) throws BranchAWAttachedException
  {
     List _aws = new ArrayList(1);
     _aws.add(newAW);
     List _attachTypes = new ArrayList(1);
     _attachTypes.add(attachType);
     addAWs(_aws, _attachTypes);
  }
  
  /**
   * Adds a new AW object to an existing branch. 
   * @param newAW the new aw object to be added to the branch. By default,
   * the aw is merely treated as attachType Read-ONly
   */
  public void addAW(AW newAW) throws BranchAWAttachedException
  {
    List _aws = new ArrayList(1);
    _aws.add(newAW);
    addAWs(_aws);
  }
  

  /** 
   * Removes an aw from this branch.
   * @param aw the aw to be removed from this branch. 
   */
  public void removeAW(AW aw)
  {
    List _aws = new ArrayList(1);
    _aws.add(aw);
    removeAWs(_aws);
  }
  
  /** 
   * Removes the specified list of aws from this branch. If an aw is not present, we quietly 
   * continue on. 
   * @param aws the aws to be removed from this branch. 
   */
  public void removeAWs(List _aws)
  {
    List toBeRemoved_aws = null;
    for (int i=0; i < _aws.size(); i++) {
      AW aw = (AW) _aws.get(i);
      // check whether this aw is attached to this branch
      int index = getAWs().indexOf(aw);
      // Same copy-on-first-skip scheme as in addAWs: an AW that is not attached is left out only
      // once one has been skipped.
      if (index == -1) {
        // not present. Create a sub-list if necessary and skip it.
        if (toBeRemoved_aws == null) {
          toBeRemoved_aws = new ArrayList();
          // We started skipping aws. All the aws previously have not been skipped. 
            for (int j = 0; j < i; j++) {
            toBeRemoved_aws.add(_aws.get(j));
          }
        }
      } else {
        // aw exists and is being removed. remove it from internal list.
        m_aws.remove(index);
        m_attachTypes.remove(index);
        // Keep it in the sub-list if one has been started
        if (toBeRemoved_aws != null)toBeRemoved_aws.add(aw);
      }
    } // end for
  
    // All aws were skipped. Just return quietly.
    if (toBeRemoved_aws != null && toBeRemoved_aws.isEmpty()) return;
    // No aws were skipped, so use the given list directly.
    if (toBeRemoved_aws == null) toBeRemoved_aws = _aws;
    
    //make the call to the underlying data provider asking it to remove these aws from the branch
    getSession().getDataProvider().removeAWsFromBranch(getSession(), toBeRemoved_aws);
    

    int size = toBeRemoved_aws.size();
    for (int j = 0; j < size; j++) {
      AW aw = (AW) toBeRemoved_aws.get(j);
      // first, handle the AW itself
      List nestedSubObjects = new ArrayList();
      aw.revertIsolationState(this);
      aw.getNestedSubObjects(nestedSubObjects, false);
      
      // now, pull in all the cubes and dimensions of this AW
      nestedSubObjects.addAll(aw.getCubes());
      nestedSubObjects.addAll(aw.getDimensions());
      
      // now, walk through all the objects and all of their sub-objects.
      for (int i = 0; i < nestedSubObjects.size(); i++) {
        // Nested sub-objects come as holders, as in addAWs.
        Object item = nestedSubObjects.get(i);
        BaseMetadataObject theObject = (item instanceof BaseMetadataObject) ? (BaseMetadataObject) item
          : (BaseMetadataObject) ((MetadataObjectHolder) item).getMetadataObject();
        theObject.revertIsolationState(this);
        theObject.getNestedSubObjects(nestedSubObjects, false);
      }
     }
  } // end removeAWs

  /**
   * Rolls back the given transaction and all of its subtransactions.
   * 
   */
  private void rollbackTransaction(BaseTransaction t) throws TransactionInactiveException
  {
    // Iterate through all the subtransactions in the given transaction.
    for (BaseTransaction child = t.getFirstSubtransaction(); null != child; 
         child = child.getNextSibling()){
      // First, recurse down to the children, so that they'll be rolled back before the parent.
      rollbackTransaction(child);
    }
    
    // Then roll back the transaction itself.
    t.rollback();
    
  }

  /**
   * Close the branch. Rolls back the current transaction, its ancestors and
   * all their subtransactions, then rolls back the participants and closes
   * the branch with the underlying data provider.
   * 
   */
  public void close() throws TransactionInactiveException
  {
    // Marked closing first so isActive reports false while the rollbacks run.
    m_Status = STATUS_CLOSING;
    try {
      // First, rollback all transaction for this branch.
      Transaction t = getSession().getDataProvider().getTransactionProvider().getCurrentTransaction();
      Transaction parent;
      // Walks from the current transaction up through each parent, rolling back every subtree on
      // the way.
      while (t != null) {
        parent = t.getParent();
        rollbackTransaction((BaseTransaction) t);
        t = parent;
      }
    } catch (TransactionInactiveException e) {
      // Roll back the status. Nothing has really happened yet.
      m_Status = STATUS_ACTIVE;
      throw e;
    }
    
    // Do the same for each participant.
    List participants = getParticipants(false);
    if (null != participants) {
      for (Iterator i = participants.iterator(); i.hasNext();) {
        ((Participant) i.next()).rollback();
      }
    }

    // Start closing each object.
    getSession().branchClosed();
    try {
      // Gives the session a fresh root transaction; a NotCommittableException here does not stop
      // the branch from closing.
      getSession().getRootBaseTransaction().getBaseTransactionProvider().rollbackRootTransaction(getSession().getRootBaseTransaction() );
    } catch (NotCommittableException e) {
      // ignored
    }
    
    // finally, close the branch with underlying data provider.
    getSession().getDataProvider().closeBranch(getSession());
    
    m_Status = STATUS_CLOSED;
  
  }
}
