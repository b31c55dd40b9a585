package oracle.olapi.data.source;

/**
 * The definition of a Source of one constant value of a fundamental type.
 */
final class ConstantDefinition extends FixedTypeDefinition
{
	/**
	 * Creates the definition
	 * @param a_Value the value; its text is the ID
	 * @param a_Type the definition of the value's type
	 * @param a_DataProvider the DataProvider
	 */
	ConstantDefinition(Object a_Value, SourceDefinition a_Type, DataProvider a_DataProvider)
	{
		// String.valueOf turns a null value into the ID "null". Equal texts give equal IDs
		// whatever the type.
		super(String.valueOf(a_Value), a_Type, a_DataProvider);
	}
}
