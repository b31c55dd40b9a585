package oracle.express.idl.jpubgen;

import oracle.sql.ARRAY;
import oracle.sql.RAW;

/**
 * The SQL varray type SYS.GENRAWSEQUENCE: the byte chunks of an RPC request or reply.
 */
public class GenRawSequence {

	private RAW[] _elems;

	/**
	 * The array is kept, not copied, so later changes to it show in toDatum.
	 */
	public GenRawSequence(RAW[] elems) {
		_elems = elems;
	}

	/**
	 * Returns the chunks as the driver sends them: an ARRAY whose getArray() is a byte[][], one
	 * entry per RAW. The connection is not needed to build it.
	 */
	public Object toDatum(Object conn) {
		// A null element throws NullPointerException here.
		byte[][] bytesArray = new byte[_elems.length][];
		for(int i=0; i<_elems.length; i++)
			bytesArray[i] = _elems[i].getBytes();
		return new ARRAY(bytesArray);
	}
}
