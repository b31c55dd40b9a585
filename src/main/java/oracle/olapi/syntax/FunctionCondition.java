package oracle.olapi.syntax;

/**
 * A call of a function whose value is a condition: name(arguments).
 */
public final class FunctionCondition extends Condition
{
    private String m_Name;
    private FunctionArgument[] m_Arguments;

    /**
     * Constructs a call.
     * @param name the function name, must not be null
     * @param args the arguments, may be null
     */
    public FunctionCondition(String name, FunctionArgument[] args)
    {
        validateValue(name);
        // Upper-cased for printing; catalog lookup ignores case either way.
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
        // Only condition functions are matched. The arguments are replaced in place by their bound
        // forms.
        FunctionDescriptorCatalog.bind(this, m_Name, m_Arguments,
            FunctionDescriptorCatalog.CONDITION_FUNCTION, "UnknownConditionFunction", cx);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        // Only the arguments are checked; the name is checked during validation.
        return areComponentsComplete(m_Arguments);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitFunctionCondition(this, arg);
    }
}
