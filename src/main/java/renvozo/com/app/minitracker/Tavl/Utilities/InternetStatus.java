/*
 * Checks network connectivity through ConnectivityManager and tries to switch Wi-Fi and mobile
 * data on or off. CheckandEnableInterNet chains these: it toggles Wi-Fi, then mobile data,
 * re-checking connectivity after each step. Mobile data is switched through reflection on
 * framework internals, choosing the path by SDK level. The class also has small helpers that strip
 * repeated characters from the ends of a string.
 */
package renvozo.com.app.minitracker.Tavl.Utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class InternetStatus {

	int sdkVersion = Build.VERSION.SDK_INT;	
	
	
	/**
	 * Reports true as soon as any network reported by getAllNetworkInfo is CONNECTED. A null
	 * manager or null array gives false.
	 */
	public boolean isInternetOn(Context con) {

        boolean internetConnected = false;  // Assume "on/off" state to start            

        ConnectivityManager connec = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        if (connec != null) 
        {
            NetworkInfo networkInfo[] = connec.getAllNetworkInfo();
            
            if(networkInfo != null) 
            {
                internetConnected = false;
                    
                for(int i = 0; i<networkInfo.length; i++) 
                {
                    if(networkInfo[i].getState() == NetworkInfo.State.CONNECTED) 
                    {                               
                        internetConnected = true;
                        break;
                    }                       
                }                   
            }
  
        }//if connec != null
        
        return internetConnected;
    }
	
	/**
	 * Same scan as isInternetOn: any CONNECTED network gives true.
	 */
	public boolean isConnectingToInternet(Context con) {

        boolean internetConnected = false;  // Assume "on/off" state to start            

        ConnectivityManager connec = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        if (connec != null) 
        {
            NetworkInfo networkInfo[] = connec.getAllNetworkInfo();
            
            if(networkInfo != null) 
            {
                for(int i = 0; i<networkInfo.length; i++) 
                {
                    if(networkInfo[i].getState() == NetworkInfo.State.CONNECTED) 
                    {                               
                        internetConnected = true;
                        break;
                    }                       
                }                   
            }
  
        }//if connec != null
        
        return internetConnected;
    }
	
	/**
	 * Sets Wi-Fi to InternetStatusEnable, then re-checks. Only when no network is connected does
	 * it also set mobile data and check once more. The returned value is the last connectivity
	 * check, not whether either toggle succeeded.
	 */
	public boolean CheckandEnableInterNet(boolean InternetStatusEnable,Context con){
			boolean InternetEnableStatus=false;
			String Nexcommand = null;
			
			InternetEnableStatus = isConnectingToInternet(con);
			
			Nexcommand = "Checking Current Internet Status: "+InternetEnableStatus+", ";
			
			// This passes the flag straight to setWifiEnabled, so false turns Wi-Fi off rather
			// than leaving it alone.
			InternetEnableStatus = onWifi(con, InternetStatusEnable);
			
			Nexcommand += "Try To On WIFI : "+InternetEnableStatus+", ";
	        
			InternetEnableStatus = isConnectingToInternet(con);
			
			if(InternetEnableStatus){
				Nexcommand += "Verified Internet is Available . \n";
			}//if Internet Status is true
			else {
				// turnOnDataConnection runs inside this string concatenation, so the mobile-data
				// toggle happens only on this branch.
				Nexcommand += "Wifi is not Available, Try to Connect with Mobile Data : "+turnOnDataConnection(InternetStatusEnable,con)+", ";
				
				InternetEnableStatus = isConnectingToInternet(con);
				
				if(InternetEnableStatus){
					Nexcommand += "Mobile Data is ON , ";
				}//if Internet COnnect
				else Nexcommand += "Mobile Data is OFF, ";
			}
			
			Nexcommand += "Final Internet Status: "+InternetEnableStatus+".";
		
		
		return InternetEnableStatus;
	}
	
	/**
	 * Sets mobile data to InternetEnableStatus. API level 8 goes through the telephony interface
	 * and its enable or disable methods. Other levels call setMobileDataEnabled on the
	 * connectivity service held in the manager's mService field.
	 */
	public boolean turnOnDataConnection(boolean InternetEnableStatus,Context con){
		try{
			if(sdkVersion == Build.VERSION_CODES.FROYO){
				final TelephonyManager dataManager = (TelephonyManager)con.getSystemService(Context.TELEPHONY_SERVICE);
		        Class<?> dataManagerClass = Class.forName(dataManager.getClass().getName());
		        Method dataMthod = dataManagerClass.getDeclaredMethod("getITelephony");
		        dataMthod.setAccessible(true);
		        
		        Object telephonyObject = dataMthod.invoke(dataManager);
		        Class<?> telephonyClass = Class.forName(telephonyObject.getClass().getName());
		        
		        if(InternetEnableStatus){
		        	Method toggleMethod = telephonyClass.getDeclaredMethod("enableDataConnectivity");
		        	toggleMethod.setAccessible(true);
		        	toggleMethod.invoke(telephonyObject);
		        }
		        else{
		        	Method toggleMethod = telephonyClass.getDeclaredMethod("disableDataConnectivity");
		        	toggleMethod.setAccessible(true);
		        	toggleMethod.invoke(telephonyObject);
		        }//else for internetStatus
			}//if APILevel 8
			else{			
				final ConnectivityManager conman = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
		        Class<?> conmanClass = Class.forName(conman.getClass().getName());
		        Field conmanField = conmanClass.getDeclaredField("mService");
		        conmanField.setAccessible(true);
		        
		        Object iConnectivityManager = conmanField.get(conman);
		        Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
		        Method toggleMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);            
		        toggleMethod.setAccessible(true);
		        toggleMethod.invoke(iConnectivityManager,InternetEnableStatus);
			}
			// true only means every reflective call finished without throwing. Any missing method
			// or field, or a denied invocation, is caught and gives false.
			return true;
		}//Try
		catch(Exception exp){
			return false;
		}		
	}//End of turnOnDataConnection
	
	/**
	 * Returns setWifiEnabled's own result, or false if getting the service or the call throws.
	 */
	public static boolean onWifi(Context context,boolean InternetControl){
		try{
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			return wifiManager.setWifiEnabled(InternetControl);
		}
		catch(Exception exp){
			return false;
		}		
	}
	
	/**
	 * Checks Wi-Fi, then mobile, then the active network, and returns true on the first one that
	 * is connected.
	 */
	public static boolean hasConnection(final Context context) {
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    if (wifiNetwork != null && wifiNetwork.isConnected()) {
	        return true;
	    }

	    NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    if (mobileNetwork != null && mobileNetwork.isConnected()) {
	        return true;
	    }

	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	    if(activeNetwork != null && activeNetwork.isConnected()) {
	        return true;
	    }


	    return false;
	}
	
	public String RemoveCharacterFromStrartorLeft(String InputString,String SpecificChar){
		// Pattern.quote makes the character literal, and the trailing + removes the whole run, so
		// "--a" with "-" gives "a".
		InputString = InputString.replaceAll("^"+Pattern.quote(SpecificChar)+"+", "");
	    return InputString;
	  }
	
	public String RemoveCharacterFromEndorRight(String InputString,String SpecificChar){
	    InputString = InputString.replaceAll(Pattern.quote(SpecificChar)+"+$", "");
	    return InputString;
	  }
	
	public String RemoveCharacterFromBothEnd(String InputString,String SpecificChar){
	    // Removes runs from both ends in one pass, for example "--a-b--" with "-" gives "a-b",
	    // while inner characters stay.
	    InputString = InputString.replaceAll("^"+Pattern.quote(SpecificChar)+"+|"+Pattern.quote(SpecificChar)+"+$", "");
	    return InputString;
	  }
    
}
