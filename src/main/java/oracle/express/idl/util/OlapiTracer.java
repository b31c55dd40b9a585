package oracle.express.idl.util;

/**
 * Trace of the RPC layer to standard error, on when the system property "olapi.trace" is true.
 * Every call is a no-op when tracing is off.
 */
public final class OlapiTracer {

	/**
	 * Read once when the class loads, so setting the property later has no effect.
	 */
	private static final boolean _enabled = Boolean.getBoolean("olapi.trace");

	private OlapiTracer() {
	}

	public static boolean isTracingEnabled() {
		return _enabled;
	}

	// An exception skips the matching leave, so enter and leave are not assumed to pair up.
	public static void enter(String oper) {
		log("enter " + oper);
	}

	public static void leave(String oper) {
		log("leave " + oper);
	}

	/**
	 * enter and leave build their strings before this check, so callers pay for that even when
	 * tracing is off.
	 */
	public static void log(Object message) {
		if(_enabled)
			System.err.println(message);
	}
}
