/*
 * Builds the request URLs for the tracking Web API and holds the app-wide static settings they
 * rely on, along with date helpers. The event-notification builders read their prefix from shared
 * preferences; every other URL builder formats a path under "WebAPI/api/" onto the static prefix
 * ServAddres. Most arguments are inserted as given, but free text (user name, comment, SMS text)
 * goes through encodeQueryValue, and date strings only have spaces turned into '+'. The static
 * date helpers parse, format, shift between time zones and count whole days, all using Locale.US
 * patterns.
 */
package renvozo.com.app.minitracker.Tavl.WebAPI;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renvozo.com.app.minitracker.MainApplication;
import renvozo.com.app.minitracker.Tavl.StaticContent.ApplicationStatistics;
import renvozo.com.app.minitracker.Tavl.Utilities.Conversion;
import renvozo.com.app.minitracker.Tavl.Utilities.Units;

public class ServiceStatistics {
	public static String  JsonPreantTag = "TavlData";
	public static String  JsonPreantTagEvent = "table1";
	public static String  CurrentUnit = "KM";
	public static String  CurrentUnitFormat = "Metric";
	public static String  AppricationVersionDate = "03 Mar 2014";
	public static String  CurrentAlaramValue = "Disable";
	public static String  CurrentEventInformation = "No";
	public static String  CurrentDecimalPlaces = "%.1f";
	public static String  Content = "";
	public static String  TripStartStopDateFormat = "yyyy-MM-dd hh:mm:ss a";
	public static String  DateStandardFormat = "dd-MMM-yyyy hh:mm:ss a";
	public static String  LandMarkServiceDateFormat = "yyyy-MM-dd'T'HH:mm:ss";
	public static String  ServerIP = "";
	public static String  ServerTimeZoneId  = "";
	public static String  ServAddres =  "http://"+ServerIP+ "/";
	/**
	 * Each unit default is element 0 of the matching metric array from Units, read once when the
	 * class loads.
	 */
	public static String  CurrentUnitDistance =  new Units().GetMetricDistanceUnitArray()[0];
	public static String  CurrentUnitSpeed =  new Units().GetMetricSpeedUnitArray()[0];
	public static String  ServerUnitDistacne =  new Units().GetMetricDistanceUnitArray()[0];
	public static String  ServerUnitSpeed =  new Units().GetMetricSpeedUnitArray()[0];
	public static String  ServerDateTime = "";

