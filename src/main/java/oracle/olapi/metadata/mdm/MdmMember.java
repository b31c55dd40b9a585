package oracle.olapi.metadata.mdm;

import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.data.source.Source;

/**
 * A member of a primary dimension: a standard or time member, or a measure as a member of the
 * measure dimension.
 */
public interface MdmMember
{
  /**
   * Gets the value of the member, unique when the provider uses unique values.
   */
  String getValue();

  /**
   * Gets the local value of the member.
   */
  String getLocalValue();

  /**
   * Gets the precedence of the member's assignment.
   */
  int getPrecedence();

  /**
   * The short and the long description of the member.
   */
  String getShortDescription();

  String getDescription();

  /**
   * Gets the level of the member.
   */
  MdmLevel getLevel();

  /**
   * Gets the depth of the member's level.
   */
  int getLevelDepth();

  /**
   * Gets the value of the parent member, or null for a top member.
   */
  String getParentValue();

  /**
   * The fundamental type of the member's value.
   */
  FundamentalMetadataObject getDataType();

  Source getSource();
}
