/*
 * Represents the NULL literal, which has the NULL_TYPE data type from construction and prints as
 * the bare keyword NULL.
 */
package oracle.olapi.syntax;

/**
 * The NULL literal.
 */
public final class NullExpression extends TypedExpression
{
    /**
     * Constructs the NULL literal.
     */
    public NullExpression()
    {
        setDataType(DataType.NULL_TYPE);
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append("NULL");
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitNullExpression(this, arg);
    }
}
