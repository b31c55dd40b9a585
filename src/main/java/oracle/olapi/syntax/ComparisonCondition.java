package oracle.olapi.syntax;

/**
 * A comparison of an expression with a value or a list of values.
 */
public abstract class ComparisonCondition extends Condition
{
    /** Equal to. */
    public static final String EQ = "=";
    /** Not equal to. */
    public static final String NE = "!=";
    /** Less than. */
    public static final String LT = "<";
    /** Less than or equal to. */
    public static final String LE = "<=";
    /** Greater than. */
    public static final String GT = ">";
    /** Greater than or equal to. */
    public static final String GE = ">=";

    static final String[] ALL_OPERATORS = {EQ, NE, LT, LE, GT, GE};

    private TypedExpression m_Left;
    private String m_Operator;

    ComparisonCondition(TypedExpression left, String operator)
    {
        validateValue(left);
        m_Left = left;
        // The operator is not checked here; null stands for IN.
        m_Operator = operator;
    }

    /**
     * Throws DatatypeMismatch unless the type can be compared with the type of the left operand.
     */
    final void validateComparable(TypedExpression e)
    {
        DataType l = getLeft().getDataType();
        DataType r = e.getDataType();
        // The check is skipped when either type is unknown or NULL, so a NULL operand compares
        // with any type.
        if (null == l || null == r || l == DataType.NULL_TYPE || r == DataType.NULL_TYPE)
            return;
        // The left type's category is looked up in CATEGORIES, falling back to ANY_CATEGORY. The
        // right type must match that category, or DatatypeMismatch is thrown.
        if (!r.matchesCategory(l.getCategory(CATEGORIES, DataType.ANY_CATEGORY), true))
            throw new SyntaxException("DatatypeMismatch", l.getName(), r.getName());
    }

    static final int[] CATEGORIES = {DataType.TEXT_CATEGORY, DataType.NUMBER_CATEGORY,
        DataType.INTERVAL_CATEGORY, DataType.DATETIME_CATEGORY};

    /**
     * The validated result replaces m_Left, so later type checks use the validated operand.
     */
    final void validateLeft(ValidationContext cx)
    {
        m_Left = cx.validateExp(m_Left);
    }

    /**
     * Returns the left operand.
     */
    public TypedExpression getLeft()
    {
        return m_Left;
    }

    /**
     * Returns the comparison operator, such as "=", or null for IN.
     */
    public String getOperator()
    {
        return m_Operator;
    }
}
