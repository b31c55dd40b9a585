package oracle.olapi.syntax;

/**
 * The clause of an AGGREGATE expression that says what to aggregate over. It prints only the text
 * inside OVER ( ... ).
 */
public abstract class AggregateOverClause extends SyntaxObject
{
    /**
     * Package-private, so only classes of this package can extend it.
     */
    AggregateOverClause()
    {
    }
}
