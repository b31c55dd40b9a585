package oracle.express.idl.jpubgen;

/**
 * The SQL varray type SYS.GENWSTRINGSEQUENCE: the string chunks of an RPC request or reply.
 */
public class GenWstringSequence {

	private String[] _elems;

	public GenWstringSequence(String[] elems) {
		_elems = elems;
	}

	/**
	 * Returns the array given to the constructor, not a copy.
	 */
	public String[] getArray() {
		return _elems;
	}
}
