/*
 * Checks the mapping between metadata objects and their 10.2 IDs in both directions. importInto
 * builds a provider for a given server version and loads the same dimension and cube XML into it.
 * On 11.2 with 11g reading, IDs get a kind prefix, D_ for the dimension and its parts and M_ for
 * measures, and an unknown ID maps back to null. On 10.2 the global ID is kept as it is.
 */
package oracle.olapi.metadata.mdm;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.version.Version;

import org.junit.Test;

/**
 * The 10.2 IDs of metadata objects and the objects found from them.
 */
public class NamingTest
{
    private static final String XML = "<Metadata Version=\"1.3\">"
        + "<StandardDimension Name=\"TIME\" Owner=\"SCOTT\">"
        + "<Hierarchies><LevelHierarchy Name=\"CAL\"><HierarchyLevels><HierarchyLevel Name=\"YEAR\"/>"
        + "</HierarchyLevels></LevelHierarchy></Hierarchies>"
        + "<Attributes><Attribute Name=\"DESC\"/></Attributes></StandardDimension>"
        + "<Cube Name=\"SALES\" Owner=\"SCOTT\"><Measures><Measure Name=\"UNITS\"/></Measures></Cube>"
        + "</Metadata>";

    /**
     * Passes read11g to the DataProvider and returns a new provider on each call, so the two tests
     * share nothing.
     */
    private static MdmMetadataProvider importInto(String version, boolean read11g) throws Exception
    {
        MdmMetadataProvider mp = new MdmMetadataProvider(new DataProvider(new Version(version), read11g, null));
        mp.importXML(XML, ((MdmRootSchema)mp.getRootSchema()).getDatabaseSchema("SCOTT"), true);
        return mp;
    }

    @Test
    public void get102IDOfEachKindAndBack() throws Exception
    {
        MdmMetadataProvider mp = importInto("11.2.0.2", true);
        MdmPrimaryDimension dim = (MdmPrimaryDimension)mp.getMetadataObject("SCOTT.TIME");
        // Runs in parallel with ids, which holds one extra entry, D_SCOTT.NOPE, that matches no
        // object.
        MdmObject[] objects = {
            mp.getRootSchema(), mp.getMetadataObject("SCOTT"), dim, mp.getMetadataObject("SCOTT.TIME.CAL"),
            mp.getMetadataObject("SCOTT.TIME.CAL.YEAR"), mp.getMetadataObject("SCOTT.TIME.DESC"),
            dim.getParentAttribute(), dim.getNumberCalcModel(), mp.getMetadataObject("SCOTT.SALES.UNITS")
        };
        // A level inside a hierarchy gets .L. before its name, and a calculation model keeps its
        // data type ID, as in D_SCOTT.TIME.CALCMODEL.DataType!Number.
        String[] ids = {
            "RootSchema", "C_SCOTT", "D_SCOTT.TIME", "D_SCOTT.TIME.CAL", "D_SCOTT.TIME.CAL.L.YEAR",
            "D_SCOTT.TIME.DESC", "D_SCOTT.TIME.PARENT_ATTRIBUTE", "D_SCOTT.TIME.CALCMODEL.DataType!Number",
            "M_SCOTT.SALES.UNITS", "D_SCOTT.NOPE"
        };
        for (int i = 0; i < objects.length; i++)
            assertEquals(ids[i], objects[i].get102ID());

        // Results come back one per ID in the order given, with null for the unmatched last one.
        List<MdmObject> back = mp.getObjectsFrom102IDs(ids);
        assertEquals(Arrays.asList(objects), back.subList(0, objects.length));
        assertNull(back.get(objects.length));
        assertSame(dim, mp.getObjectFrom102ID("D_SCOTT.TIME"));
        // An attribute name made at run time maps like the literal.
        assertEquals("SCOTT.TIME.PARENT_ATTRIBUTE",
                     new Mdm9iNamingConvention(null, mp).generateDerivedAttributeID(dim, new String("Parent")));
        // A cube has no 10.2 ID of its own; its measures carry its name.
        assertNull(mp.getMetadataObject("SCOTT.SALES").get102ID());
    }

    @Test
    public void serversBefore11KeepTheirIDs() throws Exception
    {
        MdmMetadataProvider mp = importInto("10.2.0.4", false);
        MdmObject dim = mp.getMetadataObject("SCOTT.TIME");
        assertEquals("SCOTT.TIME", dim.get102ID());
        assertSame(dim, mp.getObjectFrom102ID("SCOTT.TIME"));
    }
}
