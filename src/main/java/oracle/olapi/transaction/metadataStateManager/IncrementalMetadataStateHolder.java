package oracle.olapi.transaction.metadataStateManager;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.transaction.MetadataContext;

/**
 * Holds the incremental state of one object in one context. A holder without a state of its own
 * shows the state of the nearest outer holder that has one.
 */
public final class IncrementalMetadataStateHolder extends BaseMetadataStateHolder
{
  /**
   * A generation number of -1 marks a holder made only to link a chain; it gets a real number the
   * first time it derives a state of its own.
   */
  IncrementalMetadataStateHolder(IncrementalMetadataState ifState,
    MetadataStateManager ifMetadataStateManager, MetadataContext ifContext,
    long ifGenerationNumber, BaseMetadataStateHolder ifNext)
  {
    super(ifMetadataStateManager, ifContext, ifNext);
    m_State = ifState;
    m_GenerationNumber = ifGenerationNumber;
  }

  void setState(IncrementalMetadataState ifState)
  {
    m_State = ifState;
  }

  /**
   * Gets the state seen from this holder's context.
   *
   * @param ifUnused not used
   * @param ifCreate if true, a holder without a state of its own derives one from the nearest
   * outer state, so that it can be changed here
   * @return the state, or null if neither this holder nor an outer one has a state
   */
  public IncrementalMetadataState getIncrementalMetadataState(Object ifUnused, boolean ifCreate)
  {
    // An own state is returned as it is, even if outer states changed since; refresh lays outer
    // changes into it.
    if (null != m_State)
    {
      return m_State;
    }
    IncrementalMetadataStateHolder outer = getOuterStateHolder();
    if (null == outer)
    {
      return null;
    }
    // Without ifCreate the outer holder's state object itself is returned, so any change made
    // through it shows in the outer context as well.
    if (!ifCreate)
    {
      return outer.m_State;
    }
    // outer.m_State is never null here, because getOuterStateHolder only returns a holder whose
    // hasState is true.
    m_State = outer.m_State.createState();
    // Holders that only linked a chain were made without a number.
    if (-1L == m_GenerationNumber)
    {
      m_GenerationNumber = getManager().getNextGenerationNumber();
    }
    return m_State;
  }

  /**
   * Combines the changes held between this holder and the context ifFrom: the state seen from
   * ifFrom, with every change made inside it laid over, outermost first.
   *
   * @param ifFrom the context the changes are counted from; null counts every change
   * @return the combined state, or null if no holder on the way has a state
   */
  IncrementalMetadataState getIncrementalMetadataStateSince(MetadataContext ifFrom)
  {
    List inside = new ArrayList();
    BaseMetadataStateHolder holder = this;
    // Collects the holders inside ifFrom, innermost first, and stops at the first holder whose
    // context is ifFrom or outside it. With a null ifFrom no context matches, so every holder is
    // collected and holder ends null.
    while ((null != holder) && !isSameOrOuter(holder.getMetadataContext(), ifFrom))
    {
      inside.add(holder);
      holder = holder.getParent();
    }
    IncrementalMetadataState result = null;
    if (null != holder)
    {
      // The result starts from a state derived from what ifFrom sees, so the updates below go to
      // the result and not to that holder's state.
      IncrementalMetadataState base = ((IncrementalMetadataStateHolder) holder).getIncrementalMetadataState(null, false);
      if (null != base)
      {
        result = base.createState();
      }
    }
    // Walks outermost first, so an inner change is laid over the outer ones.
    for (int i = inside.size() - 1; i >= 0; i--)
    {
      IncrementalMetadataState state = ((IncrementalMetadataStateHolder) inside.get(i)).m_State;
      if (null == state)
      {
        continue;
      }
      // When ifFrom sees no state at all, a copy of the outermost own state inside it is the
      // start.
      if (null == result)
      {
        result = state.copyState();
      }
      else
      {
        result.updateFromChild(state);
      }
    }
    return result;
  }

  void setIsIsolationHolder(boolean ifIsolationHolder)
  {
    m_IsIsolationHolder = ifIsolationHolder;
  }

  void setGenerationNumber(long ifGenerationNumber)
  {
    m_GenerationNumber = ifGenerationNumber;
  }

  /**
   * @return the generation number of the state this holder shows.
   */
  long getGenerationNumber()
  {
    // A holder without its own state reports the number of the state it shows, the nearest outer
    // one. With no outer state it keeps its own number, -1 if none was set.
    if (null == m_State)
    {
      IncrementalMetadataStateHolder outer = getOuterStateHolder();
      if (null != outer)
      {
        return outer.m_GenerationNumber;
      }
    }
    return m_GenerationNumber;
  }

  public boolean hasState()
  {
    return null != m_State;
  }

  /**
   * An isolation holder drops its snapshot, so the context sees the outer state again. Other
   * holders keep their state: their changes are undone by a rollback.
   */
  public void revert()
  {
    if (m_IsIsolationHolder)
    {
      m_State = null;
      m_IsIsolationHolder = false;
    }
  }

  /**
   * Brings the inherited part of the state up to date with the outer state.
   */
  public void refresh()
  {
    IncrementalMetadataStateHolder outer = getOuterStateHolder();
    if ((null != m_State) && (null != outer))
    {
      m_State.updateFromParent(outer.m_State);
    }
  }

  /**
   * A holder without a state of its own takes the child's state itself, since the child holder
   * is removed once committed.
   */
  void updateFromChild(BaseMetadataStateHolder ifChild)
  {
    IncrementalMetadataStateHolder child = (IncrementalMetadataStateHolder) ifChild;
    if (null == child.m_State)
    {
      return;
    }
    // The child's state object is taken itself, not copied.
    if (null == m_State)
    {
      m_State = child.m_State;
    }
    else
    {
      m_State.updateFromChild(child.m_State);
    }
    // The number follows the child's whenever the child had a state; a child without one returns
    // early and leaves it unchanged.
    m_GenerationNumber = child.m_GenerationNumber;
  }

  private IncrementalMetadataStateHolder getOuterStateHolder()
  {
    for (BaseMetadataStateHolder holder = getParent(); null != holder; holder = holder.getParent())
    {
      if (holder.hasState())
      {
        return (IncrementalMetadataStateHolder) holder;
      }
    }
    return null;
  }

  /**
   * True when ifContext is ifFrom or one of its outer contexts; a null ifFrom gives false for
   * every context.
   */
  private static boolean isSameOrOuter(MetadataContext ifContext, MetadataContext ifFrom)
  {
    for (MetadataContext context = ifFrom; null != context; context = context.getOuterContext())
    {
      if (context == ifContext)
      {
        return true;
      }
    }
    return false;
  }

  private IncrementalMetadataState m_State = null;
  /**
   * -1 until a number is set or drawn from the manager.
   */
  private long m_GenerationNumber = -1L;
  private boolean m_IsIsolationHolder = false;
}
