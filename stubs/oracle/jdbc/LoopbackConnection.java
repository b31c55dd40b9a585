// Stand-in for the database server, which is a host program and is not rebuilt here: a
// connection whose prepared calls, when executed, hand each IN array back as the OUT array of the
// same index, so that a request written by the RPC layer comes back as its reply.
package oracle.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashMap;
import java.util.Map;

import oracle.express.idl.jpubgen.GenRawSequence;
import oracle.express.idl.jpubgen.GenWstringSequence;
import oracle.sql.ARRAY;

/**
 * Loopback connection and its calls; every JDBC method that they do not serve throws
 * SQLFeatureNotSupportedException.
 */
public final class LoopbackConnection implements InvocationHandler
{
    private final Map m_in = new HashMap();
    private final Map m_out = new HashMap();
    private boolean m_closed;

    private LoopbackConnection()
    {
    }

    /**
     * @return a new open loopback connection
     */
    public static OracleConnection open()
    {
        return (OracleConnection) proxy(OracleConnection.class);
    }

    private static Object proxy(Class type)
    {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new LoopbackConnection());
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        switch (method.getName())
        {
            case "prepareCall":
                return proxy(OracleCallableStatement.class);
            case "setObject":
                m_in.put(args[0], args[1]);
                return null;
            case "registerOutParameter":
                m_out.put(args[0], null);
                return null;
            case "execute":
                if (m_closed)
                    throw new SQLException("The call is closed");
                for (Object index : m_out.keySet())
                    m_out.put(index, toArray(m_in.get(index)));
                return Boolean.FALSE;
            case "getObject":
                return m_out.get(args[0]);
            // A cancelled call is over: it answers no more.
            case "cancel":
            case "close":
                // Here cancel closes the call just like close; in JDBC, cancel only stops a
                // running statement, which stays usable.
                m_closed = true;
                return null;
            case "isClosed":
                return m_closed;
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "LoopbackConnection";
            default:
                throw new SQLFeatureNotSupportedException(method.getName());
        }
    }

    // What the driver sends for an IN value is what the server hands back as an array.
    private static ARRAY toArray(Object in)
    {
        if (in instanceof GenRawSequence)
            return (ARRAY) ((GenRawSequence) in).toDatum(null);
        if (in instanceof GenWstringSequence)
            return new ARRAY(((GenWstringSequence) in).getArray());
        return (ARRAY) in;
    }
}
