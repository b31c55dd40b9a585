/*
 * Carries what a client needs to call one server-side interface over an Oracle JDBC connection:
 * the connection, the server version string, the remote object pointer, the interface name, the
 * RPC properties and the locale. From the interface name it derives a PL/SQL package name, and it
 * splices that name into the text of callable statements that it prepares. Every prepared
 * statement is recorded in a static map keyed by connection, which all instances share, so that
 * any stub on the same connection can later cancel the statement most recently prepared there. It
 * also compares version strings against the server version.
 */
package oracle.express.idl.util;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.NUMBER;

public class InterfaceStub {

	private OracleConnection _olapiConnection;

	private NUMBER _remoteObjectPointer;
	
	private String _realInterfaceName;

	private String _vsnnum;

	private RpcProperties _rpcProps;

	private Locale _locale;

	/**
	 * Only stores its arguments and traces the server and client versions. Nothing here contacts
	 * the server.
	 */
	public InterfaceStub(OracleConnection olapiConnection, String vsnnum, NUMBER remoteObjectPointer, 
			String realInterfName, RpcProperties rpcProps, Locale locale) {

		final String oper = "InterfaceStub.constructor";
		OlapiTracer.enter(oper);

		_olapiConnection = olapiConnection;
		_vsnnum = vsnnum;
		_remoteObjectPointer = remoteObjectPointer;
		_realInterfaceName = realInterfName;
		_rpcProps = rpcProps;
		_locale = locale;
		
		OlapiTracer.log("server version = " + _vsnnum);
		OlapiTracer.log("client version = " + OraOlapConstants.ORAOLAP_VERSION);
		OlapiTracer.log("interface name = " + _realInterfaceName);
		
		OlapiTracer.leave(oper);
	}

	public OracleConnection getOlapiConnection() {
		return _olapiConnection;
	}
	
	public String getServerVsnnum() {
		return _vsnnum;
	}
	
	public NUMBER getRemoteObjectPointer() {
		return _remoteObjectPointer;
	}

	public String getRealInterfaceName() {
		return _realInterfaceName;
	}
	
	/**
	 * Keeps the part after the first "::" and prefixes it with "Gen". For example, "A::B" has
	 * delimiterIndex 1, so it returns "GenB". A null or empty name returns "".
	 */
	public String getPlsqlPackageName() {
		
		String returnStr;
		
		if(null == _realInterfaceName || _realInterfaceName.equals(""))
			returnStr = "";
		else {
			int delimiterIndex = _realInterfaceName.indexOf("::");
			String longInterfaceName = _realInterfaceName.substring(0, delimiterIndex);
			String shortInterfaceName = _realInterfaceName.substring(delimiterIndex+2);
			returnStr = "Gen" + shortInterfaceName;
		}
		
		return returnStr;
	}

	public RpcProperties getRpcProperties() {
		return _rpcProps;
	}
	
	public Locale getLocale() {
		return _locale;
	}

	public OracleCallableStatement prepareCall(String operationName, String rpcBlock) {

		String plsqlPackageName;
		String statement;
		OracleCallableStatement ocs;
		
		try {
			plsqlPackageName = getPlsqlPackageName();
			// An empty name stays empty. For the exact server string "ORAOLAP9.2.0.1.0",
			// substring(3) drops the three-character "Gen" prefix that getPlsqlPackageName adds.
			if(null == plsqlPackageName || plsqlPackageName.equals(""))
				plsqlPackageName = "";
			else
				// plsqlPackageName should have length >= 3
				if( _vsnnum.equals ("ORAOLAP9.2.0.1.0") )
					plsqlPackageName = plsqlPackageName.substring(3);
			
			// The statement text is plain concatenation, so operationName must end where the
			// package name should start and rpcBlock must continue right after it.
			statement = operationName + plsqlPackageName + rpcBlock;
			ocs = (OracleCallableStatement) _olapiConnection.prepareCall(statement);
			// A later prepare on the same connection replaces this entry, so only the newest
			// statement per connection can be interrupted.
			currentStmtMap.put(_olapiConnection, ocs);

		} catch(Exception e) {
			// any failure yields no statement
			ocs = null;
		}

		return ocs;
	}

	/**
	 * Static and keyed by connection, so every stub that uses one connection sees the same entry.
	 */
	protected static Map currentStmtMap =
		new HashMap();

	/**
	 * Cancels the statement last prepared through this connection, if any, and drops it from the
	 * map. A second call finds nothing and does nothing.
	 */
	public void interruptCurrentStmtExecution() throws SQLException {

		OracleCallableStatement currentStmt = (OracleCallableStatement) currentStmtMap.get(_olapiConnection);
		if (null != currentStmt) {
			// actually cancel it.
			currentStmt.cancel();
			currentStmt = null;
			currentStmtMap.remove(_olapiConnection);
		}
	}

	/**
	 * Equivalent to requiring no leading components to match exactly.
	 */
	public boolean isPostServerVsnnum (String versionStr) {
		return isPostServerVsnnum((short)0, versionStr);
	}
	
	/**
	 * Returns true when the server version is at or above versionStr. Example with decimalPoints
	 * 0: versionStr "10.2" against server "ORAOLAP11.1.0" compares 10 with 11 and returns true.
	 * With decimalPoints 1, the first components 10 and 11 must be equal, so the result is false.
	 */
	public boolean isPostServerVsnnum (short decimalPoints, String versionStr) {
		
		// When "ORAOLAP" occurs, the first seven characters are dropped, which leaves only the
		// numeric part when that word is a prefix.
		if(-1!=versionStr.indexOf("ORAOLAP"))
			versionStr = versionStr.substring(7);
	
		String vsnnum = _vsnnum;
		
		if(-1!=vsnnum.indexOf("ORAOLAP"))
			vsnnum = vsnnum.substring(7);
		
		StringTokenizer st1 = new StringTokenizer( versionStr, "." );
		StringTokenizer st2 = new StringTokenizer( vsnnum, "." );
		String token1;
		String token2;
		
		// The first decimalPoints components are compared numerically and must match exactly.
		for(short i=0; i<decimalPoints; i++) {
			token1 = st1.nextToken();
			token2 = st2.nextToken();
			
			if(Integer.parseInt(token1)!=Integer.parseInt(token2))
				return false;
		}
		
		// Later components decide at the first difference. Comparison stops when either string
		// runs out of components.
		while( st1.hasMoreTokens() && st2.hasMoreTokens() ) {
			token1 = st1.nextToken();
			token2 = st2.nextToken();
			
			if(Integer.parseInt(token1)>Integer.parseInt(token2))
				return false;
			if(Integer.parseInt(token1)<Integer.parseInt(token2))
				return true;
		}
		
		// All compared components were equal, or one version had fewer components, and either way
		// the result counts as "at or above".
		return true;
	}

}
