package oracle.olapi.metadata.mtm;

/**
 * The map of an attribute.
 */
public class MtmAttributeMap extends MtmSourceMap
{
}
