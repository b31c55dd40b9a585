/*
 * Holds the English message patterns as a static key/pattern table that getContents hands to
 * ListResourceBundle, and turns a message ID plus arguments into text. formatMessage finds the
 * pattern through ResourceBundle.getBundle, using this class's own name and the default locale, so
 * a bundle for the current locale is preferred over this one when it exists. The pattern is then
 * filled by MessageFormat. An ID that no bundle holds is instead rendered by plain concatenation
 * of the ID and its arguments. formatMessage keeps no state of its own between calls.
 */
package oracle.olapi.resource;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.ListResourceBundle;

/**
 * English base bundle for exception strings, and the one place where a message ID and its
 * arguments are turned into text.
 */
public final class ExceptionBundle extends ListResourceBundle
{
    /**
     * Provides the resource contents.
     */
    @Override
    public Object[][] getContents()
    {
        // The translations in ExceptionBundle_pt and ExceptionBundle_zh_CN hold the same keys, with
        // the same placeholders in the same order; this bundle is the parent they fall back to.
        return _contents;
    }

    /**
     * Renders a message ID with its arguments in the default locale. An ID that no bundle holds
     * is rendered as itself followed by its arguments, so that raw text passed as an ID still
     * reads.
     *
     * @param id the message ID
     * @param args the values for the {0}, {1}, ... placeholders; may be null
     * @return the message text
     */
    public static String formatMessage(String id, Object[] args)
    {
        // A null ID yields null instead of a message. Without this check, ResourceBundle.getString
        // would throw NullPointerException for the null key, and the MissingResourceException
        // handler below would not catch it.
        if (null == id)
            return null;
        // Only MissingResourceException is handled. getBundle throws it when no bundle of this
        // base name loads, and getString throws it when the key is absent from the locale bundle
        // and from each of its parents. A stored value that is not a String (ClassCastException)
        // or a pattern that MessageFormat rejects (IllegalArgumentException) is not caught and
        // reaches the caller.
        try
        {
            // The default locale is read on every call, so a change to it affects the next
            // message. For a default locale of pt_BR, the lookup tries bundles for pt_BR, then pt,
            // then this base class, and getString walks that parent chain per key, so a key
            // missing from a translation still comes back in English. Under en_US, "ObjectClosed"
            // falls through to this base bundle and gives "The object has been closed".
            // ResourceBundle caches loaded bundles, so repeated calls do not reload them.
            String pattern = ResourceBundle.getBundle(ExceptionBundle.class.getName(), Locale.getDefault()).getString(id);
            // A null args becomes an empty array, so patterns without placeholders are formatted
            // as they are. Placeholders past the end of args stay in the text literally:
            // DatatypeMismatch with only {"NUMBER"} gives "Inconsistent data types: NUMBER was
            // expected, but {1} was found". Number arguments are formatted for the default format
            // locale, so BadIntegerValue with 100000, 1 and 10 reads "The integer value 100,000
            // must be between 1 and 10" in English. MessageFormat treats a single quote as an
            // escape, so any pattern added with an apostrophe must double it.
            return MessageFormat.format(pattern, null == args ? new Object[0] : args);
        }
        catch (MissingResourceException e)
        {
            // With no arguments the ID itself is the message. formatMessage("Cube could not be
            // opened", null) returns exactly that string, and so does the same call with an empty
            // array.
            if (null == args || 0 == args.length)
                return id;
            // The arguments are appended after the ID in their given order with no pattern
            // involved, so the result does not depend on how many placeholders a pattern would
            // have had.
            StringBuffer sb = new StringBuffer(id);
            // The first argument follows ": " and each later one follows ", ". For the ID "BadKey"
            // with args {"cube", Integer.valueOf(3), null}, the result is "BadKey: cube, 3, null",
            // since append(Object) writes String.valueOf of each value.
            for (int i = 0; i < args.length; i++)
                sb.append(0 == i ? ": " : ", ").append(args[i]);
            // This path never calls MessageFormat, so braces or quotes in the ID or in the
            // arguments appear exactly as given.
            return sb.toString();
        }
    }

