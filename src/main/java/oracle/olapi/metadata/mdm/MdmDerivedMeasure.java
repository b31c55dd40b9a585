package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.SQLDataType;
import oracle.olapi.syntax.TypedExpression;

/**
 * Class MdmDerivedMeasure is the base class for all OLAPDMDL Dimensional
 * Model MetadataObjects that are calculated measures.
 */
public class MdmDerivedMeasure extends MdmMeasure
{
  private static final XMLTag[] LOCAL_TAGS = new XMLTag[] 
  {MdmXMLTags.MEASURE_EXPRESSION, MdmXMLTags.DERIVED_MEASURE_SQL_DATA_TYPE,
      MdmXMLTags.LOOP_VAR_OVERRIDE, MdmXMLTags.LOOP_DENSE_OVERRIDE};

  /**
   * Constructs a placeholder Mdm derived measure, with no ID or name.
   *
   * @stereotype Constructor
   */
  MdmDerivedMeasure(MdmMetadataProvider provider)
  {
    super(provider);
  }

  /**
   * Constructs an Mdm derived measure with the given name in the given cube.
   *
   * @stereotype Constructor
   */
  MdmDerivedMeasure(String name,
                  short persistenceType,
                  MdmCube cube)
  {
    super( name,
         persistenceType,
           cube);
  }

  /**
   * Returns the XML tag of a derived measure.
   *
   * @stereotype Get
   */
  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.DERIVED_MEASURE_TAG;
  }

  protected XMLTag getPropertyXMLTag(String name, String version)
  {
    XMLTag tag = findXMLTag(name, version, LOCAL_TAGS);
    return tag==null ? super.getPropertyXMLTag(name, version) : tag;
  }


  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    Object ret = null;
    // Visitors that do not know derived measures still see this object through the generic measure
    // visit, instead of getting null.
    if (visitor instanceof Mdm11_ObjectVisitor)
      ret = ((Mdm11_ObjectVisitor)visitor).visitMdmDerivedMeasure(this, aux);
    else
      ret = visitor.visitMdmMeasure(this, aux);
    return ret;
  }


  /**
   * Gets the measure expression for this object.
   *
   * @return a measure expression for a calculated measure.
   *
   * @stereotype Get
   */
  public final Expression getMeasureExpression()
  {
    return (Expression) getPropertyObjectValue
      (MdmXMLTags.MEASURE_EXPRESSION);
  }

  /**
   * Sets the measure expression for this object.
   *
   * @param expression a measure expression for a calculated measure.
   *
   * @stereotype Set
   */
  public final void setMeasureExpression(Expression expression)
  {
    setPropertyObjectValue(MdmXMLTags.MEASURE_EXPRESSION, expression);
  }

  /**
   * Gets derived measure SQL type for this object if no expression.
   *
   * @return a <code>SQLDataType</code> expression for a calcualted measure
   * if no expression
   *
   * @stereotype Get
   */
  public final SQLDataType getSQLDataType()
  {
    // The stored SQL data type is used only when no expression is set. With an expression, the
    // type comes from the expression and the stored value is ignored.
    Expression expression = getMeasureExpression();
    if (expression == null) {
      SQLDataType type = (SQLDataType)getPropertyObjectValue(MdmXMLTags.DERIVED_MEASURE_SQL_DATA_TYPE);
      // When neither an expression nor a stored type is set, NUMBER is the default.
      if (type != null)
        return type;
      else
        return DataType.NUMBER.toSQLDataType();

    }
    else if (expression instanceof Condition)
      return DataType.NUMBER.toSQLDataType();
    else
      return ((TypedExpression)expression).getDataType().toSQLDataType();
  }

  /**
   * Gets the loop variable override for this object.
   *
   * @return a <code>String</code> for the loop override variable header name.
   *
   * @stereotype Get
   */
  public final String getLoopVarOverride()
  {
    return getPropertyStringValue(MdmXMLTags.LOOP_VAR_OVERRIDE);
  }

  /**
   * Sets the loop variable override for this object.
   *
   * @param loopVarOverride a <code>String</code> for loop variable header name.
   *
   * @stereotype Set
   */
  public final void setLoopVarOverride(String loopVarOverride)
  {
    setPropertyStringValue(MdmXMLTags.LOOP_VAR_OVERRIDE , loopVarOverride);
  }
  /**
   * Gets the loop dense override for this object.
   *
   * @return a <code>String</code> for the loop dense header name.
   *
   * @stereotype Get
   */
  public final String getLoopDenseOverride()
  {
    return getPropertyStringValue(MdmXMLTags.LOOP_DENSE_OVERRIDE);
  }

  /**
   * Sets the loop dense override for this object.
   *
   * @param loopDenseOverride a <code>String</code> for loop dense header name.
   *
   * @stereotype Set
   */
  public final void setLoopDenseOverride(String loopDenseOverride)
  {
    setPropertyStringValue(MdmXMLTags.LOOP_DENSE_OVERRIDE , loopDenseOverride);
  }
}
