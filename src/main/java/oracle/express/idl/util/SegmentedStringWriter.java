package oracle.express.idl.util;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * String channel of a VarrayStream in write mode. The text is kept in chunks of at most
 * OraOlapConstants.CHARSARR_UBOUND chars, each of which becomes one string element of the
 * varray; the reader joins them back, so a string may be split anywhere.
 */
public class SegmentedStringWriter extends Writer {

	private List _chunks = new ArrayList();

	private StringBuffer _current = new StringBuffer();

	/**
	 * The flag is taken for the callers' signature; the chunking does not depend on it.
	 */
	public SegmentedStringWriter(boolean flag) {
	}

	public void write(char[] cbuf, int off, int len) {
		while(0<len) {
			// A full chunk is rolled over only when more text arrives, so no empty chunk is left
			// behind.
			if(_current.length()==OraOlapConstants.CHARSARR_UBOUND) {
				_chunks.add(_current);
				_current = new StringBuffer();
			}
			// For example, with a bound of 4 and 2 chars already held, a 5-char write puts 2 chars
			// here and the remaining 3 in the next chunk.
			int n = Math.min(len, OraOlapConstants.CHARSARR_UBOUND - _current.length());
			_current.append(cbuf, off, n);
			off += n;
			len -= n;
		}
	}

	/**
	 * Appends whole chunks as they are, after the text written so far.
	 */
	public void append(StringBuffer[] chunks) {
		endChunk();
		_chunks.addAll(Arrays.asList(chunks));
	}

	/**
	 * Returns the chunks written so far; no chunk is empty unless it was appended so.
	 */
	public StringBuffer[] getBuffers() {
		// The stored StringBuffers themselves are returned. Changing them changes what later calls
		// return.
		endChunk();
		return (StringBuffer[]) _chunks.toArray(new StringBuffer[_chunks.size()]);
	}

	public void flush() {
	}

	public void close() {
	}

	// Closes the partly filled chunk so that what follows starts a new one.
	private void endChunk() {
		if(0<_current.length()) {
			// The buffer is stored, not copied, and a new one is started so the stored buffer is
			// not written to again.
			_chunks.add(_current);
			_current = new StringBuffer();
		}
	}
}
