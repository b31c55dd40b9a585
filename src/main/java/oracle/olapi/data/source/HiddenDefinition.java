package oracle.olapi.data.source;

import oracle.olapi.transaction.Transaction;

/**
 * The definition of a fundamental type. It is its own hidden type, which ends the search up the
 * chain of types, and the definition at the top of that chain has no type.
 */
final class HiddenDefinition extends FixedTypeDefinition
{
	/**
	 * Creates the definition of a type
	 * @param a_ID the ID
	 * @param a_Type the definition of the type above this one, or null at the top
	 * @param a_DataProvider the DataProvider
	 */
	HiddenDefinition(String a_ID, HiddenDefinition a_Type, DataProvider a_DataProvider)
	{
		super(a_ID, a_Type, a_DataProvider);
		// A Source is built as an instance of its type's Source; the top one has none to come
		// from, so it is made here.
		if (null == a_Type)
		{
			// Only the top definition gets a Source here; the subtypes pass a type and skip this.
			setLocalSource(new Source(this));
		}
	}

	HiddenDefinition getHiddenType(Transaction a_Transaction)
	{
		// Returning itself stops a walk up the chain of hidden types at the first fundamental type
		// reached.
		return this;
	}
}