    // The English strings.
    private static final Object[][] _contents = {
        {"11g method", "The method can only be called in 11g compatibility mode"},
        {"10g method", "The method can only be called in 10g compatibility mode"},
        {"UnsupportedFeature", "The requested feature is not supported"},

        // Error messages.
        {"UnsupportedFeature2", "The requested feature is not supported: \"{0}\""},
        {"UnsupportedOperation", "The requested operation is not supported"},
        {"UnsupportedOperation2", "The requested operation is not supported: \"{0}\""},
        {"UnmatchedInputs", "The Source instance has unmatched inputs"},
        {"DataProviderMismatch", "Source instances from different DataProviders cannot be combined"},
        {"NonNullStringValueExpected", "A non-null String value was expected"},
        {"CursorManagerSpecificationExpired", "The CursorManagerSpecification is no longer valid"},
        {"TemplateLocked", "The Template object has been locked by another transaction"},
        {"PrepareLock", "Another subtransaction of the same parent transaction holds the PREPARE. No other subtransaction of the same parent can PREPARE until the PREPARE of that subtransaction fails or it is committed or rolled back."},
        {"ObjectLock", "Another transaction has locked this object"},
        {"NotCommittable", "The transaction cannot be committed: \"{0}\""},
        {"ServerPrepareError", "The server found the query invalid and stopped the PREPARE step of the transaction"},
        {"InvalidIncrementalChanges", "The incremental changes made since data was last sent to the server are invalid."},

        {"WriteLock", "A lock cannot be obtained for the current object"},
        {"NotPrepared", "The transaction cannot be committed because it was not prepared"},
        {"TransactionInactive", "The operation failed because the transaction is no longer active"},
        {"TransactionalObjectInvalid", "The object is not valid in the current transaction"},

        {"MustCommitIncrementalTransaction", "The operation failed because an incremental transaction is active"},
        {"ActiveSubtransactions", "The operation failed because there are active subtransactions"},
        {"CommitWarnings", "The transaction was committed, but there are warnings: \"{0}\""},
        {"BuildWarnings", "The build has warnings: \"{0}\""},
        {"BranchActive", "The Branch cannot be created because the UserSession already has one"},
        {"BranchAWAttached", "The AW \"{0}\" cannot be attached in the Branch with attachType \"{1}\" because it is already attached in the Branch with the conflicting attachType \"{2}\""},
        {"UnexpectedError", "An unexpected error occurred: \"{0}\""},
        {"TaskInterrupted", "The current task was interrupted: \"{0}\""},

        {"ObjectClosed", "The object has been closed"},
        {"ObjectClosedWithMessage", "The object has been closed: \"{0}\""},
        {"ServerError", "An error occurred on the server"},
        {"ServerErrorWithMessage", "An error occurred on the server: \"{0}\""},
        {"ErrorDescription", "{0}: {1}, {2} at {3}"},
        {"ErrorStack", "Error class: {0}\nServer error descriptions:\n{1}"},

        // Error components.
        {"Olapi", "OLAPI"},
        {"CorbaSystem", "CORBA System"},
        {"UnknownError", "Unknown Error"},
        {"ExpressFailure", "Server Failure"},
        {"ExpressFatal", "Server Fatal Error"},
        {"ExpressTerminate", "Server Terminate"},

        // Error facility code prefixes.
        {"ENG", "ENG"},
        {"MDP", "MDP"},
        {"OES", "OES"},
        {"ECM", "ECM"},
        {"DPR", "DPR"},
        {"TRN", "TRN"},
        {"DEF", "DEF"},
        {"CUR", "CUR"},
        {"SPL", "SPL"},
        {"CTL", "CTL"},
        {"INI", "INI"},
        {"SCO", "SCO"},
        {"INT", "INT"},
        {"SEL", "SEL"},
        {"EXP", "EXP"},
        {"Generic", "Generic"},

        {"NullStatus", "Null Status"},
        // The following are metadata error messages.
        {"MetadataErrorHeader", "Invalid Metadata Objects:\n"},
        {"MetadataError_2", "Invalid Object \"{0}\": \"{1}\"\n"},
        {"MetadataHasMoreErrors", "More errors occurred, but they could not be reported."},

        {"AggregationDimensionNotInCube_2", "The aggregation step cannot be added: the dimension \"{0}\" is not a dimension of the Base Cube \"{1}\"."},
        {"AggregationSpecificationNotFound_1", "The aggregation specification could not be found in the Base Cube \"{0}\"."},
        {"EndDateBadDatatype", "The END DATE expression must have a DATE data type."},
        {"TimeSpanBadDatatype", "The TIME SPAN expression must have a NUMBER data type."},
        // Arg 0: name of the hierarchy
        {"HierarchyNotUnsolvedForAddLevel_1", "A level cannot be added to the hierarchy \"{0}\" because it is a solved hierarchy.\nLevels can only be added to unsolved hierarchies."},
        // Arg 0: name of the hierarchy
        {"HierarchyNotUnsolvedForCopy_1", "The hierarchy \"{0}\" cannot be copied because it is a solved hierarchy.\nOnly unsolved hierarchies can be copied."},
        // Arg 0: name of the hierarchy
        {"HierarchyNotSolvedForValueHierarchy_1", "An MdmValueHierarchy cannot be created for the hierarchy \"{0}\" because it is an unsolved hierarchy.\nMdmValueHierarchies can only be created from solved hierarchies."},
        {"HierarchyNotSkipLevel_1", "The MtmHierarchyMap of the hierarchy \"{0}\" must be declared to skip levels before a custom Nullable level can be added to it."},
        {"LevelNotFound_2", "The given level, \"{0}\", is not a component of the hierarchy \"{1}\"."},
        {"HierarchyNotFound_2", "The given hierarchy, \"{0}\", is not a component of the primary dimension \"{1}\"."},
        {"CustMembNoLocal", "Custom Members and Custom Measures are not supported in local value mode"},
        {"InvalidAttributeValue", "The value \"{0}\" is not one of the allowed values for the attribute \"{1}\""},
        {"UnmodifiableAttribute", "The attribute \"{0}\" of \"{1}\" cannot be modified after it is created"},
        {"UpdateNotSupported", "Metadata Update is not supported by the server"},
        {"DimensionAlreadyDeployed", "The dimension \"{0}\" already has a PrimaryDimensionOrganization"},
        {"CubeAlreadyDeployed", "The cube \"{0}\" already has a CubeOrganization"},
        {"DuplicateMetadataID", "\"{0}\" already exists"},
        {"ObjectAlreadyInList", "\"{0}\" is already included in the list \"{1}\" for \"{2}\""},
        {"MetadataRenameNotSupported", "Metadata objects cannot be renamed in the version of the database to which the client is connected."},
        {"ObjectTypeMismatch", "The object type is invalid for the object \"{0}\": {1} was expected and {2} was found"},
        {"InvalidPartitionLevel", "The SubPartitionLevel \"{0}\" cannot be added to the AWCubeOrganization \"{1}\""},
        {"InvalidIdentifier", "The identifier \"{0}\" is invalid"},
        {"InvalidValue", "The value of the argument \"{0}\" must be one of the following values: ({1})."},
        {"ValueExpected", "A non-null value was expected."},
        {"TwoElementsExpected", "At least two elements were expected in the array."},
        {"InvalidArguments", "Invalid arguments:  \"{0}\""},
        {"UnknownRowFunction", "Unknown row function: \"{0}\""},
        {"UnknownOLAPFunction", "Unknown OLAP function: \"{0}\""},
        {"UnknownConditionFunction", "Unknown condition function: \"{0}\""},
        {"UnknownQueryFunction", "Unknown query function: \"{0}\""},
        {"UnknownAggregationFunction", "Unknown aggregation function: \"{0}\""},
        {"SyntaxError", "Syntax error \"{0}\" at line {1}, column {2}"},
        {"GenericSyntaxError", "Syntax error"},
        {"AmbiguousColumnName", "Ambiguous column name \"{0}\""},
        {"UnexpectedSyntaxError", "Error while parsing: \"{0}\""},
        {"ParsingError1", "Found \"{0}\" at line {1}, column {2}.\nExpected:\n {3}"},
        {"ParsingError2", "Found \"{0}\" at line {1}, column {2}.\nExpected one of:\n {3}"},
        {"InvalidViewObject", "The view cannot be created on the object: \"{0}\""},
        {"InvalidLoadObject", "The data of the object cannot be loaded: \"{0}\""},
        {"DatatypeMismatch", "Inconsistent data types: {0} was expected, but {1} was found"},
        {"BadDatatype", "Bad data type \"{0}\""},
        {"UnknownDataType", "Unknown data type \"{0}\""},
        {"BadDateFormat", "A date literal must be in the format YYYY-MM-DD: \"{0}\""},
        {"BadTimestampFormat", "A timestamp literal must be in the format YYYY-MM-DD HH:MM:SS (+|-) HHMM: \"{0}\""},
        {"BadIntegerValue", "The integer value {0} must be between {1} and {2}"},
        {"DateOrTimestampExpected", "The data type must be DATE or TIMESTAMP"},
        {"WrongDataProvider", "Expressions and Queries can only be used with a single DataProvider"},
        {"AlreadyInBuildProcess", "A BuildSubProcess can belong to one BuildProcess only"},
        {"ArraySizeMismatch", "The sizes of the dimension and condition arrays do not match"},
        {"DuplicateDimension", "The dimension \"{0}\" is referenced more than once in the condition"},

        {"SyntaxTypeMismatch", "Syntax type mismatch: {0} was expected and {1} was found"},

        // XML strings
        {"InvalidXML", "Errors occurred while parsing the xml"},
        {"XMLLineColumn", "<Line {0}, Column {1}>: "},
        {"XMLObjectID", ", of object \"{0}\""},
        {"InvalidXMLTopElement", "The XML top-level element \"{0}\" is unexpected"},
        {"InvalidXMLSubElement", "The XML subelement \"{0}\" for the tag \"{1}\" is unexpected"},
        {"MissingXMLAttr", "The XML attribute \"{0}\" is missing or empty for the tag \"{1}\""},
        {"MissingXMLAttrPair", "The XML attribute \"{0}\" is missing or empty for the key \"{1}\" and the tag \"{2}\""},
        {"InvalidXMLAttr", "The XML attribute \"{0}\" = \"{1}\" is unexpected for the tag \"{2}\""},
        {"InvalidXMLObjectID", "The object in the element tag \"{0}\" does not have a valid ID"},
        {"InvalidXMLObjectRef", "Unable to resolve the object reference \"{0}\" found in the tag \"{1}\""},
        {"MissingRequiredProp", "The required property \"{0}\" is missing for the object \"{1}\""},
        {"UnsupportedProperty", "The metadata property \"{0}\" = \"{1}\" of the object \"{2}\" is not supported in this context"},
        {"XMLParseVersionBelowMin", "Unable to parse the XML because the reader version is below the minimum version of 11.0.0.0.0."},
        {"XMLWriteVersionBelowMin", "Unable to write the XML because the compatibility version or the target version is below the minimum setting of 11.0.0.0.0."},
        {"InvalidSchema", "The schema named \"{0}\" does not exist for the object \"{1}\""},
        {"UnsupportedTypeConversion", "The upgrade of the object type \"{0}\" is not supported for the object \"{1}\""},
        {"UnsupportedPropConversion", "The upgrade of the property \"{0}\" = \"{1}\" is not supported for the object \"{2}\""},
        {"UnsupportedSourceMapConversion", "The upgrade of an object with more than one source map is not supported for the object \"{0}\""},
        {"UnsupportedSourceColumnsConversion", "Source columns from more than one table cannot be mapped for the object \"{0}\""},
        {"UnsupportedCubeDimMapConversion", "Unable to convert the CubeDimensionSourceExpression to a dimension or levels with an invalid map for the object \"{0}\""},
        {"UpgradeException", "The upgrade failed."},
        {"UpgradeNotSupportedException", "Upgrade from the LegacyXMLConverter is not supported."},
        {"ServerVersionMismatch", "The server version is incompatible with the client version: \"{0}\""},
        {"IDLVersionMismatch", "The IDL version of the server is incompatible with the IDL version of the client."},
        {"InvalidRemoteStub", "The remote stub is not a valid stub for the server."},
        {"LocalHostAddress", "Unable to determine the address of the local host."},
        {"UNSUPPORTED_SERVER", "Server versions earlier than 92070 are not supported"},
        // Arg 0: server version
        {"NOT_SUPPORTED", "Not supported by the server version {0}"},
        {"NOT_VARRAY", "varray rpcstyle not supported by the server version {0}"},
        {"BAD_HANDSHAKE", "olapi handshake failed"},
        {"NULL_CONN", "the data provider failed to initialize because the jdbc connection is null"},
        {"BAD_CONN", "the data provider failed to initialize because the jdbc connection is not open"},
        {"BOOT_FAIL", "olapi boot failed"},

        {"UNKNOWN", "unknown exception"},
        };
}
