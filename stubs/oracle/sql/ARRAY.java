// Stand-in for the database driver's SQL array value, which cannot be had here.
package oracle.sql;

/**
 * A SQL array value holding its elements as a Java array.
 */
public class ARRAY
{
    private final Object m_javaArray;

    /**
     * @param javaArray the elements, such as a byte[][] or a String[]
     */
    public ARRAY(Object javaArray)
    {
        // The driver's ARRAY constructor also takes a descriptor and a connection; this stub needs
        // neither.
        m_javaArray = javaArray;
    }

    /**
     * @return the elements as the Java array they were given as
     */
    public Object getArray()
    {
        return m_javaArray;
    }
}
