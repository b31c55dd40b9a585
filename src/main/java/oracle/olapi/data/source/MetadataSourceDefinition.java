package oracle.olapi.data.source;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
 * The base of the SourceDefinitions of metadata objects, which live outside this package. The
 * type, inputs and outputs come from the object through the hooks below.
 */
public abstract class MetadataSourceDefinition extends SourceDefinition
{
	/**
	 * Creates the definition
	 * @param a_ID the ID
	 * @param a_DataProvider the DataProvider
	 */
	protected MetadataSourceDefinition(String a_ID, DataProvider a_DataProvider)
	{
		// The ID and DataProvider go to the superclass unchanged; type, inputs and outputs come
		// only from the hooks.
		super(a_ID, a_DataProvider);
	}

	/**
	 * Returns the definition of the type of this definition
	 * @return the SourceDefinition of the type
	 */
	protected abstract SourceDefinition getTypeDefinition();

	/**
	 * Returns the definitions of the inputs
	 * @return a Set of SourceDefinitions
	 */
	protected abstract Set getInputDefinitions();

	/**
	 * Returns the definitions of the outputs
	 * @return a List of SourceDefinitions
	 */
	protected abstract List getOutputDefinitions();

	/**
	 * Returns the Model that extracts the values of this definition
	 * @return the Model, or null if there is none
	 */
	protected abstract Model getExtractModel();

	/**
	 * Returns the extract Model of the metadata object
	 * @param a_TypeSource the type Source
	 * @param a_Transaction the Transaction
	 * @return the Model
	 * @throws oracle.olapi.UnsupportedOperationException if the object has no extract Model
	 */
	public Model findOrCreateExtractModel(Source a_TypeSource, Transaction a_Transaction)
	{
		Model model = getExtractModel();
		// Without a Model of its own, the object falls back to the superclass lookup.
		return (null == model) ? super.findOrCreateExtractModel(a_TypeSource, a_Transaction) : model;
	}

	/**
	 * The type and the element type are the same definition, and neither depends on the
	 * Transaction.
	 */
	final SourceDefinition getType(Transaction a_Transaction)
	{
		return getTypeDefinition();
	}

	final SourceDefinition getElementType(Transaction a_Transaction)
	{
		return getTypeDefinition();
	}

	/**
	 * Every input of a metadata object is a regular input.
	 */
	final void accumulateInputs(Set a_Set, Transaction a_Transaction,
			boolean a_IncludeRegularInputs, boolean a_IncludeForeheadInputs)
	{
		// Forehead inputs are never added, since every input counts as regular.
		if (a_IncludeRegularInputs)
		{
			addSources(getInputDefinitions(), a_Set, a_Transaction);
		}
	}

	final void accumulateOutputs(List a_List, Transaction a_Transaction)
	{
		addSources(getOutputDefinitions(), a_List, a_Transaction);
	}

	/**
	 * The metadata object checks its own state when it is read, so the definition adds nothing.
	 */
	void checkValidity(Transaction a_Transaction)
	{
	}

	/**
	 * Each definition is resolved to its Source in the transaction. A Set of inputs drops repeats,
	 * while a List of outputs keeps their order.
	 */
	private static void addSources(Collection a_Definitions, Collection a_Sources, Transaction a_Transaction)
	{
		for (Iterator it = a_Definitions.iterator(); it.hasNext(); )
		{
			a_Sources.add(((SourceDefinition) it.next()).findOrCreateSource(a_Transaction));
		}
	}
}
