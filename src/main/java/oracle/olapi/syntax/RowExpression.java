package oracle.olapi.syntax;

/**
 * A typed expression computed from other expressions row by row.
 */
public abstract class RowExpression extends TypedExpression
{
    /**
     * The package-private constructor keeps subclasses inside this package.
     */
    RowExpression()
    {
    }
}
