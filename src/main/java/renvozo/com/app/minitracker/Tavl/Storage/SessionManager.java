/*
 * Keeps the login session and the user's display, map and notification settings in one private
 * SharedPreferences file. Each write goes through a single editor created in the constructor and
 * is saved with a synchronous commit. The login flag and credentials written by createLoginSession
 * are read back by isLoggedIn, checkLogin and getUserDetails. Unit and map settings written by
 * SaveUnitsInforamtionSession are read back by getUnitsInformationDetails, which falls back to
 * static defaults for any key not yet stored. logoutUser wipes the whole file, settings included,
 * and opens the login screen.
 */
package renvozo.com.app.minitracker.Tavl.Storage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

import renvozo.com.app.minitracker.Act_TAVL_Login;
import renvozo.com.app.minitracker.Tavl.StaticContent.ApplicationStatistics;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceStatistics;

public class SessionManager {

	/**
	 * Preferences file named by PREF_NAME, opened once in the constructor; every getter in this
	 * class reads from it.
	 */
	SharedPreferences pref;

	/**
	 * Single editor shared by every write method. Edits sit on it until a commit, so values put
	 * before a call that throws are written by whichever commit runs next.
	 */
	SharedPreferences.Editor editor;

	Context _context;

	// Shared pref mode

	int PRIVATE_MODE = Context.MODE_PRIVATE;

	// Sharedpref file name
	private static final String PREF_NAME = "TAVL";

	// All Shared Preferences Keys
	private static final String IS_LOGIN = "IsLoggedIn";

