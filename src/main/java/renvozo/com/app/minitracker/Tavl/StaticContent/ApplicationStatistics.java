/*
 * Serves as one global store of mutable static state shared across screens. It holds the last GPS
 * fix, the selected client and group, version and change log data, and map and notification
 * settings kept as strings. It also holds object list data for listing and search, and flags that
 * choose which extra info to show. Nothing here is synchronized, so readers see whatever another
 * part of the app last assigned. The two setters create the selected client or group on first use
 * and then update only the fields given non-empty values.
 */
package renvozo.com.app.minitracker.Tavl.StaticContent;

import android.location.Location;

import java.util.ArrayList;
import java.util.HashMap;

import renvozo.com.app.minitracker.Tavl.Domain.ClientsData;
import renvozo.com.app.minitracker.Tavl.Domain.CurrentLocation;
import renvozo.com.app.minitracker.Tavl.Domain.GroupsData;

/**
 *This is the limit setting for the entire application
 *
 */
public class ApplicationStatistics {
	
	public static Location GPSLastFatchLocation; 
	public static CurrentLocation _CurrentLocation;
	public static final String passwordSalt="PASSWORD_SALT_PLACEHOLDER";
	
	public static ClientsData selectedClientData;
	/**
	 * Index of the selected client, kept separately from selectedClientData; the two must be
	 * updated together to stay consistent.
	 */
	public static int positionClient;
	
	
	
	
	//This is Cleint And Group Adapter Selected
	public static int positionGroup;
	public static GroupsData selectedGroupData;
	
	///Applications Variable Save in Data Base
	public static boolean SettingWhenSave;
	
	public static String ChangeLogXmlURL="https://changelog.example/AVLChangeLogXml.xml";
	
	public static String ApplicationCurrentVersion="";                 // Its default value Current Version
	/**
	 * Numeric id kept beside the version text, so versions can be compared as integers rather than
	 * strings.
	 */
	public static int ApplicationCurrentVersionId;
	
	public static String ApplicationLatestVersion="";
	/**
	 * Compared with ApplicationCurrentVersionId, this tells whether a newer version exists.
	 */
	public static int ApplicationLatestVersionId;
	                                                                   // To check if there is new version available
	
	public static  ArrayList<HashMap<String, String>> changeLogItems;
	
	public static final String ApplicationId="1";

	//Setting Values that save in Data Base
	public static String MapGeoCoding="DISABLE";
	public static String MapDetailedTrackHistory="DISABLE";
	public static String MapPadding="30";
	public static String MapType="MAP_TYPE_NORMAL";
	/**
	 * Intervals are held as text such as "60000", so any code using them must parse them to
	 * numbers first.
	 */
	public static String MapLiveTrackRefreshInterval="60000";
	public static String MapLiveTrackMakerShown="6";
	
	public static String NotificationInterval="60000";
	/**
	 * Unlike the other settings, this default includes a unit inside the text, "10 Min", so it
	 * cannot be parsed as a plain number.
	 */
	public static String IconChangeTimeOut="10 Min";
	public static String ecodedSecret="";

	//Animation Speeds and Maps variables
	public static String ActivityTrackValue="Track";
	public static String ActivityTripValue="Trip";
	public static String ActivityGraph="Graph";
	public static String ActivityEventValue="Event";
	public static String MapsScreenAction="CrrentLocation";                 // CrrentLocation or Live Track   
	
	public static String VaribleDateTimeSelection="DateTimeSelection";


	//Loading Check Values
	public static int LoadingCheckMaxDaysLimit=7;
	/**
	 * Day, then month, then four-digit year, joined by hyphens; uppercase MM means month, while
	 * lowercase mm would mean minutes.
	 */
	public static String LoadingCheckDateFormat="dd-MM-yyyy";
	
	//(Simple Directory Listing) Recycler View and Simple Directory Listing Object List Activity
	public static  ArrayList<HashMap<String, String>> _ObjectListMap;
	/**
	 * A second list kept beside _ObjectListMap so search results can be held without overwriting
	 * the full list.
	 */
	public static  ArrayList<HashMap<String, String>> _ObjectListMapSearch;
	
	
	// Object list prompt messages
	public static String TAVL_Object_List_Msg_Pmt_Mode_Selected = "Mode has been Selected";
	public static String TAVL_Object_List_Msg_Pmt_Client_Selected = " Client has been Selected";
	public static String TAVL_Object_List_Msg_Pmt_Group_Selected = " Group has been Selected";
	public static String TAVL_Object_List_Msg_Pmt_You_Select = "You Select ";
	public static String TAVL_Object_List_Msg_Pmt_Load_Object_Fisrt="For Search, Plesae Load Objects First.";

	//Searching Object 
	public static String[] TAVLSearch_ObjectNameArray;
	/**
	 * Pairs with TAVLSearch_ObjectNameArray: names sit in a flat array, and each row here holds
	 * one object's fields.
	 */
	public static String[][] TAVLSearch_ObjectListArray;
	
	/**
	 * These are boxed Booleans, so they can also hold null, and unboxing a null one in a condition
	 * throws NullPointerException.
	 */
	public static Boolean InfoBatteryLevel=true;
	public static Boolean InfoMovement=true;
	public static Boolean InfoAddress=true;
	public static Boolean InfoLastUpdate=true;
	public static Boolean InfoLastAlarm=true;	
	public static Boolean InfoGsmLevel=true;
	public static Boolean InfoSatellite=true;
	
	public static CurrentLocation _CurrentLocationsga;

	
	/**
	 * Creates selectedClientData if missing, then writes only arguments that are neither null nor
	 * empty, so null or "" keeps the old value. For example, setSelectedClientData("7", null)
	 * changes the id and leaves the previous name.
	 */
	public static void setSelectedClientData(String _Id , String _Name){
		
		if(selectedClientData==null){
			selectedClientData=new ClientsData();
		}
		
		if(_Id!=null && !_Id.equals("")){
			selectedClientData.setClientId(_Id);
		}
		if(_Name!=null && !_Name.equals("")){
			selectedClientData.setClientName(_Name);
		}
	}
	/**
	 * Uses the same rule as the client setter: the group object is created once, and null or empty
	 * arguments leave the matching field unchanged.
	 */
	public static void setSelectedGroupData(String _Id , String _Name){
		
		if(selectedGroupData==null){
			selectedGroupData=new GroupsData();
		}
		
		if(_Id!=null && !_Id.equals("")){
			selectedGroupData.setGroupId(_Id);
		}
		if(_Name!=null && !_Name.equals("")){
			selectedGroupData.setGroupName(_Name);
		}
	}
}
