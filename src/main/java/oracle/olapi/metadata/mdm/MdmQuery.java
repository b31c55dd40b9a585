package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.syntax.Query;

/**
 * An object that can be queried as a table of columns.
 */
public interface MdmQuery
{
  /**
   * Gets the name by which the query is identified in syntax.
   */
  String getQueryName();

  Query getQuery();

  /**
   * The columns of the table the query yields.
   */
  List<MdmQueryColumn> getQueryColumns();

  /**
   * Gets the column with the given name, or null.
   */
  MdmQueryColumn getQueryColumn(String name);
}
