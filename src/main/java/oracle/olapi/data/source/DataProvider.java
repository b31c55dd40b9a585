package oracle.olapi.data.source;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.session.UserSession;
import oracle.olapi.transaction.BaseTransactionProvider;
import oracle.olapi.transaction.TransactionProvider;
import oracle.olapi.version.Version;

/**
 * The DataProvider ties together the session, its transactions, the server version the metadata
 * is written for, the caller's properties and the fundamental data types. It works without a
 * server: the calls that would reach one keep only what the local session needs.
 */
public class DataProvider
{
	/**
	 * Creates a DataProvider.
	 * @param a_ServerVersion the version of the server the metadata is for
	 * @param a_Read11gMetadata whether metadata is read and written in 11g mode
	 * @param a_Properties the properties returned by getProperty; may be null
	 */
	public DataProvider(Version a_ServerVersion, boolean a_Read11gMetadata, Map a_Properties)
	{
		m_ServerVersion = a_ServerVersion;
		m_Read11gMetadata = a_Read11gMetadata;
		// A null map becomes empty. Otherwise the map is copied, so later changes by the caller
		// are not seen.
		m_Properties = (null == a_Properties) ? new HashMap() : new HashMap(a_Properties);
		// The objects built below are given this before the constructor ends. The
		// m_SourceIDProvider and m_MetadataProvider initializers have already run, but fields
		// assigned after each call are still null while it runs.
		m_TransactionProvider = new BaseTransactionProvider(this, true);
		m_Session = new UserSession(this);
		m_FundamentalMetadataProvider = new FundamentalMetadataProvider(this);
	}

	/**
	 * Returns the transaction provider of this DataProvider
	 * @return the BaseTransactionProvider
	 */
	public BaseTransactionProvider getBaseTransactionProvider()
	{
		return m_TransactionProvider;
	}

	/**
	 * Returns the transaction provider of this DataProvider
	 * @return the same object as getBaseTransactionProvider
	 */
	public TransactionProvider getTransactionProvider()
	{
		// This is the same object as getBaseTransactionProvider, typed as the interface.
		return m_TransactionProvider;
	}

	/**
	 * Returns the one session of this DataProvider
	 * @return the UserSession
	 */
	public UserSession getDefaultUserSession()
	{
		return m_Session;
	}

	/**
	 * Returns the session in use, which is the default session
	 * @return the UserSession
	 */
	public UserSession getCurrentSession()
	{
		return m_Session;
	}

	/**
	 * Attaches AWs to the session's branch. Without a server the Branch itself keeps the list, so
	 * nothing is left to do here.
	 * @param a_Session the session
	 * @param a_AWs the AWs; may be null
	 * @param a_AttachTypes the attach types; may be null
	 */
	public void addAWsToBranch(UserSession a_Session, List a_AWs, List a_AttachTypes)
	{
	}

	/**
	 * Detaches AWs from the session's branch; the Branch keeps the list.
	 * @param a_Session the session
	 * @param a_AWs the AWs
	 */
	public void removeAWsFromBranch(UserSession a_Session, List a_AWs)
	{
	}

	/**
	 * Closes the session's branch; the Branch and the session have already let go of it.
	 * @param a_Session the session
	 */
	public void closeBranch(UserSession a_Session)
	{
	}

	/**
	 * Returns whether metadata is read and written in 11g mode
	 * @return the flag given to the constructor
	 */
	public boolean read11gMetadata()
	{
		return m_Read11gMetadata;
	}

	/**
	 * Returns the server version given to the constructor
	 * @return the Version
	 */
	public Version getServerVersion()
	{
		return m_ServerVersion;
	}

	/**
	 * Returns whether the server version is the given one or later
	 * @param a_Version the parts of the version, most significant first
	 * @return true if the server version is not earlier
	 */
	public boolean isServerVersionLaterThan(int[] a_Version)
	{
		// For example, {11, 2} becomes "11.2", which is compared with isSameOrLaterThan, so an
		// equal version also gives true.
		StringBuffer version = new StringBuffer();
		for (int i = 0; i < a_Version.length; i++)
		{
			version.append((0 == i) ? "" : ".").append(a_Version[i]);
		}
		return m_ServerVersion.isSameOrLaterThan(new Version(version.toString()));
	}

	/**
	 * Returns the provider of the fundamental data types
	 * @return the FundamentalMetadataProvider
	 */
	public FundamentalMetadataProvider getFundamentalMetadataProvider()
	{
		return m_FundamentalMetadataProvider;
	}

	/**
	 * Returns a property given to the constructor
	 * @param a_Name the property name
	 * @return the value, or null if it is not set
	 */
	public Object getProperty(String a_Name)
	{
		return m_Properties.get(a_Name);
	}

	/**
	 * Returns whether metadata can be sent to the server in bulk
	 * @return false: there is no server
	 */
	public boolean supportsBulkSend()
	{
		return false;
	}

	/**
	 * Sends metadata to the server in bulk; never called, since supportsBulkSend is false.
	 */
	public void bulkSendMetadata()
	{
	}

	/**
	 * Registers a metadata provider that works through this DataProvider, which keeps it for the
	 * lookups that start from here.
	 * @param a_Provider the metadata provider
	 */
	public void registerMetadataProvider(BaseMetadataProvider a_Provider)
	{
		// Any earlier provider is replaced, so only the last one registered is kept.
		m_MetadataProvider = a_Provider;
	}

	/**
	 * Returns the metadata provider registered last
	 * @return the BaseMetadataProvider, or null if none is registered
	 */
	public BaseMetadataProvider getMetadataProvider()
	{
		return m_MetadataProvider;
	}

	/**
	 * Returns the maker of the IDs of hidden Sources
	 * @return the SourceIDProvider
	 */
	public SourceIDProvider _getSourceIDProvider()
	{
		return m_SourceIDProvider;
	}

	/**
	 * Creates a Source of one String value
	 * @param a_Value the value
	 * @return the Source
	 */
	public Source createConstantSource(String a_Value)
	{
		return createConstantSource(m_FundamentalMetadataProvider.getStringDataType(), a_Value);
	}

	/**
	 * Creates a Source of one int value
	 * @param a_Value the value
	 * @return the Source
	 */
	public Source createConstantSource(int a_Value)
	{
		// The int is boxed, so its ID is its decimal text. createConstantSource(42) and
		// createConstantSource("42") both get the ID "42", under different types.
		return createConstantSource(m_FundamentalMetadataProvider.getNumberDataType(), Integer.valueOf(a_Value));
	}

	/**
	 * Creates a Source of one Date value
	 * @param a_Value the value
	 * @return the Source
	 */
	public Source createConstantSource(Date a_Value)
	{
		return createConstantSource(m_FundamentalMetadataProvider.getDateDataType(), a_Value);
	}

	private Source createConstantSource(FundamentalMetadataObject a_Type, Object a_Value)
	{
		// The constant's type is the fundamental type's definition, so its chain of types leads up
		// to Value.
		return new ConstantDefinition(a_Value, a_Type.getSource().getDefinition(), this).getSource();
	}

	private final Version m_ServerVersion;
	private final boolean m_Read11gMetadata;
	private final Map m_Properties;
	private final BaseTransactionProvider m_TransactionProvider;
	private final UserSession m_Session;
	private final FundamentalMetadataProvider m_FundamentalMetadataProvider;
	private final SourceIDProvider m_SourceIDProvider = new SourceIDProvider();
	private BaseMetadataProvider m_MetadataProvider = null;
}
