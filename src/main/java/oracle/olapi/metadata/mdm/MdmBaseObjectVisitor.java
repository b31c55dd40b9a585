/*
 * Supplies default visit methods in which each specific visit forwards to the visit for a more
 * general kind of object. A subclass can therefore override one general method and receive every
 * kind below it. For example, visitMdmBaseAttribute goes to visitMdmSingleValuedAttribute, then to
 * visitMdmAttribute, visitMdmDimensionedObject and visitMdmSource, and ends at visitMdmObject,
 * which returns null. The methods pass the same aux value along each chain and never descend into
 * an object's children, so any walk over contained objects is left to subclasses.
 */
package oracle.olapi.metadata.mdm;

/**
 * A skeletal implementation of a generic {@linkplain MdmObjectVisitor} that
 * simply drives the traversal.  
 */
public abstract class MdmBaseObjectVisitor
  implements Mdm11_2_ObjectVisitor
{
  /**
   * Constructor (only available to subclasses)
   */
  protected MdmBaseObjectVisitor() {}

  /**
   * Single-valued and multi-valued attributes both arrive here, so overriding this method handles
   * every attribute kind, while measures and cubes go on to the dimensioned-object visit.
   */
  public Object visitMdmAttribute(
    MdmAttribute attr,
    Object aux)
  {
    return visitMdmDimensionedObject(attr, aux);
  }

  public Object visitMdmDimension(
    MdmDimension dim,
    Object aux)
  {
    return visitMdmSource(dim, aux);
  }

  /**
   * Attributes, measures and cubes share this step before falling through to the source visit.
   */
  public Object visitMdmDimensionedObject(
    MdmDimensionedObject dimObj,
    Object aux)
  {
    return visitMdmSource(dimObj, aux);
  }

  /**
   * Level and value hierarchies both arrive here and continue as subdimensions, so a hierarchy
   * ends in visitMdmDimension, as a primary dimension does.
   */
  public Object visitMdmHierarchy(
    MdmHierarchy hierarchy,
    Object aux)
  {
    return visitMdmSubDimension(hierarchy, aux); 
  }

  /**
   * A level takes the longest dimension chain: hierarchy level, then subdimension, dimension,
   * source and object.
   */
  public Object visitMdmLevel(
    MdmLevel level,
    Object aux)
  {
    return visitMdmHierarchyLevel(level, aux);
  }

  public Object visitMdmLevelHierarchy(
    MdmLevelHierarchy hier,
    Object aux)
  {
    return visitMdmHierarchy(hier, aux); 
  }

  public Object visitMdmMeasure(
    MdmMeasure meas,
    Object aux)
  {
    return visitMdmDimensionedObject(meas, aux);
  }

  public Object visitMdmMeasureDimension(
    MdmMeasureDimension dim,
    Object aux)
  {
    return visitMdmPrimaryDimension(dim, aux);
  }

  /**
   * End of every chain except the one for description types; the default result for any object is
   * null unless some method on its path is overridden.
   */
  public Object visitMdmObject(
    MdmObject mdmObj,
    Object aux)
  {
    return null;
  }

  /**
   * Standard, time and measure dimensions meet here before going on to the general dimension
   * visit.
   */
  public Object visitMdmPrimaryDimension(
    MdmPrimaryDimension priDimension,
    Object aux)
  {
    return visitMdmDimension(priDimension, aux);
  }

  public Object visitMdmSchema(
    MdmSchema obj,
    Object aux)
  {
    return visitMdmObject(obj, aux);
  }

  /**
   * Dimensions, dimensioned objects, columns, tables, and standard and time members all pass
   * through here on the way to visitMdmObject.
   */
  public Object visitMdmSource(
    MdmSource obj,
    Object aux)
  {
    return visitMdmObject(obj, aux);
  }

  public Object visitMdmStandardDimension(
    MdmStandardDimension stdDim,
    Object aux)
  {
    return visitMdmPrimaryDimension(stdDim, aux);
  }

  public Object visitMdmSubDimension(
    MdmSubDimension subDim,
    Object aux)
  {
    return visitMdmDimension(subDim, aux);
  }

  public Object visitMdmTimeDimension(
    MdmTimeDimension timeDim,
    Object aux)
  {
    return visitMdmPrimaryDimension(timeDim, aux);
  }

  public Object visitMdmValueHierarchy(
    MdmValueHierarchy hier,
    Object aux)
  {
    return visitMdmHierarchy(hier, aux);
  }

  /**
   * Every model kind ends up here; attribute and measure models first pass through the
   * dimensioned-object-model visit.
   */
  public Object visitMdmModel(
    MdmModel obj,
    Object aux)
  {
    return visitMdmObject(obj, aux);
  }

  public Object visitMdmDimensionCalculationModel(
    MdmDimensionCalculationModel obj,
    Object aux)
  {
    return visitMdmModel(obj, aux);
  }

  public Object visitMdmDimensionedObjectModel(
    MdmDimensionedObjectModel obj,
    Object aux)
  {
    return visitMdmModel(obj, aux);
  }

  public Object visitMdmAttributeModel(
    MdmAttributeModel obj,
    Object aux)
  {
    return visitMdmDimensionedObjectModel(obj, aux);
  }

  public Object visitMdmMeasureModel(
    MdmMeasureModel obj,
    Object aux)
  {
    return visitMdmDimensionedObjectModel(obj, aux);
  }

  /**
   * Standard and time members are treated as sources, while custom members go straight to the
   * object visit.
   */
  public Object visitMdmStandardMember(
    MdmStandardMember obj,
    Object aux)
  {
    return visitMdmSource(obj, aux);
  }

  public Object visitMdmTimeMember(
    MdmTimeMember obj,
    Object aux)
  {
    return visitMdmSource(obj, aux);
  }

  public Object visitMdmAssignment(
    MdmAssignment obj,
    Object aux)
  {
    return visitMdmObject(obj, aux);
  }

  public Object visitMdmHierarchyLevel(
    MdmHierarchyLevel hierarchyLevel,
    Object aux)
  {
    return visitMdmSubDimension(hierarchyLevel, aux);
  }

  public Object visitMdmDimensionLevel(
    MdmDimensionLevel dimLevel,
    Object aux)
  {
    return visitMdmSubDimension(dimLevel, aux);
  }

  public Object visitMdmCube(
    MdmCube cube,
    Object aux)
  {
    return visitMdmDimensionedObject(cube, aux);
  }

  public Object visitMdmCustomMember(
    MdmCustomMember member,
    Object aux)
  {
    return visitMdmObject(member, aux);
  }

  public Object visitMdmBaseMeasure(
    MdmBaseMeasure measure,
    Object aux)
  {
    return visitMdmMeasure(measure, aux);
  }

  public Object visitMdmBaseAttribute(
    MdmBaseAttribute attribute,
    Object aux)
  {
    return visitMdmSingleValuedAttribute(attribute, aux);
  }

  public Object visitMdmDerivedMeasure(
    MdmDerivedMeasure measure,
    Object aux)
  {
    return visitMdmMeasure(measure, aux);
  }

  public Object visitMdmDerivedAttribute(
    MdmDerivedAttribute attribute,
    Object aux)
  {
    return visitMdmSingleValuedAttribute(attribute, aux);
  }

  /**
   * Returns null at once without calling visitMdmObject, so an override of visitMdmObject never
   * sees description types; override this method to handle them.
   */
  public Object visitMdmDescriptionType(
    MdmDescriptionType descriptionType,
    Object aux)
  {
    return null;
  }

  public Object visitMdmColumn(
    MdmColumn column,
    Object aux)
  {
    return visitMdmSource(column, aux);
  }

  public Object visitMdmTable(
    MdmTable table,
    Object aux)
  {
    return visitMdmSource(table, aux);
  }

  /**
   * Database, root and organizational schemas all forward to visitMdmSchema and from there to the
   * object visit.
   */
  public Object visitMdmDatabaseSchema(
    MdmDatabaseSchema databaseSchema,
    Object aux)
  {
    return visitMdmSchema(databaseSchema, aux);
  }

  public Object visitMdmRootSchema(
    MdmRootSchema rootSchema,
    Object aux)
  {
    return visitMdmSchema(rootSchema, aux);
  }

  public Object visitMdmOrganizationalSchema(
    MdmOrganizationalSchema orgSchema,
    Object aux)
  {
    return visitMdmSchema(orgSchema, aux);
  }

  public Object visitMdmNamedBuildProcess(
    MdmNamedBuildProcess namedBuildProcess,
    Object aux)
  {
    return visitMdmObject(namedBuildProcess, aux);
  }

  public Object visitMdmMultiValuedDerivedAttribute(
    MdmMultiValuedDerivedAttribute attribute,
    Object aux)
  {
    return visitMdmMultiValuedAttribute(attribute, aux);
  }

  public Object visitMdmMultiValuedAttribute(
    MdmMultiValuedAttribute attribute,
    Object aux)
  {
    return visitMdmAttribute(attribute, aux);
  }

  public Object visitMdmSingleValuedAttribute(
    MdmSingleValuedAttribute attribute,
    Object aux)
  {
    return visitMdmAttribute(attribute, aux);
  }

  /**
   * Dimensionality objects skip the source visit and go straight to the object visit.
   */
  public Object visitMdmDimensionality(
    MdmDimensionality dimensionality,
    Object aux)
  {
    return visitMdmObject(dimensionality, aux);
  }
}
