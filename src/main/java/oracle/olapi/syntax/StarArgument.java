package oracle.olapi.syntax;

/**
 * The * argument of a function, as in COUNT(*).
 */
public final class StarArgument extends SyntaxObject implements FunctionArgument
{
    /**
     * Constructs the * argument.
     */
    public StarArgument()
    {
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        // The star has no data type, since this is not a TypedExpression.
        cx.append("*");
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitStarArgument(this, arg);
    }
}
