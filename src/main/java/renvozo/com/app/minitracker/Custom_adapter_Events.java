/*
 * Renders a list of notifications as rows showing a read or unread icon, the name, the number and
 * the GPS time. getView looks up each Notification by position in the caller's list and fills
 * either a recycled row or a newly inflated one.
 */
package renvozo.com.app.minitracker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import renvozo.com.app.minitracker.Tavl.Utilities.Notification;

public class Custom_adapter_Events extends BaseAdapter {

    private Activity activity;
    private ArrayList<Notification> data;
    /**
     * Separate copy of the elements taken at construction; getCount and getView read data, the
     * caller's own list, so they follow later changes to it.
     */
    private ArrayList<Notification> datas;
    private LayoutInflater inflater = null;

    public Custom_adapter_Events(Activity activity,
                                 ArrayList<Notification> data) {
        this.activity = activity;
        this.data = data;
        this.datas = new ArrayList<Notification>();
        this.datas.addAll(data);
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Notification, so callers wanting the item must
        // index their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        // Inflation happens only when no row is offered for reuse; a recycled row is simply
        // refilled below.
        if (convertView == null)
            vi = inflater
                    .inflate(R.layout.custom_notification_items, null);
        ImageView notifyImage = (ImageView) vi.findViewById(R.id.notify_image);
        TextView title = (TextView) vi.findViewById(R.id.title); // title
        TextView artist = (TextView) vi.findViewById(R.id.artist);
        TextView duration = (TextView) vi.findViewById(R.id.duration); // duration
        Notification notification = data.get(position);
        Log.d("listing4", "getlist4 " + data.get(position).toString());
        // Only the exact string "1" counts as read; any other value, such as "0", shows the second
        // icon.
        if (notification.getIsread().equals("1")) {
            notifyImage.setImageResource(R.drawable.ic_notify_one);

        } else {
            notifyImage.setImageResource(R.drawable.ic_notify_two);

        }
        title.setText(notification.getName());
        artist.setText(notification.getNumber());
        duration.setText(notification.getGpsTime());

        return vi;
    }
}
