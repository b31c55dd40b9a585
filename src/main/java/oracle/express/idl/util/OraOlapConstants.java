/*
 * Holds the client version string, logged beside the server version, and three integer size
 * limits.
 */
package oracle.express.idl.util;

public class OraOlapConstants {

	public static final String ORAOLAP_VERSION = "11.2.0.2.0";

	public static final int CHUNK_SIZE = 31744;
	public static final int BYTESARR_UBOUND = 32767;
	public static final int CHARSARR_UBOUND = 10922;
}
