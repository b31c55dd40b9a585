package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.mapping.MemberListMap;

/**
 * An object whose members are listed by a member list map.
 */
public interface MdmMemberListMapOwner
{
  MemberListMap getMemberListMap();

  void setMemberListMap(MemberListMap map);

  /**
   * Gives the member list map, creating one when none is set.
   */
  MemberListMap findOrCreateMemberListMap();
}
