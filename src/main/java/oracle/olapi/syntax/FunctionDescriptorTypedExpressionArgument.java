package oracle.olapi.syntax;

/**
 * Function descriptor for typed expression arguments.
 */
public final class FunctionDescriptorTypedExpressionArgument
  extends FunctionDescriptorArgument
{

  /**
   * Constructor.
   *
   * @param   argumentName      The name of the argument
   * @param   isOptional        Is the argument an optional argument?
   * @param   isUnbounded       Is the argument unbounded?
   */
  FunctionDescriptorTypedExpressionArgument(
                 String argumentName,
                 int    dataTypeCategory,
                 int    returnTypeEffect,
                 boolean isOptional,
                 boolean isUnbounded)
  {
    super(isOptional, isUnbounded);
    m_ArgumentName = argumentName;
    m_DataTypeCategory = dataTypeCategory;
    m_ReturnTypeEffect = returnTypeEffect;
  }

  int validate(
    FunctionArgument[] arguments,
    FunctionArgument[] validArguments,
    ValidationContext  context,
    int                index)
  {
    FunctionArgument functionArgument = null;
    // A missing argument leaves the value null, which fails the TypedExpression test and returns
    // -1.
    if (arguments.length > index) { functionArgument = arguments[index]; }

    if (functionArgument instanceof UnresolvedExpression)
      functionArgument = ((UnresolvedExpression) functionArgument).resolveToColumn(context, false);
    if (functionArgument instanceof TypedExpression)
    {
      TypedExpression typedArg = (TypedExpression) functionArgument;
      context.validate(typedArg);
      // The argument is accepted only if its type matches the descriptor's category. Any mismatch,
      // or a non-typed argument, returns -1.
      if ((typedArg.getDataType()).matchesCategory(
            getDataTypeCategory(), true))
      {
        switch (getReturnTypeEffect())
        {
        case LOSSLESS_TYPE:
          // The first argument seeds the running type. Each later one widens it with
          // getLosslessType, so the order of arguments can affect the result.
          if (context.getCurrentDataType() == null)
          {
            context.setCurrentDataType(typedArg.getDataType());
          } else {
            context.setCurrentDataType((context.getCurrentDataType()).
                                      getLosslessType(
                                       typedArg.getDataType()));
          }
          break;
        case CLOB_OR_VARCHAR2:
          // A text literal type makes the result VARCHAR2; any other type makes it CLOB. Each such
          // argument overwrites the previous choice.
          if ((typedArg.getDataType()).matchesCategory(DataType.TEXT_LITERAL_CATEGORY))
          { context.setCurrentDataType(DataType.VARCHAR2); }
          else
          { context.setCurrentDataType(DataType.CLOB); }
          break;
        default: break;
        }
        // The resolved argument is recorded in place of any unresolved form.
        validArguments[index] = functionArgument;
        return index + 1;
      }
    }
    return -1;
  }

  /**
   * Converts this function descriptor to syntax in string form.
   * @param   buf the buffer to render the syntax in
   */
  public void toSyntaxInternal(StringBuffer buf) {
    buf.append("\'");
    buf.append(getArgumentName());
    buf.append("\'");
  }

  /**
   * Get the argument name.
   */
  public String getArgumentName() {
    return m_ArgumentName;
  }

  public int getDataTypeCategory()
  { return m_DataTypeCategory; }

  public int getReturnTypeEffect()
  { return m_ReturnTypeEffect; }

  // Define the possible category of return type available.
  public static final int NO_EFFECT = 0; // This corresponds to the default value of m_ReturnTypeEffect field.
  public static final int LOSSLESS_TYPE = 1;
  public static final int CLOB_OR_VARCHAR2 = 2;

  /**
   * Private data members
   */

  // Argument name (Case sensitive)
  private String m_ArgumentName = null;

  // Expected datatype for the arguments
  private int    m_DataTypeCategory = -1;

  // Effect of the argument on the return type.
  private int    m_ReturnTypeEffect = NO_EFFECT;
} // FunctionDescriptorTypedExpressionArgument
