// Stand-in for the database driver's connection type, which cannot be had here: only what the
// project calls, which java.sql.Connection already declares.
package oracle.jdbc;

import java.sql.Connection;

/**
 * A connection to the database; its prepared calls cast to OracleCallableStatement.
 */
public interface OracleConnection extends Connection
{
}
