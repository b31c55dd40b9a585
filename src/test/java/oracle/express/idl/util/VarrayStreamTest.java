package oracle.express.idl.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Locale;

import oracle.jdbc.LoopbackConnection;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;

import org.junit.Test;

public class VarrayStreamTest
{
    private static InterfaceStub stub()
    {
        // The version string given here is the one the third test compares against: that same
        // string and an earlier one give true, and a later one gives false.
        return new InterfaceStub(LoopbackConnection.open(), "ORAOLAP11.2.0.2.0", null, "Olapi::Cursor",
                                 new RpcProperties(), Locale.ENGLISH);
    }

    @Test
    public void requestComesBackThroughTheLoopbackCall() throws Exception
    {
        // The run is longer than one chunk, so the request has to split it. Filling with (byte) i
        // wraps every 256 values, so a wrong byte order is caught on read-back.
        byte[] run = new byte[OraOlapConstants.CHUNK_SIZE + 100];
        for (int i = 0; i < run.length; i++)
            run[i] = (byte) i;
        // The text is five chars past the bound of one string element and ends in a distinct 'y',
        // so a tail lost or reordered by the split is caught.
        char[] text = new char[OraOlapConstants.CHARSARR_UBOUND + 5];
        Arrays.fill(text, 'x');
        text[text.length - 1] = 'y';

        VarrayStream request = new VarrayStream();
        // Writes an int, the byte run, a short string and the long string, in that order; the
        // reply must give them back in the same order.
        request.write(-3);
        request.write(run);
        request.write("hello");
        request.write(new String(text));
        OracleCallableStatement cs = stub().prepareCall("begin ", "(:1, :2); end;");
        request.setParams(cs);
        cs.execute();

        // Every returned chunk must fit its limit, which shows the long values were split rather
        // than sent whole. Byte chunks come from the first parameter and string chunks from the
        // second.
        for (byte[] chunk : (byte[][]) ((ARRAY) cs.getObject(1)).getArray())
            assertTrue(chunk.length <= OraOlapConstants.CHUNK_SIZE);
        for (String chunk : (String[]) ((ARRAY) cs.getObject(2)).getArray())
            assertTrue(chunk.length() <= OraOlapConstants.CHARSARR_UBOUND);

        // Built from the executed statement, this stream is in read mode over the returned chunks.
        VarrayStream reply = new VarrayStream(cs);
        assertEquals(-3, reply.read());
        byte[] readRun = new byte[run.length];
        reply.read(readRun);
        assertArrayEquals(run, readRun);
        // Strings are read back as chars, so the caller supplies the length: five for "hello".
        char[] hello = new char[5];
        reply.read(hello);
        assertEquals("hello", new String(hello));
        char[] readText = new char[text.length];
        reply.read(readText);
        assertArrayEquals(text, readText);
        try
        {
            // Reading past the last written value must throw, not return a default.
            reply.read();
            fail("read past the last chunk");
        }
        catch (OlapiException e)
        {
        }
    }

    @Test(expected = OlapiException.class)
    public void readOnAStreamInWriteModeThrows()
    {
        // A stream made without a statement is in write mode, so the read below is expected to
        // throw.
        VarrayStream request = new VarrayStream();
        request.write(1);
        request.read();
    }

    @Test
    public void stubNamesItsPackageComparesVersionsAndCancelsItsCall() throws Exception
    {
        InterfaceStub stub = stub();
        assertEquals("GenCursor", stub.getPlsqlPackageName());
        assertTrue(stub.isPostServerVsnnum("ORAOLAP11.1.0.7.0"));
        assertTrue(stub.isPostServerVsnnum("ORAOLAP11.2.0.2.0"));
        assertFalse(stub.isPostServerVsnnum("ORAOLAP11.2.0.3.0"));
        // The overload taking a short is also expected to give false for this older version
        // string.
        assertFalse(stub.isPostServerVsnnum((short) 1, "ORAOLAP10.2.0.3.0"));

        OracleCallableStatement cs = stub.prepareCall("begin ", "(:1, :2); end;");
        // Interrupting is expected to close the statement the stub prepared last, even though it
        // was never executed.
        stub.interruptCurrentStmtExecution();
        assertTrue(cs.isClosed());
    }
}
