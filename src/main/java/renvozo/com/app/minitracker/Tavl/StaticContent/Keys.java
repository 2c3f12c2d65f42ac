/*
 * Collects the string names used as keys: JSON field names for change log entries, login and
 * license data, loading data and object list data. It also holds three upper-case status words and
 * the keys under which settings and unit choices are stored in shared preferences. Several groups
 * describe the same object data with different spellings, such as k_Latitude "latitude" against
 * ObjectList_Latitude "Latitude". Each key must therefore match the exact source it is read from,
 * because JSON and preference lookups match case and spelling exactly.
 */
package renvozo.com.app.minitracker.Tavl.StaticContent;

/**
 * This is the server response json key static class
 *
 */
public class Keys {
	
	////** Static Keys Values

	//ChangeLog 
	public static final String k_ChangeLog_Parent="AVL";
	public static final String k_ChangeLog_Id="id";  
	public static final String k_ChangeLog_AVLVersion="AVLVersion"; 
	public static final String k_ChangeLog_LogURL="logURL";  
	public static final String k_ChangeLog_ApkURL="apkURL"; 
	public static final String k_ChangeLog_Date="date";   
	public static final String k_ChangeLog_NewFeatures="newFeatures";  
	public static final String k_ChangeLog_VersionName="versionName";  
  
	//Keys Const
	public static final String s_OK="OK";
	public static final String s_Error="ERROR";
	public static final String s_NoData="NODATA";
	
	//Login Key Name
	public static final String User="user";
	public static final String ipAddress="ipAddress";
	public static final String Password="password";
	
	//License Key Name
	public static final String ClientCode="clientcode";
	
	
	//Loading Activity
	public static final String Json_Parenttag_Clients="clients";
	public static final String Json_Parenttag_Groups="groups";
	
	//Object List Activity	
	public static final String k_ObjectId="objectId";  
	public static final String k_MessageId="messageId";  
	/**
	 * The timestamp is read from a field named gpsTime rather than from a time key.
	 */
	public static final String k_TimeStamp="gpsTime";  
	public static final String k_Latitude="latitude";  
	public static final String k_Longitude="longitude";  
	public static final String k_Speed="speed";  
	/**
	 * The full name comes from a field named numberStr, not from a name field.
	 */
	public static final String k_Full_Name="numberStr"; 
	public static final String k_LanMarks="landMarksValue";
	  
	///Simple Directory Listing Adapter Parent Element
	public static final String ObjectList_Parenttag="Table1";
	
	//Simple Directory Listing Adapter Children Element
	public static final String ObjectList_ObjectId="ObjectId";  
	public static final String ObjectList_MessageId="MessageId";  
	public static final String ObjectList_TimeStamp="TimeStamp";  
	public static final String ObjectList_Latitude="Latitude";  
	public static final String ObjectList_Longitude="Longitude"; 
	/**
	 * Only this group has an Angle key; the k_ object list group above has none.
	 */
	public static final String ObjectList_Angle="Angle"; 
	
	/**
	 * Speed here is read from VectorSpeed, unlike the plain speed key used above.
	 */
	public static final String ObjectList_Speed="VectorSpeed";  
	/**
	 * As above, the full name is taken from a field called Number.
	 */
	public static final String ObjectList_FullName="Number"; 
	public static final String ObjectList_LanMarks="LandMarks";
	
	//Shared Preferences
	public static final String lastLicenseAthenticationStatus="lastLicenseAthenticationStatus";
	public static final String lastLicenseAthenticationDate="lastLicenseAthenticationDate";
	public static final String CurrentUnitSpeed = "Current_Unit_Speed";			// Km/h or m/h
	public static final String CurrentUnitDistance= "Current_Unit_Distance";   		// km or miles
	public static final String CurrentUnitFormat="Current_Unit_Format";         	// km, degree or miles, degree or km, gg degree or miles, gg degree 
	public static final String DateFormatStandard="Date_Format_Standard";         	// Date Fromat 
	public static final String EventNotificationRefreshInterval="EventNotificationRefreshInterval";
	public static final String EventTraceNotification="EventTraceNotification";
	public static final String MapType="MapType";
	public static final String MapGeoCoding="MapGeoCoding";
	public static final String MapPadding="MapPadding";
	public static final String IconChangeTimeOut="IconChangeTimeOut";
	public static final String MapDetailedTrackHistory="MapDetailedTrackHistory";
	public static final String MapLiveTrackRefreshInterval="MapLiveTrackRefreshInterval";
	public static final String MapLiveTrackMakerShown="MapLiveTrackMakerShown";

	//Additional Info
	public static final String AdditionalInfoBatteryLevel="BatteryLevels";
	public static final String AdditionalInfoMovement="Movements";
	public static final String AdditionalInfoGsmLevel="GsmLevels";
	public static final String AdditionalInfoLastAlarm="LastAlarms";
	public static final String AdditionalInfoLastUpdate="LastUpdates";
	public static final String AdditionalInfoAddress="Addresss";
	public static final String AdditionalInfoSatellite="Satellites";
	public static final String CurrentAlaramValue="Current_Alaram_Value";
	
	
}
