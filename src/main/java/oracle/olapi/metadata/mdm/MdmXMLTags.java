/*
 * Declares, as public static final XMLTag constants, the element and property names under which
 * the Mdm metadata objects are read from and written to XML. Each constant comes from the XMLTag
 * factory for its kind. Object tags pair a name with an Mdm class. Container, reference and syntax
 * tags also pair a name with a class, and references add a flag. Contained tags also list the
 * object tags allowed inside them, and string tags carry a name with no class. Several contained
 * tags list element tags from the mapping and deployment tag classes, so reading them also
 * initializes those classes.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.metadata.BaseMetadataXMLTags;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.CubeOrganization;
import oracle.olapi.metadata.deployment.DeploymentXMLTags;
import oracle.olapi.metadata.deployment.PrimaryDimensionOrganization;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.metadata.mapping.MappingXMLTags;
import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.syntax.ConsistentSolveSpecification;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.SQLDataType;

/**
 * The XML tags of the Mdm objects and their properties. NAME, OWNER and NAMESPACE are inherited,
 * so they are the very tags the base class reads. Object tags come first: the contained-object
 * tags list them, and static fields are set in the order they are written.
 */
public final class MdmXMLTags extends BaseMetadataXMLTags
{
  /**
   * With this constructor private and the class final, no instance or subclass can be made outside
   * the class, and the type is used only through its static fields.
   */
  private MdmXMLTags()
  {
  }

  // Object tags

