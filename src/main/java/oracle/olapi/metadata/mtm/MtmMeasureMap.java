package oracle.olapi.metadata.mtm;

/**
 * The map of a measure.
 */
public class MtmMeasureMap extends MtmSourceMap
{
}
