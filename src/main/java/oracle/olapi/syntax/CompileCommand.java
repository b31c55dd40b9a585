/*
 * Represents the COMPILE command, which takes no options and always prints as the single keyword
 * COMPILE.
 */
package oracle.olapi.syntax;

/**
 * The COMPILE command.
 */
public final class CompileCommand extends SimpleCommand
{
    /**
     * Constructs a COMPILE command.
     */
    public CompileCommand()
    {
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append("COMPILE");
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        // Double dispatch to the COMPILE-specific visitor method.
        return visitor.visitCompileCommand(this, arg);
    }
}
