package oracle.express.idl.util;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * An XML document built in memory and written out at once. A start tag stays
 * open for attributes until content or the end of its element follows.
 */
public class XMLWriter {

	private final StringBuilder _buffer = new StringBuilder();

	private final List _open = new ArrayList();

	private boolean _startTagOpen = false;

	public XMLWriter() {
	}

	/**
	 * Appends markup as it is (the document type declaration).
	 */
	public void writeRaw(String markup) {
		// An open start tag is closed first, so the markup lands in the element's content.
		closeStartTag();
		_buffer.append(markup);
	}

	/**
	 * Opens an element; its start tag stays open for attributes.
	 */
	public void beginElement(String name) {
		closeStartTag();
		_buffer.append('<').append(name);
		_open.add(name);
		_startTagOpen = true;
	}

	/**
	 * Valid only while a start tag is open, that is, right after beginElement or another
	 * attribute.
	 */
	public void attribute(String name, String value) {
		_buffer.append(' ').append(name).append("=\"");
		escape(value);
		_buffer.append('"');
	}

	/**
	 * Ends the open start tag, if any.
	 */
	public void closeStartTag() {
		if (_startTagOpen) {
			_buffer.append('>');
			_startTagOpen = false;
		}
	}

	public void text(String text) {
		closeStartTag();
		escape(text);
	}

	/**
	 * Ends the current element, as an empty element when nothing was put in it.
	 */
	public void endElement() {
		// Throws IndexOutOfBoundsException when no element is open.
		String name = (String) _open.remove(_open.size() - 1);
		// A start tag that is still open means nothing was put inside, so the element is written
		// as name/ instead of a start and end tag pair.
		if (_startTagOpen) {
			_buffer.append("/>");
			_startTagOpen = false;
		} else {
			_buffer.append("</").append(name).append('>');
		}
	}

	/**
	 * The same escaping serves both text and attribute values, so one routine covers both places.
	 */
	private void escape(String s) {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': _buffer.append("&amp;"); break;
			case '<': _buffer.append("&lt;"); break;
			case '>': _buffer.append("&gt;"); break;
			case '"': _buffer.append("&quot;"); break;
			case '\'': _buffer.append("&apos;"); break;
			// A parser turns these into spaces in attributes, and a carriage return into a line feed.
			case '\n': _buffer.append("&#10;"); break;
			case '\r': _buffer.append("&#13;"); break;
			case '\t': _buffer.append("&#9;"); break;
			default: _buffer.append(c);
			}
		}
	}

	/**
	 * Writes the document.
	 */
	public void writeXML(Writer writer) throws IOException {
		// The buffer is kept after writing, so a second call writes the whole document again.
		writer.write(_buffer.toString());
		writer.flush();
	}
}