  public static final XMLTag ROOT_SCHEMA_TAG = XMLTag.newObjectTag("RootSchema", MdmRootSchema.class);
  /**
   * Element names do not always match the class names: "Schema" pairs with MdmDatabaseSchema here,
   * "Attribute" with MdmBaseAttribute and "Measure" with MdmBaseMeasure below. Search by the
   * string when matching an XML element to its tag.
   */
  public static final XMLTag DATABASE_SCHEMA_TAG = XMLTag.newObjectTag("Schema", MdmDatabaseSchema.class);
  public static final XMLTag ORGANIZATIONAL_SCHEMA_TAG =
    XMLTag.newObjectTag("OrganizationalSchema", MdmOrganizationalSchema.class);
  public static final XMLTag STANDARD_DIMENSION_TAG =
    XMLTag.newObjectTag("StandardDimension", MdmStandardDimension.class);
  public static final XMLTag TIME_DIMENSION_TAG = XMLTag.newObjectTag("TimeDimension", MdmTimeDimension.class);
  public static final XMLTag MEASURE_DIMENSION_TAG =
    XMLTag.newObjectTag("MeasureDimension", MdmMeasureDimension.class);
  /**
   * LEVEL_HIERARCHY_TAG and VALUE_HIERARCHY_TAG are the two tags that SUB_DIM_REF, whose element
   * is "Hierarchies", lists for its contents.
   */
  public static final XMLTag LEVEL_HIERARCHY_TAG = XMLTag.newObjectTag("LevelHierarchy", MdmLevelHierarchy.class);
  public static final XMLTag VALUE_HIERARCHY_TAG = XMLTag.newObjectTag("ValueHierarchy", MdmValueHierarchy.class);
  public static final XMLTag HIERARCHY_LEVEL_TAG = XMLTag.newObjectTag("HierarchyLevel", MdmHierarchyLevel.class);
  /**
   * HIERARCHY_LEVELS lists both HIERARCHY_LEVEL_TAG and this tag. The same string "Level" is also
   * the element name of LEVEL_REF, a reference tag, so the string alone does not say which tag an
   * element belongs to.
   */
  public static final XMLTag LEVEL_TAG = XMLTag.newObjectTag("Level", MdmLevel.class);
  public static final XMLTag DIMENSION_LEVEL_TAG = XMLTag.newObjectTag("DimensionLevel", MdmDimensionLevel.class);
  /**
   * BASE_ATTRIBUTE_TAG, DERIVED_ATTRIBUTE_TAG and MULTI_VALUED_DERIVED_ATTRIBUTE_TAG are the three
   * tags ATTRIBUTES accepts. The single attribute properties further down reuse the last two.
   */
  public static final XMLTag BASE_ATTRIBUTE_TAG = XMLTag.newObjectTag("Attribute", MdmBaseAttribute.class);
  public static final XMLTag DERIVED_ATTRIBUTE_TAG =
    XMLTag.newObjectTag("DerivedAttribute", MdmDerivedAttribute.class);
  public static final XMLTag MULTI_VALUED_DERIVED_ATTRIBUTE_TAG =
    XMLTag.newObjectTag("MultiValuedDerivedAttribute", MdmMultiValuedDerivedAttribute.class);
  public static final XMLTag CUBE_TAG = XMLTag.newObjectTag("Cube", MdmCube.class);
  public static final XMLTag DIMENSIONALITY_TAG = XMLTag.newObjectTag("Dimensionality", MdmDimensionality.class);
  /**
   * BASE_MEASURE_TAG and DERIVED_MEASURE_TAG are the pair that MEASURES accepts.
   */
  public static final XMLTag BASE_MEASURE_TAG = XMLTag.newObjectTag("Measure", MdmBaseMeasure.class);
  public static final XMLTag DERIVED_MEASURE_TAG = XMLTag.newObjectTag("DerivedMeasure", MdmDerivedMeasure.class);
  /**
   * DIMENSION_CALC_MODEL_TAG is the one tag accepted both by the DIMENSION_CALC_MODELS list and by
   * each of the five single calculation-model properties.
   */
  public static final XMLTag DIMENSION_CALC_MODEL_TAG =
    XMLTag.newObjectTag("DimensionCalculationModel", MdmDimensionCalculationModel.class);
  public static final XMLTag ATTRIBUTE_MODEL_TAG = XMLTag.newObjectTag("AttributeModel", MdmAttributeModel.class);
  /**
   * MEASURE_MODEL_TAG shares its element name "MeasureModel" with MEASURE_MODEL, the contained tag
   * that accepts it. ATTRIBUTE_MODEL_TAG likewise shares "AttributeModel" with ATTRIBUTE_MODEL, so
   * each model element is nested under a property element of the same name.
   */
  public static final XMLTag MEASURE_MODEL_TAG = XMLTag.newObjectTag("MeasureModel", MdmMeasureModel.class);
  public static final XMLTag ASSIGNMENT_TAG = XMLTag.newObjectTag("Assignment", MdmAssignment.class);
  public static final XMLTag CUSTOM_MEMBER_TAG = XMLTag.newObjectTag("CustomMember", MdmCustomMember.class);
  public static final XMLTag STANDARD_MEMBER_TAG = XMLTag.newObjectTag("StandardMember", MdmStandardMember.class);
  public static final XMLTag TIME_MEMBER_TAG = XMLTag.newObjectTag("TimeMember", MdmTimeMember.class);
  public static final XMLTag TABLE_TAG = XMLTag.newObjectTag("Table", MdmTable.class);
  public static final XMLTag COLUMN_TAG = XMLTag.newObjectTag("Column", MdmColumn.class);
  public static final XMLTag NAMED_BUILD_PROCESS_TAG =
    XMLTag.newObjectTag("NamedBuildProcess", MdmNamedBuildProcess.class);
  public static final XMLTag DESCRIPTION_TAG = XMLTag.newObjectTag("Description", MdmDescription.class);

  // Links from contained objects to their containers

