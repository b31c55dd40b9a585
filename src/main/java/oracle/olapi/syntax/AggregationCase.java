package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmMeasure;

/**
 * A branch of an aggregation step that aggregates one measure with its own operator:
 * WHEN measure THEN operator[(arguments)].
 */
public final class AggregationCase extends SyntaxObject
{
    private MdmMeasure m_Measure;
    private String m_Operator;
    private FunctionArgument[] m_Arguments;

    /**
     * Constructs a branch.
     * @param measure the measure, must not be null
     * @param operator the operator, such as "SUM"; must not be null
     * @param args the arguments of the operator, may be null
     */
    public AggregationCase(MdmMeasure measure, String operator, FunctionArgument[] args)
    {
        validateValue(measure);
        validateValue(operator);
        m_Measure = measure;
        // Upper-cased once so the printed operator is always in capitals. Catalog lookup ignores
        // case either way.
        m_Operator = operator.toUpperCase();
        m_Arguments = getFunctionArgumentArrayClone(args);
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.append("WHEN ");
        // The measure is printed by its ID, as an identifier.
        cx.appendIdentifier(m_Measure.getID());
        cx.append(" THEN ");
        SolveStepCommand.printStep(m_Operator, m_Arguments, cx);
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        // Rebinds m_Arguments in place to their bound forms. It throws UnknownAggregationFunction
        // when no aggregation operator of that name accepts the arguments.
        FunctionDescriptorCatalog.bind(this, m_Operator, m_Arguments,
            FunctionDescriptorCatalog.AGGREGATION_OPERATOR, "UnknownAggregationFunction", cx);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        // Only the arguments are checked; the measure is not.
        return areComponentsComplete(m_Arguments);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitAggregationCase(this, arg);
    }
}
