package oracle.olapi.syntax;

/**
 * A value of a given data type that is not known yet. It prints as a typed NULL.
 */
public final class PlaceholderExpression extends TypedExpression
{
    /**
     * Constructs a placeholder.
     * @param dataType the data type of the value, must not be null
     */
    public PlaceholderExpression(DataType dataType)
    {
        validateValue(dataType);
        setDataType(dataType);
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append("CAST(NULL AS " + getDataType().getName() + ")");
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitPlaceholderExpression(this, arg);
    }
}
