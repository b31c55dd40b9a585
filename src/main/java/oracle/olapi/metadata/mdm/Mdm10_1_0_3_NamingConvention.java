package oracle.olapi.metadata.mdm;

/**
 * A naming convention that can also name the calculation models of a
 * dimension.
 */
public interface Mdm10_1_0_3_NamingConvention extends MdmNamingConvention
{
  /**
   * Generates the ID of one of the calculation models of a dimension.
   *
   * @param parent the dimension that holds the model
   * @param model the data type the model computes: "Boolean", "String",
   *              "Date" or "Number"
   * @return the ID of the model
   */
  String generateDimensionCalculationModelID(MdmPrimaryDimension parent,
                                             String model);
}
