package oracle.olapi.transaction.metadataStateManager;

/**
 * A state that a context derives from the state of its outer context and hands back on commit.
 */
public interface IncrementalMetadataState
{
  /**
   * @return a new state that inherits everything from this one and holds no change of its own.
   */
  IncrementalMetadataState createState();

  /**
   * @return a full copy of this state, changes included.
   */
  IncrementalMetadataState copyState();

  /**
   * Takes in the changes of a state derived from this one.
   */
  void updateFromChild(IncrementalMetadataState child);

  /**
   * Brings the inherited part of this state up to date with the given outer state.
   * @return true if this state changed
   */
  boolean updateFromParent(IncrementalMetadataState parent);
}
