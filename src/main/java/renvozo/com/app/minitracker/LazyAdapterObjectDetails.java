/*
 * Adapter that shows each string of the list as its own TextView row, with the row's position
 * doubling as its id.
 */
package renvozo.com.app.minitracker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter that shows one line of text per detail of an object.
 */
public class LazyAdapterObjectDetails extends BaseAdapter {
	private Activity activity;
	private ArrayList<String> data;

	public LazyAdapterObjectDetails(Activity a, ArrayList<String> d) {
		activity = a;
		data = d;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast straight to TextView, which holds because getView only ever
		// hands out TextViews it built here.
		TextView vi = (TextView) convertView;
		if (convertView == null)
			vi = new TextView(activity);
		vi.setText(data.get(position));
		return vi;
	}
}
