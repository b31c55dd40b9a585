package oracle.olapi.transaction;

/**
 * A context that tells its registered participants when it prepares, commits or rolls back.
 */
public interface ParticipantOwner
{
  /**
   * Registers a participant.
   */
  void registerParticipant(Participant participant) throws TransactionInactiveException;

  /**
   * Unregisters a participant.
   */
  void unregisterParticipant(Participant participant);
}
