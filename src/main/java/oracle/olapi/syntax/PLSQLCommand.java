package oracle.olapi.syntax;

/**
 * The EXECUTE PLSQL command, which runs the given source text.
 */
public final class PLSQLCommand extends SimpleCommand
{
    private String m_Source;

    /**
     * Constructs the command.
     * @param source the source text, must not be null
     */
    public PLSQLCommand(String source)
    {
        validateValue(source);
        m_Source = source;
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        // The source is printed as a quoted string, and appendQuotedString handles any quotes
        // inside it.
        cx.append("EXECUTE PLSQL ");
        cx.appendQuotedString(m_Source);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitPLSQLCommand(this, arg);
    }
}
