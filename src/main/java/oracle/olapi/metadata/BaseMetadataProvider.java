package oracle.olapi.metadata;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.FundamentalMetadataProvider;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmRootSchema;

/**
 * The registry of metadata objects: one holder per global ID, bound to the
 * object registered under it. Objects it does not hold come from the
 * fundamental types of the data provider, or from the caller's
 * ClientXMLMetadataFetcher, read as persistent metadata.
 */
public abstract class BaseMetadataProvider {

	static final String ROOT_SCHEMA_ID = "RootSchema";

	/**
	 * Shared by every provider and guarded by the class lock, so two providers made at the same
	 * time never share an ID: the first gets "MP1", the next "MP2".
	 */
	private static int s_Count = 0;

	private final DataProvider m_DataProvider;

	private final ClientXMLMetadataFetcher m_Fetcher;

	private final Map<String, MetadataObjectHolder> m_Holders = new HashMap<String, MetadataObjectHolder>();

	private final String m_ID;

	/** The IDs whose client XML is being read. */
	private final Set<String> m_Fetching = new HashSet<String>();

	protected BaseMetadataProvider(DataProvider dp, ClientXMLMetadataFetcher fetcher) {
		m_DataProvider = dp;
		m_Fetcher = fetcher;
		synchronized (BaseMetadataProvider.class) {
			m_ID = "MP" + (++s_Count);
		}
	}

	/**
	 * Gets the provider registered with the data provider, which keeps it.
	 */
	static BaseMetadataProvider getProvider(DataProvider dp) {
		return dp.getMetadataProvider();
	}

	public DataProvider getDataProvider() {
		return m_DataProvider;
	}

	/**
	 * Gets the ID of this provider, stable for its life.
	 */
	public String getID() {
		return m_ID;
	}

	/**
	 * Tells whether objects may be changed.
	 */
	public boolean supportsMetadataUpdate() {
		return true;
	}

	/**
	 * Gets the object of the ID: a registered one, the root schema, a
	 * fundamental type, or one read from the client fetcher; null if none.
	 */
	public synchronized MetadataObject fetchMetadataObject(String id) {
		// A null ID never matches anything.
		if (null == id) {
			return null;
		}
		MetadataObjectHolder holder = m_Holders.get(id);
		if (null != holder && null != holder.getMetadataObject()) {
			// An object with no state in the current transaction belongs to another one: not found here.
			MetadataObject obj = holder.getMetadataObject();
			return obj instanceof BaseMetadataObject && !((BaseMetadataObject) obj).hasState() ? null
					: fetchMetadataObject(holder);
		}
		// The root schema is built on first request and registered, so later requests find it
		// through its holder.
		if (ROOT_SCHEMA_ID.equals(id)) {
			// The cast requires this provider to be an MdmMetadataProvider, or it throws
			// ClassCastException.
			MdmRootSchema root = new MdmRootSchema((MdmMetadataProvider) this);
			root.setInitialPersistenceType((short) 1);
			root.setInternalID(ROOT_SCHEMA_ID);
			registerMetadataObject(ROOT_SCHEMA_ID, root);
			return root;
		}
		// Fundamental types are never registered, so they are looked up again on each request.
		MetadataObject type = findFundamentalType(id);
		if (null != type) {
			return type;
		}
		// After a read, the object is found only if the document registered it under this very ID.
		if (readClientXML(id)) {
			holder = m_Holders.get(id);
			return null == holder ? null : holder.getMetadataObject();
		}
		return null;
	}

	private MetadataObject findFundamentalType(String id) {
		FundamentalMetadataProvider fmp = getDataProvider().getFundamentalMetadataProvider();
		if (null == fmp) {
			return null;
		}
		MetadataObject[] types = { fmp.getValueDataType(), fmp.getStringDataType(), fmp.getBooleanDataType(),
				fmp.getDateDataType(), fmp.getNumberDataType() };
		for (MetadataObject type : types) {
			if (null != type && id.equals(type.getID())) {
				return type;
			}
		}
		return null;
	}

