/*
 * Keeps one metadata context's entry in a MetadataStateManager. Each entry is a node in the
 * manager's doubly linked holder list, with an upward link to a parent holder whose child count it
 * keeps current. Construction splices the node in before a given holder and registers it as a
 * participant when its context is a ParticipantOwner. Commit first folds this holder into its
 * parent, then lets the manager move the lock and unlink it; prepare and rollback defer to the
 * manager.
 */
package oracle.olapi.transaction.metadataStateManager;

import oracle.olapi.transaction.MetadataContext;
import oracle.olapi.transaction.NotCommittableException;
import oracle.olapi.transaction.Participant;
import oracle.olapi.transaction.ParticipantOwner;
import oracle.olapi.transaction.Transaction;

public abstract class BaseMetadataStateHolder implements Participant
{
  BaseMetadataStateHolder(MetadataStateManager ifMetadataStateManager,
    MetadataContext ifContext,BaseMetadataStateHolder ifNext)
  {
    initialize(ifMetadataStateManager,ifContext,ifNext);
  }
  public final void commit(Transaction ifTx)
  {
    if(null != getParent())
    {
      // The parent must absorb this holder's changes first, because the manager's commit calls
      // removeFromManager, which clears the parent link.
      getParent().updateFromChild(this);
    }
    getManager().commit(this,ifTx);
  }
  void decrementChildCount()
  {
    m_ChildCount--;
  }
  int getChildCount()
  {
    return m_ChildCount;
  }
  final MetadataStateManager getManager()
  {
    return m_Manager;
  }
  public final MetadataContext getMetadataContext()
  {
    return m_MetadataContext;
  }
  final BaseMetadataStateHolder getNext()
  {
    return m_Next;
  }
  BaseMetadataStateHolder getParent()
  {
    return m_Parent;
  }
  final BaseMetadataStateHolder getPrev()
  {
    return m_Prev;
  }
  public abstract boolean hasState();
  
  private final void initialize(MetadataStateManager ifMetadataStateManager,
    MetadataContext ifContext,BaseMetadataStateHolder ifNext)
  {
    m_Manager=ifMetadataStateManager;
    m_MetadataContext=ifContext;
    // Inserts this node just before ifNext and takes over ifNext's former predecessor; with a null
    // ifNext both links stay null.
    if(null != ifNext)
    {
      m_Next=ifNext;
      m_Prev=ifNext.getPrev();
      ifNext.setPrev(this);
    }
    // With no predecessor this node heads the list, so the manager's first-holder pointer must
    // move to it.
    if(null == m_Prev)
    {
      ifMetadataStateManager.setFirstHolder(this);
    }
    else
    {
      m_Prev.setNext(this);
    }
    if(ifContext instanceof ParticipantOwner)
    {
      ((ParticipantOwner)ifContext).registerParticipant(this);
    }
  }
  void incrementChildCount()
  {
    m_ChildCount++;
  }
  /**
   * True when ifAncestor is this holder or any holder reached by following getParent upward.
   */
  final boolean isDescendantOrSelf(BaseMetadataStateHolder ifAncestor)
  {
      for(BaseMetadataStateHolder holder=this;null!=holder;holder=holder.getParent())
      {
        if(holder==ifAncestor)
        {
          return true;
        }
      }
      return false;
  }
  public final void prepare(Transaction ifTx) throws NotCommittableException
  {
    getManager().prepare(getMetadataContext(),ifTx);
  }
  final void removeFromManager()
  {
    // Unlinks this node and moves the manager's head pointer when it was first; its own next and
    // prev fields are left unchanged.
    if(null == getPrev())
    {
      getManager().setFirstHolder(getNext());
    }
    else
    {
      getPrev().setNext(getNext());
    }
    if(null != getNext())
    {
      getNext().setPrev(getPrev());
    }
    // Going through setParent lowers the old parent's child count, which rollback checks when
    // pruning empty parents.
    setParent(null);
  }
  public abstract void revert();
  public final void rollback()
  {
    getManager().rollback(this);
  }
  void setChildCount(int ifCount)
  {
    m_ChildCount=ifCount;
  }
  final void setNext(BaseMetadataStateHolder ifNext)
  {
    m_Next=ifNext;
  }
  void setParent(BaseMetadataStateHolder ifParent)
  {
    // Moving from parent A to parent B lowers A's count by one and raises B's by one; passing the
    // current parent again leaves its count unchanged.
    if(null != m_Parent)
    {
      m_Parent.decrementChildCount();
    }
    if(null != ifParent)
    {
      ifParent.incrementChildCount();
    }
    m_Parent=ifParent;
  }
  final void setPrev(BaseMetadataStateHolder ifPrev)
  {
    m_Prev=ifPrev;
  }
  abstract void updateFromChild(BaseMetadataStateHolder ifChild);
  public abstract void refresh();
    
  /**
   * The context must be a ParticipantOwner, or the cast throws ClassCastException.
   */
  final void unregisterAsParticipant()
  {
    ((ParticipantOwner)getMetadataContext()).unregisterParticipant(this);
  }  
  public MetadataStateOwner getOwner()
  {
    return getManager().getOwner();
  }  
  private BaseMetadataStateHolder m_Next = null;
  private BaseMetadataStateHolder m_Prev = null;
  private MetadataStateManager m_Manager = null;
  private MetadataContext m_MetadataContext = null;
  private BaseMetadataStateHolder m_Parent = null;
  /**
   * Number of holders whose parent link points here; changed by setParent, setChildCount and the
   * increment and decrement methods.
   */
  private int m_ChildCount = 0;  
}
