package oracle.olapi.syntax;

/**
 * A typed expression of the form "{@code arg1} op {@code arg2}" or
 * "{@code arg1} {@code op} {@code arg2} {@code op} {@code arg3} ...".
 */
public final class BinaryOperatorExpression extends RowExpression
{
    public static final String PLUS = "+";
    public static final String MINUS = "-";
    public static final String DIVIDE = "/";
    public static final String TIMES = "*";
    public static final String CONCAT = "||";

    /**
     * With more than two arguments only +, * and || are accepted (see the constructor); - and /
     * always take exactly two.
     */
    static final String[] ALL_OPERATORS = {PLUS, MINUS, DIVIDE, TIMES, CONCAT};
    static final String[] ALL_MULTI_OPERATORS = {PLUS, TIMES, CONCAT};

    private TypedExpression[] m_Arguments = null;
    private String m_Operator = null;

    private TypedExpression[] getArgumentsInternal()
    {
        return m_Arguments;
    }

    /**
     * For || every argument must be a text, number, datetime or interval type, or validateType
     * throws DatatypeMismatch, and all of them count as TEXT_CATEGORY. For other operators the
     * first match in CATEGORY_LIST order wins, and anything else, NULL_TYPE included, counts as
     * TEXT_OR_NUMBER_CATEGORY.
     */
    private int getArgumentCategory(final DataType type)
    {
        if (getOperator() == CONCAT)
        {
            type.validateType(DataType.LITERAL_CATEGORY);
            return DataType.TEXT_CATEGORY;
        }

        return type.getCategory(CATEGORY_LIST, DataType.TEXT_OR_NUMBER_CATEGORY);
    }

    static final int[] CATEGORY_LIST =
        {DataType.DATE_CATEGORY, DataType.TIMESTAMP_CATEGORY,
         DataType.INTERVAL_CATEGORY};

