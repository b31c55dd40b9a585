package oracle.express.idl.util;

/**
 * Properties of the RPC style of a connection, held and handed back by InterfaceStub.
 */
public class RpcProperties {
}
