package renvozo.com.app.minitracker.Tavl;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import renvozo.com.app.minitracker.R;

/**
 * Adapter that draws both the closed spinner and its dropdown rows with the custom_spinner_row
 * layout, so the two look the same.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    LayoutInflater inflater;
    public Resources res;
    private Context context;
    private ArrayList<String> data;

    // Constructor
    public CustomSpinnerAdapter(Context context, ArrayList<String> data)
    {
        super(context, R.layout.custom_spinner_row, data);
        this.context = context;
        this.data = data;

        // Layout inflater to inflate the external xml row layout
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on each call. Passing parent with attachToRoot false applies the
        // parent's layout params without attaching the row, which the adapter then returns itself.
        View row = inflater.inflate(R.layout.custom_spinner_row, parent, false);
        // For the spinner items get the reference of the TextView from custom layout XML
        TextView tvCategory = (TextView) row.findViewById(R.id.tvCategory);
        // Set the text for the TextView from the ArrayList
        tvCategory.setText(data.get(position).toString());
        // Return the custom view for spinner item
        return row;
    }
}
