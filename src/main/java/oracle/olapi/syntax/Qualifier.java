package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * Binds a dimension to a value: dimension = value.
 */
public final class Qualifier extends SyntaxObject
{
    private MdmPrimaryDimension m_Dimension;
    private TypedExpression m_Value;

    /**
     * Constructs a qualifier.
     * @param dimension the bound dimension, must not be null
     * @param value the member it is bound to, must not be null
     */
    public Qualifier(MdmPrimaryDimension dimension, TypedExpression value)
    {
        validateValue(dimension);
        validateValue(value);
        m_Dimension = dimension;
        m_Value = value;
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        // The dimension is printed by its internal ID, not a display name.
        cx.appendIdentifier(m_Dimension.getInternalID());
        cx.append(" = ");
        cx.print(m_Value);
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        // Only the value is validated. The dimension is metadata and takes no part in validation
        // or completeness.
        m_Value = cx.validateExp(m_Value);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        return m_Value.isDefinitionComplete();
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitQualifier(this, arg);
    }
}
