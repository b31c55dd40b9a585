/*
 * Moves binary and character data to and from a server call as two independent chunked streams. In
 * write mode, from the no-argument constructor, bytes and strings are buffered in segmented
 * writers, and setParams turns the buffered segments into a raw sequence and a wide-string
 * sequence. In read mode, from the other constructors, the stream takes arrays of byte chunks and
 * string chunks, from a statement's parameters 1 and 2, from two sequences, or given directly, and
 * reads them sequentially across chunk boundaries. Reading and writing do not mix in one instance,
 * because each mode leaves the other mode's buffers null. close releases the writers and marks the
 * stream invalid.
 */
package oracle.express.idl.util;

import oracle.express.idl.jpubgen.GenRawSequence;
import oracle.express.idl.jpubgen.GenWstringSequence;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.RAW;

public class VarrayStream implements OlapiStreamable {

	/**
	 * True from construction until close.
	 */
	private boolean _valid;
	
    /**
     * Used only in write mode. It is null in read mode, so byte writes and setParams then fail
     * with OlapiException.
     */
    private SegmentedByteArrayOutputStream _baos;
    private SegmentedStringWriter _writer;
	
    /**
     * Read-mode byte chunks, consumed in order.
     */
    private byte[][] _bytesArray;
    /**
     * Index of the next chunk to load. The chunk being read is at _bytesElemIndex-1, which is how
     * the trace messages report positions.
     */
    private int _bytesElemIndex;
	/**
	 * Chunk being read. It is null when there are no chunks, and any byte read then fails with
	 * OlapiException.
	 */
	private byte[] _currentBytes;
    /**
     * Next position to read in _currentBytes. It equals the chunk length only when the last chunk
     * is used up.
     */
    private int _bytesOffset;
	
    /**
     * Character chunks, with cursors kept exactly like the byte cursors above.
     */
    private String[] _wstringArray;
    private int _wstringElemIndex;
	private String _currentWstring;
    private int _wstringOffset;
	
    /**
     * Write mode: starts with empty segmented buffers and no read cursors.
     */
    public VarrayStream() {

		final String oper = "VarrayStream.constructor";
		OlapiTracer.enter(oper);

		try {
	        _baos = new SegmentedByteArrayOutputStream();
	        _writer = new SegmentedStringWriter(false);
			
	        _bytesArray = null;
	        _bytesElemIndex = 0;
			_currentBytes = null;
	        _bytesOffset = 0;
			
	        _wstringArray = null;
	        _wstringElemIndex = 0;
			_currentWstring = null;
	        _wstringOffset = 0;
			
	        _valid = true;
	
		} catch(Exception e) {
			throw new OlapiException(e);
		}
		
		OlapiTracer.leave(oper);
    }
	
	/**
	 * Read mode over the results of an executed statement. Parameters 1 and 2 must be Oracle
	 * arrays of byte arrays and of strings, matching what setParams(OracleCallableStatement)
	 * registers as out parameters.
	 */
	public VarrayStream(OracleCallableStatement cs) {

		final String oper = "VarrayStream.constructor";
		OlapiTracer.enter(oper);

		try {
	        _baos = null;
	        _writer = null;
			
	        _bytesArray = (byte[][]) ((ARRAY) cs.getObject(1)).getArray();
	        if(OlapiTracer.isTracingEnabled()) {
				StringBuffer sb = new StringBuffer();
				sb.append("bytesArray: " + _bytesArray.length);
		        for(int i=0; i<_bytesArray.length; i++)
					sb.append(", " + _bytesArray[i].length);
				OlapiTracer.log(sb);
			}
	        // Loads the first chunk up front, so the "next chunk" index starts at 1.
	        if(0==_bytesArray.length) {
				_bytesElemIndex = 0;
				_currentBytes = null;
	        } else {
				_bytesElemIndex = 1;
				_currentBytes = _bytesArray[0];
	        }
	        _bytesOffset = 0;
			
	        _wstringArray = (String[]) ((ARRAY) cs.getObject(2)).getArray();
	        if(OlapiTracer.isTracingEnabled()) {
				StringBuffer sb = new StringBuffer();
				sb.append("wstringArray: " + _wstringArray.length);
		        for(int i=0; i<_wstringArray.length; i++)
					sb.append(", " + _wstringArray[i].length());
				OlapiTracer.log(sb);
			}
	        if(0==_wstringArray.length) {
				_wstringElemIndex = 0;
				_currentWstring = null;
	        } else {
				_wstringElemIndex = 1;
				_currentWstring = _wstringArray[0];
	        }
	        _wstringOffset = 0;
			
	        _valid = true;
	
		} catch(Exception e) {
			throw new OlapiException(e);
		}
		
		OlapiTracer.leave(oper);
    }
	
