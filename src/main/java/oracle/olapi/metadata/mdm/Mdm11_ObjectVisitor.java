package oracle.olapi.metadata.mdm;

/**
 * Adds the 11g classes (cubes, dimension levels, schemas, tables, the
 * attribute and measure subclasses) to {@link Mdm10_1_0_3_ObjectVisitor}.
 */
public interface Mdm11_ObjectVisitor extends Mdm10_1_0_3_ObjectVisitor
{
  /** Visits an MdmHierarchyLevel. */
  Object visitMdmHierarchyLevel(MdmHierarchyLevel hierarchyLevel, Object aux);

  /** Visits an MdmDimensionLevel. */
  Object visitMdmDimensionLevel(MdmDimensionLevel dimLevel, Object aux);

  /** Visits an MdmCube. */
  Object visitMdmCube(MdmCube cube, Object aux);

  /** Visits an MdmCustomMember. */
  Object visitMdmCustomMember(MdmCustomMember member, Object aux);

  /** Visits an MdmBaseMeasure. */
  Object visitMdmBaseMeasure(MdmBaseMeasure measure, Object aux);

  /** Visits an MdmBaseAttribute. */
  Object visitMdmBaseAttribute(MdmBaseAttribute attribute, Object aux);

  /** Visits an MdmDerivedMeasure. */
  Object visitMdmDerivedMeasure(MdmDerivedMeasure measure, Object aux);

  /** Visits an MdmDerivedAttribute. */
  Object visitMdmDerivedAttribute(MdmDerivedAttribute attribute, Object aux);

  /** Visits an MdmDescriptionType. */
  Object visitMdmDescriptionType(MdmDescriptionType descriptionType, Object aux);

  /** Visits an MdmColumn. */
  Object visitMdmColumn(MdmColumn column, Object aux);

  /** Visits an MdmTable. */
  Object visitMdmTable(MdmTable table, Object aux);

  /** Visits an MdmDatabaseSchema. */
  Object visitMdmDatabaseSchema(MdmDatabaseSchema databaseSchema, Object aux);

  /** Visits an MdmRootSchema. */
  Object visitMdmRootSchema(MdmRootSchema rootSchema, Object aux);

  /** Visits an MdmOrganizationalSchema. */
  Object visitMdmOrganizationalSchema(MdmOrganizationalSchema orgSchema, Object aux);

  /** Visits an MdmNamedBuildProcess. */
  Object visitMdmNamedBuildProcess(MdmNamedBuildProcess namedBuildProcess, Object aux);

  /** Visits an MdmMultiValuedDerivedAttribute. */
  Object visitMdmMultiValuedDerivedAttribute(MdmMultiValuedDerivedAttribute attribute, Object aux);

  /** Visits an MdmMultiValuedAttribute. */
  Object visitMdmMultiValuedAttribute(MdmMultiValuedAttribute attribute, Object aux);

  /** Visits an MdmSingleValuedAttribute. */
  Object visitMdmSingleValuedAttribute(MdmSingleValuedAttribute attribute, Object aux);
}
