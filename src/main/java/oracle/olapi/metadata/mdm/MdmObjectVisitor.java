package oracle.olapi.metadata.mdm;

/**
 * A visitor of Mdm objects: each object calls the visit method of its own
 * class in {@link MdmObject#acceptVisitor}. This interface holds the classes
 * of the first metadata model; the versioned subinterfaces add the later
 * ones, so an object whose class is newer than the visitor falls back to the
 * visit method of its supertype. In every visit method, aux is a value
 * passed through the traversal, and the result is the visit's.
 */
public interface MdmObjectVisitor
{
  /** Visits an MdmAttribute. */
  Object visitMdmAttribute(MdmAttribute attr, Object aux);

  /** Visits an MdmDimension. */
  Object visitMdmDimension(MdmDimension dim, Object aux);

  /** Visits an MdmDimensionedObject. */
  Object visitMdmDimensionedObject(MdmDimensionedObject dimObj, Object aux);

  /** Visits an MdmHierarchy. */
  Object visitMdmHierarchy(MdmHierarchy hierarchy, Object aux);

  /** Visits an MdmLevel. */
  Object visitMdmLevel(MdmLevel level, Object aux);

  /** Visits an MdmLevelHierarchy. */
  Object visitMdmLevelHierarchy(MdmLevelHierarchy hier, Object aux);

  /** Visits an MdmMeasure. */
  Object visitMdmMeasure(MdmMeasure meas, Object aux);

  /** Visits an MdmMeasureDimension. */
  Object visitMdmMeasureDimension(MdmMeasureDimension dim, Object aux);

  /** Visits an MdmObject. */
  Object visitMdmObject(MdmObject mdmObj, Object aux);

  /** Visits an MdmPrimaryDimension. */
  Object visitMdmPrimaryDimension(MdmPrimaryDimension priDimension, Object aux);

  /** Visits an MdmSchema. */
  Object visitMdmSchema(MdmSchema obj, Object aux);

  /** Visits an MdmSource. */
  Object visitMdmSource(MdmSource obj, Object aux);

  /** Visits an MdmStandardDimension. */
  Object visitMdmStandardDimension(MdmStandardDimension stdDim, Object aux);

  /** Visits an MdmSubDimension. */
  Object visitMdmSubDimension(MdmSubDimension subDim, Object aux);

  /** Visits an MdmTimeDimension. */
  Object visitMdmTimeDimension(MdmTimeDimension timeDim, Object aux);

  /** Visits an MdmValueHierarchy. */
  Object visitMdmValueHierarchy(MdmValueHierarchy hier, Object aux);
}
