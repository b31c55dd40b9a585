package oracle.olapi.syntax;

/**
 * A syntax object that stands for data: an expression, a query or a dimension.
 */
public abstract class DataObject extends SyntaxObject
{
    /**
     * Package-private, so only classes of this package can extend it.
     */
    DataObject()
    {
    }
}
