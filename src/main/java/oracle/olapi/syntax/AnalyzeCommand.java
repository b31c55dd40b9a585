/*
 * Represents the ANALYZE command, which takes no options and always prints as the single keyword
 * ANALYZE.
 */
package oracle.olapi.syntax;

/**
 * The ANALYZE command.
 */
public final class AnalyzeCommand extends SimpleCommand
{
    /**
     * Constructs an ANALYZE command.
     */
    public AnalyzeCommand()
    {
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append("ANALYZE");
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        // Double dispatch to the ANALYZE-specific visitor method.
        return visitor.visitAnalyzeCommand(this, arg);
    }
}
