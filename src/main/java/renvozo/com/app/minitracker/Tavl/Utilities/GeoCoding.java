/*
 * Turns a latitude and longitude into a readable address with the Android Geocoder. It returns the
 * coordinates as text when the lookup cannot be done.
 */
package renvozo.com.app.minitracker.Tavl.Utilities;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;

public class GeoCoding {
	//this will convert latitude and longitude to address
	public String getAddressFromLatLong(double latitute,double longitute, Context ctx){
		 try 
	        { 	        	
	            Geocoder geoCoder = new Geocoder(ctx); 
	            // Exactly 0,0 skips the lookup and returns "0.0, 0.0". Any other point leaves the
	            // string empty, which triggers the lookup below.
	            String FinalAddress =0 == latitute && 0 == longitute ? latitute+", "+longitute : "";
	            if(FinalAddress.equalsIgnoreCase("")){
	            	System.out.println("GeoCoding latitude:"+latitute+", longitude:"+longitute);
	            	
		        	   List<Address> address = geoCoder.getFromLocation(latitute, longitute, 1);	               
		               FinalAddress = address.get(0).getAddressLine(0);
		               for (int i = 1; i <= Math.min(2, address.get(0).getMaxAddressLineIndex()); i++)
		            	   FinalAddress += ", "+address.get(0).getAddressLine(i);	            
	            }
	          
	            return FinalAddress;
	        } 
	        catch (Exception ex)  
	        { 
	            //if any exception occurs 
	        	ex.printStackTrace();
	            return latitute+", "+longitute; 
	        }
	}
}
