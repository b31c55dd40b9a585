package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
 * The definition of a fundamental type. It is its own hidden type, which ends the search up the
 * chain of types, and the definition at the top of that chain has no type.
 */
final class HiddenDefinition extends SourceDefinition
{
	/**
	 * Creates the definition of a type
	 * @param a_ID the ID
	 * @param a_Type the definition of the type above this one, or null at the top
	 * @param a_DataProvider the DataProvider
	 */
	HiddenDefinition(String a_ID, HiddenDefinition a_Type, DataProvider a_DataProvider)
	{
		super(a_ID, a_DataProvider);
		m_Type = a_Type;
		// A Source is built as an instance of its type's Source; the top one has none to come
		// from, so it is made here.
		if (null == a_Type)
		{
			setLocalSource(new Source(this));
		}
	}

	public Object acceptVisitor(DataDescriptorDefinitionVisitor a_Visitor, Object a_CallBackData)
	{
		return null;
	}

	/**
	 * Types do not change in transactions.
	 */
	public Transaction getActiveTransaction()
	{
		return null;
	}

	public Object getTransactionalState(Transaction a_Transaction)
	{
		return null;
	}

	SourceDefinition getType(Transaction a_Transaction)
	{
		return m_Type;
	}

	SourceDefinition getElementType(Transaction a_Transaction)
	{
		return m_Type;
	}

	HiddenDefinition getHiddenType(Transaction a_Transaction)
	{
		return this;
	}

	void accumulateInputs(Set a_Set, Transaction a_Transaction,
			boolean a_IncludeRegularInputs, boolean a_IncludeForeheadInputs)
	{
	}

	void accumulateOutputs(List a_List, Transaction a_Transaction)
	{
	}

	void checkValidity(Transaction a_Transaction)
	{
	}

	private final HiddenDefinition m_Type;
}
