package oracle.express.idl.util;

/**
 * A stream that RPC requests are written to and replies read from.
 */
public interface OlapiStreamable {
}
