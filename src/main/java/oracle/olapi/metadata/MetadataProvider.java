package oracle.olapi.metadata;

/**
 * A provider of metadata objects.
 */
public interface MetadataProvider {
}
