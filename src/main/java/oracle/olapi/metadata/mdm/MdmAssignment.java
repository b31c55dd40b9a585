package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.syntax.Expression;

/**
 * An assignment of a model: the expression that gives the value of one member.
 */
public class MdmAssignment extends MdmObject
{
  MdmAssignment(MdmMetadataProvider provider)
  {
    super(provider);
  }

  /**
   * The constructor of findOrCreateContainedObject; the container is the model.
   */
  MdmAssignment(String id, String name, short persistenceType, BaseMetadataObject container)
  {
    super(container.getBaseMetadataProvider(), name, id, persistenceType, container);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.ASSIGNMENT_TAG;
  }

  protected XMLTag getPropertyXMLTag(String name, String version)
  {
    // MEMBER_EXPRESSION is the only property name this class adds; every other name is resolved by
    // the superclass lookup.
    return MdmXMLTags.MEMBER_EXPRESSION.matches(name, version) ?
      MdmXMLTags.MEMBER_EXPRESSION : super.getPropertyXMLTag(name, version);
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    // A visitor of a later version still matches here, because Mdm11_ObjectVisitor extends
    // Mdm10_1_0_3_ObjectVisitor.
    if (visitor instanceof Mdm10_1_0_3_ObjectVisitor)
      return ((Mdm10_1_0_3_ObjectVisitor)visitor).visitMdmAssignment(this, aux);
    return visitor.visitMdmObject(this, aux);
  }

  public void setMemberExpression(Expression expression)
  {
    setPropertyObjectValue(MdmXMLTags.MEMBER_EXPRESSION, expression);
  }
}
