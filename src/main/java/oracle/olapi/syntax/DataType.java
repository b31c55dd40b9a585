/*
 * Defines a closed set of datatype singletons, each holding a name, a category bitmask, a
 * precedence and a SQLDataType built from itself. Each constructor call registers the instance in
 * a case-insensitive name map, so that map must be initialized before the first constant is
 * created, which its position at the top of the class ensures. Category checks AND masks together:
 * matchesCategory tests for overlap and can also consult the IS_CASTABLE table, getCategory picks
 * the first listed category a type matches, and validateType turns a failed check into a
 * SyntaxException.
 */
package oracle.olapi.syntax;

import java.util.Map;
import java.util.TreeMap;

/**
 * Query datatypes. A DataType represents an Oracle query datatype and gives
 * the SQL datatype to which it maps.
 */
public final class DataType
{
    // Names are looked up ignoring case: SQLDataType(String) upper-cases names such as XMLType.
    private static final Map DATATYPE_MAP = new TreeMap(String.CASE_INSENSITIVE_ORDER);

    /**
     * Each category is a single bit, and its bit position is also its index in IS_CASTABLE, so new
     * categories must be added in bit order with a matching table entry.
     */
    public static final int TEXT_LITERAL_CATEGORY = 0x0001;
    public static final int NUMBER_CATEGORY = 0x0002;
    public static final int INTERVAL_CATEGORY = 0x0004;
    public static final int TIMESTAMP_CATEGORY = 0x0008;
    public static final int DATE_CATEGORY = 0x0010;
    public static final int OBJECT_CATEGORY = 0x0020;
    public static final int CLOB_CATEGORY = 0x0040;
    public static final int LOB_CATEGORY = 0x0080;
    public static final int RAW_CATEGORY = 0x0100;
    public static final int LONG_CATEGORY = 0x0200;
    public static final int ROWID_CATEGORY = 0x0400;
    public static final int XML_FORMAT_CATEGORY = 0x0800;
    public static final int XML_TYPE_CATEGORY = 0x1000;
    private static final int MAX_CATEGORY = XML_TYPE_CATEGORY;
    /**
     * Sets every category bit up to the highest: 2 * 0x1000 - 1 = 0x1FFF, i.e. all 13 bits.
     */
    public static final int ANY_CATEGORY = (2 * MAX_CATEGORY) - 1;
    public static final int CASTABLE_TO_NUMBER_CATEGORY = TEXT_LITERAL_CATEGORY | NUMBER_CATEGORY;

    public static final int DATETIME_CATEGORY = DATE_CATEGORY | TIMESTAMP_CATEGORY;
    public static final int DATETIME_OR_INTERVAL_CATEGORY = DATETIME_CATEGORY | INTERVAL_CATEGORY;
    /**
     * Includes CLOB, so 0x0001 | 0x0040 = 0x0041; a CLOB type therefore passes a TEXT_CATEGORY
     * check.
     */
    public static final int TEXT_CATEGORY = TEXT_LITERAL_CATEGORY | CLOB_CATEGORY;
    /**
     * Equals 0x001F: text, number, interval, timestamp and date, without CLOB.
     */
    public static final int LITERAL_CATEGORY = TEXT_LITERAL_CATEGORY | NUMBER_CATEGORY | DATETIME_OR_INTERVAL_CATEGORY;
    /**
     * Has the same value, 0x0003, as CASTABLE_TO_NUMBER_CATEGORY, so a switch on a mask cannot
     * tell the two apart.
     */
    public static final int TEXT_OR_NUMBER_CATEGORY = TEXT_LITERAL_CATEGORY | NUMBER_CATEGORY;

