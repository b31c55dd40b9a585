package oracle.olapi.data.source;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.olapi.metadata.MetadataProvider;
import oracle.olapi.metadata.mdm.MdmSourceDefinition;
import oracle.olapi.transaction.BaseTransaction;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionalObject;
import oracle.olapi.transaction.TransactionalObjectInvalidException;

/**
 * A SourceDefinition provides the definition of the data describing an 
 * aggregation of data - how the data is derived based on other data. 
 *
 */
public abstract class SourceDefinition implements TransactionalObject
{
	
	/**
	 * Returns the {@link DataProvider} this SourceDefinition belongs to
	 * @return the {@link DataProvider}
	 */
	public final DataProvider getDataProvider()
	{
		return m_DataProvider;
	}

	/**
	 * Return the ID of this SourceDefinition.
	 * @return the ID
	 */
	public final String getID()
	{
		return m_ID;
	}
	
	/**
	 * Returns the {@link Model} defining the data
	 * @return the Model or null if this SourceDefinition does not have an associated Model
	 */
	public Model getModel()
	{
		return null;
	}
	
	/**
	 * Accepts a {@link DataDescriptorDefinitionVisitor}
	 * @param a_Visitor the DataDescriptorDefinitionVisitor
	 * @param a_CallBackData data to be passed back to the visitor during the callback process
	 * @return result of the accept process
	 */
	public abstract Object acceptVisitor(DataDescriptorDefinitionVisitor a_Visitor, 
			Object a_CallBackData);

	   /**
	    * Returns the current transaction this object is participating in.
	    * @return the current transaction this object is participating in
	    */
	   public abstract Transaction getActiveTransaction();
	   
	   /**
	      * Returns the state for this TransactionalObject for the transaction.
	      *
	      * @param a_Transaction the Transaction
	      * @return the transactional state
	      */
	      public abstract Object getTransactionalState(Transaction a_Transaction);

	/**
	 * Creates a SourceDefinition
	 * @param a_ID the ID for the SourceDefinition
	 * @param a_DataProvider the {@link DataProvider} the SourceDefinition belongs to
	 */
	SourceDefinition(String a_ID, DataProvider a_DataProvider)
	{
		// Only the ID and DataProvider are set here; the MetadataProvider and persistent ID stay
		// null until their setters are called.
		setID(a_ID);
		setDataProvider(a_DataProvider);
	}

	/**
	 * Returns the SourceDefinition that defines the type of this SourceDefinition
	 * @param a_Transaction the Transaction
	 * @return the SourceDefinition that defines the type of this SourceDefinition
	 */
	abstract SourceDefinition getType(Transaction a_Transaction);
	
	/**
	 * Returns the SourceDefinition that defines the elements in  this collection.
	 * @param a_Transaction the Transaction
	 * @return the SourceDefinition for the elements in  this collection 
	 */
	
	abstract SourceDefinition getElementType( Transaction a_Transaction);
	
	
	/**
	 * Returns the Source of the type of this SourceDefinition in the current system transaction
	 * @return the Source of the type of this SourceDefinition
	 */
	Source getTypeSource()
	{
		// The validity check runs against the current system transaction before the type is
		// resolved in it.
		Transaction tx = getCurrentSystemTransaction();
		return getType(tx).findOrCreateSource(tx);
	}

	
	/**
	 * Returns the hidden type, as given by the type of this SourceDefinition
	 * @param a_Transaction the Transaction
	 * @return the hidden type
	 */
	
	
	HiddenDefinition getHiddenType(Transaction a_Transaction)
	{
		// Recurses up the type chain until a subclass override supplies the hidden type.
		return getType(a_Transaction).getHiddenType(a_Transaction);
	}

	/**
	 * Accumulates the inputs used by this definition into the given Set.
	 * 
	 * @param a_Set the Set of inputs
	 * @param a_Transaction the current Transaction
	 * @param a_IncludeRegularInputs whether regular inputs should be included
	 * @param a_IncludeForeheadInputs whether the other inputs should be included
	 */
	abstract void accumulateInputs(Set a_Set, Transaction a_Transaction,
			boolean a_IncludeRegularInputs, boolean
			a_IncludeForeheadInputs);

