// Stand-in for the database driver's callable statement type, which cannot be had here: only
// what the project calls, which java.sql.CallableStatement already declares.
package oracle.jdbc;

import java.sql.CallableStatement;

/**
 * A prepared PL/SQL call.
 */
public interface OracleCallableStatement extends CallableStatement
{
}
