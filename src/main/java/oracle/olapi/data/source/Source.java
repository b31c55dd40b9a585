package oracle.olapi.data.source;

/**
 * A Source stands for the data its SourceDefinition describes.
 */
public class Source
{
	/**
	 * Creates the Source of a definition
	 * @param a_Definition the SourceDefinition
	 */
	Source(SourceDefinition a_Definition)
	{
		m_Definition = a_Definition;
	}

	/**
	 * Returns the definition of this Source
	 * @return the SourceDefinition
	 */
	public final SourceDefinition getDefinition()
	{
		return m_Definition;
	}

	/**
	 * Creates a Source whose values are of the type of this Source, and makes it the local Source
	 * of its definition
	 * @param a_Definition the definition of the new Source
	 * @return the new Source
	 */
	Source createInstance(SourceDefinition a_Definition)
	{
		Source source = new Source(a_Definition);
		// The definition is told of its new Source before it is returned.
		a_Definition.setLocalSource(source);
		return source;
	}

	/**
	 * Returns the ID of this Source
	 * @return the ID of its definition
	 */
	public final String getID()
	{
		return getDefinition().getID();
	}

	/**
	 * Returns the DataProvider of this Source
	 * @return the DataProvider
	 */
	public final DataProvider getDataProvider()
	{
		return getDefinition().getDataProvider();
	}

	/**
	 * Returns whether this Source is the given one or one of its subtypes
	 * @param a_Source the possible supertype
	 * @return true if a_Source is on the chain of types of this Source
	 */
	public final boolean isSubtypeOf(Source a_Source)
	{
		// Compares the definitions, not the Sources; a null a_Source throws NullPointerException.
		return getDefinition().isSubtypeOf(a_Source.getDefinition());
	}

	/**
	 * Final: a Source keeps the same definition for its whole life.
	 */
	private final SourceDefinition m_Definition;
}
