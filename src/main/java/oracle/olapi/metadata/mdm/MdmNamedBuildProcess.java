/*
 * A named build process as an Mdm object with its own XML tag; a visitor lacking its visit method
 * treats it as a plain MdmObject.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A named build process.
 */
public class MdmNamedBuildProcess extends MdmObject
{
  MdmNamedBuildProcess(MdmMetadataProvider provider)
  {
    super(provider);
  }

  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.NAMED_BUILD_PROCESS_TAG;
  }

  public Object acceptVisitor(MdmObjectVisitor visitor, Object aux)
  {
    if (visitor instanceof Mdm11_ObjectVisitor)
      return ((Mdm11_ObjectVisitor)visitor).visitMdmNamedBuildProcess(this, aux);
    return visitor.visitMdmObject(this, aux);
  }
}
