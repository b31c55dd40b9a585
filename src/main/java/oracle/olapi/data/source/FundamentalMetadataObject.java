package oracle.olapi.data.source;

import oracle.olapi.metadata.MetadataObject;

/**
 * A fundamental data type, such as String or Number. Its ID is "DataType!" and the type name.
 */
public final class FundamentalMetadataObject implements MetadataObject
{
	FundamentalMetadataObject(String a_Name, FundamentalMetadataObject a_Type, DataProvider a_DataProvider)
	{
		// For example, "Number" gives the ID "DataType!Number". The top type passes null, so its
		// definition has no type.
		m_Definition = new HiddenDefinition("DataType!" + a_Name,
				(null == a_Type) ? null : a_Type.m_Definition, a_DataProvider);
	}

	/**
	 * @return the ID of this type.
	 */
	public String getID()
	{
		return m_Definition.getID();
	}

	/**
	 * @return the Source of the values of this type.
	 */
	public Source getSource()
	{
		return m_Definition.getSource();
	}

	private final HiddenDefinition m_Definition;
}
