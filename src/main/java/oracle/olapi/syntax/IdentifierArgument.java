package oracle.olapi.syntax;

/**
 * A bare name passed as a function argument.
 */
public final class IdentifierArgument extends SyntaxObject implements FunctionArgument
{
    private String m_Name;

    /**
     * Constructs an identifier argument.
     * @param name the name, must not be null
     */
    public IdentifierArgument(String name)
    {
        // The name is printed with appendIdentifier, not appended raw as a keyword would be.
        validateValue(name);
        m_Name = name;
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.appendIdentifier(m_Name);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitIdentifierArgument(this, arg);
    }
}