	/**
	 * Read mode over two sequence objects. The raw sequence is turned into an Oracle ARRAY through
	 * toDatum, and the strings come straight from the wide-string sequence.
	 */
	public VarrayStream(GenRawSequence grs, GenWstringSequence gws) {

		final String oper = "VarrayStream.constructor";
		OlapiTracer.enter(oper);

		try {
	        _baos = null;
	        _writer = null;
			
	        _bytesArray = (byte[][]) ((ARRAY) grs.toDatum(null)).getArray();
	        if(OlapiTracer.isTracingEnabled()) {
				StringBuffer sb = new StringBuffer();
				sb.append("bytesArray: " + _bytesArray.length);
		        for(int i=0; i<_bytesArray.length; i++)
					sb.append(", " + _bytesArray[i].length);
				OlapiTracer.log(sb);
			}
	        if(0==_bytesArray.length) {
				_bytesElemIndex = 0;
				_currentBytes = null;
	        } else {
				_bytesElemIndex = 1;
				_currentBytes = _bytesArray[0];
	        }
	        _bytesOffset = 0;
			
	        _wstringArray = gws.getArray();
	        if(OlapiTracer.isTracingEnabled()) {
				StringBuffer sb = new StringBuffer();
				sb.append("wstringArray: " + _wstringArray.length);
		        for(int i=0; i<_wstringArray.length; i++)
					sb.append(", " + _wstringArray[i].length());
				OlapiTracer.log(sb);
			}
	        if(0==_wstringArray.length) {
				_wstringElemIndex = 0;
				_currentWstring = null;
	        } else {
				_wstringElemIndex = 1;
				_currentWstring = _wstringArray[0];
	        }
	        _wstringOffset = 0;
			
	        _valid = true;
	
		} catch(Exception e) {
			throw new OlapiException(e);
		}
		
		OlapiTracer.leave(oper);
    }
	
	/**
	 * Read mode over caller-supplied arrays, used as they are, with the same cursor setup as the
	 * other read constructors.
	 */
	public VarrayStream(byte[][] bytesArray, String[] wstringArray) {

		final String oper = "VarrayStream.constructor";
		OlapiTracer.enter(oper);

		try {
	        _baos = null;
	        _writer = null;
			
	        _bytesArray = bytesArray;
	        if(OlapiTracer.isTracingEnabled()) {
				StringBuffer sb = new StringBuffer();
				sb.append("bytesArray: " + _bytesArray.length);
		        for(int i=0; i<_bytesArray.length; i++)
					sb.append(", " + _bytesArray[i].length);
				OlapiTracer.log(sb);
			}
	        if(0==_bytesArray.length) {
				_bytesElemIndex = 0;
				_currentBytes = null;
	        } else {
				_bytesElemIndex = 1;
				_currentBytes = _bytesArray[0];
	        }
	        _bytesOffset = 0;
			
	        _wstringArray = wstringArray;
	        if(OlapiTracer.isTracingEnabled()) {
				StringBuffer sb = new StringBuffer();
				sb.append("wstringArray: " + _wstringArray.length);
		        for(int i=0; i<_wstringArray.length; i++)
					sb.append(", " + _wstringArray[i].length());
				OlapiTracer.log(sb);
			}
	        if(0==_wstringArray.length) {
				_wstringElemIndex = 0;
				_currentWstring = null;
	        } else {
				_wstringElemIndex = 1;
				_currentWstring = _wstringArray[0];
	        }
	        _wstringOffset = 0;
			
	        _valid = true;
	
		} catch(Exception e) {
			throw new OlapiException(e);
		}
		
		OlapiTracer.leave(oper);
    }
	
    public boolean isValid() {
		return _valid;
    }

