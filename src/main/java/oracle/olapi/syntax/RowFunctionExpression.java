package oracle.olapi.syntax;

/**
 * A call of a row function: name(arguments).
 */
public final class RowFunctionExpression extends RowExpression
{
    private String m_Name;
    private FunctionArgument[] m_Arguments;
    /**
     * Null until validate binds the function.
     */
    private FunctionDescriptor m_FunctionDescriptor = null;

    /**
     * Constructs a call.
     * @param name the function name, must not be null
     * @param args the arguments, may be null
     */
    public RowFunctionExpression(String name, FunctionArgument[] args)
    {
        validateValue(name);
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
        m_FunctionDescriptor = FunctionDescriptorCatalog.bind(this, m_Name, m_Arguments,
            FunctionDescriptorCatalog.ROW_FUNCTION, "UnknownRowFunction", cx);
        setDataType(cx.getCurrentDataType());
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        return areComponentsComplete(m_Arguments);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitRowFunctionExpression(this, arg);
    }

    /**
     * Returns the function name.
     */
    public String getFunctionName()
    {
        return m_Name;
    }

    /**
     * Returns the arguments.
     */
    public FunctionArgument[] getArguments()
    {
        return (FunctionArgument[])m_Arguments.clone();
    }

    /**
     * Returns the descriptor the call was bound to, or null before validation.
     */
    public FunctionDescriptor getFunctionDescriptor()
    {
        return m_FunctionDescriptor;
    }
}