	/**
	 * Form-encodes a query value as UTF-8, so a space becomes '+' and '&' becomes "%26". A null
	 * input returns null, which String.format then prints as the text "null". Every Java platform
	 * must support UTF-8, so the catch only rewraps the checked exception.
	 */
	private static String encodeQueryValue(String value)
	{
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	public String GetUserGeneralInforamtionUrl(String UserName)
	{
		String GeneralInformation = "%sWebAPI/api/Security?username=%s";
		GeneralInformation = String.format(GeneralInformation, ServAddres,encodeQueryValue(UserName));
		return GeneralInformation;
	}
	public String GetClientGroupUserUrl_1(int LoginId,int roleId,int version)
	{
		String GeneralInforma = "%sWebAPI/api/Group?loginId=%d&roleId=%d&version_1=%d";
		GeneralInforma=String.format(GeneralInforma, ServAddres, LoginId,roleId,version);
		return GeneralInforma;
	}
	
	
	public String GetTripDataUrlNew(int UnitId,
			int clientId,String keyToken,String dateFrom,String dateTo){
		String TripDataUrl = "%sWebAPI/api/Trip?keyToken=%s&clientID=%d&unitID=%d&dateFrom=%s&dateTo=%s";
		// Dates only have spaces replaced by '+', which a query string decodes back to spaces:
		// "2014-03-03 10:00:00 AM" becomes "2014-03-03+10:00:00+AM". A null date throws
		// NullPointerException here.
		TripDataUrl = String.format(TripDataUrl, ServAddres,keyToken,clientId ,UnitId,dateFrom.replace(" ","+"),dateTo.replace(" ","+"));
		return TripDataUrl;
	}
	
	public String GetAdvanceLandMarksUrl(int clientId,int groupId,int LandmarkType,String isReverseGeocoding){
		String LandMarksDataUrl = "%sWebAPI/api/AdvanceLandMark?clientId=%d&groupId=%d&isReverseGeocoding=%s";
		
		LandMarksDataUrl = String.format(LandMarksDataUrl, ServAddres, clientId ,groupId, isReverseGeocoding);
		return LandMarksDataUrl;
	}
	
	public String GetAdvanceLandMarksUrlForUser(int clientId,int groupId,int objectType ,String objectListType){
		String url = "%sWebAPI/api/AdvanceLandMark?clientId=%d&groupId=%d&objectListType=%s";
		url = String.format(url, ServAddres, clientId, groupId, objectListType);
		return url;
	}
	
	public String updateLandMarksImageCode(int identity,int imageCode){
		String LandMarksDataUrl = "%sWebAPI/api/LandMark?objectId=%d&objectField=ImageCode&value=%d" ;
		LandMarksDataUrl = String.format(LandMarksDataUrl, ServAddres, identity ,imageCode);
		return LandMarksDataUrl;
	}


	public String updateLandMarksComment(int identity,String comment){

		String LandMarksDataUrl = "%sWebAPI/api/LandMark?objectId=%d&objectField=Comment&value=%s";
		LandMarksDataUrl = String.format(LandMarksDataUrl, ServAddres, identity, encodeQueryValue(comment));
		return LandMarksDataUrl;
	}
	public String GetAdminClientGroupsUrl(int clientId){
		String LandMarksDataUrl = "%sWebAPI/api/Group?clientCode=%d" ;
		LandMarksDataUrl = String.format(LandMarksDataUrl, ServAddres , clientId );
		return LandMarksDataUrl;
	}
	public String GetLandMarksUrl(int loginId,String isReverseGeocoding){
		String LandMarksDataUrl = "%sWebAPI/api/LandMark?loginId=%d&isReverseGeocoding=%s" ;
		LandMarksDataUrl = String.format(LandMarksDataUrl, ServAddres , loginId, isReverseGeocoding);
		return LandMarksDataUrl;
	}
	
	public String GetUnitCurrentInformation(int ObjectId,String isReverseGeocoding){
		String UnitCurrentInformation = "%sWebAPI/api/LandMark?ObjectId=%d&isReverseGeocoding=%s" ;
		UnitCurrentInformation = String.format(UnitCurrentInformation, ServAddres , ObjectId, isReverseGeocoding);
		return UnitCurrentInformation;
	}
	
	
	
	public String GetSearchUnitsUrl(int loginId,int objectType,String objectIdList,String requestFlag,String isReverseGeocoding){
			String url = "%sWebAPI/api/LandMark?loginId=%d&roleId=%d&objectIdList=%s&searchStage=%s&isReverseGeocoding=%s";
			// objectType is sent under the roleId key and requestFlag under searchStage.
			// objectIdList is inserted without encoding.
			url = String.format(url, ServAddres, loginId, objectType, objectIdList, requestFlag, isReverseGeocoding);
		return url;
	}
	
	
	public String GetLandMarksUrl(int clientId,int groupId, int state ,String isReverseGeocoding){
		String LandMarksDataUrl = "%sWebAPI/api/LandMark?clientId=%d&groupId=%d&state=%d&isReverseGeocoding=%s" ;
		LandMarksDataUrl = String.format(LandMarksDataUrl, ServAddres , clientId, groupId ,state,isReverseGeocoding);
		return LandMarksDataUrl;
	}
	public String GetLastEventId(int clientId){
		String GetLastEventId = "%sWebAPI/api/Alert?clientId=%d" ;
		GetLastEventId = String.format(GetLastEventId, ServAddres , clientId);
		return GetLastEventId;
	}
	public String GetLastEventIdUser(int clientId, int groupdId, int userId){
		String GetLastEventId = "%sWebAPI/api/Alert?clientId=%d&groupId=%d&loginId=%d" ;
		GetLastEventId = String.format(GetLastEventId, ServAddres , clientId, -1 , userId);  //groupId is always sent as -1
		return GetLastEventId;
	}
	public String GetAlertsUrl(int unitId){
		String AlertsUrl = "%sWebAPI/api/Alert?unitId=%d" ;
		AlertsUrl = String.format(AlertsUrl, ServAddres , unitId);
		return AlertsUrl;
	}
	public String GetAlertsUrl(int unitId,String dateFr,String dateTo){
		String AlertsUrl = "%sWebAPI/api/Alert?unitId=%d&dateFrom=%s&dateTo=%s" ;
		AlertsUrl = String.format(AlertsUrl, ServAddres , unitId,dateFr.replace(" ", "+"),dateTo.replace(" ", "+") );
		return AlertsUrl;
	}
	
	public String GetAlertsUrlGraph(int unitId,String dateFr,String dateTo,int dataSourceId){
		String AlertsUrl = "%sWebAPI/api/Alert?unitId=%d&dateFrom=%s&dateTo=%s&dataSourceId=%d" ;
		AlertsUrl = String.format(AlertsUrl, ServAddres , unitId,dateFr.replace(" ", "+"),dateTo.replace(" ", "+"),dataSourceId );
		return AlertsUrl;
	}
	
	public String GetEventNotificationUrl(int lastEventId, int Clientid){
		String EventNotificationUrl = MainApplication.getAppContext().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).getString("ipAddress","") + "WebAPI/api/Alert?clientId=%d&lastEventId=%d" ;
		EventNotificationUrl = String.format(EventNotificationUrl, Clientid, lastEventId );
		return EventNotificationUrl;
	}

