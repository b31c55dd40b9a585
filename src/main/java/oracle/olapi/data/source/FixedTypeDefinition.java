package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
 * The base of the definitions that come from no other Source: the type is fixed when the
 * definition is made, there are no inputs or outputs, and nothing changes in transactions.
 */
abstract class FixedTypeDefinition extends SourceDefinition
{
	/**
	 * Creates the definition
	 * @param a_ID the ID
	 * @param a_Type the definition of the type, or null at the top of the chain of types
	 * @param a_DataProvider the DataProvider
	 */
	FixedTypeDefinition(String a_ID, SourceDefinition a_Type, DataProvider a_DataProvider)
	{
		super(a_ID, a_DataProvider);
		m_Type = a_Type;
	}

	public Object acceptVisitor(DataDescriptorDefinitionVisitor a_Visitor, Object a_CallBackData)
	{
		// No visitor method is called, and null is returned whatever the visitor.
		return null;
	}

	public Transaction getActiveTransaction()
	{
		// These definitions belong to no transaction, so there is no active one and no state.
		return null;
	}

	public Object getTransactionalState(Transaction a_Transaction)
	{
		return null;
	}

	SourceDefinition getType(Transaction a_Transaction)
	{
		// The type does not depend on the transaction, and the same definition also serves as the
		// element type.
		return m_Type;
	}

	SourceDefinition getElementType(Transaction a_Transaction)
	{
		return m_Type;
	}

	/**
	 * Leaves a_Set unchanged: these definitions have no inputs.
	 */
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

	private final SourceDefinition m_Type;
}
