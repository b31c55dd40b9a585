package oracle.express.idl.util;

import oracle.olapi.resource.ExceptionBundle;

/**
 * Unchecked failure of the RPC layer, wrapping what went wrong.
 */
public class OlapiException extends RuntimeException {

	public OlapiException(Exception cause) {
		// The cause is both the message argument and the chained cause.
		super(ExceptionBundle.formatMessage("UnexpectedError", new Object[] {cause}), cause);
	}
}