	public String GetEventNotificationUrlUser(int clientId, int groupId, int loginid, int last_event_id){
		// Uses the same preference prefix as GetEventNotificationUrl, but the four ids are
		// concatenated in directly, with groupId sent as given.
		String EventNotificationUrl = String.format(MainApplication.getAppContext().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).getString("ipAddress","") +
		"WebAPI/api/Alert?clientId="+ clientId +"&groupId="+ groupId+"&loginId=" + loginid +"&lastEventId=" + last_event_id);

		return EventNotificationUrl;
	}


	public String GetParameterUrl(long messageId){
		String ParameterUrl= "%sWebAPI/api/Alert?messageId=%d";
		ParameterUrl = String.format(ParameterUrl, ServAddres, messageId);
		return ParameterUrl;
	}
	
	public String GetDistanceDataUrl(int unitId){
		String DistanceDataUrl =  "%sWebAPI/api/Distance?unitId=%d";
		DistanceDataUrl = String.format(DistanceDataUrl, ServAddres , unitId);
		return DistanceDataUrl;
	}
	public String GetTripDataUrl(int unitId,String dateFr,String dateTo,String isReverseGeocoding){
		String TripDataUrl = "%sWebAPI/api/Trip?unitId=%d&dateFrom=%s&dateTo=%s&isReverseGeocoding=%s";
		TripDataUrl = String.format(TripDataUrl, ServAddres , unitId,dateFr.replace(" ","+"),dateTo.replace(" ","+"),isReverseGeocoding);
		return TripDataUrl;
	}
	public String GetTrackDateSelectionUrl(int unitId,String dateFr,String dateTo){
		String TrackUrl = "%sWebAPI/api/Track?unitId=%d&dateFrom=%s&dateTo=%s";
		TrackUrl = String.format(TrackUrl, ServAddres , unitId,dateFr.replace(" ", "+"),dateTo.replace(" ", "+"));
		return TrackUrl;
	}
	
	public String GetTrackDateSelectionUrlNew(int unitId,String dateFr,String dateTo){
		// Matches GetTrackDateSelectionUrl except for the extra temp parameter, which is always 1.
		String TrackUrl = "%sWebAPI/api/Track?unitId=%d&dateFrom=%s&dateTo=%s&temp=%d";
		TrackUrl = String.format(TrackUrl, ServAddres , unitId,dateFr.replace(" ", "+"),dateTo.replace(" ", "+"),1);
		return TrackUrl;
	}
	
	
	public String GetObjectCommandsUrl(int objectId){
		String ObjectCommandsUrl = "%sWebAPI/api/Command?keyToken=%s&objectId=%d";
		// A token is computed by Conversion.getToken from ApplicationStatistics.ecodedSecret each
		// time a command URL is built.
		ObjectCommandsUrl = String.format(ObjectCommandsUrl, ServAddres ,new Conversion().getToken(ApplicationStatistics.ecodedSecret),  objectId);
		return ObjectCommandsUrl;
	}
	
	public String GetSendSMSCommandUrl(int objectId, int commandId,String SMSTxt,int clientId){
		String SendSMSCommandUrl = "%sWebAPI/api/Command?keyToken=%s&objectId=%d&commandId=%d&parameter=%s&clientId=%d";
		SendSMSCommandUrl = String.format(SendSMSCommandUrl, ServAddres ,new Conversion().getToken(ApplicationStatistics.ecodedSecret),  objectId, commandId,encodeQueryValue(SMSTxt),clientId);
		return SendSMSCommandUrl;
	}
	
	
	/**
	 * Shifts the instant by the difference between the two zones' total offsets (raw offset plus
	 * DST savings, with DST checked at the given date for each zone). The returned Date, read in
	 * fromTZ, therefore shows toTZ's wall-clock time. For example, going from UTC+0 to a raw
	 * UTC+3:30 zone with no DST adds 12,600,000 ms (3.5 hours).
	 */
	@SuppressWarnings("deprecation")
	public static Date convertTimeZone(Date date, TimeZone fromTZ, TimeZone toTZ) {
		// The logger is looked up on every call, and each conversion logs its inputs and result at
		// info level.
		final Logger DATE_TIME_CONVERT_TIME_ZONE  = LoggerFactory.getLogger(" DATE_TIME_CONVERT_TIME_ZONE ");
		 long fromSaving = 0;
		 if(fromTZ.inDaylightTime(date)){ 
			 fromSaving = fromTZ.getDSTSavings(); 
		 }
		 long fromTimeZoneOffset =  fromTZ.getRawOffset() + fromSaving; 

		 long toSaving = 0;
		 if(toTZ.inDaylightTime(date)){ 
			 toSaving = toTZ.getDSTSavings(); 
		 } 

		 long toTimeZoneOffset =  toTZ.getRawOffset() + toSaving; 
		 long Time = date.getTime() +(toTimeZoneOffset - fromTimeZoneOffset);
		 Date _date = new Date(Time);
		 DATE_TIME_CONVERT_TIME_ZONE.info("INPUTS to convertTimeZone :- date"+date +", fromTZ:"+fromTZ.getID()+", toTZ:"+toTZ.getID()+", _date"+_date);
		 return _date;
		} 

	/**
	 * Parses with a new Locale.US SimpleDateFormat, so month names and AM/PM markers are English
	 * whatever the device locale. The device's default time zone applies, and text not matching
	 * the pattern throws ParseException.
	 */
	public static Date GetConvertedDate(String DateText,String DateFormat) throws ParseException{
		return new SimpleDateFormat(DateFormat, Locale.US).parse(DateText) ;
		}
		/**
		 * Formats with DateStandardFormat, a 12-hour pattern with AM/PM, for example "03-Mar-2014
		 * 02:05:00 PM".
		 */
		public static String GetDateStandardFormat(Date date){
			return new SimpleDateFormat(DateStandardFormat, Locale.US).format(date);
		}
		public static String GetDateStandardFormat(Date date,String format){
			return new SimpleDateFormat(format, Locale.US).format(date);
		}

		/**
		 * Counts whole 24-hour periods from date2 to date1, truncating toward zero: 36 hours gives
		 * 1, minus 36 hours gives -1, and 23 hours gives 0 even across midnight. The division is
		 * done in long before the cast to int.
		 */
		public static int dateDiff(Date date1, Date date2) {
			int dateDiff = (int) ((date1.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24));
			return dateDiff;
		}

}