	/**
	 * Accumulates the output Sources of this definition into the given List.
	 * @param a_List the List to fill in.
	 * @param a_Transaction the transaction
	 */
	
	abstract void accumulateOutputs(List a_List, Transaction a_Transaction);

	/**
	 * Accumulates element outputs.  By default this is the same as accumulateOutputs.
	 * @param a_List the List to fill in
	 * @param a_Transaction the transaction to execute this function on.
	 */
	
	void accumulateElementOutputs(List a_List, Transaction a_Transaction)
	{
		// Subclasses whose element outputs differ from their outputs override this.
		accumulateOutputs(a_List, a_Transaction);
	}

	/**
	 * Returns the {@link Source} representing this SourceDefinition in the
	 * current system transaction, creating it if needed
	 * @return the Source
	 */
	public final Source getSource()
	{
		return findOrCreateSource(getCurrentSystemTransaction());
	}
	
	/**
	 * Returns the local {@link Source} defined for this SourceDefinition
	 * @return the local Source or null if this SourceDefinition is not in use
	 */
	final Source getLocalSource()
	{
		return m_LocalSource;
	}

	/**
	 * Sets the local {@link Source} for this SourceDefinition
	 * @param a_LocalSource the local Source
	 */
	final void setLocalSource(Source a_LocalSource)
	{
		m_LocalSource = a_LocalSource;
	}

	/**
	 * Returns the local {@link Source} of this SourceDefinition.  If there is none yet,
	 * it is created in the given {@link Transaction}.
	 * @param a_Transaction the current Transaction
	 * @return the Source
	 */
	public Source findOrCreateSource(Transaction a_Transaction)
	{
		// The first check skips the lock once a local Source exists. The second check, made under
		// this definition's lock, keeps two racing threads from both creating one. The value
		// createSource returns is not used here; the result is whatever getLocalSource holds
		// afterwards.
		if ( null == getLocalSource() )
		{
			synchronized (this)
			{
				if ( null == getLocalSource() )
				{
					createSource(a_Transaction);
				}
			}
		}
		return getLocalSource();
	}

	/**
	 * Not supported by default.
	 * @param a_TypeSource the type Source
	 * @param a_Transaction the Transaction
	 * @return never returns normally
	 */
	public Model findOrCreateExtractModel(Source a_TypeSource, Transaction a_Transaction)
	{
		throw new oracle.olapi.UnsupportedOperationException();
	}

	/**
	 * Returns the {@link MetadataProvider} for this SourceDefinition
	 * @return the MetadataProvider
	 */
	final MetadataProvider getMetadataProvider()
	{
		return m_MetadataProvider;
	}

	/**
	 * Returns the persistent ID for this SourceDefinition
	 * @return the persistent ID
	 */
	final String getPersistentID()
	{
		return m_PersistentID;
	}

	/**
	 * Sets the ID for this SourceDefinition
	 * @param a_ID the ID
	 */
	protected final void setID(String a_ID)
	{
		m_ID = a_ID;
	}

	/**
	 * Sets the MetadataProvider for this SourceDefinition
	 * @param a_Provider MetadataProvider
	 */
	protected final void setMetadataProvider(MetadataProvider a_Provider)
	{
		m_MetadataProvider = a_Provider;
	}

	/**
	 * Returns the current system transaction after checking validity in it
	 * @return the current Transaction
	 */
	final Transaction getCurrentSystemTransaction()
	{
		// checkValidity throws TransactionalObjectInvalidException when this definition is not
		// valid in the transaction, so no caller ever gets a transaction this definition is
		// invalid in.
		BaseTransaction tx = getDataProvider().getBaseTransactionProvider().getCurrentSystemTransaction();
		checkValidity(tx);
		return tx;

	}

