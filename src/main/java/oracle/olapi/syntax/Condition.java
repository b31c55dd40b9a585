package oracle.olapi.syntax;

/**
 * An expression whose value is true or false.
 */
public abstract class Condition extends Expression
{
    /**
     * Package-private, so only classes of this package can extend it.
     */
    Condition()
    {
    }
}
