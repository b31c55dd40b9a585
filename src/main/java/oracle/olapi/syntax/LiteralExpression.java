package oracle.olapi.syntax;

/**
 * A literal number or string.
 */
public abstract class LiteralExpression extends TypedExpression
{
    /**
     * The package-private constructor keeps subclasses inside this package.
     */
    LiteralExpression()
    {
    }
}
