package oracle.olapi.metadata;

/**
 * A callback that the caller may hand to the XML export.
 */
public interface XMLWriterCallback {
}
