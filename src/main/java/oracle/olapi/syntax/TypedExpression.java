package oracle.olapi.syntax;

/**
 * An expression with a data type.
 */
public abstract class TypedExpression extends Expression implements FunctionArgument
{
    /**
     * Null until the subclass knows it; composite expressions set it when they are validated.
     */
    private DataType m_DataType = null;

    TypedExpression()
    {
    }

    /**
     * Returns the data type of this expression.
     * @return the data type, or null before validation
     */
    public DataType getDataType()
    {
        return m_DataType;
    }

    void setDataType(DataType dataType)
    {
        m_DataType = dataType;
    }

    /**
     * Throws DatatypeMismatch unless the data type is in one of the categories of the mask.
     */
    void validateType(int categoryMask)
    {
        // Call this only after the data type is set. On a null data type it throws
        // NullPointerException.
        getDataType().validateType(categoryMask);
    }
}