	// Constructor
	public SessionManager(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	/**
	 * Create login session
	 * */
	public void createLoginSession(String user, String password,
			String clientcode, String ipAddress) {
		// Storing login value as TRUE
		editor.putBoolean(IS_LOGIN, true);

		// Storing login details in pref

		editor.putString("user", user);
		editor.putString("password", password);
		editor.putString("clientcode", clientcode);
		editor.putString("ipAddress", ipAddress);

		// commit changes
		editor.commit();
	}

	/**
	 * Writes every setting with the same key names that getUnitsInformationDetails reads back. The
	 * boolean display flags are stored with putBoolean, so they must be read with getBoolean, not
	 * through the string getters here.
	 */
	public void SaveUnitsInforamtionSession
	(
		String DateStandardFormat,
		String CurrentUnitFormat,
		String CurrentUnitDistance,
		String CurrentUnitSpeed,
		String CurrentAlaramValue,
		String MapGeoCoding,
		String MapPadding,
		String MapLiveTrackMakerShown,
		String MapMapType,
		String MapDetailedTrackHistory,
		String CurrentIconChangeTimeOut,
		boolean BatteryLevels,
		boolean Movements,
		boolean Addresss,
		boolean LastUpdates,
		boolean LastAlarms,
		boolean GsmLevels,
		boolean Satellites,
		String EventNotifications,
		String NotificationsInterval
	) 
		{
			editor.putString("Date_Format_Standard", DateStandardFormat);
			editor.putString("Current_Unit_Format",CurrentUnitFormat);
			editor.putString("Current_Unit_Distance",CurrentUnitDistance);
			editor.putString("Current_Unit_Speed", CurrentUnitSpeed);
			editor.putString("Current_Alaram_Value",CurrentAlaramValue);
			
			editor.putString("MapGeoCoding",MapGeoCoding);
			editor.putString("MapPadding", MapPadding);
			// This value is not a parameter: it copies whatever
			// ApplicationStatistics.MapLiveTrackRefreshInterval holds at the time of the call.
			editor.putString("MapLiveTrackRefreshInterval", ApplicationStatistics.MapLiveTrackRefreshInterval);
			editor.putString("MapLiveTrackMakerShown",MapLiveTrackMakerShown);
			editor.putString("MapType", MapMapType);
			editor.putString("MapDetailedTrackHistory",MapDetailedTrackHistory);
			editor.putString("IconChangeTimeOut", CurrentIconChangeTimeOut);
			editor.putBoolean("BatteryLevels", BatteryLevels);
			editor.putBoolean("Movements",Movements);
			editor.putBoolean("Addresss", Addresss);
			editor.putBoolean("LastUpdates", LastUpdates);
			editor.putBoolean("LastAlarms",LastAlarms);
			editor.putBoolean("GsmLevels",GsmLevels);
			editor.putBoolean("Satellites",Satellites);
			editor.putString("EventTraceNotification", EventNotifications);
			// interval is given in seconds and stored in milliseconds
			String NotificationInterval = ((1000L*Long.parseLong(NotificationsInterval)))+"";
			
			// For example, "30" is stored as "30000". A null or non-numeric interval throws
			// NumberFormatException before the commit, leaving all the puts above pending on the
			// shared editor.
			editor.putString("EventNotificationRefreshInterval",NotificationInterval);
	
			// commit changes
			editor.commit();
			
		}
		
	/**
	 * Builds a string map of the saved settings, taking each value from preferences when present
	 * and from a static default otherwise. The boolean flags are not included.
	 */
	public HashMap<String,String> getUnitsInformationDetails(){
		HashMap<String,String> Map = new HashMap<String,String>();
		System.out.println("Seesion Manager :- "+
		"SDate:"+ServiceStatistics.DateStandardFormat+", UnitF:"+ServiceStatistics.CurrentUnitFormat+", CUD:"+ServiceStatistics.CurrentUnitDistance+", CUS"+ServiceStatistics.CurrentUnitSpeed);
		
		// Each line follows the same rule: a stored value wins, and null (never saved, or wiped by
		// logoutUser) selects the ServiceStatistics or ApplicationStatistics default.
		Map.put("Date_Format_Standard", pref.getString("Date_Format_Standard",null) == null ? ServiceStatistics.DateStandardFormat:pref.getString("Date_Format_Standard",null));
		Map.put("Current_Unit_Format", pref.getString("Current_Unit_Format", null) == null ?  ServiceStatistics.CurrentUnitFormat : pref.getString("Current_Unit_Format", null));
		Map.put("Current_Unit_Distance", pref.getString("Current_Unit_Distance",null) == null ? ServiceStatistics.CurrentUnitDistance : pref.getString("Current_Unit_Distance",null));
		Map.put("Current_Unit_Speed", pref.getString("Current_Unit_Speed",null) == null ? ServiceStatistics.CurrentUnitSpeed : pref.getString("Current_Unit_Speed",null));
		Map.put("Current_Alaram_Value", pref.getString("Current_Alaram_Value",null) == null ? ServiceStatistics.CurrentAlaramValue : pref.getString("Current_Alaram_Value",null));
		
		Map.put("MapGeoCoding", pref.getString("MapGeoCoding",null) == null ? ApplicationStatistics.MapGeoCoding : pref.getString("MapGeoCoding", null));
		Map.put("MapPadding", pref.getString("MapPadding",null) == null ? ApplicationStatistics.MapPadding : pref.getString("MapPadding", null));
		Map.put("MapLiveTrackRefreshInterval", pref.getString("MapLiveTrackRefreshInterval",null) == null ? ApplicationStatistics.MapLiveTrackRefreshInterval : pref.getString("MapLiveTrackRefreshInterval", null));
		Map.put("MapLiveTrackMakerShown", pref.getString("MapLiveTrackMakerShown",null) == null ? ApplicationStatistics.MapLiveTrackMakerShown : pref.getString("MapLiveTrackMakerShown",null));
		Map.put("MapType", pref.getString("MapType",null) == null ? ApplicationStatistics.MapType : pref.getString("MapType",null));
		Map.put("MapDetailedTrackHistory", pref.getString("MapDetailedTrackHistory",null) == null ? ApplicationStatistics.MapDetailedTrackHistory : pref.getString("MapDetailedTrackHistory",null));
		
		// The fallback for the event setting comes from ServiceStatistics, while the interval
		// below falls back to ApplicationStatistics.NotificationInterval.
		Map.put("EventTraceNotification",pref.getString("EventTraceNotification",null) == null ? ServiceStatistics.CurrentEventInformation : pref.getString("EventTraceNotification",null));
		Map.put("EventNotificationRefreshInterval", pref.getString("EventNotificationRefreshInterval", null) == null ? ApplicationStatistics.NotificationInterval : pref.getString("EventNotificationRefreshInterval", null));
		
		Map.put("IconChangeTimeOut", pref.getString("IconChangeTimeOut",null) == null ? ApplicationStatistics.IconChangeTimeOut : pref.getString("IconChangeTimeOut",null));
		
		return Map;
	}


	/**
	 * Check login method wil check user login status If false it will redirect
	 * user to login page Else won't do anything
	 * */
	public void checkLogin() {
		// Check login status
		if (!this.isLoggedIn()) {
			// user is not logged in redirect him to Login Activity
			Intent i = new Intent(_context, Act_TAVL_Login.class);
			// Closing all the Activities
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// Add new Flag to start new Activity
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Staring Login Activity
			_context.startActivity(i);
		}

	}

	/**
	 * Get stored session data
	 * */
	public HashMap<String, String> getUserDetails() {
		// Each entry is null when createLoginSession has never run or logoutUser has cleared the
		// file.
		HashMap<String, String> user = new HashMap<String, String>();
		// user name
		user.put("user", pref.getString("user", null));

		user.put("password", pref.getString("password", null));

		user.put("clientcode", pref.getString("clientcode", null));
		user.put("ipAddress", pref.getString("ipAddress", null));

		// return user
		return user;
	}

	/**
	 * Clear session details
	 * */
	public void logoutUser() {
		// Clearing all data from Shared Preferences
		editor.clear();
		// clear() removes every key in the file, including unit, map and free-form values, so
		// later reads of those settings return the static defaults or the caller's default.
		editor.commit();

		// After logout redirect user to Loing Activity
		Intent i = new Intent(_context, Act_TAVL_Login.class);
		// Closing all the Activities
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Add new Flag to start new Activity
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Staring Login Activity
		_context.startActivity(i);
	}

	/**
	 * Quick check for login
	 * **/
	// Get Login State
	public boolean isLoggedIn() {
		// Returns false when the flag was never written or after logoutUser cleared it.
		return pref.getBoolean(IS_LOGIN, false);
	}
	
	/**
	 * Free-form keys share the file with the session keys, so reusing a name such as "user"
	 * overwrites it. Like everything else, these values are removed by logoutUser.
	 */
	public void setInformationUsingkeyValue(String keyname, String keyvalue){
		editor.putString(keyname, keyvalue);
		editor.commit();
	}
	
	public String getInformationUsingKey(String key,String keyDefault){
		// keyDefault is returned only when the key is absent. A key stored as a boolean, such as
		// "BatteryLevels", makes getString throw ClassCastException.
		return pref.getString(key,null) != null ? pref.getString(key,null) : keyDefault;
	}
}
