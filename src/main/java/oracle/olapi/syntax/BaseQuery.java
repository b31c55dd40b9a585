package oracle.olapi.syntax;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.olapi.metadata.mdm.MdmQuery;
import oracle.olapi.metadata.mdm.MdmQueryColumn;

/**
 * The query of a metadata object, such as a cube or a dimension.
 */
public final class BaseQuery extends Query
{
    private MdmQuery m_MdmQuery;
    /**
     * One column expression per column name, so that each column is the same object each time.
     */
    private Map<String, ColumnExpression> m_Columns = new HashMap<String, ColumnExpression>();

    /**
     * Constructs the query of a metadata object.
     * @param query the metadata object, must not be null
     */
    public BaseQuery(MdmQuery query)
    {
        validateValue(query);
        m_MdmQuery = query;
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        // Printed as an identifier, the same name that getName returns.
        cx.appendIdentifier(m_MdmQuery.getQueryName());
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitBaseQuery(this, arg);
    }

    /**
     * Returns the metadata object of this query.
     */
    public MdmQuery getMdmQuery()
    {
        return m_MdmQuery;
    }

    public String getName()
    {
        return m_MdmQuery.getQueryName();
    }

    public ColumnExpression getColumnExpression(String name)
    {
        MdmQueryColumn column = m_MdmQuery.getQueryColumn(name);
        // An unknown column name gives null rather than an exception.
        if (null == column)
            return null;
        // The cache key is the column's own name, not the name passed in. Every name that resolves
        // to one column therefore shares one expression.
        ColumnExpression result = m_Columns.get(column.getName());
        if (null == result)
        {
            result = new ColumnExpression(this, column);
            m_Columns.put(column.getName(), result);
        }
        return result;
    }

    public List<ColumnExpression> getColumnExpressions()
    {
        List<ColumnExpression> result = new ArrayList<ColumnExpression>();
        // The list follows the order of getQueryColumns. Each entry comes through the cache, so it
        // is the same object getColumnExpression returns.
        for (MdmQueryColumn column : m_MdmQuery.getQueryColumns())
            result.add(getColumnExpression(column.getName()));
        return result;
    }
}
