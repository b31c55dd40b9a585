package oracle.olapi.syntax;

/**
 * The SOLVE command, which runs the solve specification of a cube.
 */
public final class SolveCommand extends SimpleCommand
{
    /** Default option. */
    public static final String DEFAULT_OPTION = "";
    /** SERIAL option. */
    public static final String SERIAL_OPTION = "SERIAL";
    /** PARALLEL option. */
    public static final String PARALLEL_OPTION = "PARALLEL";

    static final String[] ALL_OPTIONS = {DEFAULT_OPTION, PARALLEL_OPTION, SERIAL_OPTION};

    private String m_Option;

    /**
     * Constructs a SOLVE command.
     * @param option one of the *_OPTION constants
     */
    public SolveCommand(String option)
    {
        // The option must be one of ALL_OPTIONS. validateEnum returns the value that is kept.
        m_Option = validateEnum(option, ALL_OPTIONS);
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append("SOLVE");
        // This compares by reference, not with equals. The test relies on m_Option being the
        // DEFAULT_OPTION constant itself, so only the bare SOLVE keyword is printed for it.
        if (DEFAULT_OPTION != m_Option)
            cx.append(" " + m_Option);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitSolveCommand(this, arg);
    }
}
