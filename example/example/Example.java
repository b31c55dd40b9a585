/*
 * Builds a data provider and a metadata provider, loads metadata from two XML files and creates a
 * dimension and a cube on top of it. It then looks objects up, round-trips expressions through the
 * parser and exports what changed. The shared transaction provider is used to commit one
 * description change and roll back another. Finally it writes an int and a string into a request
 * stream, runs the call and reads the reply back in the same order.
 */
package example;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.VarrayStream;
import oracle.jdbc.LoopbackConnection;
import oracle.jdbc.OracleCallableStatement;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.ClientXMLMetadataFetcher;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmRootSchema;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.syntax.SQLDataType;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.transaction.BaseTransactionProvider;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.version.Version;

/**
 * Plays the caller's part: builds a data provider and a metadata provider, reads metadata from
 * the XML files beside it, creates, looks up, parses, exports, commits and rolls back, and sends
 * a remote call through the loopback stand-in for the database, printing what each step returns.
 */
public final class Example
{
    /**
     * Hands the provider the client metadata file for the objects it describes.
     */
    private static final class FileFetcher implements ClientXMLMetadataFetcher
    {
        /**
         * Returns the whole client file for any ID beginning with "GLOBAL.PRODUCT" and null for
         * every other ID; the file is read and decoded again on each call.
         */
        public String fetchXML(String id)
        {
            if (!id.startsWith("GLOBAL.PRODUCT"))
                return null;
            try
            {
                return new String(Files.readAllBytes(Paths.get("example/client-metadata.xml")), "UTF-8");
            }
            catch (IOException e)
            {
                // A read failure is reported as null, the same as an ID this fetcher does not
                // serve.
                return null;
            }
        }
    }

    public static void main(String[] args) throws Exception
    {
        // DataProvider copies this map, so changing it afterwards has no effect on getProperty.
        DataProvider dp = new DataProvider(new Version("11.2.0.2"), true, new HashMap());
        MdmMetadataProvider mp = new MdmMetadataProvider(dp, new FileFetcher());
        // This is the transaction provider the data provider owns, so every commit, subtransaction
        // and rollback below acts on the transaction that the metadata changes are made in.
        BaseTransactionProvider tp = dp.getBaseTransactionProvider();

        // The ID has the prefix that FileFetcher answers, so this object's XML comes from
        // example/client-metadata.xml.
        MdmObject product = mp.getMetadataObject("GLOBAL.PRODUCT");
        System.out.println("Fetched from the client file: " + product.getID() + ", persistent " + product.isPersistent());

        MdmDatabaseSchema global = ((MdmRootSchema) mp.getRootSchema()).getDatabaseSchema("GLOBAL");
        try (Reader reader = new FileReader("example/sales-metadata.xml"))
        {
            for (Object o : mp.importXML(reader, global, true))
                System.out.println("Imported: " + ((MdmObject) o).getID());
        }
        // The import is committed first, so the transaction captured next holds none of the
        // creations below; it is handed to exportIncrementalXML at the export step.
        tp.commitCurrentTransaction();
        Transaction imported = tp.getCurrentTransaction();

        MdmStandardDimension channel = new MdmStandardDimension("CHANNEL", "GLOBAL.CHANNEL", (short) 0, mp);
        channel.setOwner(global);
        channel.findOrCreateDimensionLevel("CHANNEL");
        MdmCube costs = new MdmCube("COST_CUBE", "GLOBAL.COST_CUBE", (short) 0, mp);
        costs.setOwner(global);
        // Each dimensionality ID is the cube ID, a dot and the dimension name, for example
        // "GLOBAL.COST_CUBE.CHANNEL".
        addDimensionality(costs, channel);
        // The cast throws ClassCastException if the imported GLOBAL.TIME is not a primary
        // dimension.
        addDimensionality(costs, (MdmPrimaryDimension) mp.getMetadataObject("GLOBAL.TIME"));
        MdmBaseMeasure cost = costs.findOrCreateBaseMeasure("COST");
        cost.setSQLDataType(new SQLDataType("NUMBER(10,2)"));
        System.out.println("Created: " + channel.getID() + ", " + costs.getID() + ", " + cost.getID());

        System.out.println("By ID GLOBAL.UNITS_CUBE.SALES: " + mp.getMetadataObject("GLOBAL.UNITS_CUBE.SALES").getID());
        System.out.println("By name GLOBAL.TIME.CALENDAR: " + mp.getMdmObject(Identifier.parseID("GLOBAL.TIME.CALENDAR")).getID());

        // Each expression is parsed against the metadata provider and printed back, so names in it
        // must resolve to imported or created objects.
        for (String text : Arrays.asList("GLOBAL.UNITS_CUBE.SALES * (GLOBAL.UNITS_CUBE.UNITS + 1)",
                                         "GLOBAL.COST_CUBE.COST > 100 AND GLOBAL.UNITS_CUBE.UNITS IS NOT NULL",
                                         "SUM OVER GLOBAL.\"TIME\" HIERARCHIES (CALENDAR)"))
            System.out.println("Parsed and printed: " + SyntaxObject.fromSyntax(text, mp).toSyntax());

        List created = Arrays.asList(channel, costs);
        System.out.println("Changed objects as XML:\n" + mp.exportIncrementalXML(created, imported, null, false));

        MdmDescriptionType description = MdmDescriptionType.getDescriptionDescriptionType();
        // The first change is committed and the second rolled back, so comparing the last two
        // prints shows what a rollback restores.
        tp.beginSubtransaction();
        costs.setDescription(description, "Costs per channel");
        System.out.println("Description in the subtransaction: " + costs.getDescription(description));
        tp.commitCurrentTransaction();
        System.out.println("Description after commit: " + costs.getDescription(description));
        tp.beginSubtransaction();
        costs.setDescription(description, "Draft");
        System.out.println("Description in the next subtransaction: " + costs.getDescription(description));
        tp.rollbackCurrentTransaction();
        System.out.println("Description after rollback: " + costs.getDescription(description));

        InterfaceStub stub = new InterfaceStub(LoopbackConnection.open(), "ORAOLAP11.2.0.2.0", null, "Olapi::Metadata",
                                               new RpcProperties(), Locale.ENGLISH);
        // The request gets an int followed by a string, and the reply is read in that same order
        // at the read steps below.
        VarrayStream request = new VarrayStream();
        request.write(42);
        request.write("GLOBAL.UNITS_CUBE");
        // The placeholders :1 and :2 are bound from the request by setParams before execute.
        OracleCallableStatement call = stub.prepareCall("begin ", "(:1, :2); end;");
        request.setParams(call);
        call.execute();
        VarrayStream reply = new VarrayStream(call);
        // The buffer is sized to the written string, 17 chars, so reading the reply fills exactly
        // that many.
        char[] name = new char["GLOBAL.UNITS_CUBE".length()];
        int number = reply.read();
        reply.read(name);
        System.out.println("Reply through " + stub.getPlsqlPackageName() + ": " + number + ", " + new String(name));
    }

    private static void addDimensionality(MdmCube cube, MdmPrimaryDimension dimension)
    {
        // The cube's ID and the dimension name make up the new ID, and the dimension name alone is
        // the short name.
        MdmDimensionality dimensionality = new MdmDimensionality(cube.getID() + "." + dimension.getName(),
                                                                 dimension.getName(), (short) 0, cube);
        dimensionality.setDimension(dimension);
        cube.addDimensionality(dimensionality);
    }
}
