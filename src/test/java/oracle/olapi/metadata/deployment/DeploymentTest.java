/*
 * Imports small XML models into a fresh metadata provider for the SCOTT schema, then checks AW and
 * ROLAP organizations of dimensions and cubes, their sub-objects, cube maps and member list maps.
 * Each test first calls importXML, which replaces the provider and schema fields that get and
 * export read. Checks run against object IDs built from parent IDs plus fixed suffixes, and
 * exported XML is searched for exact fragments, so the XML strings here must match the writer's
 * form.
 */
package oracle.olapi.metadata.deployment;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmRootSchema;
import oracle.olapi.version.Version;

import org.junit.After;
import org.junit.Test;

/**
 * AW and ROLAP organizations of cubes and dimensions, their sub-objects
 * as XML reads and writes them, cube maps and member list maps.
 */
public class DeploymentTest
{
    /**
     * The TIME dimension element is left open so each test can add its own children before
     * appending the closing StandardDimension tag. TIME has level YEAR, hierarchy CAL over YEAR,
     * and attributes A1 and A2.
     */
    private static final String MODEL = "<AW Name=\"MYAW\" Owner=\"SCOTT\"/>"
        + "<StandardDimension Name=\"TIME\" Owner=\"SCOTT\">"
        + "<DimensionLevels><DimensionLevel Name=\"YEAR\"/></DimensionLevels>"
        + "<Hierarchies><LevelHierarchy Name=\"CAL\"><HierarchyLevels><HierarchyLevel Name=\"YEAR\"/>"
        + "</HierarchyLevels></LevelHierarchy></Hierarchies>"
        + "<Attributes><Attribute Name=\"A1\"/><Attribute Name=\"A2\"/></Attributes>";

    /**
     * JUnit makes a new instance for each test, so this holds the locale from before that test,
     * and restoreLocale puts it back.
     */
    private final Locale m_locale = Locale.getDefault();

    private MdmMetadataProvider m_mp;

    private MdmDatabaseSchema m_schema;

    @After
    public void restoreLocale()
    {
        Locale.setDefault(m_locale);
    }

    private void importXML(String body) throws Exception
    {
        // A new provider is built on every call, so objects from an earlier import in the same
        // test are not reachable through get or export.
        m_mp = new MdmMetadataProvider(new DataProvider(new Version("11.2.0.2"), true, null));
        m_schema = ((MdmRootSchema)m_mp.getRootSchema()).getDatabaseSchema("SCOTT");
        // The body is wrapped in a version 1.3 Metadata root element.
        m_mp.importXML("<Metadata Version=\"1.3\">" + body + "</Metadata>", m_schema, true);
    }

    private Object get(String id)
    {
        // Takes the first element of the result for the single ID asked for.
        return m_mp.getMetadataObjects(new String[] {id}).get(0);
    }

    private String export() throws Exception
    {
        // Exports only the SCOTT schema.
        return m_mp.exportFullXML(Arrays.asList(m_schema), null, true);
    }

    @Test
    public void deployInAnImportedAWThenRefuseASecondDeployment() throws Exception
    {
        // The DeploymentException messages compared below are English text.
        Locale.setDefault(Locale.ENGLISH);
        importXML(MODEL + "</StandardDimension><StandardDimension Name=\"PROD\" Owner=\"SCOTT\"/>"
                  + "<Cube Name=\"SALES\" Owner=\"SCOTT\"/>");
        AW aw = (AW)get("SCOTT.MYAW");
        MdmPrimaryDimension time = (MdmPrimaryDimension)get("SCOTT.TIME");
        MdmPrimaryDimension prod = (MdmPrimaryDimension)get("SCOTT.PROD");
        MdmCube cube = (MdmCube)get("SCOTT.SALES");

        AWPrimaryDimensionOrganization dimOrg = time.createAWOrganization(aw, false);
        AWCubeOrganization cubeOrg = cube.createAWOrganization(aw, false);
        // The organization's ID is the dimension's ID followed by ".$AW_ORGANIZATION".
        assertEquals("SCOTT.TIME.$AW_ORGANIZATION", dimOrg.getID());
        assertSame(aw, dimOrg.getAW());
        assertSame(aw, cubeOrg.getAW());
        assertEquals(Collections.singletonList(time), aw.getDimensions());
        assertEquals(Collections.singletonList(cube), aw.getCubes());
        // PROD is deployed as ROLAP, so its ID ends in ".$ROLAP_ORGANIZATION" instead.
        assertEquals("SCOTT.PROD.$ROLAP_ORGANIZATION", prod.createRolapOrganization(false).getID());
        assertTrue(export().contains("<AWPrimaryDimensionOrganization><AW Name=\"MYAW\"/>"));

        try {
            // A second organization is refused with the flag false, even when it is the same AW.
            time.createAWOrganization(aw, false);
            fail();
        } catch (DeploymentException e) {
            assertEquals("The dimension \"SCOTT.TIME\" already has a PrimaryDimensionOrganization", e.getMessage());
        }
        try {
            // The refusal holds across organization types: an AW cube cannot get a ROLAP
            // organization while the flag is false.
            cube.createRolapOrganization(false);
            fail();
        } catch (DeploymentException e) {
            assertEquals("The cube \"SCOTT.SALES\" already has a CubeOrganization", e.getMessage());
        }
        // The refused attempt left the cube's first organization in place.
        assertSame(cubeOrg, cube.getOrganization());
        // Replacing is allowed outside a branch: the cube leaves the AW.
        RolapCubeOrganization rolap = cube.createRolapOrganization(true);
        assertSame(rolap, cube.getOrganization());
        assertEquals(Collections.emptyList(), aw.getCubes());
    }