	/**
	 * Checks if this SourceDefintion is valid in the given
	 * {@link Transaction}
	 * @param a_Tx the Transaction
	 * @throws TransactionalObjectInvalidException if the SourceDefintion is not
	 * valid for the given Transaction
	 */
	abstract void checkValidity(Transaction a_Tx) throws TransactionalObjectInvalidException;

	/**
	 * Returns the common type for this SourceDefinition and the passed in SourceDefinition
	 * @param a_Type SourceDefinition
	 * @param a_Transaction Transaction
	 * @return the common type
	 */
	public final SourceDefinition getCommonType(SourceDefinition a_Type, Transaction a_Transaction)
	{
		SourceDefinition common_type = null;

		// The order matters: a direct subtype relation in either direction wins first. Only then
		// does the search walk a_Type's ancestors, starting one level above a_Type. The first
		// ancestor that this is a subtype of is returned. Example: this is A -> B -> C and a_Type
		// is D -> C; neither is a subtype of the other, and the walk from C matches at once,
		// giving C.
		if (isSubtypeOf(a_Type, a_Transaction))
			common_type = a_Type;

		else if (a_Type.isSubtypeOf(this, a_Transaction))
			common_type = this;

		else
		{
			common_type = null;
			SourceDefinition atype = a_Type.getType(a_Transaction);

			// Stops at the first match or when getType returns null at the top of a_Type's chain;
			// in the second case the result stays null.
			while (common_type == null && atype != null)
			{
				if (isSubtypeOf(atype, a_Transaction))
					common_type = atype;
				else
					atype = atype.getType(a_Transaction);
			}
		}
		return common_type;
	}

	/**
	 * Returns the extraction inputs for this SourceDefinition
	 * @return a Set of the extraction inputs
	 */
	final Set getExtractionInputs()
	{
		// Only the forehead inputs are collected, not the regular ones. The HashSet drops
		// duplicates reported by several parts of the definition.
		HashSet result = new HashSet();
		accumulateInputs(result, getCurrentSystemTransaction(), false, true);
		return result;
	}

	/**
	 * Returns the inputs for this SourceDefinition
	 * @return a Set of the inputs
	 */
	final Set getInputs()
	{
		HashSet result = new HashSet();
		// Both kinds of inputs are collected, which makes this the union of getRegularInputs and
		// getExtractionInputs.
		accumulateInputs(result, getCurrentSystemTransaction(), true, true);
		return result;
	}
	
	/**
	 * Returns the regular inputs for this SourceDefinition
	 * @return a Set of the regular inputs
	 */
	final Set getRegularInputs()
	{
		HashSet result = new HashSet();
		accumulateInputs(result, getCurrentSystemTransaction(), true, false);
		return result;
	}


	/**
	 * Returns the outputs for this SourceDefinition
	 * @return a List of {@link Source} objects representing the outputs
	 */
	final List getOutputs()
	{
		// A List, unlike the input Sets, keeps the order accumulateOutputs produces and any
		// duplicates.
		ArrayList output_list = new ArrayList();
		accumulateOutputs( output_list, getCurrentSystemTransaction() );
		return output_list;
	}
	
	/**
	 * Returns the incremental Transaction of the base transaction provider after
	 * checking validity in it.
	 * 
	 * @return the incremental Transaction
	 */
	final Transaction getIncrementalTransaction()
	{
		BaseTransaction btx = getDataProvider().getBaseTransactionProvider().getIncrementalTransaction();
		// Same rule as getCurrentSystemTransaction, applied to the incremental transaction.
		checkValidity(btx);
		return btx;
	}

	/**
	 * Returns whether this SourceDefinition is a subtype of the given one in the
	 * current system transaction.
	 * 
	 * @param a_Definition Possible parent
	 * @return true if a match
	 */
	final boolean isSubtypeOf(SourceDefinition a_Definition)
	{
		return isSubtypeOf(a_Definition, getCurrentSystemTransaction());
	}