	/**
	 * Binds the buffered bytes and strings as parameters 1 and 2. Each segment becomes one
	 * element: each byte segment is wrapped in RAW and each string segment is converted to String.
	 * Both parameters are also registered as out arrays, so after execution the same statement can
	 * be handed to VarrayStream(OracleCallableStatement) to read the reply.
	 */
	public void setParams(OracleCallableStatement cs) {

		final String oper = "VarrayStream.setParams";
		OlapiTracer.enter(oper);

		try {
	        byte[][] bytesArray = _baos.getBuffers();
			RAW[] rawArray = new RAW[bytesArray.length];
	        for(int i=0; i<bytesArray.length; i++)
				rawArray[i] = new RAW(bytesArray[i]);
	        if(OlapiTracer.isTracingEnabled()) {
				StringBuffer sb = new StringBuffer();
				sb.append("bytesArray: " + bytesArray.length);
		        for(int i=0; i<bytesArray.length; i++)
					sb.append(", " + bytesArray[i].length);
				OlapiTracer.log(sb);
			}
	        GenRawSequence grs = new GenRawSequence(rawArray);
			
			StringBuffer[] wstringArray = _writer.getBuffers();
			String[] strArray = new String[wstringArray.length];
	        for(int i=0; i<wstringArray.length; i++)
				strArray[i] = wstringArray[i].toString();
	        if(OlapiTracer.isTracingEnabled()) {
				StringBuffer sb = new StringBuffer();
				sb.append("wstringArray: " + strArray.length);
		        for(int i=0; i<strArray.length; i++)
					sb.append(", " + strArray[i].length());
				OlapiTracer.log(sb);
			}
	        GenWstringSequence gws = new GenWstringSequence(strArray);
			
			cs.setObject(1, grs);
			cs.setObject(2, gws);
			// The declared SQL type names must match the collection types that the called PL/SQL
			// expects for these positions.
			cs.registerOutParameter(1, oracle.jdbc.OracleTypes.ARRAY, "SYS.GENRAWSEQUENCE");
			cs.registerOutParameter(2, oracle.jdbc.OracleTypes.ARRAY, "SYS.GENWSTRINGSEQUENCE");
	
		} catch(Exception e) {
			throw new OlapiException(e);
		}
		
		OlapiTracer.leave(oper);
	}

	/**
	 * Same conversion as the other setParams, but returns the sequences in element 0 of the
	 * caller's arrays instead of binding them. Each array must have at least one slot.
	 */
	public void setParams(GenRawSequence[] grsArray, GenWstringSequence[] gwsArray) {

		final String oper = "VarrayStream.setParams";
		OlapiTracer.enter(oper);

		try {
	        byte[][] bytesArray = _baos.getBuffers();
			RAW[] rawArray = new RAW[bytesArray.length];
	        for(int i=0; i<bytesArray.length; i++)
				rawArray[i] = new RAW(bytesArray[i]);
	        if(OlapiTracer.isTracingEnabled()) {
				StringBuffer sb = new StringBuffer();
				sb.append("bytesArray: " + bytesArray.length);
		        for(int i=0; i<bytesArray.length; i++)
					sb.append(", " + bytesArray[i].length);
				OlapiTracer.log(sb);
			}
	        grsArray[0] = new GenRawSequence(rawArray);
			
			StringBuffer[] wstringArray = _writer.getBuffers();
			String[] strArray = new String[wstringArray.length];
	        for(int i=0; i<wstringArray.length; i++)
				strArray[i] = wstringArray[i].toString();
	        if(OlapiTracer.isTracingEnabled()) {
				StringBuffer sb = new StringBuffer();
				sb.append("wstringArray: " + strArray.length);
		        for(int i=0; i<strArray.length; i++)
					sb.append(", " + strArray[i].length());
				OlapiTracer.log(sb);
			}
	        gwsArray[0] = new GenWstringSequence(strArray);
			
		} catch(Exception e) {
			throw new OlapiException(e);
		}
		
		OlapiTracer.leave(oper);
	}

	/**
	 * Returns the next byte sign-extended to int, so a stored 0xFF comes back as -1, not 255. When
	 * the current chunk runs out and more chunks remain, it moves to the next one right away.
	 * After the last chunk, a further read fails with OlapiException.
	 */
	public int read() {

		final String oper = "VarrayStream.read";
		OlapiTracer.enter(oper);

		int ret = 0;
		
		try {
	        if(OlapiTracer.isTracingEnabled())
				OlapiTracer.log("reading at <" + (_bytesElemIndex-1) + ", " + _bytesOffset + ">");
			ret = _currentBytes[_bytesOffset++];
			
	        // Advancing eagerly keeps _currentBytes pointing at unread data, which read(byte[])
	        // depends on when it checks whether a request fits.
	        if(_bytesOffset==_currentBytes.length && _bytesElemIndex<_bytesArray.length) {
				_currentBytes = _bytesArray[_bytesElemIndex++];
				_bytesOffset = 0;
	        }
			
			OlapiTracer.log("byte read: " + ret);

		} catch(Exception e) {
			throw new OlapiException(e);
		}
		
		OlapiTracer.leave(oper);
		return ret;
    }
	
