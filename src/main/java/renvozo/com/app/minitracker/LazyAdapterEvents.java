/*
 * Feeds a ListView with event rows, each a string map, and turns each row's cause and value into
 * readable text. The constructor keeps the caller's list as the live data and copies it into a
 * second list. getCount and getView read the live list, while filter rebuilds it from the copy and
 * calls notifyDataSetChanged so the view redraws. Filtering therefore changes the caller's list in
 * place, and rows added to that list after construction are not in the copy, so the next filter
 * drops them.
 */
package renvozo.com.app.minitracker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class LazyAdapterEvents extends BaseAdapter {
	private Activity activity;
	/**
	 * Live rows shown: the same list object the caller passed, cleared and refilled by filter.
	 */
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	 /**
	  * Snapshot taken at construction, which filter reads as the full set of rows.
	  */
	 private ArrayList<HashMap<String, String>> datas;
	
	public LazyAdapterEvents(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		datas = new ArrayList<>();
		datas.addAll(data);
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// Returns the index itself, so getItem gives callers an Integer rather than the row's map.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View vi = convertView;
	   
		// Only the inflate line belongs to this if; the lookups below run for every row, new or
		// recycled.
		if(convertView == null)
			vi = inflater.inflate(R.layout.list_row_events, null);
			TextView Status = (TextView)vi.findViewById(R.id.H_AlarmSatusShow);
	        TextView Last_Alarm_Time = (TextView)vi.findViewById(R.id.H_lastAlarmtimeShow);
	        TextView Location = (TextView)vi.findViewById(R.id.H_AlarmLocationShow);
	        TextView Cause = (TextView)vi.findViewById(R.id.H_AlarmCauseShow);
	        TextView tempValue = (TextView)vi.findViewById(R.id.H_AlarmCauseVal);
        HashMap<String,String> alarm = data.get(position);
        Log.d("listing4", "getlist4 "+data.get(position).toString());
        // Setting all values in listview 
        Status.setText(alarm.get("Value"));
        Last_Alarm_Time.setText(alarm.get("TimeStamp"));
        Location.setText(alarm.get("X") + "," + alarm.get("Y"));
     
        // Any exception in this block, such as a missing Cause (null) or a Value that will not
        // parse as a number, makes both cause fields show "N/A".
        try {
			    String Causes = alarm.get("Cause");
				Cause.setText(Causes);
				String Value =alarm.get("Value");

				// Value is compared as exact text, so "0.0" means left and anything else, "0"
				// included, means entered.
				if (Causes.contentEquals("Auto Geofence")) {
					if (Value.contentEquals("0.0")) {
						tempValue.setText(activity.getResources().getString(
								R.string.Target_left));
					} else {
						tempValue.setText(activity.getResources().getString(
								R.string.Target_entered));
					}
				} else if (Causes.contentEquals("Alarm")) {
					if (Value.contentEquals("0.0")) {
						tempValue.setText(activity.getResources().getString(
								R.string.Not_used));
					} else {
						tempValue.setText(activity.getResources().getString(
								R.string.Alarm_triggered));
					}
				} else if (Causes.contentEquals("ManDown")) {
					if (Value.contentEquals("0.0")) {
						tempValue.setText(activity.getResources().getString(
								R.string.Device_returned));
					} else {
						tempValue.setText(activity.getResources().getString(
								R.string.ManDown_detected));
					}
				} else if (Causes.contentEquals("Over Speeding")) {
					tempValue.setText(Value +" km/h");
				} else if (Causes.contentEquals("Battery Voltage")){
					Double volt  = Double.valueOf(Value);
			
					// For example, "4.1" gives 4.1, which is below 4.30, so the row shows low
					// battery; "4.3" counts as full.
					if (volt >= 4.30) {
						tempValue.setText(activity.getResources().getString(
								R.string.Device_fullBattery));
					} else if (volt < 4.30) {
						tempValue.setText(activity.getResources().getString(
								R.string.Device_lowBattery));
					}
				
				}else if (Causes.contentEquals("Battery Level")){
					// Integer.valueOf accepts only whole numbers: "95" reads as full, while "94.5"
					// throws and the row shows "N/A".
					int lev  = Integer.valueOf(Value);
			
					if (lev >= 95) {
						tempValue.setText(activity.getResources().getString(
								R.string.Device_fullBattery));
					} else if (lev < 95) {
						tempValue.setText(activity.getResources().getString(
								R.string.Device_lowBattery));
					}
				
				}else if (Causes.contentEquals("Movement")){

					if (Value.contentEquals("0")) {
						tempValue.setText(activity.getResources().getString(
								R.string.Device_noMoving));
					} else {
						tempValue.setText(activity.getResources().getString(
								R.string.Device_Moving));
					}
				}else {
					tempValue.setText(Value);
				}
		} catch (Exception e) {
			tempValue.setText("N/A");
			Cause.setText("N/A");
		}
       	return vi;
	}
	// Filter Class
		public void filter(String charText) {
		    // Lowercased with the device locale so that matching ignores case.
		    charText = charText.toLowerCase(Locale.getDefault());
	
		    data.clear();
		    if (charText.length() == 0) {
		    	data.addAll(datas);
		    } 
		    else 
		    {
		        for (HashMap<String, String> wp : datas) 
		        {		
		            for(String key: wp.keySet())
		            {
		            // A row matches when any of its values contains the query; break stops after
		            // the first hit, so a row is added at most once.
		            if (wp.get(key).toLowerCase(Locale.getDefault()).contains(charText)) 
		            {
		                data.add(wp);
		                break;
		            }
		          }
		        }
		    }
		    notifyDataSetChanged();
		}
}