  public static final XMLTag CONTAINER_ATTRIBUTE = XMLTag.newContainerTag("ContainerAttribute", MdmAttribute.class);
  public static final XMLTag CONTAINER_CUBE = XMLTag.newContainerTag("ContainerCube", MdmCube.class);
  /**
   * CONTAINER_DIMENSION and CONTAINER_PRIMARY_DIM pair the same class, MdmPrimaryDimension, with
   * two different element names.
   */
  public static final XMLTag CONTAINER_DIMENSION =
    XMLTag.newContainerTag("ContainerDimension", MdmPrimaryDimension.class);
  public static final XMLTag CONTAINER_MEASURE = XMLTag.newContainerTag("ContainerMeasure", MdmMeasure.class);
  public static final XMLTag CONTAINER_PRIMARY_DIM =
    XMLTag.newContainerTag("ContainerPrimaryDimension", MdmPrimaryDimension.class);
  public static final XMLTag CONTAINER_LEVEL_HIERARCHY =
    XMLTag.newContainerTag("ContainerLevelHierarchy", MdmLevelHierarchy.class);

  // Contained objects

  public static final XMLTag ATTRIBUTES = XMLTag.newContainedTag("Attributes", MdmAttribute.class, true,
    BASE_ATTRIBUTE_TAG, DERIVED_ATTRIBUTE_TAG, MULTI_VALUED_DERIVED_ATTRIBUTE_TAG);
  /**
   * Each contained tag gives its element name, a class, a flag and then the object tags it
   * accepts. The flag is true for every plural-named list in this group and false for every
   * singular-named property after ASSIGNMENTS. The object tags are read by simple name, so moving
   * a contained tag above an object tag it lists is an illegal forward reference and does not
   * compile.
   */
  public static final XMLTag COLUMNS = XMLTag.newContainedTag("Columns", MdmColumn.class, true, COLUMN_TAG);
  /**
   * CUBE_MAPS accepts a tag from MappingXMLTags rather than one of this class. Reading
   * MappingXMLTags.CUBE_MAP_TAG initializes that class, if it is not yet initialized, before this
   * field is set.
   */
  public static final XMLTag CUBE_MAPS =
    XMLTag.newContainedTag("CubeMaps", CubeMap.class, true, MappingXMLTags.CUBE_MAP_TAG);
  public static final XMLTag CUSTOM_MEMBER =
    XMLTag.newContainedTag("CustomMembers", MdmCustomMember.class, true, CUSTOM_MEMBER_TAG);
  public static final XMLTag DESCRIPTIONS =
    XMLTag.newContainedTag("Descriptions", MdmDescription.class, true, DESCRIPTION_TAG);
  public static final XMLTag DIMENSION_CALC_MODELS = XMLTag.newContainedTag("DimensionCalculationModels",
    MdmDimensionCalculationModel.class, true, DIMENSION_CALC_MODEL_TAG);
  public static final XMLTag DIMENSION_LEVELS =
    XMLTag.newContainedTag("DimensionLevels", MdmDimensionLevel.class, true, DIMENSION_LEVEL_TAG);
  public static final XMLTag MEASURES =
    XMLTag.newContainedTag("Measures", MdmMeasure.class, true, BASE_MEASURE_TAG, DERIVED_MEASURE_TAG);
  public static final XMLTag SUB_DIM_REF =
    XMLTag.newContainedTag("Hierarchies", MdmHierarchy.class, true, LEVEL_HIERARCHY_TAG, VALUE_HIERARCHY_TAG);
  public static final XMLTag HIERARCHY_LEVELS = XMLTag.newContainedTag("HierarchyLevels",
    MdmHierarchyLevel.class, true, HIERARCHY_LEVEL_TAG, LEVEL_TAG);
  public static final XMLTag DIMENSIONALITY =
    XMLTag.newContainedTag("Dimensionalities", MdmDimensionality.class, true, DIMENSIONALITY_TAG);
  /**
   * MEMBERS is given MdmSource as its class and accepts the standard and time member tags. Custom
   * member elements are listed under CUSTOM_MEMBER, the separate "CustomMembers" list, not here.
   */
  public static final XMLTag MEMBERS =
    XMLTag.newContainedTag("Members", MdmSource.class, true, STANDARD_MEMBER_TAG, TIME_MEMBER_TAG);
  public static final XMLTag ASSIGNMENTS =
    XMLTag.newContainedTag("Assignments", MdmAssignment.class, true, ASSIGNMENT_TAG);
  /**
   * CUBE_ORGANIZATION and DIMENSION_ORGANIZATION each accept one AW and one ROLAP organization
   * tag, both taken from DeploymentXMLTags, and both are made with false.
   */
  public static final XMLTag CUBE_ORGANIZATION = XMLTag.newContainedTag("Organization", CubeOrganization.class,
    false, DeploymentXMLTags.AW_CUBE_ORGANIZATION_TAG, DeploymentXMLTags.ROLAP_CUBE_ORGANIZATION_TAG);
  public static final XMLTag DIMENSION_ORGANIZATION = XMLTag.newContainedTag("DimensionOrganization",
    PrimaryDimensionOrganization.class, false, DeploymentXMLTags.AW_PRIMARY_DIMENSION_ORGANIZATION_TAG,
    DeploymentXMLTags.ROLAP_PRIMARY_DIMENSION_ORGANIZATION_TAG);
  public static final XMLTag MEMBER_LIST_MAP =
    XMLTag.newContainedTag("MemberListMap", MemberListMap.class, false, MappingXMLTags.MEMBER_LIST_MAP_TAG);
  public static final XMLTag CONTAINER_DIMENSIONALITY =
    XMLTag.newContainedTag("ContainerDimensionality", MdmDimensionality.class, false, DIMENSIONALITY_TAG);
  public static final XMLTag MEASURE_MODEL =
    XMLTag.newContainedTag("MeasureModel", MdmMeasureModel.class, false, MEASURE_MODEL_TAG);
  public static final XMLTag ATTRIBUTE_MODEL =
    XMLTag.newContainedTag("AttributeModel", MdmAttributeModel.class, false, ATTRIBUTE_MODEL_TAG);

