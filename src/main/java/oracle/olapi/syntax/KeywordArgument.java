package oracle.olapi.syntax;

/**
 * A keyword passed as a function argument.
 */
public final class KeywordArgument extends SyntaxObject implements FunctionArgument
{
    private String m_Keyword;

    /**
     * Constructs a keyword argument.
     * @param keyword the keyword, must not be null
     */
    public KeywordArgument(String keyword)
    {
        // The keyword is appended exactly as given. It is not quoted and not checked against a
        // list.
        validateValue(keyword);
        m_Keyword = keyword;
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append(m_Keyword);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitKeywordArgument(this, arg);
    }
}
