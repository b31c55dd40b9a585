package oracle.olapi.data.source;

/**
 * Provides the fundamental data types of a DataProvider. Value is the most general type; Boolean,
 * String, Date and Number are its subtypes. Each type is one instance, so types compare by
 * identity.
 */
public final class FundamentalMetadataProvider
{
	FundamentalMetadataProvider(DataProvider a_DataProvider)
	{
		// Value is built first because the others take it as their type. Only its HiddenDefinition
		// has no type, so it is the one that makes its own Source.
		m_Value = new FundamentalMetadataObject("Value", null, a_DataProvider);
		m_Boolean = new FundamentalMetadataObject("Boolean", m_Value, a_DataProvider);
		m_String = new FundamentalMetadataObject("String", m_Value, a_DataProvider);
		m_Date = new FundamentalMetadataObject("Date", m_Value, a_DataProvider);
		// All four subtypes point straight to Value, so the chain is one level deep. Each
		// DataProvider builds its own set, so types from two providers are never the same object.
		m_Number = new FundamentalMetadataObject("Number", m_Value, a_DataProvider);
	}

	/**
	 * @return the Value type, the type of every value.
	 */
	public FundamentalMetadataObject getValueDataType()
	{
		return m_Value;
	}

	/**
	 * @return the Boolean type.
	 */
	public FundamentalMetadataObject getBooleanDataType()
	{
		return m_Boolean;
	}

	/**
	 * @return the String type.
	 */
	public FundamentalMetadataObject getStringDataType()
	{
		return m_String;
	}

	/**
	 * @return the Date type.
	 */
	public FundamentalMetadataObject getDateDataType()
	{
		return m_Date;
	}

	/**
	 * @return the Number type.
	 */
	public FundamentalMetadataObject getNumberDataType()
	{
		return m_Number;
	}

	private final FundamentalMetadataObject m_Value;
	private final FundamentalMetadataObject m_Boolean;
	private final FundamentalMetadataObject m_String;
	private final FundamentalMetadataObject m_Date;
	private final FundamentalMetadataObject m_Number;
}
