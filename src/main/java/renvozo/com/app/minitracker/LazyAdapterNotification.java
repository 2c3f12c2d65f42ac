/*
 * Fills a ListView with notification rows, showing each Notification's name, number and GPS time
 * in a list_row_notification view. Count and rows come straight from the list passed in, with no
 * copy or filtering.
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

import java.text.ParseException;
import java.util.ArrayList;

import renvozo.com.app.minitracker.Tavl.Utilities.Notification;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceStatistics;

public class LazyAdapterNotification extends BaseAdapter {
	private Activity activity;
	private ArrayList<Notification> data;
	private LayoutInflater inflater = null;
	
	public LazyAdapterNotification(Activity a, ArrayList<Notification> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// Returns the index, not the Notification.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Only the inflate line is conditional; the view lookups and text setting run for each
		// row.
		if(convertView == null)
			vi = inflater.inflate(R.layout.list_row_notification, null);
			TextView name = (TextView)vi.findViewById(R.id.name);
	        TextView number = (TextView)vi.findViewById(R.id.number);
	        TextView time = (TextView)vi.findViewById(R.id.alarm);
        Notification report = data.get(position);
        Log.d("listing3", "getlist3 "+data.get(position).toString());
        // Setting all values in listview 
        name.setText(report.getName());
        number.setText(report.getNumber());
        time.setText(report.getGpsTime());
    
		// A ParseException from converting the GPS time is only printed, and the row keeps the raw
		// text already set.
		try {
			ServiceStatistics.GetConvertedDate( report.getGpsTime(), ServiceStatistics.LandMarkServiceDateFormat);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		
		
		return vi;
	}
}
