package oracle.olapi.syntax;

/**
 * An instance of <code>IntervalExpression</code> represents an
 * Interval expression.
 */
public final class IntervalExpression extends RowExpression {

  /**
   * Constants for interval operators.
   */
  public static final String DAY_TO_SECOND =
    "DAY_TO_SECOND";

  public static final String YEAR_TO_MONTH =
    "YEAR_TO_MONTH";

  /**
   * List of interval operators.
   */
  static final String[] ALL_OPERATORS = {
    YEAR_TO_MONTH,
    DAY_TO_SECOND
  };

  public void printPrecision(
    TypedExpression expr,
    SyntaxPrintingContext context) 
  {
    if ((null == expr))
      return;
    context.append("(");
    context.print(expr);
    context.append(")");
  }

  void toSyntax(
    SyntaxPrintingContext context) 
  {
   context.print(getBaseExpression());
   // Compared by reference. This works because the constructor stores the canonical constant that
   // validateEnum returns.
   if (DAY_TO_SECOND == getOperator())
   {
     // Output looks like "expr DAY (p) TO SECOND (q)". The precision parentheses appear only when
     // the precision expression is non-null.
     context.append(" DAY ");
     printPrecision(getFirstPrecisionExpression(),
                    context);
     context.append(" TO SECOND ");
     printPrecision(getSecondPrecisionExpression(),
                    context);
   } else
   {
     context.append(" YEAR ");
     printPrecision(getFirstPrecisionExpression(),
                    context);
     // YEAR TO MONTH never prints the second precision, even if one was given.
     context.append(" TO MONTH ");
   }
  }

  public SyntaxObject validate(
    ValidationContext context) 
  {
    context.push(this);

    // Validation may return a replacement object, so the returned value is stored back into the
    // field.
    m_BaseExpression = (TypedExpression)context.validate(m_BaseExpression);
    if (null != m_FirstPrecisionExpression)
      m_FirstPrecisionExpression = (TypedExpression) context.
        validate(m_FirstPrecisionExpression);
    if (null != m_SecondPrecisionExpression)
      m_SecondPrecisionExpression = (TypedExpression) context.
        validate(m_SecondPrecisionExpression);

    context.pop();

    return this;
  }

  protected boolean checkIfDefinitionIsComplete()
  {
    boolean definitionComplete = getBaseExpression().isDefinitionComplete();
    // A missing precision does not make the definition incomplete; only the precision expressions
    // that are present are checked.
    if (null != getFirstPrecisionExpression())
      definitionComplete &=
        getFirstPrecisionExpression().isDefinitionComplete();
    if (null != getSecondPrecisionExpression())
      definitionComplete &=
        getSecondPrecisionExpression().isDefinitionComplete();
    return definitionComplete;
  }

  /**
   * Creates an instance of <code>IntervalExpression</code>.
   *
   * @param   baseExpression The base expression.
   * @param   operator       The operator.
   * @param   firstPrecisionExpression FirstPrecisionExpression.
   * @param   secondPrecisionExpression SecondPrecisionExpression.
   *
   */
  public IntervalExpression(
    TypedExpression   baseExpression,
    String           operator,
    TypedExpression  firstPrecisionExpression,
    TypedExpression  secondPrecisionExpression)
  {
    // The operator is checked before anything else, because the data type chosen below depends on
    // it.
    m_Operator =  validateEnum(operator, ALL_OPERATORS);
    validateValue(baseExpression);
    if (m_Operator == DAY_TO_SECOND)
      setDataType(DataType.DS_INTERVAL);
    else
      setDataType(DataType.YM_INTERVAL);

    // Store the base expression
    m_BaseExpression = baseExpression;

    // Then any precision for the interval literal
    m_FirstPrecisionExpression = firstPrecisionExpression;

    // Ensure that the expression is of the correct type.
    if (null != firstPrecisionExpression) {
      // A precision must be a NumberExpression. Any other expression type throws SyntaxException
      // even if it would evaluate to a number.
      if(!(firstPrecisionExpression instanceof NumberExpression)) {
        throw new SyntaxException(
          "SyntaxTypeMismatch",
          NumberExpression.class.getName(),
          firstPrecisionExpression.getClass().getName());
      }
      firstPrecisionExpression.validateType(DataType.NUMBER_CATEGORY);
    }

    // Finally accept the second precision value 
    m_SecondPrecisionExpression =  secondPrecisionExpression;

    // Validate the types of the second precision expression.
    if (null != secondPrecisionExpression) {
      if(!(secondPrecisionExpression instanceof NumberExpression)) {
        throw new SyntaxException(
          "SyntaxTypeMismatch",
          NumberExpression.class.getName(),
          secondPrecisionExpression.getClass().getName());
      }
      secondPrecisionExpression.validateType(DataType.NUMBER_CATEGORY);
    }

    initialize();
  }

  /**
   * Visitor pattern accept method.
   * @param visitor The visitor to execute.
   */
  public Object visit(
    SyntaxObjectVisitor visitor, 
    Object               argument) {
    return visitor.visitIntervalExpression(this, argument);
  }

  /**
   * Returns the operator for the {@link IntervalExpression}.
   * @return    The operator for the {@link IntervalExpression}.
   */
  public String getOperator() {
    return m_Operator;
  }

  /**
   * Returns the base expression for the {@link IntervalExpression}.
   * @return    The base for the {@link IntervalExpression}.
   */
  public TypedExpression getBaseExpression() {
    return m_BaseExpression;
  }

  /**
   * Returns the first precision expression for the {@link IntervalExpression}.
   * @return    The first precision expression for the {@link IntervalExpression}.
   */
  public TypedExpression getFirstPrecisionExpression()
  { return m_FirstPrecisionExpression; }

  /**
   * Returns the second precision expression for the {@link IntervalExpression}.
   * @return    The second precision expression for the {@link IntervalExpression}.
   */
  public TypedExpression getSecondPrecisionExpression()
  { return m_SecondPrecisionExpression; }

  int getPrecedence()
  { return SyntaxPrintingContext.UNARY_PRECEDENCE; }

  /**
   * Operator for the interval.
   */
  private String m_Operator;

  /**
   * Base expression for the interval.
   */
  private TypedExpression m_BaseExpression;

  /**
   * First precision expression for the interval.
   */
  private TypedExpression m_FirstPrecisionExpression;

  /**
   * Second precision expression for the interval.
   */
  private TypedExpression m_SecondPrecisionExpression;
} // IntervalExpression