    @Test
    public void subObjectsReadFromXMLAndExportedBack() throws Exception
    {
        // A1 omits CreateIndex and A2 sets it, so the two read back as false and true. Explicit
        // close tags are used because the whole string must reappear unchanged in the export.
        String dimOrg = "<DimensionOrganization><AWPrimaryDimensionOrganization><AW Name=\"MYAW\"/>"
            + "<AttributeOrganizations><AWAttributeOrganization Attribute=\"A1\"></AWAttributeOrganization>"
            + "<AWAttributeOrganization Attribute=\"A2\" CreateIndex=\"True\"></AWAttributeOrganization>"
            + "</AttributeOrganizations></AWPrimaryDimensionOrganization></DimensionOrganization>";
        String partition = "<SubPartitionLevels><SubPartitionLevel Name=\"P1\" PrecomputePercent=\"40\">"
            + "<Level Name=\"TIME.CAL.YEAR\"/></SubPartitionLevel></SubPartitionLevels>";
        String mvOptions = "<MVOptions><MVCreationOptions RefreshOn=\"COMMIT\" EnableRewrite=\"True\">"
            + "</MVCreationOptions></MVOptions>";
        importXML(MODEL + dimOrg + "</StandardDimension>"
                  + "<Cube Name=\"SALES\" Owner=\"SCOTT\"><Organization><AWCubeOrganization><AW Name=\"MYAW\"/>"
                  + partition + "</AWCubeOrganization></Organization></Cube>"
                  + "<Cube Name=\"C2\" Owner=\"SCOTT\"><Organization><RolapCubeOrganization>" + mvOptions
                  + "</RolapCubeOrganization></Organization></Cube>");

        // An attribute organization's ID is the dimension organization's ID plus the attribute
        // name.
        AWAttributeOrganization a1 = (AWAttributeOrganization)get("SCOTT.TIME.$AW_ORGANIZATION.A1");
        AWAttributeOrganization a2 = (AWAttributeOrganization)get("SCOTT.TIME.$AW_ORGANIZATION.A2");
        assertSame(get("SCOTT.TIME.A1"), a1.getAttribute());
        assertEquals("A2", a2.getName());
        assertFalse(a1.createAttributeIndex());
        assertTrue(a2.createAttributeIndex());
        assertSame(((MdmPrimaryDimension)get("SCOTT.TIME")).getOrganization(), a2.getAWDimensionOrganization());

        SecondaryPartitionLevel level = (SecondaryPartitionLevel)get("SCOTT.SALES.$AW_ORGANIZATION.P1");
        assertEquals("P1", level.getName());
        assertEquals(40, level.getPrecomputePercent());
        // The level path TIME.CAL.YEAR resolves to the hierarchy level with ID
        // SCOTT.TIME.CAL.YEAR.
        assertSame(get("SCOTT.TIME.CAL.YEAR"), level.getLevel());
        assertSame(((MdmCube)get("SCOTT.SALES")).getOrganization(), level.getAWCubeOrganization());

        MVCreationOptions options = (MVCreationOptions)get("SCOTT.C2.$ROLAP_ORGANIZATION.$MVCREATIONOPTIONS");
        assertEquals("COMMIT", options.getRefreshOnOption());
        // The XML gives no refresh type, so the default constant is reported.
        assertEquals(MVCreationOptions.REFRESH_TYPE_DEFAULT, options.getRefreshType());
        assertTrue(options.enableRewriteMV());

        String xml = export();
        // Passing the XML as the message shows the whole export when the fragment is missing.
        assertTrue(xml, xml.contains(dimOrg));
        assertTrue(xml, xml.contains(partition));
        assertTrue(xml, xml.contains(mvOptions));
    }

    @Test
    public void cubeMapsAndMemberListMaps() throws Exception
    {
        importXML(MODEL + "<MemberListMap><MemberListMap/></MemberListMap></StandardDimension>"
                  + "<Cube Name=\"SALES\" Owner=\"SCOTT\"><CubeMaps><CubeMap Name=\"MAP1\"/></CubeMaps></Cube>");
        MdmCube cube = (MdmCube)get("SCOTT.SALES");
        CubeMap map1 = (CubeMap)get("SCOTT.SALES.MAP1");
        // An existing map with that name is returned rather than created again.
        assertSame(map1, cube.findOrCreateCubeMap("MAP1"));
        CubeMap map2 = cube.createCubeMap();
        // With MAP1 present, the new map is named MAP2.
        assertEquals("MAP2", map2.getName());
        assertEquals(Arrays.asList(map1, map2), cube.getCubeMaps());

        MdmPrimaryDimension time = (MdmPrimaryDimension)get("SCOTT.TIME");
        // The dimension's map came from the import, with ID SCOTT.TIME.MAP.
        assertSame(get("SCOTT.TIME.MAP"), time.findOrCreateMemberListMap());
        assertSame(time.getMemberListMap(), time.findOrCreateMemberListMap());
        MdmDimensionLevel year = (MdmDimensionLevel)get("SCOTT.TIME.YEAR");
        // YEAR had no map, so one is created with the level's ID plus ".MAP"; later calls return
        // that same object.
        assertEquals("SCOTT.TIME.YEAR.MAP", year.findOrCreateMemberListMap().getID());
        assertSame(year.findOrCreateMemberListMap(), year.getMemberListMap());
        // The export lists the imported map before the created one.
        assertTrue(export().contains("<CubeMaps><CubeMap Name=\"MAP1\"></CubeMap><CubeMap Name=\"MAP2\"></CubeMap>"));
    }
}
