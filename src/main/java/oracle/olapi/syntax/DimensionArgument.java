package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmDimension;

/**
 * A function argument that represents a fixed dimension.
 */
public class DimensionArgument extends DataObject implements FunctionArgument
{
    private MdmDimension m_Dimension = null;

    void toSyntax(SyntaxPrintingContext context)
    {
        // Printed as an identifier built from the dimension's internal ID.
        context.appendIdentifier(getDimension().getInternalID());
    }

    /**
     * @see oracle.olapi.syntax.SyntaxObject#visit(SyntaxObjectVisitor, Object)
     */
    public Object visit(SyntaxObjectVisitor visitor, Object p)
    {
        return visitor.visitDimensionArgument(this, p);
    }

    /**
     * Creates an instance of this class by setting the fixed dimension.
     * @param dimension The fixed dimension.
     */
    public DimensionArgument(final MdmDimension dimension)
    {
        super();

        // null is accepted and stored; only a non-null dimension is passed to validateValue.
        if (null != dimension)
            validateValue(dimension);

        m_Dimension = dimension;
    }

    /**
     * Returns the fixed dimension, of this function argument.
     * @return The fixed dimension, of this function argument.
     */
    public MdmDimension getDimension()
    {
        return m_Dimension;
    }
}
