package oracle.olapi.syntax;

/**
 * Describes one formal argument of a function.
 */
public abstract class FunctionDescriptorArgument
{
    private boolean m_IsOptional;
    private boolean m_IsRepeating;

    /**
     * An optional argument may be left out; a repeating one may bind several arguments in a row.
     */
    FunctionDescriptorArgument(boolean isOptional, boolean isRepeating)
    {
        m_IsOptional = isOptional;
        m_IsRepeating = isRepeating;
    }

    /**
     * Binds the argument at index and stores the bound form in validArgs.
     * @return the index of the next argument, or -1 if the argument does not match
     */
    abstract int validate(FunctionArgument[] args, FunctionArgument[] validArgs,
                          ValidationContext cx, int index);

    boolean isOptional()
    {
        return m_IsOptional;
    }

    boolean isRepeating()
    {
        return m_IsRepeating;
    }
}
