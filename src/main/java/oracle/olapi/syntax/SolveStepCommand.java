package oracle.olapi.syntax;

/**
 * A step of a solve: an operator with optional arguments, such as SUM.
 */
public abstract class SolveStepCommand extends SimpleCommand
{
    private String m_Name;
    private FunctionArgument[] m_Arguments;

    SolveStepCommand(String name, FunctionArgument[] args, boolean cloneArgs)
    {
        validateValue(name);
        // The name is stored in upper case, so a lower-case name binds and prints the same as its
        // upper-case form.
        m_Name = name.toUpperCase();
        // When cloneArgs is false, the caller's array is shared, and the caller must not change it
        // afterwards.
        if (cloneArgs)
            m_Arguments = getFunctionArgumentArrayClone(args);
        else
            m_Arguments = args;
    }

    /**
     * Binds the operator and its arguments against the operators of the category mask.
     */
    final void validate(int categoryMask, ValidationContext cx)
    {
        FunctionDescriptorCatalog.bind(this, m_Name, m_Arguments,
            categoryMask, "UnknownAggregationFunction", cx);
    }

    /**
     * Prints the operator, followed by its arguments when there are any.
     */
    void toSyntax(SyntaxPrintingContext cx)
    {
        printStep(m_Name, m_Arguments, cx);
    }

    /**
     * Prints an operator, followed by its arguments when there are any. An AggregationCase
     * prints its THEN part with this too, so both read back through one grammar rule.
     */
    static void printStep(String name, FunctionArgument[] args, SyntaxPrintingContext cx)
    {
        cx.append(name);
        // With no arguments, only the operator name is printed.
        if (0 < args.length)
            Expression.printExpressions(args, cx);
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        // Only the arguments decide completeness, because the name is fixed at construction.
        return areComponentsComplete(m_Arguments);
    }
}
