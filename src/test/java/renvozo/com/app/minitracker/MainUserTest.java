/*
 * Drives the plain user's main screen in Robolectric against a local HTTP server built from
 * data(), whose single user is limited by objectIds to two of the client's three objects. Each
 * test logs in through StandIns.logIn, builds the activity and waits until the static
 * Act_Main_User.songsList holds rows; since that list is static, startServer empties it before
 * every test. serverNowHas swaps the server mid-test, so a later reload can be seen to pick up the
 * changed data. Rows are read as laid-out children of the list, so the list must be laid out
 * before row or rowTitles is used.
 */
package renvozo.com.app.minitracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The plain user's main screen (J11) and its own paths of J6-J10 and J12, as bob (role 1) sees them. */
@RunWith(RobolectricTestRunner.class)
public class MainUserTest {
    /**
     * Replaced by serverNowHas during a test; stopServer stops the current one.
     */
    private HttpServer server;

    /** bob sees TRK-1 (moving car) and TRK-2 (truck in alarm) of Acme, not VAN-3; both fixes 2 minutes old. */
    private static String data(String trk1Comment) {
        // Both fixes and both events are stamped 2 minutes before now in UTC.
        String now = LocalDateTime.now(ZoneOffset.UTC).minusMinutes(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        // Written with single quotes that become double quotes, with NOW replaced by the
        // timestamp, so the comment passed in must not contain an apostrophe or the text NOW. The
        // user's objectIds are 101 and 102, so VAN-3 and its event 5009 fall outside the view.
        return ("{'serverTimeZone':'UTC','sensors':{'113':'Battery','236':'Door'},"
                + "'users':[{'id':7,'name':'bob','clientCode':'acme','password':'bobpw','roleId':1,'clientId':3,'masterGroupId':5,'objectIds':[101,102]}],"
                + "'clients':[{'clientId':3,'clientName':'Acme','clientCode':'acme'}],'groups':[{'groupId':5,'groupName':'Trucks','clientId':3}],"
                + "'objects':[{'objectId':101,'number':'TRK-1','clientId':3,'groupId':5,'imageCode':13,'comment':'" + trk1Comment + "'},"
                + "{'objectId':102,'number':'TRK-2','clientId':3,'groupId':5,'imageCode':14,'comment':''},"
                + "{'objectId':103,'number':'VAN-3','clientId':3,'groupId':5,'imageCode':0,'comment':''}],"
                + "'positions':[{'objectId':101,'gpsTime':'NOW','latitude':24.9,'longitude':67.05,'angle':90,'speed':12.5,'satellites':9,'readings':{'113':'85','236':'0'}},"
                + "{'objectId':102,'gpsTime':'NOW','latitude':24.8,'longitude':67.1,'angle':0,'speed':0,'satellites':7,'readings':{'113':'40','236':'1'}},"
                + "{'objectId':103,'gpsTime':'NOW','latitude':24.7,'longitude':67.2,'angle':0,'speed':0,'satellites':5,'readings':{}}],"
                + "'alerts':[],'events':[{'eventLogId':5001,'messageId':9001,'objectId':101,'name':'Over Speeding','value':95,'gpsTime':'NOW','x':67.05,'y':24.9},"
                + "{'eventLogId':5009,'messageId':9009,'objectId':103,'name':'Over Speeding','value':90,'gpsTime':'NOW','x':67.2,'y':24.7}]}")
                .replace('\'', '"').replace("NOW", now);
    }

    @Before
    public void startServer() throws Exception {
        server = StandIns.webApi(data(""));
        // songsList is static and outlives each activity; emptying it makes the wait in open see
        // this test's load, not the previous one's.
        Act_Main_User.songsList = new ArrayList<HashMap<String, String>>();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The server's data changes while the screen is open. */
    private void serverNowHas(String json) throws Exception {
        // Stopped first so its replacement can serve the new data to the screen's next load.
        server.stop(0);
        server = StandIns.webApi(json);
    }

    private Act_Main_User open() {
        Intent intent = StandIns.logIn(server, "bob", "bobpw", "acme");
        Act_Main_User screen = Robolectric.buildActivity(Act_Main_User.class, intent).setup().get();
        // Rows in songsList are the sign that the first load has finished.
        StandIns.waitFor(() -> Act_Main_User.songsList.size() > 0);
        return screen;
    }

    private static View row(Activity screen, int i) {
        // getChildAt counts only views currently laid out, so i indexes the visible rows.
        return ((ListView) screen.findViewById(R.id.list_object_list_user)).getChildAt(i);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.list_image)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> rowTitles(Activity screen) {
        ListView list = screen.findViewById(R.id.list_object_list_user);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.title));
        }
        return titles;
    }

    private static GoogleMap map(Act_Main_User screen) {
        for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (tab instanceof Frag_Map_View_User) {
                // The user's map fragment has the id R.id.map, unlike the admin's map_admin.
                return ((SupportMapFragment) tab.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
            }
        }
        // Null when no user map tab exists, which makes markerTitles throw.
        return null;
    }

    private static List<String> markerTitles(Act_Main_User screen) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map(screen).getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static View openRowMenu(Activity screen, int i) {
        row(screen, i).findViewById(R.id.object_list_menu).performClick();
        // The popup this click shows is taken to be the application's latest popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void loadsOwnObjectsIntoListAndMapAndStoresLastEventId() {
        Act_Main_User screen = open();
        // Only the user's two objects appear. Of the two events, 5001 belongs to TRK-1 and 5009 to
        // the hidden VAN-3, so 5001 is stored as the last event id.
        assertEquals(Arrays.asList("TRK-1", "TRK-2"), rowTitles(screen));
        assertEquals(Arrays.asList("TRK-1", "TRK-2"), markerTitles(screen));
        assertEquals(5001, screen.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).getInt("eventLastId", 0));
    }

    @Test
    public void rowsShowBatteryStateAndIconColour() {
        Act_Main_User screen = open();
        View car = row(screen, 0), truck = row(screen, 1);
        // TRK-1 has battery 85 from sensor 113, a fix 2 minutes old and speed 12.5, so it shows
        // Moving.
        assertEquals(Arrays.asList("85%", "2 Min's", string(R.string.Moving)),
                Arrays.asList(text(car, R.id._batteryLevel_), text(car, R.id.duration), text(car, R.id.tvSpeed)));
        assertEquals(R.drawable.ic_car_green, icon(car));
        // TRK-2 has speed 0 and a Door reading of 1, so it shows Alarm and a red icon.
        assertEquals(Arrays.asList("40%", string(R.string.Alarm)), Arrays.asList(text(truck, R.id._batteryLevel_), text(truck, R.id.tvSpeed)));
        assertEquals(R.drawable.ic_truck_red, icon(truck));
    }

    @Test
    public void rowMenuChangesIconAndCommentAndTheListReloads() {
        Act_Main_User screen = open();
        openRowMenu(screen, 0).findViewById(R.id.ic_bike_green).performClick();
        // The wait is on the row's icon itself, because the list is rebuilt after the reload.
        StandIns.waitFor(() -> icon(row(screen, 0)) == R.drawable.ic_bike_green);
        assertEquals(string(R.string.Img_updated), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_bike_green, icon(row(screen, 0)));

        View popup = openRowMenu(screen, 0);
        ((EditText) popup.findViewById(R.id.object_comments)).setText("parked");
        popup.findViewById(R.id.object_comments_updates).performClick();
        // The wait is on the row's artist view, for the same reason.
        StandIns.waitFor(() -> text(row(screen, 0), R.id.artist).equals("parked"));
        assertEquals(string(R.string.Comment_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("parked", text(row(screen, 0), R.id.artist));
    }

    @Test
    public void toolbarSearchFiltersListAndMap() {
        Act_Main_User screen = open();
        SearchView search = (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.ic_menu_search).getActionView();
        // Lower-case trk-2 still matches TRK-2.
        search.setQuery("trk-2", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("TRK-2"), rowTitles(screen));
        assertEquals(Arrays.asList("TRK-2"), markerTitles(screen));
        // the Time header shows the found rows in both orders
        screen.findViewById(R.id.duration).performClick();
        // Two taps sort by time one way, then the other; the filter must survive both.
        screen.findViewById(R.id.duration).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("TRK-2"), rowTitles(screen));
        search.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the query restores both rows and both markers.
        assertEquals(Arrays.asList("TRK-1", "TRK-2"), rowTitles(screen));
        assertEquals(Arrays.asList("TRK-1", "TRK-2"), markerTitles(screen));
    }

    @Test
    public void pullToRefreshReloadsAndHeadersSort() throws Exception {
        Act_Main_User screen = open();
        // The server now holds TRK-1 with the comment parked, so only a real reload can show it.
        serverNowHas(data("parked"));
        SwipeRefreshLayout pull = screen.findViewById(R.id.activity_main_swipe_refresh_layout);
        // the pull gesture ends in the layout's refresh listener, with the spinner showing
        pull.setRefreshing(true);
        // The listener field is private, so it is read through reflection and called the way the
        // gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // Refreshing ends when the spinner is hidden, which marks the reload as done.
        StandIns.waitFor(() -> !pull.isRefreshing());
        assertEquals("parked", text(row(screen, 0), R.id.artist));
        // the details opened from the reloaded list carry the reloaded object, not the first load's
        ListView list = screen.findViewById(R.id.list_object_list_user);
        // Item 0 is TRK-1, whose DetailedList extra must carry the reloaded comment.
        shadowOf(list).performItemClick(0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals("parked", ((HashMap<?, ?>) details.getSerializableExtra("DetailedList")).get("Comment"));

        screen.findViewById(R.id.ObjectList_SpeedSort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Speed sorts ascending: TRK-2 at 0 comes before TRK-1 at 12.5.
        assertEquals(Arrays.asList("TRK-2", "TRK-1"), rowTitles(screen));
        // after a sort, a tap on a row or a marker still opens that object's own readings
        shadowOf(list).performItemClick(0);
        // Item 0 is now TRK-2, whose Battery reading is 40.
        assertEquals("40", shadowOf(screen).getNextStartedActivity().getStringExtra("Battery"));
        // Marker 1 is TRK-2, as the markers keep the load order.
        map(screen).getOnInfoWindowClickListener().onInfoWindowClick(map(screen).getMarkers().get(1));
        assertEquals("40", shadowOf(screen).getNextStartedActivity().getStringExtra("Battery"));
        screen.findViewById(R.id.title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Title sorts by name: TRK-1, then TRK-2.
        assertEquals(Arrays.asList("TRK-1", "TRK-2"), rowTitles(screen));
        screen.findViewById(R.id.duration).performClick();
        screen.findViewById(R.id.duration).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("TRK-2", "TRK-1"), rowTitles(screen));
    }

    @Test
    public void mapMarkersShowInfoAndOpenDetails() {
        Act_Main_User screen = open();
        // Marker 1 is TRK-2 in load order.
        Marker truck = map(screen).getMarkers().get(1);
        View info = map(screen).getInfoWindowAdapter().getInfoContents(truck);
        assertEquals("TRK-2", text(info, R.id.title));
        assertTrue(text(info, R.id.artist).contains("Battery level : 40%"));
        map(screen).getOnInfoWindowClickListener().onInfoWindowClick(truck);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(Act_Obj_Details_Tabs.class.getName(), details.getComponent().getClassName());
        // The object id is passed as the string 102.
        assertEquals("102", details.getStringExtra("ObjectId"));
    }

    @Test
    public void drawerItemsSettingsReloadAndBackAsksToLogOut() throws Exception {
        Act_Main_User screen = open();
        NavigationView drawer = screen.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_aboutus, 0);
        assertEquals(Act_TAVL_AboutUs.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_inbox, 0);
        assertEquals(Act_TAVL_Inbox_Notification.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // Settings is started for a result on this screen, so its intent comes from the for-result
        // queue.
        ShadowActivity.IntentForResult toSettings = shadowOf(screen).getNextStartedActivityForResult();
        // The settings screen is built from that intent and confirmed with btnSetChanges, which
        // sets RESULT_OK.
        Act_TAVL_Settings settings = Robolectric.buildActivity(Act_TAVL_Settings.class, toSettings.intent).setup().get();
        settings.findViewById(R.id.btnSetChanges).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        serverNowHas(data("parked"));
        // Handing RESULT_OK back to the main screen makes it reload, and the new comment shows
        // that it did.
        shadowOf(screen).receiveResult(toSettings.intent, shadowOf(settings).getResultCode(), null);
        StandIns.waitFor(() -> text(row(screen, 0), R.id.artist).equals("parked"));
        assertEquals("parked", text(row(screen, 0), R.id.artist));

        screen.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.TAVL_Login_Msg_Pmt_Logout_Prompt), shadowOf(prompt).getMessage().toString());
        // The neutral button confirms the logout.
        prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(Act_TAVL_Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
