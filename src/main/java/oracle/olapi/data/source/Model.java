package oracle.olapi.data.source;

/**
 * A Model gives values to the elements of a Source through assignments.
 */
public interface Model
{
}
