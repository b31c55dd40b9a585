package oracle.olapi.syntax;

/**
 * A call of an OLAP function: name(arguments).
 */
public final class OLAPFunctionExpression extends TypedExpression
{
    private String m_Name;
    private FunctionArgument[] m_Arguments;

    /**
     * Constructs a call.
     * @param name the function name, must not be null
     * @param args the arguments, may be null
     */
    public OLAPFunctionExpression(String name, FunctionArgument[] args)
    {
        validateValue(name);
        // The name is upper-cased, so "sum" and "SUM" are looked up and printed the same way.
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
        FunctionDescriptorCatalog.bind(this, m_Name, m_Arguments,
            FunctionDescriptorCatalog.OLAP_FUNCTION, "UnknownOLAPFunction", cx);
        // The data type is known only after bind, so it is taken from the context here.
        setDataType(cx.getCurrentDataType());
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        return areComponentsComplete(m_Arguments);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitOLAPFunctionExpression(this, arg);
    }
}
