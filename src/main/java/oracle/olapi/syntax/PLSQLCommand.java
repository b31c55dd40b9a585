package oracle.olapi.syntax;

/**
 * A command that runs PL/SQL source.
 */
public final class PLSQLCommand extends SimpleCommand
{
    private String m_Source;

    /**
     * Constructs the command.
     * @param source the PL/SQL source, must not be null
     */
    public PLSQLCommand(String source)
    {
        validateValue(source);
        m_Source = source;
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append("EXECUTE PLSQL ");
        cx.appendQuotedString(m_Source);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitPLSQLCommand(this, arg);
    }
}
