/*
 * Tests importing and exporting metadata XML through MdmMetadataProvider. Documents are imported
 * into a schema or carry their owners inline, and objects are looked up by global ID. Exported XML
 * is reimported into a fresh provider to compare classes, values and text. setUp fixes the default
 * locale to English because messages are compared word for word, and restoreLocale puts the old
 * locale back. The incremental tests commit after the import and count changes from the
 * transaction that is current after the commit.
 */
package oracle.olapi.metadata;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.deployment.AWAttributeOrganization;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmDerivedMeasure;
import oracle.olapi.metadata.mdm.MdmDescription;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmRootSchema;
import oracle.olapi.transaction.BaseTransactionProvider;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.version.Version;
import oracle.olapi.xml.XMLException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MetadataXMLTest
{
    /**
     * A cube with one dimensionality on PRODUCT, a base measure, and a derived measure whose
     * expression names that measure by global ID. Its classification escapes <, & and > but keeps
     * a raw quote, which export is expected to escape.
     */
    private static final String SALES = "<Cube Name=\"SALES\"><Dimensionalities><Dimensionality Name=\"PRODUCT\">"
        + "<Dimension Name=\"PRODUCT\"/></Dimensionality></Dimensionalities><Measures><Measure Name=\"AMOUNT\"/>"
        + "<DerivedMeasure Name=\"DBL\" Expression=\"SCOTT.SALES.AMOUNT * 2\"/></Measures>"
        + "<Classification>A&lt;&amp;&gt;\"B</Classification></Cube>";

    /**
     * Declares the dimension that SALES refers to, then SALES itself, with no Owner attributes, so
     * the importing schema supplies the owner.
     */
    private static final String DOC = "<Metadata><StandardDimension Name=\"PRODUCT\"/>" + SALES + "</Metadata>";

    /**
     * Read when JUnit constructs the test instance, before setUp changes the default, so
     * restoreLocale restores the locale in force before this test.
     */
    private final Locale m_locale = Locale.getDefault();

    private MdmMetadataProvider m_mp;

    private MdmDatabaseSchema m_scott;

    @Before
    public void setUp()
    {
        // The default locale must be English before any provider renders a message, since the
        // assertions hold English text.
        Locale.setDefault(Locale.ENGLISH);
        m_mp = newProvider(null);
        // The schema that documents without Owner attributes are imported into.
        m_scott = ((MdmRootSchema) m_mp.getRootSchema()).getDatabaseSchema("SCOTT");
    }

    @After
    public void restoreLocale()
    {
        Locale.setDefault(m_locale);
    }

    private static MdmMetadataProvider newProvider(ClientXMLMetadataFetcher fetcher)
    {
        DataProvider dp = new DataProvider(new Version("11.2.0.2"), true, new HashMap());
        // With a null fetcher the provider has no client source of persistent metadata; otherwise
        // it asks the fetcher for objects it does not hold.
        return null == fetcher ? new MdmMetadataProvider(dp) : new MdmMetadataProvider(dp, fetcher);
    }

    private static List<String> ids(List objects)
    {
        // Keeps list order, so the index of an ID in the result is the index of its object in the
        // input.
        List<String> ids = new ArrayList<String>();
        for (Object o : objects)
            ids.add(((MetadataObject) o).getID());
        return ids;
    }

    private static Object find(List objects, String id)
    {
        // An absent ID gives index -1, and get then throws IndexOutOfBoundsException, which fails
        // the test.
        return objects.get(ids(objects).indexOf(id));
    }

    private String importError(String doc)
    {
        try
        {
            // Imports with updateExisting true and returns the message of any exception; a
            // document that imports without error fails the test.
            m_mp.importXML(doc, m_scott, true);
        }
        catch (Exception e)
        {
            return e.getMessage();
        }
        fail("no error for " + doc);
        // Never reached after fail, but the method must still return a value.
        return null;
    }

    private static XMLParserCallback callback(final List<String> errors, final String suffix, final int answer)
    {
        // Records each error and answers it with answer. The syntax-identifier handlers answer 0,
        // and no attribute is suppressed.
        return new XML11_2_ParserCallback()
        {
            public int processError(String tag, String attrName, String attrValue)
            {
                // Arguments are joined with spaces, and a null prints as "null", so the expected
                // strings below show which slot each value arrived in.
                errors.add(tag + " " + attrName + " " + attrValue);
                return answer;
            }

            public int processSyntaxIdentifiersError(String tag, String attrName, String attrValue, String[] ids)
            {
                return 0;
            }

            public int processSyntaxIdentifiersError(String attrValue, String[] ids)
            {
                return 0;
            }

            public boolean suppressXMLAttribute(String tag, Class type, String value, String id)
            {
                return false;
            }

            public String renameObject(String xmlID, String name, Class type)
            {
                // An empty suffix leaves every name as it was; "_X" turns SALES into SALES_X.
                return name + suffix;
            }
        };
    }

    // A document read from a Reader into a schema; every object is returned and found by ID.
    @Test
    public void importReturnsObjectsFoundByGlobalID() throws Exception
    {
        // The Reader form, with updateExisting true and no bind values or callback. containsAll is
        // used because the result may hold more objects than the five checked.
        List objects = m_mp.importXML(new StringReader(DOC), m_scott, true, null, null);
        assertTrue(ids(objects).containsAll(Arrays.asList("SCOTT.PRODUCT", "SCOTT.SALES", "SCOTT.SALES.PRODUCT",
                                                          "SCOTT.SALES.AMOUNT", "SCOTT.SALES.DBL")));
        MdmCube cube = (MdmCube) m_mp.getMetadataObject("SCOTT.SALES");
        assertSame(find(objects, "SCOTT.SALES"), cube);
        assertSame(m_scott, cube.getOwner());
        // One result slot per ID asked for, with null where the ID is not registered.
        assertEquals(Arrays.asList(cube, null), m_mp.getMetadataObjects(new String[] {"SCOTT.SALES", "SCOTT.NONE"}));
        MdmDimensionality dimensionality = (MdmDimensionality) cube.getDimensionality().get(0);
        assertSame(m_mp.getMetadataObject("SCOTT.PRODUCT"), dimensionality.getDimension());
        assertEquals("SCOTT.SALES.AMOUNT * 2",
                     ((MdmDerivedMeasure) m_mp.getMetadataObject("SCOTT.SALES.DBL")).getMeasureExpression().toSyntax());
        // The entities are decoded on import, and the raw quote is kept as it is.
        assertEquals(Collections.singletonList("A<&>\"B"), cube.getObjectClassifications());
    }

    // The String form; bind values replace the document's defaults.
    @Test
    public void importStringWithBindValues() throws Exception
    {
        // The parameter entity with the bind-values public ID comes before the two general
        // entities, which give the document's default names.
        String doc = "<!DOCTYPE Metadata [<!ENTITY % b PUBLIC \"OLAP BIND VALUES\" \"OLAP METADATA\"> %b;"
            + " <!ENTITY cube \"DEFCUBE\"> <!ENTITY measure \"DEFM\">]>"
            + "<Metadata><Cube Name=\"&cube;\"><Measures><Measure Name=\"&measure;\"/></Measures></Cube></Metadata>";
        Map<String, String> binds = new HashMap<String, String>();
        binds.put("cube", "BOUND");
        // Only cube is bound, so the cube takes the bound name BOUND and the measure keeps its
        // default DEFM.
        assertEquals(Arrays.asList("SCOTT.BOUND", "SCOTT.BOUND.DEFM"), ids(m_mp.importXML(doc, m_scott, true, binds)));
    }

    // updateExisting reuses or replaces the registered objects; the callback skips errors and
    // renames the top-level objects, their references and the expressions that name them.
    @Test
    public void updateExistingAndCallbackChoices() throws Exception
    {
        m_mp.importXML(DOC, m_scott, true);
        MdmCube cube = (MdmCube) m_mp.getMetadataObject("SCOTT.SALES");
        // updateExisting true returns the registered cube again. With false, a new object is
        // created and registered under the same ID instead.
        assertSame(cube, find(m_mp.importXML(DOC, m_scott, true), "SCOTT.SALES"));
        Object created = find(m_mp.importXML(DOC, m_scott, false), "SCOTT.SALES");
        assertNotSame(cube, created);
        assertSame(created, m_mp.getMetadataObject("SCOTT.SALES"));

        List<String> errors = new ArrayList<String>();
        // An unknown attribute and an unknown subelement each go to the callback, and answer 2
        // skips them, so the cube is still imported.
        List objects = m_mp.importXML("<Metadata><Cube Name=\"X\" Bogus=\"1\"><Nope/></Cube></Metadata>", m_scott, true,
                                      null, callback(errors, "", 2));
        assertEquals(Arrays.asList("SCOTT.X"), ids(objects));
        // For the unexpected subelement, the callback gets the parent tag and the subelement's
        // name, with a null value.
        assertEquals(Arrays.asList("Cube Bogus 1", "Cube Nope null"), errors);

        // A fresh provider, because the first one already holds the objects under their unrenamed
        // IDs.
        MdmMetadataProvider mp = newProvider(null);
        objects = mp.importXML(DOC, ((MdmRootSchema) mp.getRootSchema()).getDatabaseSchema("SCOTT"), true, null,
                               callback(errors, "_X", 2));
        // Renaming applies to top-level objects; the derived measure keeps DBL and moves under the
        // renamed cube's ID.
        assertTrue(ids(objects).containsAll(Arrays.asList("SCOTT.PRODUCT_X", "SCOTT.SALES_X", "SCOTT.SALES_X.DBL")));
        MdmCube renamed = (MdmCube) mp.getMetadataObject("SCOTT.SALES_X");
        assertEquals("SALES_X", renamed.getName());
        // The dimensionality's reference follows the rename to the renamed dimension.
        assertSame(mp.getMetadataObject("SCOTT.PRODUCT_X"),
                   ((MdmDimensionality) renamed.getDimensionality().get(0)).getDimension());
        // The expression is rewritten to name the renamed cube.
        assertEquals("SCOTT.SALES_X.AMOUNT * 2",
                     ((MdmDerivedMeasure) mp.getMetadataObject("SCOTT.SALES_X.DBL")).getMeasureExpression().toSyntax());
    }

    // The callback's answer 3 goes on past an unknown attribute, element and reference, and
    // keeps the reference unresolved: it finds the measure imported later.
    @Test
    public void callbackAnswer3GoesOnKeepingTheReference() throws Exception
    {
        List<String> errors = new ArrayList<String>();
        m_mp.importXML("<Metadata><Cube Name=\"X\" Bogus=\"1\"><Nope/><DefaultMeasure Name=\"M\"/></Cube></Metadata>",
                       m_scott, true, null, callback(errors, "", 3));
        // For the unresolved reference, the callback gets the ID it names and the ID of the object
        // holding it, in the name and value slots.
        assertEquals(Arrays.asList("Cube Bogus 1", "Cube Nope null", "DefaultMeasure SCOTT.X.M SCOTT.X"), errors);
        // A later import adds the measure, and the kept reference then resolves to it.
        m_mp.importXML("<Metadata><Cube Name=\"X\"><Measures><Measure Name=\"M\"/></Measures></Cube></Metadata>",
                       m_scott, true);
        MdmCube cube = (MdmCube) m_mp.getMetadataObject("SCOTT.X");
        assertSame(m_mp.getMetadataObject("SCOTT.X.M"), cube.getDefaultMeasure());
    }

    // An object replaced (updateExisting false) takes the IDs of the objects it contained along.
    @Test
    public void replacedObjectLeavesNoContainedObjects() throws Exception
    {
        m_mp.importXML("<Metadata><Cube Name=\"C\"><Measures><Measure Name=\"VISITS\"><Descriptions><Description"
                       + " Name=\"D\" Type=\"Description\" Language=\"FRENCH\" Value=\"V\"/></Descriptions></Measure>"
                       + "</Measures></Cube></Metadata>", m_scott, true);
        // updateExisting false replaces the cube, so the old measure and its description lose
        // their IDs as well.
        m_mp.importXML("<Metadata><Cube Name=\"C\"><Measures><Measure Name=\"NEWM\"/></Measures></Cube></Metadata>",
                       m_scott, false);
        String[] old = {"SCOTT.C.VISITS", "SCOTT.C.VISITS.D"};
        // Both the measure and the description nested in it come back as null.
        assertEquals(Arrays.asList(null, null), m_mp.getMetadataObjects(old));
        assertEquals(Arrays.asList("SCOTT.C.NEWM"), ids(((MdmCube) m_mp.getMetadataObject("SCOTT.C")).getMeasures()));
    }

    // A wrong attribute and a wrong element are reported with their messages and locations.
    @Test
    public void wrongAttributeAndElementReported()
    {
        // The attribute error sits at column 50, just past the end of the Cube start tag. The
        // subelement error sits at column 57, just past the end of Nope. Each also names the
        // object it belongs to.
        assertEquals("Errors occurred while parsing the xml\n"
                     + "<Line 1, Column 50>: The XML attribute \"Bogus\" = \"1\" is unexpected for the tag \"Cube\","
                     + " of object \"SCOTT.X\"\n"
                     + "<Line 1, Column 57>: The XML subelement \"Nope\" for the tag \"Cube\" is unexpected,"
                     + " of object \"SCOTT.X\"",
                     importError("<Metadata><Cube Name=\"X\" Owner=\"SCOTT\" Bogus=\"1\"><Nope/></Cube></Metadata>"));
    }

    // What is exported imports into a fresh provider as the same objects, and exports the same.
    @Test
    public void exportImportsBackToSameObjectsAndXML() throws Exception
    {
        // &#10; is a character reference for a newline, which must survive the export and the
        // reimport.
        String description = "<Descriptions><Description Name=\"D\" Type=\"Description\" Language=\"FRENCH\""
            + " Value=\"Ventes&#10;totales\"/></Descriptions>";
        // Plain text replacement on DOC adds an organizational schema first and a description
        // before the measures.
        m_mp.importXML(DOC.replace("<Metadata>", "<Metadata><OrganizationalSchema Name=\"OS\"/>")
                       .replace("<Measures>", description + "<Measures>"), m_scott, true);
        String[] ids = {"SCOTT.OS", "SCOTT.PRODUCT", "SCOTT.SALES"};
        // Objects are written in the order asked, under the format version for the provider's
        // server version, 1.3 here. Empty elements get separate end tags.
        String xml = m_mp.exportFullXML(m_mp.getMetadataObjects(ids), null, false);
        assertTrue(xml, xml.startsWith("<Metadata MetadataVersion=\"1.3\"><OrganizationalSchema Name=\"OS\""
                                       + " Owner=\"SCOTT\"></OrganizationalSchema><StandardDimension Name=\"PRODUCT\""));
        // On export the raw quote is escaped as well.
        assertTrue(xml, xml.contains("<Classification>A&lt;&amp;&gt;&quot;B</Classification>"));

        MdmMetadataProvider mp = newProvider(null);
        // No schema is given, so the Owner attributes written by export place each object.
        List reread = mp.importXML(new StringReader(xml), null, true);
        assertTrue(ids(reread).contains("SCOTT.SALES.DBL"));
        MdmCube cube = (MdmCube) mp.getMetadataObject("SCOTT.SALES");
        assertEquals("Ventes\ntotales", ((MdmDescription) cube.getDescriptions().get(0)).getValue());
        for (Object o : reread)
        {
            String[] id = {((MetadataObject) o).getID()};
            // Each reread object must have the same class as the object with the same ID in the
            // first provider.
            assertSame(o.getClass(), m_mp.getMetadataObjects(id).get(0).getClass());
        }
        // Exporting the reread objects must give exactly the same text.
        assertEquals(xml, mp.exportFullXML(mp.getMetadataObjects(ids), null, false));
    }

    // The incremental export writes only what changed in the transaction since the given one,
    // a removed measure as a removal, which an import over the old state applies.
    @Test
    public void incrementalExportShowsTheChange() throws Exception
    {
        // The old state: SALES without its classification or dimensionalities, and with an extra
        // measure QTY before the derived one.
        String old = "<Metadata>" + SALES.replace("<Classification>A&lt;&amp;&gt;\"B</Classification>", "")
            .replaceFirst("<Dimensionalities>.*</Dimensionalities>", "")
            .replace("<Derived", "<Measure Name=\"QTY\"/><Derived") + "</Metadata>";
        m_mp.importXML(old, m_scott, true);
        BaseTransactionProvider tp = m_mp.getDataProvider().getBaseTransactionProvider();
        // Commits the import, so the transaction current afterwards is the point changes are
        // counted from.
        tp.commitCurrentTransaction();
        Transaction since = tp.getCurrentTransaction();
        MdmCube cube = (MdmCube) m_mp.getMetadataObject("SCOTT.SALES");
        cube.addObjectClassification("NEW");
        cube.removeMeasure((MdmMeasure) m_mp.getMetadataObject("SCOTT.SALES.QTY"));
        ((MdmBaseMeasure) m_mp.getMetadataObject("SCOTT.SALES.AMOUNT")).setName("AMT2");
        // Only changed objects are written. The renamed measure appears under its old Name with
        // NewName, and the derived measure appears without its unchanged expression.
        String head = "<Metadata MetadataVersion=\"1.3\"><Cube Name=\"SALES\" Owner=\"SCOTT\"><Measures>"
            + "<Measure Name=\"AMOUNT\" NewName=\"AMT2\"></Measure><DerivedMeasure Name=\"DBL\"";
        String tail = "></DerivedMeasure></Measures><Classification>NEW</Classification></Cube></Metadata>";
        String xml = m_mp.exportIncrementalXML(since, null, false);
        // The removed measure is written with Action Remove in a second Measures element after the
        // first.
        String removal = "</Measures><Measures><Measure Name=\"QTY\" Action=\"Remove\"/></Measures>";
        assertEquals(head + tail.replace("</Measures>", removal), xml);
        // The full export from the same point writes the same changed objects with all their
        // attributes, so the expression appears.
        assertEquals(head + " Expression=\"SCOTT.SALES.AMOUNT * 2\"" + tail, m_mp.exportFullXML(since, null, false));

        MdmMetadataProvider mp = newProvider(null);
        mp.importXML(old, ((MdmRootSchema) mp.getRootSchema()).getDatabaseSchema("SCOTT"), true);
        // Applied over the old state in a fresh provider, the removal takes QTY out of the cube's
        // measures.
        mp.importXML(xml, null, true);
        assertEquals(Arrays.asList("SCOTT.SALES.AMOUNT", "SCOTT.SALES.DBL"),
                     ids(((MdmCube) mp.getMetadataObject("SCOTT.SALES")).getMeasures()));
    }

    // Values cleared since the given transaction are written as cleared, a string as empty and
    // a reference as a removal, which an import over the old state applies.
    @Test
    public void incrementalExportWritesClearedValues() throws Exception
    {
        // A measure with units, and a default measure that refers to it.
        String old = "<Metadata><Cube Name=\"C\"><Measures><Measure Name=\"ON_HAND\" MeasureUnits=\"KG\"/></Measures>"
            + "<DefaultMeasure Name=\"ON_HAND\"/></Cube></Metadata>";
        m_mp.importXML(old, m_scott, true);
        BaseTransactionProvider tp = m_mp.getDataProvider().getBaseTransactionProvider();
        tp.commitCurrentTransaction();
        Transaction since = tp.getCurrentTransaction();
        ((MdmBaseMeasure) m_mp.getMetadataObject("SCOTT.C.ON_HAND")).setUnits(null);
        ((MdmCube) m_mp.getMetadataObject("SCOTT.C")).setDefaultMeasure(null);
        // The cleared units are written as an empty attribute, and the cleared default measure as
        // a removal of the reference.
        String xml = m_mp.exportIncrementalXML(since, null, false);
        assertEquals("<Metadata MetadataVersion=\"1.3\"><Cube Name=\"C\" Owner=\"SCOTT\"><Measures><Measure"
                     + " Name=\"ON_HAND\" MeasureUnits=\"\"></Measure></Measures><DefaultMeasure Name=\"ON_HAND\""
                     + " Action=\"Remove\"/></Cube></Metadata>", xml);

        MdmMetadataProvider mp = newProvider(null);
        mp.importXML(old, ((MdmRootSchema) mp.getRootSchema()).getDatabaseSchema("SCOTT"), true);
        mp.importXML(xml, null, true);
        // The import sets the units to the empty string, not null, and removes the default
        // measure.
        assertEquals("", ((MdmMeasure) mp.getMetadataObject("SCOTT.C.ON_HAND")).getUnits());
        assertNull(((MdmCube) mp.getMetadataObject("SCOTT.C")).getDefaultMeasure());
    }

    // An imported description, under the ID its document chose and with a language that strips
    // to the asked one, is found by type and language, and setting it changes it; the persistent
    // languages are found.
    @Test
    public void importedDescriptionsFoundAndSet() throws Exception
    {
        // The document's own ID MINE is kept for the first description; the second description's
        // language carries a suffix after a dot.
        m_mp.importXML("<Metadata><Cube Name=\"C\"><Descriptions><Description Name=\"MINE\" Type=\"Description\""
                       + " Language=\"AMERICAN\" Value=\"Old\"/><Description Name=\"G\" Type=\"Description\""
                       + " Language=\"GERMAN_GERMANY.UTF8\" Value=\"Lang\"/></Descriptions></Cube></Metadata>",
                       m_scott, true);
        MdmCube cube = (MdmCube) m_mp.getMetadataObject("SCOTT.C");
        MdmDescriptionType longType = MdmDescriptionType.getDescriptionDescriptionType();
        MdmDescriptionType shortType = MdmDescriptionType.getShortDescriptionDescriptionType();
        // Setting an existing type and language changes that description in place, so the count
        // stays at two.
        cube.setDescription(longType, "AMERICAN", "New");
        assertEquals("New", cube.getDescription(longType, "AMERICAN"));
        assertEquals(2, cube.getDescriptions().size());
        assertEquals("Lang", cube.getDescription(longType, "GERMAN_GERMANY.UTF8"));
        // Asked with the suffix stripped, the lookup still finds the suffixed description.
        assertEquals("Lang", cube.getDescription(shortType, "GERMAN_GERMANY"));
        // The languages are looked up through the provider that the data provider keeps.
        m_mp.getDataProvider().getBaseTransactionProvider().commitCurrentTransaction();
        // The persistent languages are read only after the commit, and come back as stored, suffix
        // included.
        assertEquals(Arrays.asList("AMERICAN", "GERMAN_GERMANY.UTF8"), cube.getPersistentLanguages());
    }

    // An object the provider does not hold is read from the caller's fetcher as persistent.
    @Test
    public void clientFetcherGivesPersistentMetadata()
    {
        final List<String> asked = new ArrayList<String>();
        // The fetcher records each ID asked for and answers only for the cube, adding Owner
        // attributes because no schema is given; any other ID gets null.
        MdmMetadataProvider mp = newProvider(new ClientXMLMetadataFetcher()
        {
            public String fetchXML(String id)
            {
                asked.add(id);
                return "SCOTT.SALES".equals(id) ? DOC.replace("<Cube ", "<Cube Owner=\"SCOTT\" ")
                    .replace("Name=\"PRODUCT\"/>", "Name=\"PRODUCT\" Owner=\"SCOTT\"/>") : null;
            }
        });
        // The cube is not in the provider, so it is read from the fetcher and marked persistent,
        // and so is the measure nested in the fetched document.
        MdmCube cube = (MdmCube) mp.getMetadataObject("SCOTT.SALES");
        assertEquals("SCOTT.SALES", cube.getID());
        assertTrue(cube.isPersistent());
        assertTrue(((BaseMetadataObject) mp.getMetadataObject("SCOTT.SALES.AMOUNT")).isPersistent());
        // A null answer leaves the ID unregistered, so the lookup gives null.
        assertNull(mp.getMetadataObject("SCOTT.NONE"));
        // The first ID asked for is the cube itself.
        assertEquals("SCOTT.SALES", asked.get(0));
    }

    // A metadata exception renders its message from its key (an ID taken by another class).
    @Test
    public void duplicateIDMessageFromKey() throws Exception
    {
        m_mp.importXML(DOC, m_scott, true);
        try
        {
            ((MdmCube) m_mp.getMetadataObject("SCOTT.SALES")).findOrCreateCubeMap("AMOUNT");
            fail();
        }
        catch (DuplicateMetadataIDException e)
        {
            // A cube map named like an existing measure would take the measure's ID, already held
            // by another class, and the message names that ID.
            assertEquals("\"SCOTT.SALES.AMOUNT\" already exists", e.getMessage());
        }
    }

    // The reader's refusals: a later format version, an unknown element (at its own position, the
    // line printed without grouping), an object without a name, a reference without a name or to
    // nothing, and an ID taken by another class.
    @Test
    public void readerRefusalsCarryTheirMessages()
    {
        String head = "Errors occurred while parsing the xml\n<Line 1, Column ";
        // A format version later than any known one is refused as an unexpected attribute value on
        // the root element.
        assertEquals(head + "34>: The XML attribute \"MetadataVersion\" = \"9.9\" is unexpected for the tag"
                     + " \"Metadata\"",
                     importError("<Metadata MetadataVersion=\"9.9\"/>"));
        // An unknown version is 0.1 in every comparison, as getVersion says.
        MetadataXMLFormat unknown = new MetadataXMLFormat("9.9");
        // A format built from an unknown version reports 0.1 and compares below 1.0.
        assertEquals(MetadataXMLFormat.VERSION_0_1, unknown.getVersion());
        assertFalse(unknown.isSameOrLaterThan(MetadataXMLFormat.VERSION_1_0));
        assertEquals(head + "17>: The XML subelement \"Foo\" for the tag \"Metadata\" is unexpected",
                     importError("<Metadata><Foo/></Metadata>"));
        char[] lines = new char[1202];
        Arrays.fill(lines, '\n');
        assertEquals("Errors occurred while parsing the xml\n<Line 1203, Column 9>: The XML subelement \"Bogus\""
                     + " for the tag \"Cube\" is unexpected, of object \"SCOTT.C\"",
                     importError("<Metadata><Cube Name=\"C\">" + new String(lines) + "<Bogus/></Cube></Metadata>"));
        // A Cube with an owner but no name has no valid ID.
        assertEquals(head + "32>: The object in the element tag \"Cube\" does not have a valid ID",
                     importError("<Metadata><Cube Owner=\"SCOTT\"/></Metadata>"));
        assertEquals(head + "43>: The XML attribute \"Name\" is missing or empty for the tag \"DefaultMeasure\","
                     + " of object \"SCOTT.C\"",
                     importError("<Metadata><Cube Name=\"C\"><DefaultMeasure/></Cube></Metadata>"));
        assertEquals(head + "55>: Unable to resolve the object reference \"NOPE\" found in the tag"
                     + " \"DefaultMeasure\", of object \"SCOTT.C\"",
                     importError("<Metadata><Cube Name=\"C\"><DefaultMeasure Name=\"NOPE\"/></Cube></Metadata>"));
        // A cube and a dimension with the same name collide on one ID, and the error is reported
        // at the second start tag.
        assertEquals(head + "56>: \"SCOTT.D\" already exists",
                     importError("<Metadata><Cube Name=\"D\"/><StandardDimension Name=\"D\"/></Metadata>"));
    }

    // The export's rename map renames the object, the references to it and the expressions naming
    // it; the server version chooses the format version, and one below the minimum is refused.
    @Test
    public void exportRenameMapAndVersion() throws Exception
    {
        m_mp.importXML(DOC, m_scott, true);
        Map renames = new HashMap();
        // Keys are global IDs and values are the new names.
        renames.put("SCOTT.PRODUCT", "PROD");
        renames.put("SCOTT.SALES", "S2");
        List cube = Collections.singletonList(m_mp.getMetadataObject("SCOTT.SALES"));
        String xml = m_mp.exportFullXML(cube, renames, false);
        // The cube and its dimension reference use the new names, while the dimensionality keeps
        // its own name.
        assertTrue(xml, xml.startsWith("<Metadata MetadataVersion=\"1.3\"><Cube Name=\"S2\" Owner=\"SCOTT\">"
                                       + "<Dimensionalities><Dimensionality Name=\"PRODUCT\"><Dimension Name=\"PROD\"/>"));
        assertTrue(xml, xml.contains("Expression=\"SCOTT.S2.AMOUNT * 2\""));

        xml = m_mp.exportFullXML(cube, null, false, null, null, "11.1.0.7");
        assertTrue(xml, xml.startsWith("<Metadata MetadataVersion=\"1.1\">"));
        try
        {
            m_mp.exportFullXML(cube, null, false, null, null, "10.2.0.4");
            fail();
        }
        catch (XMLException e)
        {
            assertEquals("Unable to write the XML because the compatibility version or the target version is below"
                         + " the minimum setting of 11.0.0.0.0.", e.getMessage());
        }
    }

    // Objects with a private name are identified by the reference their class names: several under
    // one container keep their own IDs through export and import.
    @Test
    public void privateNameObjectsKeepTheirIDs() throws Exception
    {
        // The two attribute organizations have no names of their own; each takes an ID built from
        // the attribute it references.
        String doc = "<Metadata><AW Name=\"AW1\"/><StandardDimension Name=\"PRODUCT\"><Attributes>"
            + "<Attribute Name=\"A1\"/><Attribute Name=\"A2\"/></Attributes><DimensionOrganization>"
            + "<AWPrimaryDimensionOrganization><AW Name=\"AW1\"/><AttributeOrganizations>"
            + "<AWAttributeOrganization Attribute=\"A1\"/><AWAttributeOrganization Attribute=\"A2\"/>"
            + "</AttributeOrganizations></AWPrimaryDimensionOrganization></DimensionOrganization>"
            + "</StandardDimension></Metadata>";
        List objects = m_mp.importXML(doc, m_scott, true);
        for (String name : new String[] {"A1", "A2"})
        {
            Object organization = find(objects, "SCOTT.PRODUCT.$AW_ORGANIZATION." + name);
            assertEquals("SCOTT.PRODUCT." + name, ((AWAttributeOrganization) organization).getAttribute().getID());
        }

        // AW1 is exported together with the dimension that refers to it, so the reimport below can
        // find it.
        List exported = Arrays.asList(find(objects, "SCOTT.AW1"), m_mp.getMetadataObject("SCOTT.PRODUCT"));
        String xml = m_mp.exportFullXML(exported, null, false);
        // Each organization is written by the attribute it refers to, which is what keeps the two
        // apart.
        assertTrue(xml, xml.contains("<AttributeOrganizations><AWAttributeOrganization Attribute=\"A1\">"
                                     + "</AWAttributeOrganization><AWAttributeOrganization Attribute=\"A2\">"));
        MdmMetadataProvider mp = newProvider(null);
        List reread = mp.importXML(xml, null, true);
        // The reimported organizations get the same two IDs as the originals.
        assertTrue(ids(reread).containsAll(Arrays.asList("SCOTT.PRODUCT.$AW_ORGANIZATION.A1",
                                                          "SCOTT.PRODUCT.$AW_ORGANIZATION.A2")));
    }
}
