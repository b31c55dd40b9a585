package oracle.express.idl.util;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Byte channel of a VarrayStream in write mode. The bytes are kept in chunks of at most
 * OraOlapConstants.CHUNK_SIZE bytes, each of which becomes one RAW element of the varray.
 */
public class SegmentedByteArrayOutputStream extends OutputStream {

	private List _chunks = new ArrayList();

	private byte[] _current = new byte[OraOlapConstants.CHUNK_SIZE];

	private int _count;

	public void write(int b) {
		// A full chunk is stored only when the next byte arrives. If no byte follows, endChunk
		// stores it as a full-length copy.
		if(_count==_current.length) {
			_chunks.add(_current);
			_current = new byte[OraOlapConstants.CHUNK_SIZE];
			_count = 0;
		}
		_current[_count++] = (byte) b;
	}

	/**
	 * Appends whole chunks as they are, after the bytes written so far.
	 */
	public void append(byte[][] chunks) {
		// Closing the partial chunk first keeps the bytes already written ahead of the appended
		// chunks.
		endChunk();
		_chunks.addAll(Arrays.asList(chunks));
	}

	/**
	 * Returns the chunks written so far; no chunk is empty unless it was appended so.
	 */
	public byte[][] getBuffers() {
		// After this call, further writes start a fresh chunk rather than continuing the last one.
		endChunk();
		return (byte[][]) _chunks.toArray(new byte[_chunks.size()][]);
	}

	// Closes the partly filled chunk so that what follows starts a new one.
	private void endChunk() {
		if(0<_count) {
			// The trimmed copy keeps the last chunk no longer than what was written.
			_chunks.add(Arrays.copyOf(_current, _count));
			_current = new byte[OraOlapConstants.CHUNK_SIZE];
			_count = 0;
		}
	}
}