    /**
     * Folds the arguments left to right, so a + b + c is typed as (a + b) + c. A pair of
     * categories that no case below accepts throws BadDatatype with the type of the argument on
     * the right. For example, DATE - DATE gives DS_INTERVAL, and NUMBER + DATE keeps the DATE
     * argument's type.
     */
    private void initializeDataType()
    {
        DataType dataType = getArgumentsInternal()[0].getDataType();
        int preCategory = getArgumentCategory(dataType);
        int newCategory = DataType.TEXT_OR_NUMBER_CATEGORY;
        int category;

        // Only the first argument decides the type of a || result. NULL_TYPE matches every
        // category mask, so it would pass the text test and needs its own check. Number and text
        // arithmetic is typed NUMBER.
        if (DataType.TEXT_CATEGORY == preCategory)
        {
            if (dataType == DataType.NULL_TYPE)
                dataType = DataType.VARCHAR2;
            else if (!dataType.matchesCategory(DataType.TEXT_CATEGORY))
                dataType = DataType.VARCHAR2;
        }
        else if (DataType.TEXT_OR_NUMBER_CATEGORY == preCategory)
            dataType = DataType.NUMBER;

        // The constructor guarantees at least two arguments, so there is always a second one to
        // fold in.
        for (int cnt = 1; cnt < getArgumentsInternal().length; cnt++)
        {
            DataType newType = getArgumentsInternal()[cnt].getDataType();
            newCategory = getArgumentCategory(newType);
            // -1 marks an operator and category pair that is not supported.
            category = -1;

            switch(preCategory)
            {
                case DataType.TEXT_OR_NUMBER_CATEGORY:
                    if (DataType.TEXT_OR_NUMBER_CATEGORY == newCategory)
                    {
                        category = DataType.TEXT_OR_NUMBER_CATEGORY;
                        break;
                    }
                    // A number plus a date or timestamp takes the datetime argument's type. The
                    // category becomes DATE_CATEGORY in both cases, so later arguments follow the
                    // date rules even when the type kept is a timestamp type.
                    if ((getOperator() == PLUS) && ((DataType.DATE_CATEGORY == newCategory) || (DataType.TIMESTAMP_CATEGORY == newCategory)))
                    {
                        dataType = newType;
                        category = DataType.DATE_CATEGORY;
                        break;
                    }
                    // Only a number times an interval is accepted here; a number divided by an
                    // interval is rejected.
                    if ((getOperator() == TIMES) && (DataType.INTERVAL_CATEGORY == newCategory))
                    {
                        dataType = newType;
                        category = DataType.INTERVAL_CATEGORY;
                    }
                    break;
                case DataType.INTERVAL_CATEGORY:
                    // An interval plus a date or timestamp takes the datetime type. An interval
                    // plus an interval requires the identical interval type, so YM_INTERVAL +
                    // DS_INTERVAL throws DatatypeMismatch. With - on the left of an interval no
                    // case applies, so it throws BadDatatype.
                    if (getOperator() == PLUS)
                    {
                        if (DataType.DATE_CATEGORY == newCategory)
                        {
                            dataType = newType;
                            category = DataType.DATE_CATEGORY;
                        }
                        else if (DataType.TIMESTAMP_CATEGORY == newCategory)
                        {
                            dataType = newType;
                            category = DataType.TIMESTAMP_CATEGORY;
                        }
                        else if (DataType.INTERVAL_CATEGORY == newCategory)
                        {
                            newType.validateType(dataType);
                            category = DataType.INTERVAL_CATEGORY;
                        }
                        break;
                    }
                    // An interval times or divided by a number keeps the interval's type.
                    if ((getOperator() == TIMES) && (DataType.TEXT_OR_NUMBER_CATEGORY == newCategory))
                        category = DataType.INTERVAL_CATEGORY;
                    else if ((getOperator() == DIVIDE) && (DataType.TEXT_OR_NUMBER_CATEGORY == newCategory))
                        category = DataType.INTERVAL_CATEGORY;
                    break;
                case DataType.TIMESTAMP_CATEGORY:
                    // A timestamp plus an interval keeps the timestamp type; a timestamp plus a
                    // number matches no case.
                    if ((getOperator() == PLUS) && (DataType.INTERVAL_CATEGORY == newCategory))
                    {
                        category = DataType.TIMESTAMP_CATEGORY;
                        break;
                    }
                    if ((getOperator() == MINUS) && ((DataType.TEXT_OR_NUMBER_CATEGORY == newCategory)
                        || (DataType.INTERVAL_CATEGORY == newCategory)))
                        category = DataType.TIMESTAMP_CATEGORY;
                    // The difference of two datetimes is a day-to-second interval, as for a date.
                    else if ((getOperator() == MINUS) && ((DataType.TIMESTAMP_CATEGORY == newCategory)
                        || (DataType.DATE_CATEGORY == newCategory)))
                    {
                        category = DataType.INTERVAL_CATEGORY;
                        dataType = DataType.DS_INTERVAL;
                    }
                    break;
                case DataType.DATE_CATEGORY:
                    // A date plus or minus a number or an interval stays a date.
                    if (((getOperator() == PLUS) || (getOperator() == MINUS))
                        && ((DataType.TEXT_OR_NUMBER_CATEGORY == newCategory) || (DataType.INTERVAL_CATEGORY == newCategory)))
                        category = DataType.DATE_CATEGORY;
                    else if ((getOperator() == MINUS) && ((DataType.INTERVAL_CATEGORY == newCategory)
                        || (DataType.TIMESTAMP_CATEGORY == newCategory) || (DataType.DATE_CATEGORY == newCategory)))
                    {
                        category = DataType.INTERVAL_CATEGORY;
                        dataType = DataType.DS_INTERVAL;
                    }
                    break;
                // TEXT_CATEGORY only arises under ||, and under || every argument is
                // TEXT_CATEGORY. Past getArgumentCategory, concatenation therefore never fails
                // here.
                case DataType.TEXT_CATEGORY:
                    if (getOperator() == CONCAT)
                        category = DataType.TEXT_CATEGORY;
                    break;
            }

            if (-1 == category)
                throw new SyntaxException("BadDatatype", newType.getName());

            // The category of the partial result becomes the left side for the next argument.
            preCategory = category;
        }

        setDataType(dataType);
    }

