package oracle.olapi.data.source;

/**
 * Qualifies a dimension to a single member value.
 */
public class LiteralQualification extends Qualification
{
	/**
	 * Creates the qualification
	 * @param a_Dimension the Source of the dimension
	 * @param a_Value the value of the member
	 */
	public LiteralQualification(Source a_Dimension, String a_Value)
	{
		// Neither argument is checked, so a null dimension or value is kept and returned as is.
		m_Dimension = a_Dimension;
		m_Value = a_Value;
	}

	/**
	 * @return the Source of the dimension
	 */
	public final Source getDimension()
	{
		return m_Dimension;
	}

	/**
	 * @return the value of the member
	 */
	public final String getValue()
	{
		return m_Value;
	}

	private final Source m_Dimension;
	private final String m_Value;
}
