/*
 * Robolectric tests of event notifications. Before each test the web API server starts with two
 * events for object 101 in place of the empty events array, and bob logs in. The tests choose Yes
 * in Settings, fire the one-minute alarm and run EventNotification until its fetch is done. They
 * then read the tray: one notification per new event, none on a repeat poll, and no alarm once No
 * is chosen. A further test opens a notification's view and the inbox, checking the details row,
 * the map marker, the read icons and the row tap.
 */
package renvozo.com.app.minitracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import renvozo.com.app.minitracker.Tavl.EventNotification;

/** J20 event notifications from Settings to the system tray; J21 the notification view and the inbox. */
@RunWith(RobolectricTestRunner.class)
public class EventNotificationTest {
    /**
     * Two events with messageIds 9001 and 9002. x holds the longitude and y the latitude, so the
     * first event's marker is expected at LatLng(24.9, 67.05).
     */
    private static final String EVENTS = "\"events\":["
            + "{\"eventLogId\":5001,\"messageId\":9001,\"objectId\":101,\"name\":\"Over Speeding\",\"value\":95,\"low\":0,"
            + "\"high\":80,\"units\":\"km/h\",\"format\":\"\",\"gpsTime\":\"2024-03-05T09:00:00\",\"x\":67.05,\"y\":24.9,"
            + "\"altitude\":15,\"angle\":60,\"speed\":95,\"satellites\":9},"
            + "{\"eventLogId\":5002,\"messageId\":9002,\"objectId\":101,\"name\":\"Door Open\",\"value\":1,\"low\":0,"
            + "\"high\":0,\"units\":\"\",\"format\":\"\",\"gpsTime\":\"2024-03-05T09:30:00\",\"x\":67.06,\"y\":24.91,"
            + "\"altitude\":15,\"angle\":0,\"speed\":0,\"satellites\":8}]";
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager tray = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private HttpServer server;

    @Before
    public void logIn() throws Exception {
        // The replace only takes effect if DATA holds exactly "\"events\":[]". Otherwise the
        // server sends no events, and every tray assertion fails.
        server = StandIns.webApi(StandIns.DATA.replace("\"events\":[]", EVENTS));
        StandIns.logIn(server, "bob", "bobpw", "acme");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Chooses Yes or No for event notifications in Settings and saves. */
    private void notifications(int choice) {
        // Spinner index 0 is taken as Yes, which schedules the alarm, and 1 as No, which removes
        // it, as the tests below assert.
        Act_TAVL_Settings settings = Robolectric.buildActivity(Act_TAVL_Settings.class).setup().get();
        ((Spinner) settings.findViewById(R.id.spinner_Event_Notification)).setSelection(choice);
        settings.findViewById(R.id.btnSetChanges).performClick();
    }

    /** Runs the service the way the broadcast starts it, and waits for its poll to finish. */
    private void poll(Intent start) {
        // Creates the service with the intent the alarm's broadcast started, then delivers one
        // start command with flags 0 and startId 1.
        Robolectric.buildService(EventNotification.class, start).create().startCommand(0, 1);
        AtomicBoolean fetched = new AtomicBoolean();
        // SERIAL_EXECUTOR runs its tasks one by one in submission order, so the flag turns true
        // only after every task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> fetched.set(true)); // runs after the service's fetch
        StandIns.waitFor(fetched::get);
    }

    private List<String> posted() {
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(tray).getAllNotifications()) {
            // Each entry reads "title: text", e.g. "TRK-1: Over Speeding", where the title is the
            // object's name.
            texts.add(shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText());
        }
        return texts;
    }

    @Test
    public void alarmPollsAndPostsOneNotificationPerNewEvent() {
        notifications(0);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // 60000 ms, so the service is started once a minute while notifications are on.
        assertEquals(60000, alarm.getIntervalMs());
        shadowOf(alarms).fireAlarm(alarm);
        // Idling the main looper delivers the alarm's broadcast, so the service start is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(EventNotification.class.getName(), start.getComponent().getClassName());

        poll(start);
        assertEquals(Arrays.asList("TRK-1: Over Speeding", "TRK-1: Door Open"), posted());
        // The tray is emptied so the next count sees only what the second poll posts. Zero then
        // shows that events already posted are not posted again.
        tray.cancelAll();
        poll(start);
        assertEquals(0, posted().size());

        notifications(1);
        // Choosing No must leave no scheduled alarm at all.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void powerUserPollsItsClientsEvents() {
        // The second login replaces bob's. The poll then runs as pam, who opens the admin screen
        // in LoginTest, and it must still post the client's two events.
        StandIns.logIn(server, "pam", "pampw", "acme");
        poll(new Intent(app, EventNotification.class));
        assertEquals(Arrays.asList("TRK-1: Over Speeding", "TRK-1: Door Open"), posted());
    }

    @Test
    public void notificationOpensItsViewAndTheInboxListsReadAndUnread() {
        poll(new Intent(app, EventNotification.class));
        // Notification id 9001 is the first event's messageId. Its content intent saves one or
        // more intents, and the last of them is used to start the view.
        Intent[] tap = shadowOf(shadowOf(tray).getNotification(9001).contentIntent).getSavedIntents();
        Act_Tavl_Notification_View view = Robolectric.buildActivity(Act_Tavl_Notification_View.class, tap[tap.length - 1]).setup().get();
        // Lets the view finish its main-thread work, including the map, before the row and the
        // marker are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView details = (ListView) view.findViewById(R.id.list_trip);
        View row = details.getAdapter().getView(0, null, details);
        // The row joins the event name, the object name and the event's gpsTime, reformatted for
        // display.
        assertEquals("Over Speeding TRK-1 05-Mar-2024 09:00:00 AM", ((TextView) row.findViewById(R.id.name)).getText() + " "
                + ((TextView) row.findViewById(R.id.number)).getText() + " " + ((TextView) row.findViewById(R.id.alarm)).getText());
        Marker marker = ((MapFragment) view.getFragmentManager().findFragmentById(R.id.map)).getMap().getMarkers().get(0);
        assertEquals(new LatLng(24.9, 67.05), marker.getPosition());

        Act_TAVL_Inbox_Notification inbox = Robolectric.buildActivity(Act_TAVL_Inbox_Notification.class).setup().get();
        // The inbox builds its ListView in code, so it is the content frame's only child.
        ListView list = (ListView) ((ViewGroup) inbox.findViewById(android.R.id.content)).getChildAt(0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) item.findViewById(R.id.title)).getText() + " "
                    + shadowOf(((ImageView) item.findViewById(R.id.notify_image)).getDrawable()).getCreatedFromResId());
        }
        // Door Open is expected first. Over Speeding, opened above, carries a different icon from
        // the unopened Door Open.
        assertEquals(Arrays.asList("Door Open " + R.drawable.ic_notify_two, "Over Speeding " + R.drawable.ic_notify_one), rows);
        shadowOf(list).performItemClick(0);
        // Tapping row 0 must start the notification view with the "notifacationLists" extra that
        // the view reads.
        Intent opened = shadowOf(inbox).getNextStartedActivity();
        assertEquals(Act_Tavl_Notification_View.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.hasExtra("notifacationLists"));
    }
}
