package oracle.olapi.metadata;

/**
 * The one stable handle of a global ID. Properties store holders rather than
 * objects, so that an object can be loaded, re-read or renamed behind them.
 */
public final class MetadataObjectHolder {

	/** The object is loaded, or was never asked for. */
	static final int FETCH_DONE = 0;

	/**
	 * Kept when the object is dropped, so the holder still names the global ID it stands for.
	 */
	private String m_ObjectID;
	private MetadataObject m_Object = null;
	/**
	 * Nothing in this class sets another status.
	 */
	private int m_FetchStatus = FETCH_DONE;

	MetadataObjectHolder(String id) {
		m_ObjectID = id;
	}

	public int getFetchStatus() {
		return m_FetchStatus;
	}

	/**
	 * Gets the object, or null when it is not loaded.
	 */
	public MetadataObject getMetadataObject() {
		return m_Object;
	}

	void setMetadataObject(MetadataObject object) {
		m_Object = object;
	}

	/**
	 * Takes the ID from the object again, after the object's ID changed.
	 */
	public void updateID() {
		// With no object loaded the ID stays as it was.
		if (null != m_Object) {
			m_ObjectID = m_Object.getID();
		}
	}

	public String getObjectID() {
		return m_ObjectID;
	}
}
