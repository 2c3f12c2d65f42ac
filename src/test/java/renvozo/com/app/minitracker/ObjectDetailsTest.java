/*
 * Drives the object details screen from the user's side. Each test starts an HttpServer through
 * StandIns.webApi with a JSON snapshot, logs in, taps the first row of the object list, and builds
 * the activity that tap started. It then reads the Details, Alarms, Track and SMS/Calls tabs.
 * data() also fills the shared today array with the exact times it wrote, so shown times can be
 * compared with them. Helpers find fragments by class, switch tabs and wait on a condition; filter
 * and customRange drive the toolbar's range dialogs. Tests that change the default locale or time
 * zone put it back in a finally block.
 */
package renvozo.com.app.minitracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.sun.net.httpserver.HttpServer;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Object details (J14-J18): opened from a row of the user's object list, as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class ObjectDetailsTest {
    /**
     * Format of gpsTime in the served JSON: a local date-time with no zone or offset, while the
     * zone travels separately as serverTimeZone.
     */
    private static final DateTimeFormatter BODY = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Format the Details tab uses for times, with a 12-hour clock; Locale.US keeps the month
     * abbreviation and AM/PM in English whatever the device locale is.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm:ss a", Locale.US);
    /**
     * Assigned in openDetails, which every test calls, so it is set by the time stopServer runs.
     */
    private HttpServer server;
    private Act_Obj_Details_Tabs tabs;
    /** Three positions of today (device day, ascending), the last one the object's current position. */
    private final LocalDateTime[] today = new LocalDateTime[3];
    /**
     * 00:30 three days back: outside today's default range but inside one week and one month, and
     * the first day of the custom range picked from it.
     */
    private final LocalDateTime daysAgo = LocalDate.now().minusDays(3).atTime(0, 30);

    @After
    public void stopServer() {
        // Zero delay: the server stops at once instead of waiting for open exchanges.
        server.stop(0);
    }

    /** TRK-1 stopped, then drove north along one meridian; alerts today and three days ago. */
    private String data(boolean withToday) {
        // Spreads three times over the part of today already gone, at a quarter, half and three
        // quarters of it, so each one is in the past and inside today's range; at 12:00, span is
        // 43200 s and the times are 03:00, 06:00 and 09:00.
        LocalDateTime midnight = LocalDate.now().atStartOfDay();
        long span = Duration.between(midnight, LocalDateTime.now()).getSeconds();
        for (int i = 0; i < 3; i++) {
            today[i] = midnight.plusSeconds(span * (i + 1) / 4);
        }
        // One degree of latitude is about 111.2 km, so today's climb from 24.86 to 24.90 at
        // constant longitude gives the 4.45 Km the Details tab expects; speeds 0, 40 and 80 give a
        // maximum of 80 and a mean of 40.
        String positions = position(daysAgo, 24.80, 0) + (withToday ? "," + position(today[0], 24.86, 0)
                + "," + position(today[1], 24.87, 40) + "," + position(today[2], 24.90, 80) : "");
        // Only the battery alert lies outside today, so it is the third row the one-week filter
        // adds.
        String alerts = alert(daysAgo, "Battery Level", "15", 24.80) + (withToday ? ","
                + alert(today[0], "Over Speeding", "95", 24.86) + "," + alert(today[1], "Alarm", "1.0", 24.87) : "");
        // serverTimeZone is the device's own zone, so server and device days agree unless a test
        // rewrites it; the single user owns object 101 only, so the object list has one row.
        return "{\"serverTimeZone\":\"" + TimeZone.getDefault().getID() + "\",\"sensors\":{\"113\":\"Battery\",\"236\":\"Door\",\"21\":\"GSM Signal\"},"
                + "\"users\":[{\"id\":7,\"name\":\"bob\",\"clientCode\":\"acme\",\"password\":\"bobpw\",\"roleId\":1,\"clientId\":3,\"masterGroupId\":5,\"objectIds\":[101]}],"
                + "\"clients\":[{\"clientId\":3,\"clientName\":\"Acme\",\"clientCode\":\"acme\"}],"
                + "\"groups\":[{\"groupId\":5,\"groupName\":\"Trucks\",\"clientId\":3}],"
                + "\"objects\":[{\"objectId\":101,\"number\":\"TRK-1\",\"clientId\":3,\"groupId\":5,\"imageCode\":13,\"comment\":\"spare keys\",\"alarmCause\":\"1\","
                + "\"imei\":\"356938035643809\",\"phoneNumber\":\"+923001234567\",\"identifier\":\"TRK1\",\"password\":\"123456\"}],"
                + "\"positions\":[" + positions + "],\"alerts\":[" + alerts + "],\"events\":[]}";
    }

    /**
     * Builds one positions entry for object 101 at longitude 67.0; every point carries the same
     * readings, 85, 1 and 4 under sensor ids 113, 236 and 21.
     */
    private static String position(LocalDateTime time, double latitude, double speed) {
        return "{\"objectId\":101,\"gpsTime\":\"" + time.format(BODY) + "\",\"latitude\":" + latitude + ",\"longitude\":67.0,"
                + "\"angle\":0,\"speed\":" + speed + ",\"satellites\":9,\"landMark\":\"Main St\","
                + "\"readings\":{\"113\":\"85\",\"236\":\"1\",\"21\":\"4\"}}";
    }

    /**
     * Builds one alerts entry; its latitude is where the Alarms tab's popup map puts the alert's
     * marker.
     */
    private static String alert(LocalDateTime time, String name, String value, double latitude) {
        return "{\"objectId\":101,\"alertName\":\"" + name + "\",\"value\":\"" + value + "\",\"gpsTime\":\""
                + time.format(BODY) + "\",\"latitude\":" + latitude + ",\"longitude\":67.0}";
    }

    /** Logs in as the plain user, taps the object's row and opens the screen that tap starts. */
    private void openDetails(String json) throws Exception {
        // The returned server is kept in the field so stopServer can stop it.
        server = StandIns.webApi(json);
        Intent main = StandIns.logIn(server, "bob", "bobpw", "acme");
        // setup() takes the activity through create, start and resume, so its views exist.
        final Act_Main_User list = Robolectric.buildActivity(Act_Main_User.class, main).setup().get();
        final ListView rows = list.findViewById(R.id.list_object_list_user);
        // The row click below needs at least one row, so the test first waits until the list has
        // an adapter with a row in it.
        StandIns.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Clicks row 0 with a freshly built row view, as a tap would, which makes the list
        // activity start the details screen.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The intent the list started is replayed into a new activity, so the details screen gets
        // exactly the extras the app put in.
        tabs = Robolectric.buildActivity(Act_Obj_Details_Tabs.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Waits until the distance text contains a space, as "4.45 Km" does, taken as the sign
        // that the summary has been filled.
        StandIns.waitFor(() -> text(fragment(Frag_Obj_Details.class), R.id.tvDistanceShow).contains(" "));
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T fragment(Class<T> type) {
        // Returns the first attached fragment of the requested class; isInstance makes the
        // unchecked cast sound, and a fragment not attached yet ends in the AssertionError.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(Fragment fragment, int id) {
        // The fragment's view must exist and id must name a TextView in it.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * Selecting the tab does not make its content ready at once, so the caller passes the
     * condition that shows it is loaded.
     */
    private void selectTab(int position, BooleanSupplier loaded) {
        ((TabLayout) tabs.findViewById(R.id.tabs_obj_details)).getTabAt(position).select();
        StandIns.waitFor(loaded);
    }

    /** Taps the toolbar's filter icon, then the option of the dialog it opens. */
    private void filter(int option) {
        Toolbar toolbar = tabs.findViewById(R.id.toolbar_obj_details);
        // The filter icon must be visible for the current tab before it is tapped.
        assertTrue(toolbar.getMenu().findItem(R.id.ic_menu_filter).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.ic_menu_filter, 0);
        // option is the view id of a choice in the dialog the icon opened; clicking it applies
        // that range.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    private GoogleMap trackMap() {
        // The track map is nested in Frag_Track's child fragment manager, not in the activity's.
        return ((SupportMapFragment) fragment(Frag_Track.class).getChildFragmentManager()
                .findFragmentById(R.id.map_current_position)).getMap();
    }

    private static String string(int id) {
        // Reads strings from resources, so assertions follow the app's wording instead of copying
        // it.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void detailsTabShowsTheObjectAndTodaysSummary() throws Exception {
        openDetails(data(true));
        assertEquals("TRK-1", ((Toolbar) tabs.findViewById(R.id.toolbar_obj_details)).getTitle().toString());
        TabLayout tabLayout = tabs.findViewById(R.id.tabs_obj_details);
        // The four tab titles are joined into one string, so one assertion checks both their text
        // and their order.
        assertEquals("Details Alarms Track SMS/Calls", tabLayout.getTabAt(0).getText() + " " + tabLayout.getTabAt(1).getText()
                + " " + tabLayout.getTabAt(2).getText() + " " + tabLayout.getTabAt(3).getText());
        Frag_Obj_Details details = fragment(Frag_Obj_Details.class);
        assertEquals("4.45 Km", text(details, R.id.tvDistanceShow));
        assertEquals("80.0 Km/h", text(details, R.id.tvMaxSpeedShow));
        assertEquals("40.0 Km/h", text(details, R.id.tvAvgSpeedShow));
        // Last stop is today[0], today's only point with speed 0; last record is today[2], the
        // newest point.
        assertEquals(today[0].format(SHOWN), text(details, R.id.tvLastStopTimeShow));
        assertEquals(today[2].format(SHOWN), text(details, R.id.tvLastRecordShow));
        // Five fields joined so one assertion reports them all: comment, 9 satellites, IMEI, and
        // the GSM and battery readings 4 and 85.
        assertEquals("spare keys 9 356938035643809 4 85 %", text(details, R.id.tvComments) + " " + text(details, R.id.tvSatellitesShow)
                + " " + text(details, R.id.tvIMEIShow) + " " + text(details, R.id.tvGsmShow) + " " + text(details, R.id.tvBatteryShow));
    }

    @Test
    public void alarmsTabShowsTodaysHistoryNewestFirstAndItsPlacesOnTheMap() throws Exception {
        openDetails(data(true));
        final Frag_Alarms alarms = fragment(Frag_Alarms.class);
        // The Alarms tab counts as loaded once its adapter_show field has been set.
        selectTab(1, () -> alarms.adapter_show != null);
        assertEquals(" Active", text(alarms, R.id.H_AlarmSatusShow));
        assertEquals("Button Alert", text(alarms, R.id.H_AlarmCauseShow));
        assertEquals(string(R.string.Alarm_history), text(alarms, R.id.event_alarm_notic));
        ListView history = alarms.getView().findViewById(R.id.list_history);
        // Two rows: the battery alert from three days back is outside today's default range.
        assertEquals(2, history.getAdapter().getCount());
        View newest = history.getAdapter().getView(0, null, history);
        View oldest = history.getAdapter().getView(1, null, history);
        // Newest first, so the Alarm from today[1] comes before the Over Speeding from today[0];
        // Alarm's value shows as the Alarm_triggered text and the speed value gets a km/h unit.
        assertEquals("Alarm " + string(R.string.Alarm_triggered) + " / Over Speeding 95 km/h",
                ((TextView) newest.findViewById(R.id.H_AlarmCauseShow)).getText() + " "
                + ((TextView) newest.findViewById(R.id.H_AlarmCauseVal)).getText() + " / "
                + ((TextView) oldest.findViewById(R.id.H_AlarmCauseShow)).getText() + " "
                + ((TextView) oldest.findViewById(R.id.H_AlarmCauseVal)).getText());

        // Current location opens a popup map in the activity's fragment manager with a marker at
        // the newest position, 24.90.
        alarms.getView().findViewById(R.id.H_CurrentLocShow).performClick();
        // The condition is true at once, so nothing is awaited beyond what StandIns.waitFor itself
        // does before the map is read.
        StandIns.waitFor(() -> true);
        GoogleMap popup = ((SupportMapFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.loc)).getMap();
        assertEquals(new LatLng(24.90, 67.0), popup.getMarkers().get(0).getPosition());
        // The popup is closed before a history row is tapped.
        alarms.LocView.findViewById(R.id.object_cancle).performClick();
        // Tapping the older row reuses the same popup map: it holds exactly one marker, at that
        // alert's latitude 24.86 and titled with its name.
        history.performItemClick(oldest, 1, 1);
        StandIns.waitFor(() -> true);
        assertEquals(1, popup.getMarkers().size());
        assertEquals(new LatLng(24.86, 67.0), popup.getMarkers().get(0).getPosition());
        assertEquals("Over Speeding", popup.getMarkers().get(0).getTitle());
    }

    @Test
    public void trackTabDrawsTodaysLineAndMarksItsLastPoint() throws Exception {
        openDetails(data(true));
        // The track draws its line after the tab is shown, so the wait is for the first polyline.
        selectTab(2, () -> !trackMap().getPolylines().isEmpty());
        // Only today's three points, oldest first; the 24.80 point from three days back is left
        // out.
        assertEquals(Arrays.asList(new LatLng(24.86, 67.0), new LatLng(24.87, 67.0), new LatLng(24.90, 67.0)),
                trackMap().getPolylines().get(0).getPoints());
        // One marker, on the newest point of the line.
        assertEquals(1, trackMap().getMarkers().size());
        assertEquals(new LatLng(24.90, 67.0), trackMap().getMarkers().get(0).getPosition());
        assertEquals(string(R.string.Object_Name) + " TRK-1", trackMap().getMarkers().get(0).getTitle());
    }

    @Test
    public void aDayWithoutDataShowsNoEventsAndNoTrack() throws Exception {
        // data(false) keeps only the position and alert from three days back, both outside today.
        openDetails(data(false));
        final Frag_Alarms alarms = fragment(Frag_Alarms.class);
        selectTab(1, () -> alarms.adapter_show != null);
        assertEquals(0, alarms.adapter_show.getCount());
        assertEquals(string(R.string.No_Event_found), text(alarms, R.id.event_alarm_notic));
        // The Track tab reports an empty day with a toast, so the wait is on that toast's text.
        selectTab(2, () -> string(R.string.No_Track_Found).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(string(R.string.No_Track_Found), ShadowToast.getTextOfLatestToast());
        assertTrue(trackMap().getPolylines().isEmpty());
    }

    @Test
    public void filterReloadsAlarmsAndTrackForTheChosenRange() throws Exception {
        openDetails(data(true));
        final Frag_Alarms alarms = fragment(Frag_Alarms.class);
        selectTab(1, () -> alarms.adapter_show != null);
        assertEquals(2, alarms.adapter_show.getCount());
        filter(R.id.filter_1week);
        // One week reaches three days back, so the battery alert joins as the third row.
        StandIns.waitFor(() -> alarms.adapter_show.getCount() == 3);
        assertEquals(3, alarms.adapter_show.getCount());

        selectTab(2, () -> !trackMap().getPolylines().isEmpty());
        filter(R.id.filter_1month);
        StandIns.waitFor(() -> !trackMap().getPolylines().isEmpty());
        // One month covers all four positions: the one from three days back and today's three.
        assertEquals(4, trackMap().getPolylines().get(0).getPoints().size());
        // With no picks, both days stay at today, so the line starts at today's first point,
        // 24.86, again.
        customRange(null, null);
        assertEquals(new LatLng(24.86, 67.0), trackMap().getPolylines().get(0).getPoints().get(0));
        // Start three days back and end today: the line now starts at the 24.80 point.
        customRange(daysAgo.toLocalDate(), null);
        assertEquals(new LatLng(24.80, 67.0), trackMap().getPolylines().get(0).getPoints().get(0));
    }

    @Test
    public void thisWeekStartsOnTheLocalesFirstDay() throws Exception {
        Locale device = Locale.getDefault();
        // The Unicode extension fw-sat makes Saturday the first day of the week for this locale.
        Locale.setDefault(Locale.forLanguageTag("en-US-u-fw-sat"));
        try {
            openDetails(data(true));
            final Frag_Alarms alarms = fragment(Frag_Alarms.class);
            selectTab(1, () -> alarms.adapter_show != null);
            // If today is Tuesday, this Saturday is three days back and equals daysAgo's date, so
            // the week holds 3 alerts; if today is Monday, Saturday is two days back, daysAgo
            // falls on Friday before it, and only today's 2 count.
            LocalDate saturday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SATURDAY));
            final int inWeek = daysAgo.toLocalDate().isBefore(saturday) ? 2 : 3;
            filter(R.id.filter_thisWeek);
            StandIns.waitFor(() -> alarms.adapter_show.getCount() == inWeek);
            assertEquals(inWeek, alarms.adapter_show.getCount());
        } finally {
            // The default locale is process-wide, so it is restored even when an assertion fails.
            Locale.setDefault(device);
        }
    }

    @Test
    public void trackOfADayHoldsTheWholeDeviceDayWhenTheServerZoneIsAhead() throws Exception {
        TimeZone device = TimeZone.getDefault();
        // With the device fixed to UTC, data() writes "UTC" as serverTimeZone; the replace below
        // turns that into Asia/Dubai, four hours ahead.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            LocalDate today = LocalDate.now(), yesterday = today.minusDays(1);
            // device times, written in the server's (4 hours ahead): each day's last one after 20:00
            LocalDateTime[] times = {yesterday.minusDays(1).atTime(23, 30), yesterday.atTime(0, 30),
                    yesterday.atTime(21, 30), today.atTime(0, 0, 1), today.atTime(21, 30)};
            // Latitudes rise with time, so each point can be told apart in the polyline.
            double[] latitudes = {24.80, 24.81, 24.82, 24.83, 24.84};
            String[] positions = new String[times.length];
            for (int i = 0; i < times.length; i++) {
                // Each time is shifted into server time: today's 21:30 becomes 01:30 of the next
                // server day, so a range cut at server midnights would lose it.
                positions[i] = position(times[i].plusHours(4), latitudes[i], 0);
            }
            // Both replacements need exact text: "\"UTC\"" appears only as serverTimeZone, and the
            // position from three days back is swapped for the five built above.
            openDetails(data(false).replace("\"UTC\"", "\"Asia/Dubai\"").replace(position(daysAgo, 24.80, 0), String.join(",", positions)));
            selectTab(2, () -> !trackMap().getPolylines().isEmpty());
            // The device's today holds 00:00:01 and 21:30, so the line is 24.83 then 24.84, with
            // both earlier days left out.
            assertEquals(Arrays.asList(new LatLng(24.83, 67.0), new LatLng(24.84, 67.0)), trackMap().getPolylines().get(0).getPoints());
            // Yesterday alone gives its 00:30 and 21:30, which are 24.81 and 24.82; the 23:30
            // point before them stays out, even though its server time, 03:30, falls on
            // yesterday's server date.
            customRange(yesterday, yesterday);
            assertEquals(Arrays.asList(new LatLng(24.81, 67.0), new LatLng(24.82, 67.0)), trackMap().getPolylines().get(0).getPoints());
        } finally {
            // The default time zone is process-wide, so it is restored in finally.
            TimeZone.setDefault(device);
        }
    }

    /** Filter, custom range: picks the start and end days (none: keeps the default, today), then Search. */
    private void customRange(LocalDate start, LocalDate end) {
        filter(R.id.select_date);
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        // Before any pick, the dialog's start field shows today's date in ISO form.
        assertEquals(LocalDate.now().toString(), ((TextView) range.findViewById(R.id.startDate)).getText().toString());
        pickDay(range, R.id.start_date_picker, start);
        pickDay(range, R.id.end_date_picker, end);
        // The line object is kept so the wait can tell Search's reload from the old line; get(0)
        // needs a polyline on the map already when this is called.
        final Object before = trackMap().getPolylines().get(0);
        // Search is the dialog's positive button.
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.waitFor(() -> !trackMap().getPolylines().isEmpty() && trackMap().getPolylines().get(0) != before);
    }

    private static void pickDay(AlertDialog range, int pickerButton, LocalDate day) {
        // A null day skips the picker and keeps the dialog's default.
        if (day != null) {
            range.findViewById(pickerButton).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            // Confirms the picked day, which closes the picker and returns to the range dialog.
            picker.findViewById(R.id.button).performClick();
        }
    }

    @Test
    public void smsTabBuildsCommandsAndHandsThemToTheSmsAppDiallerAndInbox() throws Exception {
        // An activity that accepts SENDTO on the smsto scheme is registered, so the SMS hand-off
        // is recorded as a started activity.
        ComponentName smsApp = new ComponentName("com.example.sms", "com.example.sms.Compose");
        IntentFilter sendTo = new IntentFilter(Intent.ACTION_SENDTO);
        sendTo.addCategory(Intent.CATEGORY_DEFAULT);
        sendTo.addDataScheme("smsto");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(smsApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(smsApp, sendTo);
        openDetails(data(true));
        // The SMS/Calls tab loads nothing remotely, so there is no state to wait for.
        selectTab(3, () -> true);
        View calls = fragment(Frag_Calls.class).getView();
        EditText number = calls.findViewById(R.id.SMS_ContactNumber_ET);
        // The number field is prefilled with the object's phoneNumber.
        assertEquals("+923001234567", number.getText().toString());
        calls.findViewById(R.id.SMS_GetPosition_btn).performClick();
        // Get position writes the object's identifier, its password and getgps into the message
        // field, separated by spaces.
        assertEquals("TRK1 123456 getgps", ((EditText) calls.findViewById(R.id.SMS_Text_view)).getText().toString());

        calls.findViewById(R.id.SMS_Send_btn).performClick();
        Intent sms = shadowOf(tabs).getNextStartedActivity();
        // The hand-off is a SENDTO intent to smsto: plus the number, with the message text in the
        // sms_body extra.
        assertEquals(Intent.ACTION_SENDTO + " smsto:+923001234567 TRK1 123456 getgps",
                sms.getAction() + " " + sms.getData() + " " + sms.getStringExtra("sms_body"));
        calls.findViewById(R.id.CALL_btn).performClick();
        Intent dial = shadowOf(tabs).getNextStartedActivity();
        // Calling hands the number to the dialler through ACTION_DIAL, so no call is placed
        // without the user.
        assertEquals(Intent.ACTION_DIAL + " tel:+923001234567", dial.getAction() + " " + dial.getData());
        calls.findViewById(R.id.SMS_mailbox).performClick();
        // The mailbox button opens SMS_History.
        assertEquals(SMS_History.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        number.setText("123456");
        calls.findViewById(R.id.SMS_GetInfo_btn).performClick();
        // With the field changed to 123456, the info command is refused with the Enter_Number
        // toast.
        assertEquals(string(R.string.Enter_Number), ShadowToast.getTextOfLatestToast());
    }
}
