package oracle.olapi.syntax;

/**
 * A comparison of an expression with a list: left [NOT] IN (v1, ...), or
 * left op ANY|SOME|ALL (v1, ...).
 */
public final class ListComparisonCondition extends ComparisonCondition
{
    /** Membership in the list. */
    public static final String IN = "IN";
    /** No membership in the list. */
    public static final String NOT_IN = "NOT IN";

    /**
     * The comparison operators take a quantifier, but IN and NOT IN do not.
     */
    static final String[] ALL_LIST_OPERATORS = {EQ, NE, LT, LE, GT, GE, IN, NOT_IN};
    static final String[] ALL_QUANTIFIERS = {"ANY", "SOME", "ALL"};

    private String m_Quantifier = null;
    private TypedExpression[] m_Values;

    /**
     * Constructs a list comparison.
     * @param left the left operand, must not be null
     * @param operator IN, NOT IN, or one of the operator constants of ComparisonCondition
     * @param quantifier ANY, SOME or ALL for a comparison operator; ignored for IN and NOT IN
     * @param values the list, at least one element and no null elements
     */
    public ListComparisonCondition(TypedExpression left, String operator, String quantifier,
                                   TypedExpression[] values)
    {
        super(left, validateEnum(operator, ALL_LIST_OPERATORS));
        // For IN and NOT IN the quantifier argument is never read and m_Quantifier stays null, so
        // nothing is printed for it.
        if (IN != getOperator() && NOT_IN != getOperator())
            m_Quantifier = validateEnum(quantifier, ALL_QUANTIFIERS);
        validateNonEmptyValues(values);
        // The clone copies only the array, so later changes to the caller's array do not alter
        // this condition.
        m_Values = values.clone();
        initialize();
    }

    void toSyntax(SyntaxPrintingContext cx)
    {
        cx.print(getLeft());
        // For example X = ANY (1, 2), or X NOT IN (1, 2).
        cx.append(" " + getOperator());
        if (null != m_Quantifier)
            cx.append(" " + m_Quantifier);
        cx.append(" ");
        printExpressions(m_Values, cx);
    }

    public SyntaxObject validate(ValidationContext cx)
    {
        validateLeft(cx);
        cx.validateComponents(this, m_Values);
        // Each value is checked after the left operand and all values have been validated.
        for (int i = 0; i < m_Values.length; i++)
            validateComparable(m_Values[i]);
        return this;
    }

    protected boolean checkIfDefinitionIsComplete()
    {
        return getLeft().isDefinitionComplete() && areComponentsComplete((SyntaxObject[])m_Values);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object arg)
    {
        return visitor.visitListComparisonCondition(this, arg);
    }
}
