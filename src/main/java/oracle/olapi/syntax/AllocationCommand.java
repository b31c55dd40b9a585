package oracle.olapi.syntax;

/**
 * An allocation solve step: an operator with optional arguments.
 */
public final class AllocationCommand extends SolveStepCommand
{
    /**
     * Constructs an allocation step.
     * @param name the operator, such as "SUM"
     * @param args the arguments of the operator, may be null
     */
    public AllocationCommand(String name, FunctionArgument[] args)
    {
        super(name, args, true);
        initialize();
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        // Only allocation operators are matched. The catalog lists SUM, AVG, MAX and MIN as both
        // aggregation and allocation operators.
        validate(FunctionDescriptorCatalog.ALLOCATION_OPERATOR, cx);
        return this;
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitAllocationCommand(this, arg);
    }
}
