package oracle.olapi.metadata.mtm;

/**
 * A table or view that a custom hierarchy is read from.
 */
public class MtmTabularSource
{
}
