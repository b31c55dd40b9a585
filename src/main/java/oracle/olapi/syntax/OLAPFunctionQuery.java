package oracle.olapi.syntax;

import java.util.ArrayList;
import java.util.List;

/**
 * A call of a function that returns a query: name(arguments). It has no named columns.
 */
public final class OLAPFunctionQuery extends Query
{
    private String m_Name;
    private FunctionArgument[] m_Arguments;

    /**
     * Constructs a call.
     * @param name the function name, must not be null
     * @param args the arguments, may be null
     */
    public OLAPFunctionQuery(String name, FunctionArgument[] args)
    {
        validateValue(name);
        // The name is upper-cased, so the lookup and the printed text do not depend on the case
        // the caller used.
        m_Name = name.toUpperCase();
        m_Arguments = getFunctionArgumentArrayClone(args);
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append(m_Name);
        Expression.printExpressions(m_Arguments, cx);
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        // Unlike the expression forms, binding sets no data type here.
        FunctionDescriptorCatalog.bind(this, m_Name, m_Arguments,
            FunctionDescriptorCatalog.QUERY_FUNCTION, "UnknownQueryFunction", cx);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        return areComponentsComplete(m_Arguments);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitOLAPFunctionQuery(this, arg);
    }

    public String getName()
    {
        return m_Name;
    }

    /**
     * The query has no named columns, so every name gives null.
     */
    public ColumnExpression getColumnExpression(String name)
    {
        return null;
    }

    /**
     * A new empty list is returned on each call, so a caller can change it without effect
     * elsewhere.
     */
    public List<ColumnExpression> getColumnExpressions()
    {
        return new ArrayList<ColumnExpression>();
    }
}
