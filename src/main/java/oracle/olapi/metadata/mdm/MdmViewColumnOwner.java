package oracle.olapi.metadata.mdm;

import oracle.olapi.syntax.SQLDataType;

/**
 * An object that supplies columns of an ET view.
 */
public interface MdmViewColumnOwner
{
  /**
   * Gets the SQL data type of the owner's values.
   */
  SQLDataType getSQLDataType();
}