	/**
	 * Fills all of b, spanning as many chunks as needed. Example with two 4-byte chunks and offset
	 * 2, reading 5 bytes: 2 bytes come from chunk 0, then chunk 1 is loaded and 3 bytes are
	 * copied, which leaves _bytesOffset at 3. Asking for more than remains in total fails with
	 * OlapiException.
	 */
	public void read(byte[] b) {

		final String oper = "VarrayStream.read";
		OlapiTracer.enter(oper);

        if(OlapiTracer.isTracingEnabled() && null!=b)
    		OlapiTracer.log("expect to read " + b.length + " bytes");

        try {
	        // Fast path: the whole request lies inside the current chunk.
	        if(b.length+_bytesOffset<=_currentBytes.length) {
		        if(OlapiTracer.isTracingEnabled())
					OlapiTracer.log("reading from <" + (_bytesElemIndex-1) + ", " + _bytesOffset + "> to <" + (_bytesElemIndex-1) + ", " + (_bytesOffset+b.length-1) + ">"); 
				System.arraycopy(_currentBytes, _bytesOffset, b, 0, b.length);
				_bytesOffset += b.length;
	        } else {
				int amount = _currentBytes.length - _bytesOffset;
		        if(OlapiTracer.isTracingEnabled())
		        	OlapiTracer.log("reading from <" + (_bytesElemIndex-1) + ", " + _bytesOffset + "> to <" + (_bytesElemIndex-1) + ", " + (_bytesOffset+amount-1) + ">"); 
				System.arraycopy(_currentBytes, _bytesOffset, b, 0, amount);
				// copyAt is where the next piece goes in b, and remaining is how much is still
				// owed.
				int copyAt = amount, remaining = b.length - amount;
		        while(0<remaining) {
					_currentBytes = _bytesArray[_bytesElemIndex++];
					int copyLen = Math.min(remaining, _currentBytes.length);
			        if(OlapiTracer.isTracingEnabled())
						OlapiTracer.log("reading from <" + (_bytesElemIndex-1) + ", " + 0 + "> to <" + (_bytesElemIndex-1) + ", " + (copyLen-1) + ">");
					System.arraycopy(_currentBytes, 0, b, copyAt, copyLen);
					// The offset is set to the amount taken from the chunk just loaded. The final
					// pass therefore leaves the cursor right after the copied data.
					copyAt += copyLen; remaining -= copyLen; _bytesOffset = copyLen;
		        }
	        }
			
	        // Same eager advance as read(), so the next call starts on unread data.
	        if(_bytesOffset==_currentBytes.length && _bytesElemIndex<_bytesArray.length) {
				_currentBytes = _bytesArray[_bytesElemIndex++];
				_bytesOffset = 0;
	        }

	        if(OlapiTracer.isTracingEnabled()) {
				StringBuffer sb = new StringBuffer();
				int len = b.length;
		        for(int i=0; i<len; i++)
					sb.append(" " + b[i]);
				OlapiTracer.log("bytes(" + len + ") read: " + sb);
			}

		} catch(Exception e) {
			throw new OlapiException(e);
		}
		
		OlapiTracer.leave(oper);
    }
	
