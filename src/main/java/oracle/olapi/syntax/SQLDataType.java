package oracle.olapi.syntax;

/**
 * Describes a SQL datatype.
 * 
 */
public final class SQLDataType extends SyntaxObject {
	//
	// Member variables
	//

	private DataType m_DataType = null;

	private String m_SQLText = null;

	//
	// Base methods
	//

	/**
	 * Override outputs a datatype syntax.
	 * 
	 * @param context
	 *            SyntaxPrintingContext
	 * 
	 */
	@Override
	void toSyntax(SyntaxPrintingContext context) {
		context.append("DATATYPE ");
		context.append(getSQLText());
	}

	//
	//
	//

	/**
	 * Initializes the SQL datatype using explicit properties.
	 * 
	 * @param sqlText
	 *            SQL datatype for the column
	 * @param datatype
	 *            corresponding supported OLAP datatype
	 * 
	 */
	public SQLDataType(String sqlText, DataType datatype) {
		m_SQLText = sqlText;
		m_DataType = datatype;
	}

	/**
	 * Initializes the SQL datatype from a string.
	 * 
	 * @param text
	 *            canonical SQL datatype string
	 * 
	 */
	public SQLDataType(String text) {
		validateValue(text);

		// The text is upper-cased before parsing, so "number" and "NUMBER" give the same type.
		m_SQLText = text.toUpperCase();
		// The text is parsed only to obtain its OLAP data type; the upper-cased text is kept as
		// given.
		m_DataType = getSQLDataType(m_SQLText).getDataType();
	}

	/**
	 * Initializes the SQL datatype from the metadata datatype object
	 * 
	 * @param datatype
	 *            supported OLAP datatype
	 * 
	 */
	public SQLDataType(DataType datatype) {
		m_SQLText = datatype.getName();
		m_DataType = datatype;
	}

	/**
	 * Returns a SQLDataType object from a string.
	 * 
	 * @param sqlText
	 *            SQL datatype string
	 * @return SQLDataType
	 * 
	 */
	static public SQLDataType getSQLDataType(String sqlText) {
		try {
			// The type is parsed by prefixing DATATYPE, for example "DATATYPE NUMBER".
			return (SQLDataType) fromSyntax("DATATYPE " + sqlText, null);
		} catch (Exception e) {
			// Any parse failure is reported as UnknownDataType naming the input text.
			throw new SyntaxException("UnknownDataType", sqlText);
		}
	}

	/**
	 * Returns a SQLDataType object from an OLAP DML datatype name. Some
	 * datatypes are mapped to special SQL types; all others are used as is.
	 * 
	 * @param dmlDT
	 *            String
	 * @return SQLDataType
	 * 
	 */
	static public SQLDataType convertDMLDataType(String dmlDT) {
		// Unlisted names pass through unchanged; for example INTEGER maps to DECIMAL and BOOLEAN
		// to NUMBER(1).
		String sqlDT = "";

		if (0 == dmlDT.compareTo("NTEXT")) {
			sqlDT = "NVARCHAR2(100)";
		} else if (0 == dmlDT.compareTo("TEXT")) {
			sqlDT = "VARCHAR2";
		} else if (0 == dmlDT.compareTo("DATETIME")) {
			sqlDT = "DATE";
		} else if (0 == dmlDT.compareTo("SHORTDECIMAL")) {
			sqlDT = "BINARY_FLOAT";
		} else if (0 == dmlDT.compareTo("DECIMAL")) {
			sqlDT = "BINARY_DOUBLE";
		} else if (0 == dmlDT.compareTo("TIMESTAMP_TZ")) {
			sqlDT = "TIMESTAMP WITH TIME ZONE";
		} else if (0 == dmlDT.compareTo("TIMESTAMP_LTZ")) {
			sqlDT = "TIMESTAMP WITH LOCAL TIME ZONE";
		} else if (0 == dmlDT.compareTo("YMINTERVAL")) {
			sqlDT = "INTERVAL YEAR TO MONTH";
		} else if (0 == dmlDT.compareTo("DSINTERVAL")) {
			sqlDT = "INTERVAL DAY TO SECOND";
		} else if (0 == dmlDT.compareTo("INTEGER")) {
			sqlDT = "DECIMAL";
		} else if (0 == dmlDT.compareTo("BOOLEAN")) {
			sqlDT = "NUMBER(1)";
		} else if (0 == dmlDT.compareTo("SHORTINTEGER")
				|| 0 == dmlDT.compareTo("LONGINTEGER")) {
			sqlDT = "NUMBER";
		} else {
			sqlDT = dmlDT;
		}

		// The mapped text is parsed, so an unknown DML type name raises UnknownDataType.
		return getSQLDataType(sqlDT);
	}

	/**
	 * Override that calls SyntaxObjectVisitor.visitSQLDataType(this, arg).
	 * 
	 * @return Object
	 * @param visitor
	 *            SyntaxObjectVisitor
	 * @param arg
	 *            Object
	 * @see oracle.olapi.syntax.SyntaxObjectVisitor
	 *  
	 */
	@Override
	public Object visit(SyntaxObjectVisitor visitor, Object arg) {
		return visitor.visitSQLDataType(this, arg);
	}

	/**
	 * Returns the supported OLAP datatype corresponding to the SQL type.
	 * 
	 * @return DataType
	 * 
	 */
	public DataType getDataType() {
		return m_DataType;
	}

	/**
	 * Returns the SQL text string representing the datatype.
	 * 
	 * @return String
	 * 
	 */
	public String getSQLText() {
		return m_SQLText;
	}
};
