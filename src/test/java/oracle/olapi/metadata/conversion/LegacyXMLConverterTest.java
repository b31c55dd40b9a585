/*
 * Checks that LegacyXMLConverter refuses any import with a fixed English message, keeps no
 * converted objects afterwards, and maps a type name built at run time to its SQL type, with the
 * default locale forced to English and restored afterwards.
 */
package oracle.olapi.metadata.conversion;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Locale;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmRootSchema;
import oracle.olapi.version.Version;

import org.junit.Test;

public class LegacyXMLConverterTest
{
    // The legacy import is refused on purpose, with its message; nothing is converted.
    @Test
    public void importIsRefusedWithItsMessage() throws Exception
    {
        // The default locale is saved first so the finally block can put it back for later tests,
        // whatever this test throws.
        Locale locale = Locale.getDefault();
        // English is needed because the exception text is compared word for word below.
        Locale.setDefault(Locale.ENGLISH);
        try
        {
            DataProvider dp = new DataProvider(new Version("11.2.0.2"), true, new HashMap());
            MdmMetadataProvider mp = new MdmMetadataProvider(dp);
            MdmDatabaseSchema scott = ((MdmRootSchema) mp.getRootSchema()).getDatabaseSchema("SCOTT");
            LegacyXMLConverter converter = new LegacyXMLConverter(mp, scott);
            try
            {
                converter.importXML(new StringReader("<Metadata/>"));
                // Reached only if importXML returns normally, which must fail the test.
                fail();
            }
            catch (XMLUpgradeException e)
            {
                assertEquals("Upgrade from the LegacyXMLConverter is not supported.", e.getMessage());
            }
            // The refused import must leave nothing behind in the converter's results.
            assertTrue(converter.getConvertedObjects().isEmpty());
            // A type name made at run time, as one read from XML is, maps like the literal.
            assertEquals("DATE", LegacyXMLConverter.getSQLDataType(new String("DATE")).getSQLText());
        }
        finally
        {
            Locale.setDefault(locale);
        }
    }
}
