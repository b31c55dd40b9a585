package oracle.olapi.data.source;

/**
 * Makes the IDs of Sources that no mapped object stands for.
 */
public final class SourceIDProvider
{
	SourceIDProvider()
	{
	}

	/**
	 * Creates the hidden ID of an object
	 * @param a_ProviderID the ID of the metadata provider
	 * @param a_ObjectID the ID of the object
	 * @param a_DataProvider the DataProvider
	 * @return an ID that no other object of that provider gets
	 */
	public String createHiddenID(String a_ProviderID, String a_ObjectID, DataProvider a_DataProvider)
	{
		// For example, provider "MP1" and object "Cube" give "HIDDEN!MP1!Cube".
		return "HIDDEN!" + a_ProviderID + "!" + a_ObjectID;
	}
}
