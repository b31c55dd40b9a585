package oracle.olapi.metadata;

import oracle.olapi.version.Version;

/**
 * An XML document that contains metadata objects contains extra information that describes
 * what features are present in the document.
 * Having a representation of this feature/version information allows the parsing code to
 * easily make decisions on how to parse the file. 
 */
public final class MetadataXMLFormat
{
    public  static final int       MODE_10G = 0;
    public  static final int       MODE_11G_FULL_XML = 1;
    public  static final int       MODE_11G_PARTIAL_XML = 2;
    
    /**
     * The latest XML file format, matching database version 11.2.0.2.
     */
    public  static final String    VERSION_1_3 = "1.3";
    /**
     * Must be updated whenever a newer version constant is added.
     */
    public  static final String    VERSION_LATEST = VERSION_1_3;
    public  static final String    DB_VERSION_11_2_0_2 = "11.2.0.2";
    
    /**
     * The XML file format matching database version 11.2.0.1.
     */
    public  static final String    VERSION_1_2 = "1.2";
    public  static final String    DB_VERSION_11_2_0_1 = "11.2.0.1";

    /**
     * The XML file format matching database version 11.1.0.7.
     */
    public  static final String    VERSION_1_1 = "1.1";
    public  static final String    DB_VERSION_11_1_0_7 = "11.1.0.7";

    /**
     * The XML file format matching database version 11.1.0.6.
     */
    public  static final String    VERSION_1_0 = "1.0";
    public  static final String    DB_VERSION_11_1_0_6 = "11.1.0.6";

    /**
     * The XML file format used for 10g mode and unknown versions.
     */
    public  static final String    VERSION_0_1 = "0.1";
    
    private int             m_Mode;
    private String          m_VersionStr = null;
    private String          m_DatabaseVersionStr = null;
    private Version         m_Version = null;
    
    /**
     * Constructs a new instance of this class.
     */
    public MetadataXMLFormat(String version)
    {
        // The single-argument form always assumes full 11g mode.
        this(MODE_11G_FULL_XML, version);
    }
    
    /**
     * Constructs a new instance of this class.
     */
    public MetadataXMLFormat(int nMode, String version)
    {
        setMode(nMode);
        setVersionStr(version);
    }
    
    /**
     * Returns the XML file Format Mode that best describes the input
     * file author (e.g., 10g vs. 11g) and the feature set from that author.
     */
        public int getMode()
        {
            return m_Mode;
        }
        
    public void setMode(int nMode)
    {
        m_Mode = nMode;
    }

    /**
     * The format version of the metadata XML document.
     */
    public String getVersion()
    {
        return m_VersionStr;
    }

    /**
     * Returns the value of the DatabaseVersion attribute.
     */
    public String getDatabaseVersion()
    {
        return m_DatabaseVersionStr;
    }
        
    /**
     * Sets the version to a known or unknown version.
     */
    public void setVersionStr(String version)
    {
            // Known versions are stored as the shared constants together with their database
            // versions; any other string, null included, becomes 0.1 with an empty database
            // version.
            if (VERSION_1_3.equals(version))
            {
                m_VersionStr = VERSION_1_3;
                m_DatabaseVersionStr = DB_VERSION_11_2_0_2;
            }        
            else if (VERSION_1_2.equals(version))
            {
                m_VersionStr = VERSION_1_2;
                m_DatabaseVersionStr = DB_VERSION_11_2_0_1;
            }        
            else if (VERSION_1_1.equals(version))
            {
                m_VersionStr = VERSION_1_1;
                m_DatabaseVersionStr = DB_VERSION_11_1_0_7;
            }        
            else if (VERSION_1_0.equals(version))
            {
                m_VersionStr = VERSION_1_0;
                m_DatabaseVersionStr = DB_VERSION_11_1_0_6;
            }
            // unknown versions fall back to 0.1
            else
            {
                m_VersionStr = VERSION_0_1;
                m_DatabaseVersionStr = "";
            }
            // Built from the stored constant, so isSameOrLaterThan agrees with getVersion: an
            // unknown version compares as 0.1.
            m_Version = new Version(m_VersionStr);
    }
    
    /**
     * Returns true if the XML file is unknown and assumed to be formatted
     * from a 10g schema.
     */
    public boolean is10gMode()
    {
        return (getMode() == MODE_10G);
    }
        
    /**
     * Returns true if the XML file is in 11g file format and contains
     * all the objects and features supported by 11g.
     */
    public boolean is11gFullXMLMode()
    {
        return (getMode() == MODE_11G_FULL_XML);
    }
        
    /**
     * Returns true if the XML file is in 11g file format but contains
     * only a subset of the features supported by 11g.
     */
    public boolean is11gPartialXMLMode()
    {
        return (getMode() == MODE_11G_PARTIAL_XML);
    }

    /**
     * Returns true if the version of this object is the same as or later than
     * the passed in version string.
     */
    public boolean isSameOrLaterThan(String version)
    {
        Version otherVersion = new Version(version);
        // Compares using the Version objects, not the strings, so the result does not depend on
        // how the version text is written.
        return (m_Version.isSameOrLaterThan(otherVersion));
    }

}