  // The calculation models and derived attributes that every 11g dimension makes for itself are
  // held here, not in the lists, so they are written nested under these tags.

  public static final XMLTag BOOLEAN_CALC_MODEL = XMLTag.newContainedTag("BooleanCalculationModel",
    MdmDimensionCalculationModel.class, false, DIMENSION_CALC_MODEL_TAG);
  /**
   * STRING_CALC_MODEL, like BOOLEAN_CALC_MODEL above and the three below, accepts only
   * DIMENSION_CALC_MODEL_TAG. The nested model tag is the same in all five, and only the enclosing
   * element name tells Boolean, String, Date, Number and Value apart.
   */
  public static final XMLTag STRING_CALC_MODEL = XMLTag.newContainedTag("StringCalculationModel",
    MdmDimensionCalculationModel.class, false, DIMENSION_CALC_MODEL_TAG);
  public static final XMLTag DATE_CALC_MODEL = XMLTag.newContainedTag("DateCalculationModel",
    MdmDimensionCalculationModel.class, false, DIMENSION_CALC_MODEL_TAG);
  public static final XMLTag NUMBER_CALC_MODEL = XMLTag.newContainedTag("NumberCalculationModel",
    MdmDimensionCalculationModel.class, false, DIMENSION_CALC_MODEL_TAG);
  public static final XMLTag VALUE_CALC_MODEL = XMLTag.newContainedTag("ValueCalculationModel",
    MdmDimensionCalculationModel.class, false, DIMENSION_CALC_MODEL_TAG);
  /**
   * ANCESTORS_ATTRIBUTE is the only one of these single attribute properties that accepts the
   * multi-valued tag. The seven from PARENT_ATTRIBUTE to VALUE_LINEAGE_ATTRIBUTE accept
   * DERIVED_ATTRIBUTE_TAG.
   */
  public static final XMLTag ANCESTORS_ATTRIBUTE = XMLTag.newContainedTag("AncestorsAttribute",
    MdmAttribute.class, false, MULTI_VALUED_DERIVED_ATTRIBUTE_TAG);
  public static final XMLTag PARENT_ATTRIBUTE =
    XMLTag.newContainedTag("ParentAttribute", MdmAttribute.class, false, DERIVED_ATTRIBUTE_TAG);
  public static final XMLTag LEVEL_ATTRIBUTE =
    XMLTag.newContainedTag("LevelAttribute", MdmAttribute.class, false, DERIVED_ATTRIBUTE_TAG);
  public static final XMLTag LEVEL_DEPTH_ATTRIBUTE =
    XMLTag.newContainedTag("LevelDepthAttribute", MdmAttribute.class, false, DERIVED_ATTRIBUTE_TAG);
  public static final XMLTag LOCAL_VALUE =
    XMLTag.newContainedTag("LocalValueAttribute", MdmAttribute.class, false, DERIVED_ATTRIBUTE_TAG);
  public static final XMLTag HIERARCHY_ATTRIBUTE =
    XMLTag.newContainedTag("HierarchyAttribute", MdmAttribute.class, false, DERIVED_ATTRIBUTE_TAG);
  public static final XMLTag IS_CUSTOM_MEMBER_ATTRIBUTE =
    XMLTag.newContainedTag("IsCustomMemberAttribute", MdmAttribute.class, false, DERIVED_ATTRIBUTE_TAG);
  public static final XMLTag VALUE_LINEAGE_ATTRIBUTE =
    XMLTag.newContainedTag("ValueLineageAttribute", MdmAttribute.class, false, DERIVED_ATTRIBUTE_TAG);