    /**
     * * and / bind tighter than +, - and ||.
     */
    int getPrecedence()
    {
        return ((getOperator() == BinaryOperatorExpression.TIMES)
                || (getOperator() == BinaryOperatorExpression.DIVIDE))
                ? SyntaxPrintingContext.TIMES_PRECEDENCE : SyntaxPrintingContext.PLUS_PRECEDENCE;
    }

    void toSyntax(SyntaxPrintingContext context)
    {
        // Arguments are joined as "a op b op c", with a space on each side of the operator.
        for (int cnt = 0; cnt < getArgumentsInternal().length; cnt++)
        {
            if (0 != cnt)
            {
                context.append(" ");
                context.append(getOperator());
                context.append(" ");
            }

            // print() adds no parentheses for the same operator, but a right operand of - or /
            // needs them: a - (b - c) is not a - b - c.
            TypedExpression argument = getArgumentsInternal()[cnt];
            boolean parens = (0 != cnt) && ((getOperator() == MINUS) || (getOperator() == DIVIDE))
                && (argument.getOperator() == getOperator())
                && (argument.getPrecedence() == getPrecedence());
            if (parens) context.append("(");
            context.print(getArgumentsInternal()[cnt]);
            if (parens) context.append(")");
        }
    }

    /**
     * @see oracle.olapi.syntax.SyntaxObject#validate(ValidationContext)
     */
    public SyntaxObject validate(ValidationContext validationContext)
    {
        // initializeDataType reads the arguments' datatypes, so it runs only after the arguments
        // have been validated.
        validationContext.validateComponents(this, getArgumentsInternal());
        initializeDataType();

        return this;
    }

    /**
     * Answers if the definition, of this object, is complete and does not
     * require resolving any more unresolved root component objects. This
     * version of the method returns true if the arguments in the definition
     * are definition complete. The SyntaxObject is definition complete if all
     * the arguments are either not SyntaxObjects or if they are SyntaxObjects,
     * they answer true to the call to isDefinitionComplete(). In other words,
     * none of the definition arguments are unresolved root SyntaxObjects.
     */
    protected boolean checkIfDefinitionIsComplete()
    {
        return areComponentsComplete((SyntaxObject[])getArgumentsInternal());
    }

    /**
     * @param operator
     * @param arguments
     */
    public BinaryOperatorExpression(final String operator, final TypedExpression[] arguments)
    {
        super();
        validateValues(arguments);

        // At least two arguments are required.
        if (arguments.length < 2)
            throw new SyntaxException("TwoElementsExpected");

        // More than two arguments are accepted only for +, * and ||.
        if (arguments.length > 2)
            m_Operator = validateEnum(operator, ALL_MULTI_OPERATORS);
        else
            m_Operator = validateEnum(operator, ALL_OPERATORS);

        // The array is copied, so later changes to the caller's array do not reach this
        // expression; getArguments hands out copies too.
        m_Arguments = arguments.clone();
        initialize();
    }

    /**
     * @param argument1
     * @param operator
     * @param argument2
     */
    public BinaryOperatorExpression(final TypedExpression argument1, final String operator, final TypedExpression argument2)
    {
        this(operator, new TypedExpression[] {argument1, argument2});
    }

    /**
     * @see oracle.olapi.syntax.SyntaxObject#visit(SyntaxObjectVisitor, Object)
     */
    public Object visit(SyntaxObjectVisitor visitor, Object p)
    {
        return visitor.visitBinaryOperatorExpression(this, p);
    }

    /**
     * Returns the operator, of this binary expression.
     */
    public String getOperator() {return m_Operator;}

    /**
     * Returns the arguments, of this binary expression.
     * @return TypedExpression[] A new instance; changes to this array are not
     * reflected in any subsequent call to this method.
     * @algorithm Return the arguments array, of this binary expression.
     */
    public TypedExpression[] getArguments()
    {
        return getArgumentsInternal().clone();
    }
}
