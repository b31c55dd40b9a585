package oracle.olapi.transaction.metadataStateManager;

import oracle.olapi.transaction.MetadataContext;

/**
 * Holds the whole state of one context, for a manager without an incremental provider.
 */
final class MetadataStateHolder extends BaseMetadataStateHolder
{
  MetadataStateHolder(MetadataState ifState, MetadataStateManager ifMetadataStateManager,
    MetadataContext ifContext, BaseMetadataStateHolder ifNext)
  {
    super(ifMetadataStateManager, ifContext, ifNext);
    m_State = ifState;
  }

  void setState(MetadataState ifState)
  {
    m_State = ifState;
  }

  /**
   * Without ifCreate this is the holder's own state or else the nearest outer one. With ifCreate
   * a holder without a state first takes a copy of the nearest outer state.
   */
  MetadataState getMetadataState(boolean ifCreate)
  {
    if (null != m_State)
    {
      return m_State;
    }
    // The parent's getMetadataState(false) already climbs further out, so this one call finds the
    // nearest outer state.
    MetadataState outerState = (null == getParent()) ? null :
      ((MetadataStateHolder) getParent()).getMetadataState(false);
    if (ifCreate && null != outerState)
    {
      // A clone, so changes made here do not reach the outer holder's state.
      m_State = (MetadataState) outerState.clone();
      return m_State;
    }
    return outerState;
  }

  public boolean hasState()
  {
    return null != m_State;
  }

  /**
   * Drops the own state so the outer one shows again; the persistent holder has none to show.
   */
  public void revert()
  {
    // The holder without a parent keeps its state.
    if (null != getParent())
    {
      m_State = null;
    }
  }

  /**
   * Replaces the own state with a fresh clone of the outer state, dropping changes made here. A
   * holder that had no state gets one. With no outer state, what it has stays.
   */
  public void refresh()
  {
    MetadataState outerState = (null == getParent()) ? null :
      ((MetadataStateHolder) getParent()).getMetadataState(false);
    if (null != outerState)
    {
      m_State = (MetadataState) outerState.clone();
    }
  }

  /**
   * A committed child's state is whole, so it replaces this one; a child that only linked a chain
   * leaves this state as it is.
   */
  void updateFromChild(BaseMetadataStateHolder ifChild)
  {
    MetadataState childState = ((MetadataStateHolder) ifChild).m_State;
    if (null != childState)
    {
      m_State = childState;
    }
  }

  private MetadataState m_State = null;
}
