package oracle.olapi.data.source;

/**
 * An Assignment of a Model: where its qualifications hold, the Model's values come from the
 * value Source.
 */
public class Assignment
{
	/**
	 * Creates the assignment
	 * @param a_Model the Model it belongs to
	 * @param a_Qualifications the qualifications
	 * @param a_Value the Source of the values; may be null
	 * @param a_Precedence the precedence among the Model's assignments
	 */
	public Assignment(Model a_Model, Qualification[] a_Qualifications, Source a_Value, int a_Precedence)
	{
		// The qualifications array is kept as given, not copied. getQualifications returns that
		// same array, so a change made on either side shows in both.
		m_Model = a_Model;
		m_Qualifications = a_Qualifications;
		// May be null, so getValue may return null.
		m_Value = a_Value;
		m_Precedence = a_Precedence;
	}

	/**
	 * @return the Model
	 */
	public final Model getModel()
	{
		return m_Model;
	}

	/**
	 * @return the qualifications
	 */
	public final Qualification[] getQualifications()
	{
		return m_Qualifications;
	}

	/**
	 * @return the Source of the values
	 */
	public final Source getValue()
	{
		return m_Value;
	}

	/**
	 * @return the precedence
	 */
	public final int getPrecedence()
	{
		return m_Precedence;
	}

	private final Model m_Model;
	private final Qualification[] m_Qualifications;
	private final Source m_Value;
	private final int m_Precedence;
}