    /**
     * Having every bit, NULL_TYPE matches any nonzero mask; getCategory checks for it by identity
     * so it falls to the caller's default instead of the first listed category.
     */
    public static final DataType NULL_TYPE = new DataType("NULL", ANY_CATEGORY, 0);
    public static final DataType NUMBER = new DataType("NUMBER", NUMBER_CATEGORY, 0);
    /**
     * The third argument ranks types inside one category for getLosslessType; BINARY_DOUBLE (2)
     * against FLOAT (3) yields FLOAT.
     */
    public static final DataType BINARY_FLOAT = new DataType("BINARY_FLOAT", NUMBER_CATEGORY, 1);
    public static final DataType BINARY_DOUBLE = new DataType("BINARY_DOUBLE", NUMBER_CATEGORY, 2);
    public static final DataType FLOAT = new DataType("FLOAT", NUMBER_CATEGORY, 3);
    public static final DataType INTEGER = new DataType("INTEGER", NUMBER_CATEGORY, 4);
    public static final DataType DECIMAL = new DataType("DECIMAL", NUMBER_CATEGORY, 5);
    public static final DataType CHAR = new DataType("CHAR", TEXT_LITERAL_CATEGORY, 0);
    public static final DataType NCHAR = new DataType("NCHAR", TEXT_LITERAL_CATEGORY, 1);
    public static final DataType VARCHAR2 = new DataType("VARCHAR2", TEXT_LITERAL_CATEGORY, 2);
    /**
     * The sized VARCHAR2 variants are distinct instances registered under their full names such as
     * "VARCHAR2(30)"; they share VARCHAR2's category and precedence but fail the identity check in
     * validateType(DataType).
     */
    public static final DataType VARCHAR2_60 = new DataType("VARCHAR2(60)", TEXT_LITERAL_CATEGORY, 2);
    public static final DataType VARCHAR2_30 = new DataType("VARCHAR2(30)", TEXT_LITERAL_CATEGORY, 2);
    public static final DataType VARCHAR2_1 = new DataType("VARCHAR2(1)", TEXT_LITERAL_CATEGORY, 2);
    public static final DataType NVARCHAR2 = new DataType("NVARCHAR2", TEXT_LITERAL_CATEGORY, 3);
    public static final DataType CLOB = new DataType("CLOB", CLOB_CATEGORY, 4);
    public static final DataType NCLOB = new DataType("NCLOB", CLOB_CATEGORY, 5);
    public static final DataType DATE = new DataType("DATE", DATE_CATEGORY, 0);
    public static final DataType TIMESTAMP = new DataType("TIMESTAMP", TIMESTAMP_CATEGORY, 1);
    public static final DataType TIMESTAMP_WITH_LOCAL_TIME_ZONE = new DataType("TIMESTAMP WITH LOCAL TIME ZONE", TIMESTAMP_CATEGORY, 2);
    public static final DataType TIMESTAMP_WITH_TIME_ZONE = new DataType("TIMESTAMP WITH TIME ZONE", TIMESTAMP_CATEGORY, 3);
    public static final DataType YM_INTERVAL = new DataType("INTERVAL YEAR TO MONTH", INTERVAL_CATEGORY, 0);
    public static final DataType DS_INTERVAL = new DataType("INTERVAL DAY TO SECOND", INTERVAL_CATEGORY, 0);
    public static final DataType MLSLABEL = new DataType("MLSLABEL", 0, 0); // matches no category
    public static final DataType RAW = new DataType("RAW", RAW_CATEGORY, 0);
    public static final DataType LONG_RAW = new DataType("LONG RAW", RAW_CATEGORY, 0);
    public static final DataType LONG = new DataType("LONG", LONG_CATEGORY, 0);
    public static final DataType ROWID = new DataType("ROWID", ROWID_CATEGORY, 0);
    public static final DataType LOB = new DataType("LOB", LOB_CATEGORY, 0);
    public static final DataType BLOB = new DataType("BLOB", LOB_CATEGORY, 0);

    // One entry per category bit, lowest first: the masks of the categories
    // that can be cast to that category.

    private static final int[] IS_CASTABLE = new int[] {
        NUMBER_CATEGORY |
        TIMESTAMP_CATEGORY |
        DATE_CATEGORY,      // TEXT_LITERAL_CATEGORY
        TEXT_LITERAL_CATEGORY,// NUMBER_CATEGORY
        0,                  // INTERVAL_CATEGORY
        0,                  // TIMESTAMP_CATEGORY
        TEXT_LITERAL_CATEGORY | // DATE_CATEGORY
        TIMESTAMP_CATEGORY, //
        0,                  // OBJECT_CATEGORY
        0,                  // CLOB_CATEGORY
        0,                  // LOB_CATEGORY
        0,                  // RAW_CATEGORY
        0,                  // LONG_CATEGORY
        TEXT_LITERAL_CATEGORY,// ROWID_CATEGORY
        0,                  // XML_FORMAT_CATEGORY
        0};                 // XML_TYPE_CATEGORY

    public static final DataType XMLTYPE = new DataType("XMLType", XML_TYPE_CATEGORY, 0);
    public static final DataType XMLFORMAT = new DataType("XMLFormat", XML_FORMAT_CATEGORY, 0);

    public static final DataType[] LITERAL_DATA_TYPES = new DataType[] {
        NUMBER, FLOAT, INTEGER, DECIMAL,
        VARCHAR2, NVARCHAR2, CHAR, NCHAR,
        DATE, TIMESTAMP, TIMESTAMP_WITH_LOCAL_TIME_ZONE, TIMESTAMP_WITH_TIME_ZONE,
        YM_INTERVAL, DS_INTERVAL
    };

