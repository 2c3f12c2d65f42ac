/*
 * Shows stored SMS records in a list, one sms_list row per SMS_Data_Class, styled by whether the
 * message was sent or received. Rows are recycled with a ViewHolder kept in each view's tag, so
 * the findViewById lookups run once per inflated view. The list given to the constructor is also
 * passed to ArrayAdapter, so getItem returns the record at a position.
 */
package renvozo.com.app.minitracker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SMSAdapter extends ArrayAdapter {

    private ArrayList<SMS_Data_Class> data;
    private Context mContext;

    public SMSAdapter(@NonNull Context context, @NonNull ArrayList<SMS_Data_Class> sms) {
        super(context, R.layout.sms_list, sms);
        data = sms;
        mContext = context;

    }


    /**
     * Caches the four child views of one row so that a recycled row skips the lookups.
     */
    private static class ViewHolder {
        TextView time;
        TextView number;
        TextView msg;
        LinearLayout linearLayout;

    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder; // view lookup cache stored in tag
        View result;

        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflated against parent with attachToRoot false, so the row gets layout params from
            // parent but the list view does the attaching.
            convertView = inflater.inflate(R.layout.sms_list, parent, false);

            viewHolder.time   = (TextView) convertView.findViewById(R.id.time);
            viewHolder.number   = (TextView) convertView.findViewById(R.id.num);
            viewHolder.msg   = (TextView) convertView.findViewById(R.id.message);
            viewHolder.linearLayout   = (LinearLayout) convertView.findViewById(R.id.msgLayout);

            result=convertView;
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }


        // Only a type of exactly "Send" is shown as outgoing; every other type, "Receive"
        // included, gets the From/Received labels and the gray background.
        if (data.get(position).getType().contentEquals("Send")){
            viewHolder.number.setText("To:"+data.get(position).getNumber());
            viewHolder.time.setText("Sent: "+data.get(position).getDatetime());
            viewHolder.linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.dialog_bg));

        } else {

            viewHolder.number.setText("From: "+data.get(position).getNumber());
            viewHolder.time.setText("Received: "+data.get(position).getDatetime());
            viewHolder.linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.dialog_bg_gray));

        }

        viewHolder.msg.setText("Message: "+data.get(position).getMessage());

        return result;
    }

}
