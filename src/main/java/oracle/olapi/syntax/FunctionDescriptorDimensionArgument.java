package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmValueHierarchy;

/**
 * Function descriptor for dimensional arguments.
 */
public final class FunctionDescriptorDimensionArgument
  extends FunctionDescriptorArgument
{

  /**
   * Constructor.
   * @param   argumentName      The name of the argument.
   * @param   mask              Bitmask for the type of dimensional expressions
   *                            allowed.
   * @param   isOptional        Is the argument an optional argument?
   * @param   isRepeating       Is the argument repeating?
   */
  FunctionDescriptorDimensionArgument(
                 String argumentName,
                 int    mask,
                 boolean isOptional,
                 boolean isRepeating)
  {
    super(isOptional, isRepeating);
    m_Name = argumentName;
    m_Mask = mask;
  }

  int validate(
    FunctionArgument[] arguments,
    FunctionArgument[] validArguments,
    ValidationContext  context,
    int                index)
  {
    FunctionArgument dimObj = null;
    // A missing trailing argument leaves dimObj null. Null fails the DimensionArgument check, so
    // the result is -1 rather than an index error.
    if (arguments.length > index) {
      dimObj = arguments[index];
    }
    int mask = getMask();
    if (dimObj instanceof UnresolvedExpression)
      dimObj = ((UnresolvedExpression) dimObj).resolveToDimension(context, mask);

    if (!(dimObj instanceof DimensionArgument))
    { return -1; }
    DimensionArgument dimResObj = (DimensionArgument) dimObj;
    context.validate(dimResObj);
    // The resolved object is stored, not the original UnresolvedExpression.
    validArguments[index] = dimObj;

    if(dimResObj instanceof UnresolvedDimensionArgument)
      return index + 1;

    // Dimension obtained
    MdmDimension dimension = dimResObj.getDimension();

    // The dimension is accepted if it matches any bit set in the mask. For example, mask 10
    // (PRIMARY_DIMENSION | LEVEL_HIERARCHY) accepts primary dimensions and level hierarchies.
    if (((mask & PRIMARY_DIMENSION) > 0) &&
        (dimension instanceof MdmPrimaryDimension))
    { return index + 1; }
    if (((mask & HIERARCHY_LEVEL) > 0) &&
        (dimension instanceof MdmHierarchyLevel))
    { return index + 1; }
    if (((mask & LEVEL_HIERARCHY) > 0) &&
        (dimension instanceof MdmLevelHierarchy))
    { return index + 1; }
    if (((mask & VALUE_HIERARCHY) > 0) &&
        (dimension instanceof MdmValueHierarchy))
    { return index + 1; }
    if (((mask & DIMENSION_LEVEL) > 0) &&
        (dimension instanceof MdmDimensionLevel))
    { return index + 1; }

    // Returns -1 when there is no match; otherwise returns the index of the next argument to
    // validate.
    return -1;
  }

  /**
   * Converts this function descriptor to syntax in string form.
   * @param   buf the buffer to render the syntax in
   */
  public void toSyntaxInternal(StringBuffer buf) {
    buf.append(getArgumentName());
  }

  /**
   * Get the argument name.
   */
  public String getArgumentName() {
    return m_Name;
  }

  public int getMask()
  { return m_Mask; }

  public static int getMinExpectedNumComponents(int mask)
  {
    // Of the set bits, the smallest count wins. For example, mask 6 (PRIMARY_DIMENSION |
    // HIERARCHY_LEVEL) gives 2, and a mask of only HIERARCHY_LEVEL gives 4.
    if ((mask&PRIMARY_DIMENSION) > 0) { return 2; }
    if (((mask&LEVEL_HIERARCHY) > 0) ||
        ((mask&VALUE_HIERARCHY) > 0) ||
        ((mask&DIMENSION_LEVEL) > 0))
    { return 3; }
    return 4;
  }

  public static int getMaxExpectedNumComponents(int mask)
  {
    // Of the set bits, the largest count wins. For example, mask 6 gives 4, and a mask of only
    // PRIMARY_DIMENSION, or 0, gives 2.
    if ((mask&HIERARCHY_LEVEL) > 0) { return 4; }
    if (((mask&LEVEL_HIERARCHY) > 0) ||
        ((mask&VALUE_HIERARCHY) > 0) ||
        ((mask&DIMENSION_LEVEL) > 0))
    { return 3; }
    return 2;
  }

  // Define bitmask values for possible args.
  public static final int DIMENSION_LEVEL  = 1;
  public static final int PRIMARY_DIMENSION  = 2;
  public static final int HIERARCHY_LEVEL = 4;
  public static final int LEVEL_HIERARCHY = 8;
  public static final int VALUE_HIERARCHY = 16;

  /**
   * Private data members
   */

  // Argument name (Case sensitive)
  private String m_Name = null;

  // Mask for the possible dimensional arguments allowed.
  private int    m_Mask     = 0;

} // FunctionDescriptorDimensionArgument
