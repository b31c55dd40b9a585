package oracle.olapi.metadata.mtm;

/**
 * An expression over the columns of a tabular source that gives the values
 * of a custom attribute or of a hierarchy's columns.
 */
public class MtmValueExpression
{
}
