// Stand-in for the database driver's RAW value, which cannot be had here.
package oracle.sql;

/**
 * A SQL RAW value: a run of bytes.
 */
public class RAW
{
    private final byte[] m_bytes;

    /**
     * @param bytes the value, held as given
     */
    public RAW(byte[] bytes)
    {
        m_bytes = bytes;
    }

    /**
     * @return the value
     */
    public byte[] getBytes()
    {
        return m_bytes;
    }
}
