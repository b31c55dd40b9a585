package oracle.olapi.internal;

/**
 * A mutable box, so that a hook can replace the value it is given.
 */
public final class ObjectHolder
{
    /**
     * Not synchronized, so a holder used by several threads needs locking outside it.
     */
    private Object m_Object;

    public ObjectHolder(Object object)
    {
        m_Object = object;
    }

    public Object getObject()
    {
        return m_Object;
    }

    public void setObject(Object object)
    {
        m_Object = object;
    }
}