  // References

  public static final XMLTag UNIQUE_KEY_ATTRIBUTE =
    XMLTag.newReferenceTag("UniqueKeyAttribute", MdmBaseAttribute.class, true);
  /**
   * EXPLICIT_DIMENSION and UNIQUE_KEY_ATTRIBUTE above are the only reference tags made with true;
   * every other reference in this group passes false.
   */
  public static final XMLTag EXPLICIT_DIMENSION =
    XMLTag.newReferenceTag("ExplicitDimension", MdmPrimaryDimension.class, true);
  public static final XMLTag DEFAULT_CALC_MODEL =
    XMLTag.newReferenceTag("DefaultCalculationModel", MdmDimensionCalculationModel.class, false);
  /**
   * The field is named DEFAULT_COMPONENT, but its element name is "DefaultHierarchy", paired with
   * MdmHierarchy.
   */
  public static final XMLTag DEFAULT_COMPONENT = XMLTag.newReferenceTag("DefaultHierarchy", MdmHierarchy.class, false);
  public static final XMLTag DEFAULT_MEASURE = XMLTag.newReferenceTag("DefaultMeasure", MdmMeasure.class, false);
  public static final XMLTag SHORT_VALUE_DESC =
    XMLTag.newReferenceTag("ShortValueDescriptionAttribute", MdmAttribute.class, false);
  public static final XMLTag VALUE_DESC = XMLTag.newReferenceTag("ValueDescriptionAttribute", MdmAttribute.class, false);
  public static final XMLTag TARGET_ATTRIBUTE = XMLTag.newReferenceTag("TargetAttribute", MdmBaseAttribute.class, false);
  public static final XMLTag TARGET_DIMENSION =
    XMLTag.newReferenceTag("TargetDimension", MdmPrimaryDimension.class, false);
  public static final XMLTag DIMENSION_REF = XMLTag.newReferenceTag("Dimension", MdmDimension.class, false);
  public static final XMLTag LEVEL_REF = XMLTag.newReferenceTag("Level", MdmLevel.class, false);
  public static final XMLTag PARENT_LEVEL_REF = XMLTag.newReferenceTag("ParentLevel", MdmLevel.class, false);
  /**
   * VALUE_HIER_REF reuses "ValueHierarchy", the element name of VALUE_HIERARCHY_TAG, and
   * MEASURE_DIMENSION reuses "MeasureDimension" from MEASURE_DIMENSION_TAG. Each pair is one
   * object tag and one reference tag under one string.
   */
  public static final XMLTag VALUE_HIER_REF = XMLTag.newReferenceTag("ValueHierarchy", MdmValueHierarchy.class, false);
  /**
   * DATA_TYPE is a reference to a FundamentalMetadataObject, while SQL_DATA_TYPE below holds a
   * SQLDataType syntax object. They are separate properties with separate element names.
   */
  public static final XMLTag DATA_TYPE = XMLTag.newReferenceTag("DataType", FundamentalMetadataObject.class, false);
  public static final XMLTag MEASURE_DIMENSION =
    XMLTag.newReferenceTag("MeasureDimension", MdmMeasureDimension.class, false);
  public static final XMLTag END_DATE_ATTRIBUTE =
    XMLTag.newReferenceTag("EndDateAttribute", MdmAttribute.class, false);
  public static final XMLTag TIME_SPAN_ATTRIBUTE =
    XMLTag.newReferenceTag("TimeSpanAttribute", MdmAttribute.class, false);

