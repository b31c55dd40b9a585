package oracle.olapi.version;

import oracle.olapi.metadata.MetadataXMLFormat;

/**
 * A dotted numeric version: a database server version ("11.2.0.2") or a
 * metadata XML format version ("1.3"). Null or unparseable text is the lowest
 * version.
 */
public class Version
{
    private final int[] m_Components;

    /**
     * Surrounding whitespace is trimmed. A non-numeric part such as "11.2a" leaves no components
     * at all, and that compares as 0 in every position.
     */
    public Version(String version)
    {
        int[] components = new int[0];
        if (null != version)
        {
            try
            {
                String[] parts = version.trim().split("\\.");
                components = new int[parts.length];
                for (int i = 0; i < parts.length; i++)
                    components[i] = Integer.parseInt(parts[i]);
            }
            catch (NumberFormatException e)
            {
                // A partly filled array is discarded, so a version is parsed whole or not at all.
                components = new int[0];
            }
        }
        m_Components = components;
    }

    /**
     * Compares component by component; missing components count as 0.
     */
    public boolean isSameOrLaterThan(Version other)
    {
        int n = Math.max(m_Components.length, other.m_Components.length);
        for (int i = 0; i < n; i++)
        {
            int mine = i < m_Components.length ? m_Components[i] : 0;
            int theirs = i < other.m_Components.length ? other.m_Components[i] : 0;
            if (mine != theirs)
                return mine > theirs;
        }
        return true;
    }

    private boolean isSameOrLaterThan(String version)
    {
        return isSameOrLaterThan(new Version(version));
    }

    /**
     * Gets the metadata XML format version that a server of this version
     * reads; the result is one of the MetadataXMLFormat.VERSION_* constants.
     */
    public String getMetadataXMLVersion()
    {
        // Checked from the newest down, so the first match is the highest format the server reads.
        // A version below every listed one, or one that did not parse, gets 0.1.
        if (isSameOrLaterThan(MetadataXMLFormat.DB_VERSION_11_2_0_2))
            return MetadataXMLFormat.VERSION_1_3;
        if (isSameOrLaterThan(MetadataXMLFormat.DB_VERSION_11_2_0_1))
            return MetadataXMLFormat.VERSION_1_2;
        if (isSameOrLaterThan(MetadataXMLFormat.DB_VERSION_11_1_0_7))
            return MetadataXMLFormat.VERSION_1_1;
        if (isSameOrLaterThan(MetadataXMLFormat.DB_VERSION_11_1_0_6))
            return MetadataXMLFormat.VERSION_1_0;
        return MetadataXMLFormat.VERSION_0_1;
    }

    /**
     * Tells whether a server of this version accepts renaming metadata
     * objects.
     */
    public boolean supportsRenaming()
    {
        return isSameOrLaterThan("11.2");
    }
}