    private String m_Name = null;
    private int m_Mask = 0;
    private int m_Precedence = 0;
    private SQLDataType m_SQLDataType = null;

    private DataType(final String name, final int mask, final int precedence)
    {
        super();
        m_Name = name;
        m_Mask = mask;
        m_Precedence = precedence;

        // A type whose mask is exactly OBJECT_CATEGORY is never registered, so getDataType cannot
        // return it; a name registered twice would keep the later instance.
        if (m_Mask != OBJECT_CATEGORY)
            DATATYPE_MAP.put(name, this);

        // Runs last so the SQLDataType is built after name, mask and precedence are set.
        m_SQLDataType = new SQLDataType(this);
    }

    private int getMask() {return m_Mask;}
    private int getPrecedence() {return m_Precedence;}

    /**
     * Returns silently on any bit overlap; otherwise throws with an expected-category description
     * and this type's name, e.g. DATE against TEXT_CATEGORY: 0x0010 & 0x0041 = 0, so it throws
     * with "CHAR" and "DATE".
     */
    void validateType(final int mask)
    {
        if (matchesCategory(mask))
            return;

        String description = null;

        // Cases compare whole mask values, so a mask not listed here, such as
        // DATETIME_OR_INTERVAL_CATEGORY, reaches the exception with a null description.
        switch (mask)
        {
            case NUMBER_CATEGORY:
                description = "NUMBER";
                break;
            case OBJECT_CATEGORY:
                description = "OBJECT";
                break;
            case DATETIME_CATEGORY:
                description = "DATETIME";
                break;
            case CASTABLE_TO_NUMBER_CATEGORY:
                description = "NUMBER";
                break;
            case LITERAL_CATEGORY:
                description = "LITERAL";
                break;
            case TEXT_CATEGORY:
                description = "CHAR";
                break;
        }

        throw new SyntaxException("DatatypeMismatch", description, getName());
    }

    void validateType(final DataType type)
    {
        // Compares by identity only, with no category or cast reasoning; the expected type's name
        // is passed first.
        if (this == type)
            return;

        throw new SyntaxException("DatatypeMismatch", type.getName(), getName());
    }

    /**
     * Returns whichever of this datatype and the given datatype has the higher
     * precedence; on a tie this datatype is returned.
     * @param type The datatype to compare with.
     * @return Either <i>this</i> datatype object or the <i>type</i> datatype
     * object, depending on this datatype's precedence.
     */
    DataType getLosslessType(DataType type)
    {
        if (getPrecedence() >= type.getPrecedence())
            return this;

        return type;
    }

    /**
     * Order of the categories array decides the result when a type matches several; with
     * BinaryOperatorExpression's list, TIMESTAMP returns TIMESTAMP_CATEGORY and NUMBER, matching
     * none, returns the default.
     */
    int getCategory(final int[] categories, final int defaultCategory)
    {
        if (this == NULL_TYPE)
            return defaultCategory;

        for (int cnt = 0; cnt < categories.length; cnt++)
        {
            if (matchesCategory(categories[cnt]))
                return categories[cnt];
        }

        return defaultCategory;
    }

    public final String getName() {return m_Name;}

    public boolean matchesCategory(int mask) {return matchesCategory(mask, false);}

    public boolean matchesCategory(int mask, final boolean isCastable)
    {
        // A positive test works because masks never exceed 0x1FFF and so never reach the sign bit.
        if ((mask & getMask()) > 0)
            return true;

        if (!isCastable)
            return false;

        // check whether any of the requested categories can be cast from
        // this datatype's category
        for (int cnt = 0, castCategory = TEXT_LITERAL_CATEGORY; castCategory <= MAX_CATEGORY; cnt++, castCategory *= 2)
        {
            // castCategory doubles each pass while cnt counts up, so cnt is the bit index into
            // IS_CASTABLE across all 13 entries; DATE with TEXT_LITERAL_CATEGORY fails the direct
            // test, then at cnt 0 IS_CASTABLE[0] contains DATE's 0x0010, so it returns true.
            if ((mask & castCategory) != 0) // category is part of the mask
            {
                if ((IS_CASTABLE[cnt] & getMask()) > 0)
                    return true;
            }
        }

        return false;
    }

    public static final DataType getDataType(final String type)
    {
        // The lookup ignores case, so "varchar2(30)" finds VARCHAR2_30; an unknown name yields
        // null.
        return (DataType)DATATYPE_MAP.get(type);
    }

    /**
     * Returns the SQL datatype for this datatype.
     * @return The SQL datatype for this datatype.
     */
    public final SQLDataType toSQLDataType() {return m_SQLDataType;}
}
