package oracle.olapi.data.source;

/**
 * A Qualification limits a dimension of an Assignment.
 */
public abstract class Qualification
{
	/**
	 * Package-private, so only classes of this package can extend it.
	 */
	Qualification()
	{
	}
}
