/*
 * Starts the EventNotification service when a broadcast arrives, but only if the shared
 * "MyPREFERENCES" store shows the user both logged in and with notifications switched on.
 */
package renvozo.com.app.minitracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import renvozo.com.app.minitracker.Tavl.EventNotification;

public class BroadCastForEventNotification extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences Spref = MainApplication.getAppContext()
                .getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        int isNotify = Spref.getInt("isNotify", 0);
        int isLogin = Spref.getInt("isLogin", 0);
        // Both flags default to 0 when absent, so nothing starts until they are stored; any
        // positive value counts as on.
        if (isLogin > 0) {
            if (isNotify > 0) {
                context.startService(new Intent(context, EventNotification.class));
            }
        }

    }

}
