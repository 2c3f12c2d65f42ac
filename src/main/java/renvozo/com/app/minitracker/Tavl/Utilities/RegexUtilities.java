/*
 * Pulls values out of text with caller-supplied, case-insensitive regular expressions: a speed
 * number, a pair of time parts, or a full 12-hour date-time built into a Calendar.
 */
package renvozo.com.app.minitracker.Tavl.Utilities;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtilities 
{
	public RegexUtilities(){}
	
	/**
	 * Parses capture group 1 of the first match as a double. For example, "speed:(\d+)" on
	 * "Speed:45" gives 45.0. It returns -1.0 when nothing matches, or when the pattern or the
	 * number is invalid, since those exceptions are caught.
	 */
	public double GetSpeedFromString(String inputString,String RegexGetSpeedExpression)
	{
		Double Speed = -1.00;
		Matcher matcher;
		String HeaderStringValue = null;
		try{
			Pattern pattern = Pattern.compile(RegexGetSpeedExpression,Pattern.CASE_INSENSITIVE);
			matcher = pattern.matcher(inputString);		
			if (matcher.find()) {
				HeaderStringValue = matcher.group(1);
				Speed = Double.parseDouble(HeaderStringValue);
			}//if match
		}//Try
		catch(Exception exp){
			exp.printStackTrace();
		}
		return Speed;		
	}
	
	/**
	 * Returns groups 1 and 2 of the first match, or null when there is no match. A pattern with
	 * fewer than two groups throws.
	 */
	public String[] GetTimeSeperation(String inputString,String RegexGetDateExpression){
		Pattern pattern = Pattern.compile(RegexGetDateExpression,Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputString);
		String arrayDate[] = null;
		if (matcher.find()){
			arrayDate = new String[2];
			arrayDate[0] = matcher.group(1);
			arrayDate[1] = matcher.group(2);
		}//if Date found
		return arrayDate;
	}
	
	public  Date StringToDateUsingCalenderRegex(String DateStringValue,String RegexGetDateExpression){
		
		Pattern pattern = Pattern.compile(RegexGetDateExpression,Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(DateStringValue);		
		Date dateOut = null;
		if(matcher.find()){				
				// groups: year, month, day, hour, minute, second, AM/PM
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR,Integer.parseInt(matcher.group(1)));
				// Calendar months run from 0 to 11, so a text month of 1 becomes 0.
				calendar.set(Calendar.MONTH,Integer.parseInt(matcher.group(2))-1);
				calendar.set(Calendar.DATE,Integer.parseInt(matcher.group(3)));
				// Calendar.HOUR takes 0 to 11 alongside AM_PM, so "12" becomes 0. With PM this
				// gives noon, and with AM it gives midnight.
				calendar.set(Calendar.HOUR,Integer.parseInt(matcher.group(4)) % 12);
				calendar.set(Calendar.MINUTE,Integer.parseInt(matcher.group(5)));
				calendar.set(Calendar.SECOND,Integer.parseInt(matcher.group(6)));
				// The check is case-sensitive, so only an uppercase "PM" selects afternoon.
				// Milliseconds are not set and keep the value from getInstance.
				calendar.set(Calendar.AM_PM,matcher.group(7).contains("PM") ? Calendar.PM : Calendar.AM);
				dateOut = calendar.getTime();			
		}//If Last Found Date
		return dateOut;
	}
	
	/**
	 * Gives the same result as GetSpeedFromString: group 1 as a double, or -1.0 when there is no
	 * match or an exception occurs.
	 */
	public double GetSpeedFromStringGa(String inputString,String RegexGetSpeedExpression){
		Pattern pattern = null;
		Matcher matcher;
		Double Speed = -1.00;
		String HeaderStringValue = null;
		try{
			pattern = Pattern.compile(RegexGetSpeedExpression,Pattern.CASE_INSENSITIVE);
			matcher = pattern.matcher(inputString);		
			if (matcher.find()) {
				HeaderStringValue = matcher.group(1);
				Speed = Double.parseDouble(HeaderStringValue);				
			}//if match
			
		}//Try
		catch(Exception exp){
			exp.printStackTrace();
		}
		return Speed;		
	}
}
