package oracle.olapi.metadata.mdm;

/**
 * Adds the models, members and assignments to {@link MdmObjectVisitor}.
 */
public interface Mdm10_1_0_3_ObjectVisitor extends MdmObjectVisitor
{
  /** Visits an MdmModel. */
  Object visitMdmModel(MdmModel obj, Object aux);

  /** Visits an MdmDimensionCalculationModel. */
  Object visitMdmDimensionCalculationModel(MdmDimensionCalculationModel obj, Object aux);

  /** Visits an MdmDimensionedObjectModel. */
  Object visitMdmDimensionedObjectModel(MdmDimensionedObjectModel obj, Object aux);

  /** Visits an MdmAttributeModel. */
  Object visitMdmAttributeModel(MdmAttributeModel obj, Object aux);

  /** Visits an MdmMeasureModel. */
  Object visitMdmMeasureModel(MdmMeasureModel obj, Object aux);

  /** Visits an MdmStandardMember. */
  Object visitMdmStandardMember(MdmStandardMember obj, Object aux);

  /** Visits an MdmTimeMember. */
  Object visitMdmTimeMember(MdmTimeMember obj, Object aux);

  /** Visits an MdmAssignment. */
  Object visitMdmAssignment(MdmAssignment obj, Object aux);
}
