package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.transaction.Transaction;

/**
 * The definition of a Source of one constant value of a fundamental type.
 */
final class ConstantDefinition extends SourceDefinition
{
	/**
	 * Creates the definition
	 * @param a_Value the value; its text is the ID
	 * @param a_Type the definition of the value's type
	 * @param a_DataProvider the DataProvider
	 */
	ConstantDefinition(Object a_Value, SourceDefinition a_Type, DataProvider a_DataProvider)
	{
		super(String.valueOf(a_Value), a_DataProvider);
		m_Type = a_Type;
	}

	public Object acceptVisitor(DataDescriptorDefinitionVisitor a_Visitor, Object a_CallBackData)
	{
		return null;
	}

	/**
	 * A constant does not change in transactions.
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