	/**
	 * Character counterpart of read(byte[]), walking _wstringArray with the string cursors. The
	 * same spanning rules and worked example apply, counted in chars.
	 */
	public void read(char[] c) {

		final String oper = "VarrayStream.read";
		OlapiTracer.enter(oper);

        if(OlapiTracer.isTracingEnabled() && null!=c)
    		OlapiTracer.log("expect to read " + c.length + " chars");

        try {
	        // Fast path when the whole request fits in the current string chunk.
	        if(c.length+_wstringOffset<=_currentWstring.length()) {
		        if(OlapiTracer.isTracingEnabled())
					OlapiTracer.log("reading from <" + (_wstringElemIndex-1) + ", " + _wstringOffset + "> to <" + (_wstringElemIndex-1) + ", " + (_wstringOffset+c.length-1) + ">"); 
				_currentWstring.getChars(_wstringOffset, _wstringOffset+c.length, c, 0);
				_wstringOffset += c.length;
	        } else {
				int amount = _currentWstring.length() - _wstringOffset;
		        if(OlapiTracer.isTracingEnabled())
		        	OlapiTracer.log("reading from <" + (_wstringElemIndex-1) + ", " + _wstringOffset + "> to <" + (_wstringElemIndex-1) + ", " + (_wstringOffset+amount-1) + ">"); 
				_currentWstring.getChars(_wstringOffset, _wstringOffset+amount, c, 0);
				int copyAt = amount, remaining = c.length - amount;
		        while(0<remaining) {
					_currentWstring = _wstringArray[_wstringElemIndex++];
					int copyLen = Math.min(remaining, _currentWstring.length());
			        if(OlapiTracer.isTracingEnabled())
						OlapiTracer.log("reading from <" + (_wstringElemIndex-1) + ", " + 0 + "> to <" + (_wstringElemIndex-1) + ", " + (copyLen-1) + ">");
					_currentWstring.getChars(0, copyLen, c, copyAt);
					copyAt += copyLen; remaining -= copyLen; _wstringOffset = copyLen;
		        }
	        }
			
	        // Moves to the next string chunk once this one is used up and another exists.
	        if(_wstringOffset==_currentWstring.length() && _wstringElemIndex<_wstringArray.length) {
				_currentWstring = _wstringArray[_wstringElemIndex++];
				_wstringOffset = 0;
	        }

	        if(OlapiTracer.isTracingEnabled())
				OlapiTracer.log("chars(" + c.length + ") read: " + String.valueOf(c));

		} catch(Exception e) {
			throw new OlapiException(e);
		}
		
		OlapiTracer.leave(oper);
    }
	
	/**
	 * Appends one byte to the segmented buffer. In read mode _baos is null, so this throws
	 * OlapiException.
	 */
	public void write(int b) {

		final String oper = "VarrayStream.write";
		OlapiTracer.enter(oper);

        try {
	        _baos.write(b);
	        OlapiTracer.log("byte written: " + b);

		} catch(Exception e) {
			throw new OlapiException(e);
		}
		
		OlapiTracer.leave(oper);
    }
	
	/**
	 * Appends all of b to the segmented buffer. With tracing on, each byte value is also logged.
	 */
	public void write(byte[] b) {

		final String oper = "VarrayStream.write";
		OlapiTracer.enter(oper);

        try {
			_baos.write(b);

        	if(OlapiTracer.isTracingEnabled()) {
				StringBuffer sb = new StringBuffer();
				int len = b.length;
		        for(int i=0; i<len; i++)
					sb.append(" " + b[i]);
				OlapiTracer.log("bytes(" + len + ") written: " + sb);
			}
			
		} catch(Exception e) {
			throw new OlapiException(e);
		}
		
		OlapiTracer.leave(oper);
    }
	
	/**
	 * Appends the characters to the string buffer. They reach the server only as part of the
	 * wide-string sequence that setParams builds.
	 */
	public void write(String str) {

		final String oper = "VarrayStream.write";
		OlapiTracer.enter(oper);

        try {
			_writer.write(str);
			
			if(OlapiTracer.isTracingEnabled())
				OlapiTracer.log("string(" + str.length() + ") written: " + str);

		} catch(Exception e) {
			throw new OlapiException(e);
		}
		
		OlapiTracer.leave(oper);
	}

	/**
	 * Adds already-chunked bytes without tracing or exception wrapping. Any error from the buffer
	 * propagates as it is.
	 */
	public void write(byte[][] bb) {
		_baos.append(bb);
	}
	
	/**
	 * Adds already-chunked strings, likewise without tracing or wrapping.
	 */
	public void write(StringBuffer[] sb) {
		_writer.append(sb);
	}

	/**
	 * Has nothing to push, because buffered data leaves only through setParams.
	 */
	public void flush() {}

    /**
     * Errors from closing either writer are ignored so that both get released. Afterwards the
     * buffers are null, and writes or setParams fail with OlapiException.
     */
    public void close() {
    	
        try {
        	if(null!=_baos)
        		_baos.close();
		} catch(Exception e) {}
        _baos = null;

        try {
        	if(null!=_writer)
        		_writer.close();
		} catch(Exception e) {}
        _writer = null;
		
        _valid = false;
    }
}
