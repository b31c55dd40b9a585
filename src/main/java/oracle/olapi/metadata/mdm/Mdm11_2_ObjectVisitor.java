package oracle.olapi.metadata.mdm;

/**
 * Adds dimensionalities to {@link Mdm11_ObjectVisitor}.
 */
public interface Mdm11_2_ObjectVisitor extends Mdm11_ObjectVisitor
{
  /** Visits an MdmDimensionality. */
  Object visitMdmDimensionality(MdmDimensionality dimensionality, Object aux);
}
