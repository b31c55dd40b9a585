package oracle.olapi.metadata.mtm;

import oracle.olapi.data.source.DataProvider;

/**
 * Maps the data types of the MTM layer onto SQL data types for one data
 * provider.
 */
public class MtmDataTypeConverter
{
  /**
   * Creates the converter of a data provider.
   *
   * @param dataProvider the data provider whose types are mapped
   */
  public MtmDataTypeConverter(DataProvider dataProvider)
  {
  }
}