	/**
	 * Reads the client's XML for the ID as persistent metadata.
	 * 
	 * @return true if the fetcher gave a document
	 */
	private boolean readClientXML(String id) {
		// The document read may name the ID again (its owner, a reference): it is asked once.
		if (null == m_Fetcher || !m_Fetching.add(id)) {
			// A nested request for an ID whose document is still being read gets false, so it
			// returns null instead of fetching again.
			return false;
		}
		String xml = m_Fetcher.fetchXML(id);
		if (null == xml) {
			// The mark is dropped, so a later request asks the fetcher again.
			m_Fetching.remove(id);
			return false;
		}
		MetadataXMLReader reader = new MetadataXMLReader((short) 1, this);
		try {
			reader.parse(new StringReader(xml));
		} catch (Exception e) {
			// Any parse failure is rethrown unchecked with the ID as message; the finally still
			// clears the mark.
			throw new IllegalArgumentException(id, e);
		} finally {
			m_Fetching.remove(id);
		}
		return true;
	}

	/**
	 * Gets the object of the holder, or of its ID when the holder has none.
	 */
	public synchronized MetadataObject fetchMetadataObject(MetadataObjectHolder holder) {
		MetadataObject obj = holder.getMetadataObject();
		if (null == obj) {
			// A holder whose object was unregistered is resolved again by its ID.
			obj = fetchMetadataObject(holder.getObjectID());
		}
		return obj;
	}

	/**
	 * Gets the objects of the IDs, in the same order, with null for unknown
	 * IDs.
	 */
	public List fetchMetadataObjects(String[] ids) {
		// Each lookup takes the lock on its own, so the list is not one consistent snapshot.
		List result = new ArrayList(ids.length);
		for (String id : ids) {
			result.add(fetchMetadataObject(id));
		}
		return result;
	}

	/**
	 * Gets an object already registered, which may exist only on the client;
	 * never creates one.
	 */
	public synchronized MetadataObject fetchClientMetadataObject(String id, short persistenceType,
			BaseMetadataObject topLevel) {
		// Deleted objects are hidden; persistenceType and topLevel are not consulted.
		MetadataObjectHolder holder = null == id ? null : m_Holders.get(id);
		MetadataObject obj = null == holder ? null : holder.getMetadataObject();
		if (obj instanceof BaseMetadataObject && ((BaseMetadataObject) obj).isDeleted()) {
			return null;
		}
		return obj;
	}

	/**
	 * Gets the holder of the ID, creating it on demand.
	 */
	public synchronized MetadataObjectHolder getObjectHolder(String id) {
		MetadataObjectHolder holder = m_Holders.get(id);
		if (null == holder) {
			holder = new MetadataObjectHolder(id);
			m_Holders.put(id, holder);
		}
		return holder;
	}

	/**
	 * Registers the object under the ID and binds it to the ID's holder.
	 */
	public synchronized void registerMetadataObject(String id, BaseMetadataObject obj) {
		// A null ID gets a holder kept out of the map, so the object is bound but cannot be found
		// by ID.
		MetadataObjectHolder holder = null == id ? new MetadataObjectHolder(null) : getObjectHolder(id);
		holder.setMetadataObject(obj);
		obj.setHolder(holder);
	}

	/**
	 * Moves the object's entry from the old ID to its current one.
	 */
	public synchronized void reregisterMetadataObject(BaseMetadataObject obj, String oldID) {
		MetadataObjectHolder holder = obj.getHolder();
		// The old key is removed only while it still names this holder, so a key since taken by
		// another object stays.
		if (null != oldID && m_Holders.get(oldID) == holder) {
			m_Holders.remove(oldID);
		}
		// With a null current ID, the object is left under no key.
		if (null != obj.getInternalID()) {
			m_Holders.put(obj.getInternalID(), holder);
		}
	}

	public synchronized void unregisterMetadataObject(BaseMetadataObject obj) {
		MetadataObjectHolder holder = obj.getHolder();
		// The holder stays in the map for references through it; a later fetch of the ID falls
		// through to the other sources.
		if (null != holder && holder.getMetadataObject() == obj) {
			holder.setMetadataObject(null);
		}
	}

	/**
	 * Gets a new list of every registered object that is not deleted.
	 */
	public synchronized List getRegisteredObjects() {
		List result = new ArrayList();
		for (MetadataObjectHolder holder : m_Holders.values()) {
			MetadataObject obj = holder.getMetadataObject();
			// One object can sit under several keys, so it is added only once; the contains check
			// is linear.
			if (obj instanceof BaseMetadataObject && !((BaseMetadataObject) obj).isDeleted()
					&& !result.contains(obj)) {
				result.add(obj);
			}
		}
		return result;
	}
}
