/*
 * Checks copyLocal on an imported dimension and on one of its levels, under a default and a custom
 * CopyPolicy. importDimension loads a one-level dimension into a fresh provider before each test,
 * so no test sees another's copies. The copy test asserts that the clone is registered under a new
 * ID beside the untouched original. It also asserts that the clone shares the original's levels,
 * hierarchies and default hierarchy, but holds derived attributes of its own. The refusal test
 * asserts that a CopyException from the policy or from the copied object reaches the caller and
 * leaves the provider's lookups as they were.
 */
package oracle.olapi.metadata.mdm;

import static org.junit.Assert.*;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.internal.CopyException;
import oracle.olapi.internal.CopyPolicy;
import oracle.olapi.version.Version;

import org.junit.Before;
import org.junit.Test;

/**
 * MdmObject.copyLocal(CopyPolicy).
 */
public class CopyTest
{
    /**
     * Rebuilt by importDimension before every test, so copies registered by one test never leak
     * into the next.
     */
    private MdmMetadataProvider m_mp;

    private MdmStandardDimension m_dim;

    @Before
    public void importDimension() throws Exception
    {
        m_mp = new MdmMetadataProvider(new DataProvider(new Version("11.2.0.2"), true, null));
        m_mp.importXML("<Metadata Version=\"1.3\"><StandardDimension Name=\"TIME\" Owner=\"SCOTT\">"
                       + "<DimensionLevels><DimensionLevel Name=\"YEAR\"/></DimensionLevels>"
                       + "<Hierarchies><LevelHierarchy Name=\"CAL\"/></Hierarchies><DefaultHierarchy Name=\"CAL\"/>"
                       + "<Attributes><Attribute Name=\"DESC\"/></Attributes></StandardDimension></Metadata>",
                       ((MdmRootSchema)m_mp.getRootSchema()).getDatabaseSchema("SCOTT"), true);
        m_dim = (MdmStandardDimension)m_mp.getMetadataObject("SCOTT.TIME");
    }

    @Test
    public void copyOfADimension() throws Exception
    {
        MdmStandardDimension copy = (MdmStandardDimension)m_dim.copyLocal(new CopyPolicy());
        assertNotSame(m_dim, copy);
        // The clone's ID is the original ID followed by a CLONE segment, as in SCOTT.TIME.CLONE.
        // plus a suffix the test does not fix, so only the prefix is checked.
        assertTrue(copy.getID(), copy.getID().startsWith("SCOTT.TIME.CLONE."));
        assertSame(copy, m_mp.getMetadataObject(copy.getID()));
        assertSame(m_dim, m_mp.getMetadataObject("SCOTT.TIME"));
        assertEquals("TIME", copy.getName());
        assertSame(m_dim.getOwner(), copy.getOwner());
        // The default policy shares what the original holds ...
        assertEquals(m_dim.getDimensionLevels(), copy.getDimensionLevels());
        assertEquals(m_dim.getHierarchies(), copy.getHierarchies());
        assertSame(m_dim.getDefaultHierarchy(), copy.getDefaultHierarchy());
        // ... but the derived attributes that every dimension makes for itself are the copy's own.
        assertNotSame(m_dim.getParentAttribute(), copy.getParentAttribute());
        // The copy's parent attribute points back to the copy, not to the original dimension.
        assertSame(copy, copy.getParentAttribute().getPrimaryDimension());
    }

    @Test
    public void refusedCopies() throws Exception
    {
        final MdmHierarchy cal = (MdmHierarchy)m_mp.getMetadataObject("SCOTT.TIME.CAL");
        // Returns every reference unchanged except the CAL hierarchy, so the copy fails when it
        // reaches the dimension's hierarchy.
        CopyPolicy refuseHierarchies = new CopyPolicy() {
            public Object copyReference(Object value, CopyReferenceType type) throws CopyException
            {
                if (value == cal)
                    throw new CopyException("no hierarchies");
                return value;
            }
        };
        try {
            m_dim.copyLocal(refuseHierarchies);
            fail();
        } catch (CopyException e) {
            // The policy's exception reaches the caller unwrapped, with its own message.
            assertEquals("no hierarchies", e.getMessage());
        }
        // A level builds its ID from its name, so its copy would take the original's place: it is
        // refused and the original keeps its ID.
        MdmObject year = m_mp.getMetadataObject("SCOTT.TIME.YEAR");
        try {
            year.copyLocal(new CopyPolicy());
            fail();
        } catch (CopyException e) {
            // The refusal's message is the level's ID.
            assertEquals("SCOTT.TIME.YEAR", e.getMessage());
        }
        assertSame(year, m_mp.getMetadataObject("SCOTT.TIME.YEAR"));
        // The failed copy adds no second level to the dimension.
        assertEquals(1, m_dim.getDimensionLevels().size());
    }
}
