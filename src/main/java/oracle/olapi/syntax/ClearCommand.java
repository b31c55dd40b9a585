package oracle.olapi.syntax;

/**
 * The CLEAR command, which clears all data, the values, the aggregates or the leaves.
 */
public final class ClearCommand extends SimpleCommand
{
    /** Clears all data. */
    public static final String DEFAULT_OPTION = "";
    /** Clears the values. */
    public static final String VALUES_OPTION = "VALUES";
    /** Clears the aggregates. */
    public static final String AGGREGATES_OPTION = "AGGREGATES";
    /** Clears the leaves. */
    public static final String LEAVES_OPTION = "LEAVES";

    /**
     * The only values validateEnum accepts for the option.
     */
    static final String[] ALL_OPTIONS = {DEFAULT_OPTION, VALUES_OPTION, AGGREGATES_OPTION,
        LEAVES_OPTION};

    private String m_Option;

    /**
     * Constructs a CLEAR command.
     * @param option one of the *_OPTION constants
     */
    public ClearCommand(String option)
    {
        // Any value outside ALL_OPTIONS is rejected here.
        m_Option = validateEnum(option, ALL_OPTIONS);
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append("CLEAR");
        // The default option prints CLEAR alone; any other option appends its keyword, as in CLEAR
        // VALUES.
        if (DEFAULT_OPTION != m_Option)
            cx.append(" " + m_Option);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitClearCommand(this, arg);
    }
}
