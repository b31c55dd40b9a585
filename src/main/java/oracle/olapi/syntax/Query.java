package oracle.olapi.syntax;

import java.util.List;

/**
 * A query whose columns can be used as expressions.
 */
public abstract class Query extends DataObject
{
    /**
     * The package-private constructor keeps query kinds inside this package.
     */
    Query()
    {
    }

    /**
     * Returns the name of this query.
     */
    public abstract String getName();

    /**
     * Returns the column of this query with the given name, or null if there is none.
     * @param name the column name
     */
    public abstract ColumnExpression getColumnExpression(String name);

    /**
     * Returns the columns of this query.
     */
    public abstract List<ColumnExpression> getColumnExpressions();
}
