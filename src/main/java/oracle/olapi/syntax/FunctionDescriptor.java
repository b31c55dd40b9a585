package oracle.olapi.syntax;

/**
 * Describes a function: its name, its category and its formal arguments.
 */
public final class FunctionDescriptor
{
    private String m_Name;
    private int m_Category;
    private FunctionDescriptorArgument[] m_Arguments;
    /**
     * Null when the arguments decide the result type.
     */
    private DataType m_ResultType;

    /**
     * Package-private, so only the catalog builds descriptors.
     */
    FunctionDescriptor(String name, int category, FunctionDescriptorArgument[] args,
                       DataType resultType)
    {
        m_Name = name;
        m_Category = category;
        // The array is kept as given, and getArgumentsInternal returns it unchanged, so no caller
        // may alter it.
        m_Arguments = args;
        m_ResultType = resultType;
    }

    String getName()
    {
        return m_Name;
    }

    int getCategory()
    {
        return m_Category;
    }

    FunctionDescriptorArgument[] getArgumentsInternal()
    {
        return m_Arguments;
    }

    DataType getResultType()
    {
        return m_ResultType;
    }
}