	/**
	 * Returns whether this SourceDefinition or one of its types equals the given one.
	 * 
	 * @param a_Definition Possible parent
	 * @param a_Transaction the current Transaction
	 * @return true if a match
	 */
	private final boolean isSubtypeOf(
			SourceDefinition a_Definition, 
			Transaction a_Transaction)         
	{
		// A definition counts as a subtype of itself. The walk follows getType until it returns
		// null, so the type chain must end in null for this loop to finish. Matching uses equals,
		// not identity.
		SourceDefinition atype = this;
		boolean result = false;

		while (atype != null)
		{
			if (atype.equals(a_Definition))
			{
				result = true;
				break;
			}
			atype = atype.getType(a_Transaction);
		}
		return result;
	}


	/**
	 * Returns the Source of the definition found by findMatchFor, in the current
	 * system transaction.
	 * @param a_SourceDefinition the definition to match
	 * @return the Source, or null if there is no match
	 */
	final Source findMatchSourceFor(SourceDefinition a_SourceDefinition)
	{
		Transaction tx = getCurrentSystemTransaction();
		SourceDefinition source_definition = findMatchFor(a_SourceDefinition, tx);
		// With no match, null is returned and no Source is created.
		if(null == source_definition)
		{
			return null;
		}
		else
		{
			return source_definition.findOrCreateSource(tx);
		}
	}
	

	/**
	 * Returns this definition if it is a subtype of the given one, otherwise
	 * searches the definitions of the outputs.
	 * 
	 * @param a_SourceDefinition the definition to match
	 * @param a_Tx the Transaction
	 * @return the matching SourceDefinition, or null if there is none
	 */
	final SourceDefinition findMatchFor(SourceDefinition a_SourceDefinition, Transaction a_Tx)
	{
		// Depth-first search: this definition is returned before any output is examined. Outputs
		// are then tried in accumulateOutputs order, each searched through its own outputs, and
		// the first match found wins.
		if (isSubtypeOf(a_SourceDefinition, a_Tx))
		{
			return this;
		}
		else
		{
			ArrayList output_collection = new ArrayList();
			accumulateOutputs(output_collection, a_Tx);
			Iterator source_iterator = output_collection.iterator();
			while ( source_iterator.hasNext() )
			{
				Source the_source = (Source) source_iterator.next();
				SourceDefinition matching_definition = the_source.getDefinition().findMatchFor( a_SourceDefinition, a_Tx);
				if(matching_definition != null)
				{
					return matching_definition;
				}
			}
			return null;
		}
	}

	/**
	 * Does nothing by default.
	 */
	public void updatePersistentID()
	{
	}
	

	protected final void setPersistentID(String a_PersistentID)
	{
		m_PersistentID = a_PersistentID;
	}


	
	/**
	 * Creates the Source for this SourceDefinition from the Source of its type.
	 * @param a_Transaction the Transaction
	 * @return the created Source
	 */
	
	final  Source createSource(Transaction a_Transaction )  
	{
		SourceDefinition atype;
		Source source;
		
		// The Source is built as an instance of the type's Source, so creating it first finds or
		// creates the Sources all the way up the type chain.
		atype = getType(a_Transaction);
		if(null == atype)
		{
			MdmSourceDefinition mdm_definition = (MdmSourceDefinition) this;
			System.out.println("type = null for " + mdm_definition.getMdmSource() );
		}
		
		/*
		 * Create the atype source.
		 */
		source = atype.findOrCreateSource( a_Transaction );
		if(null == source)
		{
			System.out.println("type = null for " + this);
		}
	
		/*
		 * Create an instance of the atype source for this definition.
		 */
		return source.createInstance(this);	
	}
	
	   /**
	    * Sets the {@link DataProvider} for this SourceDefinition
	    * @param a_Provider the DataProvider
	    */
	   
	   private final void setDataProvider(  DataProvider a_Provider) 
	   {
	      m_DataProvider = a_Provider;
	   }
	   
	   private String    m_ID             = null;
	   private String    m_PersistentID   = null;
	   private volatile Source    m_LocalSource    = null;
	   private DataProvider m_DataProvider = null;
	   private MetadataProvider m_MetadataProvider = null;
}
