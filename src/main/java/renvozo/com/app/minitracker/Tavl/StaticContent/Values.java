/*
 * Defines fixed setting values and builds option arrays for them. GetEableDisableArray and
 * GetMapTypeArray each return a new array on every call, so callers can change the result without
 * affecting others. The map type names include MAP_TYPE_NORMAL, the default held in
 * ApplicationStatistics.
 */
package renvozo.com.app.minitracker.Tavl.StaticContent;

/**
 * This is the values for entire application
 * 
 * 
 */
public class Values {

	public static final String Enable="ENABLE";
	public static final String Disable="DISABLE";
	public static final String lastLicenseAthenticationDateDefault="";
	public static final String  trueStr="true";
	public static final String  falseStr="false";
	/**
	 * This default is the text "false", not a boolean, and it matches falseStr.
	 */
	public static final String  lastLicenseAthenticationStatusDefault="false";
	
	public static String[] GetEableDisableArray(){
	     String[] _arrayValues={Enable,Disable};
	     return _arrayValues;
	}
	
	public static String[] GetMapTypeArray(){
		String _MAP_TYPE_NORMAL="MAP_TYPE_NORMAL";
		String _MAP_TYPE_HYBRID="MAP_TYPE_HYBRID";
		String _MAP_TYPE_SATELLITE="MAP_TYPE_SATELLITE";
		String _MAP_TYPE_TERRAIN="MAP_TYPE_TERRAIN";
		String _MAP_TYPE_NONE="MAP_TYPE_NONE";
		String[] _arrayValues={_MAP_TYPE_NORMAL,_MAP_TYPE_HYBRID,_MAP_TYPE_SATELLITE,_MAP_TYPE_TERRAIN,_MAP_TYPE_NONE};
		return _arrayValues;
	
	}
	
}
