// Stand-in for the database driver's SQL type codes, which cannot be had here.
package oracle.jdbc;

import java.sql.Types;

/**
 * SQL type codes for registering OUT parameters.
 */
public class OracleTypes
{
    /** A SQL array (varray) parameter, the standard code so any CallableStatement accepts it. */
    public static final int ARRAY = Types.ARRAY;
}
