package renvozo.com.app.minitracker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import renvozo.com.app.minitracker.Tavl.Utilities.Notification;

/**
 * Inbox of the stored event notifications of the current client. A tap opens the notification
 * in Act_Tavl_Notification_View. The list is built in code, no layout is used.
 */
public class Act_TAVL_Inbox_Notification extends AppCompatActivity {

    ListView listNotification;
    Custom_adapter_Events adapter;
    ArrayList<Notification> notificationList = new ArrayList<Notification>();
    DB db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listNotification = new ListView(this);
        setContentView(listNotification);

        db = new DB(this);

        listNotification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same extra name and value type as the PendingIntent that DB builds.
                Intent intent = new Intent(Act_TAVL_Inbox_Notification.this, Act_Tavl_Notification_View.class);
                intent.putExtra("notifacationLists", notificationList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a notification opened meanwhile shows as read.
        // DB stores each notification under the pref clientId of that moment; a value that is not
        // a number (e.g. "null" for an admin who has not loaded a list yet) matches nothing.
        SharedPreferences preferences = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        int clientId = 0;
        try {
            clientId = Integer.parseInt(preferences.getString("clientId", ""));
        } catch (NumberFormatException ex) {
        }
        notificationList = db.GetAllNotification(clientId);
        adapter = new Custom_adapter_Events(Act_TAVL_Inbox_Notification.this, notificationList);
        listNotification.setAdapter(adapter);
    }
}
