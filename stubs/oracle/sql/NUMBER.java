// Stand-in for the database driver's NUMBER value, which cannot be had here. The project only
// holds one as the handle of a remote object and hands it back, so it carries nothing.
package oracle.sql;

/**
 * A SQL NUMBER value, held only as an opaque handle.
 */
public class NUMBER
{
}