  // Syntax objects

  public static final XMLTag CONSISTENT_SOLVE =
    XMLTag.newSyntaxTag("ConsistentSolve", ConsistentSolveSpecification.class);
  /**
   * MEASURE_EXPRESSION and MEMBER_EXPRESSION hold the same class, Expression, and differ only in
   * element name, "Expression" versus "MemberExpression".
   */
  public static final XMLTag MEASURE_EXPRESSION = XMLTag.newSyntaxTag("Expression", Expression.class);
  public static final XMLTag MEMBER_EXPRESSION = XMLTag.newSyntaxTag("MemberExpression", Expression.class);
  public static final XMLTag SQL_DATA_TYPE = XMLTag.newSyntaxTag("SQLDataType", SQLDataType.class);
  public static final XMLTag DERIVED_MEASURE_SQL_DATA_TYPE =
    XMLTag.newSyntaxTag("DerivedSQLDataType", SQLDataType.class);

  // Strings, booleans ("True"/"False") and integers

  public static final XMLTag NEW_NAME = XMLTag.newStringTag("NewName", null);
  /**
   * NEW_NAME and the string tags after it pair a name with a second argument instead of a class,
   * unlike the object, reference and syntax tags above.
   */
  public static final XMLTag DESC = XMLTag.newStringTag("Desc", null);
  public static final XMLTag SHORT_DESC = XMLTag.newStringTag("ShortDesc", null);
  public static final XMLTag DESC_TYPE = XMLTag.newStringTag("Type", null);
  public static final XMLTag LANGUAGE = XMLTag.newStringTag("Language", null);
  public static final XMLTag DESCRIPTION_VALUE = XMLTag.newStringTag("Value", null);
  /**
   * CLASSIFICATIONS is the only tag in this class made with newStringListTag, and it takes no
   * second argument.
   */
  public static final XMLTag CLASSIFICATIONS = XMLTag.newStringListTag("Classification");
  public static final XMLTag ET_VIEW_NAME = XMLTag.newStringTag("ETViewName", null);
  /**
   * For an MdmViewColumn built with one of these ET tags, getName returns the owner's string under
   * that tag when the string is non-null and non-empty. Otherwise it returns the name the column
   * was built with.
   */
  public static final XMLTag ET_KEY_COLUMN_NAME = XMLTag.newStringTag("ETKeyColumnName", null);
  public static final XMLTag ET_LEVEL_COLUMN_NAME = XMLTag.newStringTag("ETLevelColumnName", null);
  public static final XMLTag ET_LOCAL_VALUE_COLUMN_NAME = XMLTag.newStringTag("ETLocalValueColumnName", null);
  public static final XMLTag ET_DIM_ORDER_COLUMN_NAME = XMLTag.newStringTag("ETDimensionOrderColumnName", null);
  public static final XMLTag ET_HIER_ORDER_COLUMN_NAME = XMLTag.newStringTag("ETHierarchyOrderColumnName", null);
  public static final XMLTag ET_MEMBER_TYPE_COLUMN_NAME = XMLTag.newStringTag("ETMemberTypeColumnName", null);
  public static final XMLTag ET_DEPTH_COLUMN_NAME = XMLTag.newStringTag("ETDepthColumnName", null);
  public static final XMLTag ET_PARENT_COLUMN_NAME = XMLTag.newStringTag("ETParentColumnName", null);
  public static final XMLTag ET_MEASURE_COLUMN_NAME = XMLTag.newStringTag("ETMeasureColumnName", null);
  public static final XMLTag ET_ATTRIBUTE_COLUMN_NAME = XMLTag.newStringTag("ETAttributeColumnName", null);
  public static final XMLTag ET_ATTR_PREFIX = XMLTag.newStringTag("ETAttributePrefix", null);
  public static final XMLTag DIMENSIONALITY_TYPE = XMLTag.newStringTag("DimensionalityType", null);
  /**
   * The "::" here is the only non-null second argument among the string tags; every other one
   * passes null.
   */
  public static final XMLTag VALUE_SEPARATION_STRING = XMLTag.newStringTag("ValueSeparationString", "::");
  public static final XMLTag LEVEL_TYPE = XMLTag.newStringTag("LevelType", null);
  public static final XMLTag INCLUDED_AW_MODEL = XMLTag.newStringTag("IncludedAWModel", null);
  public static final XMLTag LOOP_VAR_OVERRIDE = XMLTag.newStringTag("LoopVarOverride", null);
  public static final XMLTag LOOP_DENSE_OVERRIDE = XMLTag.newStringTag("LoopDenseOverride", null);
  public static final XMLTag MEASURE_FORMAT = XMLTag.newStringTag("MeasureFormat", null);
  public static final XMLTag MEASURE_UNITS = XMLTag.newStringTag("MeasureUnits", null);
  public static final XMLTag PARENT = XMLTag.newStringTag("Parent", null);
  public static final XMLTag DEFAULT_MEMBER = XMLTag.newStringTag("DefaultMember", null);
  // Holds an MdmDescriptionType, written as its name (see MdmDimensionedObject.verifySetProperty).
  public static final XMLTag DESCRIPTION_TYPE = XMLTag.newStringTag("DescriptionType", null);
  /**
   * ALLOW_AUTO_DATATYPE_CHANGE through IS_BOOLEAN_VALUED are made with newStringTag like the plain
   * strings, so nothing in the tag itself marks them as boolean.
   */
  public static final XMLTag ALLOW_AUTO_DATATYPE_CHANGE = XMLTag.newStringTag("AllowAutoDataTypeChange", null);
  public static final XMLTag IS_92_LIST_DIMENSION = XMLTag.newStringTag("Is92ListDimension", null);
  public static final XMLTag IS_LEVEL_UNIQUE = XMLTag.newStringTag("IsLevelUnique", null);
  public static final XMLTag IS_VISIBLE_FOR_ALL = XMLTag.newStringTag("IsVisibleForAll", null);
  public static final XMLTag IS_BOOLEAN_VALUED = XMLTag.newStringTag("IsBooleanValued", null);
  public static final XMLTag PRECEDENCE = XMLTag.newStringTag("Precedence", null);
  /**
   * END_DATE and TIMESPAN are string tags. They are distinct from END_DATE_ATTRIBUTE and
   * TIME_SPAN_ATTRIBUTE above, which are reference tags paired with MdmAttribute.
   */
  public static final XMLTag END_DATE = XMLTag.newStringTag("EndDate", null);
  public static final XMLTag TIMESPAN = XMLTag.newStringTag("TimeSpan", null);

  // Attributes that only identify a referenced object in older XML

  public static final XMLTag CUBE_NAME = XMLTag.newStringTag("CubeName", null);
  /**
   * DIMENSION_NAME, like CUBE_NAME, is a plain string tag with no class, unlike the DIMENSION_REF
   * reference and the cube container and object tags.
   */
  public static final XMLTag DIMENSION_NAME = XMLTag.newStringTag("DimensionName", null);
}
