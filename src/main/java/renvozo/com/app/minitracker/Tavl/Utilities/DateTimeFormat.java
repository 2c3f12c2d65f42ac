/*
 * Holds the two date-time pattern strings (12-hour with AM/PM and 24-hour) and the ENABLE/DISABLE
 * reverse-geocoding labels, returned as fixed-order arrays.
 */
package renvozo.com.app.minitracker.Tavl.Utilities;

public class DateTimeFormat {
	String DateTimeAM_PMFormat = null;
	String DateTime24H = null;
	String ReverseGeoCodingEnable = null;
	String ReverseGeoCodingDisable = null;
	
	public DateTimeFormat(){
		DateTimeAM_PMFormat	 	= "dd-MMM-yyyy hh:mm:ss a";
		DateTime24H 			= "dd-MMM-yyyy HH:mm:ss";
		ReverseGeoCodingEnable = "ENABLE";
		ReverseGeoCodingDisable = "DISABLE";
	}
	public String getDateTimeAM_PMFormat() {
		return DateTimeAM_PMFormat;
	}
	public String getDateTime24H() {
		return DateTime24H;
	}
	
	/**
	 * Index 0 holds the 12-hour pattern and index 1 the 24-hour pattern.
	 */
	public String[] GetDateFormatArray(){
		String arrayData[] = {DateTimeAM_PMFormat,DateTime24H};
		return arrayData;
	}	
	
	public String[] GetReverseGeoCodingArray(){
		String arrayData[] = {ReverseGeoCodingEnable,ReverseGeoCodingDisable};
		return arrayData;
	}
}
