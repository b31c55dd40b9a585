package oracle.olapi.xml;

/**
 * The handler that drives the states of an XML state machine; states receive
 * it on every call.
 */
public interface TagHandler
{
}
