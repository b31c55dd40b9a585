package oracle.olapi.metadata.mdm;

import oracle.olapi.syntax.SQLDataType;

/**
 * A column of an {@link MdmQuery}.
 */
public interface MdmQueryColumn
{
  String getName();

  /**
   * The SQL type of the column's values.
   */
  SQLDataType getSQLDataType();
}
