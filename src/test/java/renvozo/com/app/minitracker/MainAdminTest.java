/*
 * Drives the admin and power-user main screen in Robolectric against a local HTTP server that
 * StandIns.webApi builds from the JSON in data(), logging in through StandIns.logIn before each
 * screen is built. open sets the shared fields screen, main and list, and every helper below reads
 * them, so a test must call open or openAll before any of them. Loads arrive asynchronously, so
 * pick and clickAndWaitForReload keep the list's adapter from before an action and wait for a
 * different one. The server is started before each test and stopped after it, and the
 * real-spinner-selection property is set and cleared along with it.
 */
package renvozo.com.app.minitracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The admin and power-user main screen (J5-J10, J12), logged in through the login screen. */
@RunWith(RobolectricTestRunner.class)
public class MainAdminTest {
    /**
     * Replaced in j10MapOfAGroupWhoseFirstObjectHasNoFix, so stopServer always stops whichever
     * server is current.
     */
    private HttpServer server;
    /**
     * Kept so a test can drive the activity's lifecycle, as j12DrawerLogoutReturnsToLogin does
     * with destroy.
     */
    private ActivityController<Act_Main_Admin> screen;
    private Act_Main_Admin main;
    /**
     * The detail tab's object list; its adapter is swapped on each load, which is how the wait
     * helpers notice a reload.
     */
    private ListView list;

    /** Acme's four objects: fresh and moving, three hours old and fast, in alarm, and one without a position. */
    private static String data() {
        // Ages are computed from the UTC clock on each call, so TRK-1 is 2, VAN-1 60 and TRK-2 180
        // minutes old whenever the test runs. BOX-1 sits at latitude and longitude 0 with empty
        // readings and a fixed past timestamp, which j10MapOfAGroupWhoseFirstObjectHasNoFix
        // rewrites by exact string match. Sensor 113 is named Battery and 236 Door, so the Battery
        // extra checked in details is the 113 reading.
        return "{\"serverTimeZone\":\"UTC\",\"sensors\":{\"113\":\"Battery\",\"236\":\"Door\"},\"users\":["
                + "{\"id\":1,\"name\":\"root\",\"clientCode\":\"\",\"password\":\"rootpw\",\"roleId\":-1,\"clientId\":null,\"masterGroupId\":null},"
                + "{\"id\":2,\"name\":\"pam\",\"clientCode\":\"acme\",\"password\":\"pampw\",\"roleId\":0,\"clientId\":3,\"masterGroupId\":5}],"
                + "\"clients\":[{\"clientId\":3,\"clientName\":\"Acme\",\"clientCode\":\"acme\"},{\"clientId\":4,\"clientName\":\"Globex\",\"clientCode\":\"globex\"}],"
                + "\"groups\":[{\"groupId\":5,\"groupName\":\"Trucks\",\"clientId\":3},{\"groupId\":6,\"groupName\":\"Vans\",\"clientId\":3}],"
                + "\"objects\":[" + object(101, "TRK-1", 5, 13) + "," + object(102, "TRK-2", 5, 14) + ","
                + object(103, "VAN-1", 6, 2) + "," + object(104, "BOX-1", 6, 0) + "],\"positions\":["
                + position(101, ago(2), 24.9, 67.05, 12.5, "{\"113\":\"85\",\"236\":\"0\"}") + ","
                + position(102, ago(180), 24.8, 67.0, 100, "{\"113\":\"40\"}") + ","
                + position(103, ago(60), 24.85, 67.02, 0, "{\"113\":\"15\",\"236\":\"1\"}") + ","
                + position(104, "2024-03-05T09:00:00", 0, 0, 0, "{}") + "],\"alerts\":[],\"events\":[]}";
    }

    /**
     * Every object belongs to client 3 with an empty comment; only id, number, group and image
     * code vary.
     */
    private static String object(int id, String number, int group, int imageCode) {
        return "{\"objectId\":" + id + ",\"number\":\"" + number + "\",\"clientId\":3,\"groupId\":" + group
                + ",\"imageCode\":" + imageCode + ",\"comment\":\"\"}";
    }

    /**
     * Angle, satellites and landmark are the same for every fix; readings is spliced in raw, so it
     * must already be a JSON object.
     */
    private static String position(int id, String time, double lat, double lon, double speed, String readings) {
        return "{\"objectId\":" + id + ",\"gpsTime\":\"" + time + "\",\"latitude\":" + lat + ",\"longitude\":" + lon
                + ",\"angle\":90,\"speed\":" + speed + ",\"satellites\":9,\"landMark\":\"Main St\",\"readings\":" + readings + "}";
    }

    /**
     * Formats without a zone suffix, which matches the serverTimeZone UTC declared in the data;
     * ago(180), for example, gives the UTC time three hours back.
     */
    private static String ago(int minutes) {
        return LocalDateTime.now(ZoneOffset.UTC).minusMinutes(minutes).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    @Before
    public void startServer() throws Exception {
        // A spinner tells its listener of a new selection at its next layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Started before any activity is built, since open logs in against it.
        server = StandIns.webApi(data());
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
        // Cleared so the setting does not carry into other test classes run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static String text(int id) {
        // Resolved from the app's resources, so the assertions follow the app's own wording.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private void open(String user, String password, String clientCode) {
        // The admin logs in with an empty client code; the intent returned is what the main screen
        // is built with.
        Intent intent = StandIns.logIn(server, user, password, clientCode);
        // setup takes the activity through create, start and resume and makes it visible, so views
        // are laid out and the first load is under way.
        screen = Robolectric.buildActivity(Act_Main_Admin.class, intent).setup();
        main = screen.get();
        list = main.findViewById(R.id.list_object_list_admin);
    }

    private Spinner spinner(int id) {
        final Spinner spinner = main.findViewById(id);
        // The spinner's adapter is filled only after the load from the server, so reading it
        // earlier would see null.
        StandIns.waitFor(() -> spinner.getAdapter() != null);
        return spinner;
    }

    /** Picks that entry of the spinner and waits until the list shows a new load of objects. */
    private void pick(Spinner spinner, int position) {
        // Captured before setSelection so the wait can tell the new load from the list already
        // shown.
        final ListAdapter before = list.getAdapter();
        spinner.setSelection(position);
        // Also requires a non-empty result, so picking a group with no objects would never satisfy
        // this wait.
        StandIns.waitFor(() -> list.getAdapter() != before && list.getAdapter().getCount() > 0);
    }

    /** The power user's screen with all of Acme's objects. */
    private void openAll() {
        open("pam", "pampw", "acme");
        // Entry 1 of the group spinner lists every object of the client, as
        // j5AdminPicksClientThenGroupAndSeesItsObjectsInBothTabs shows with all four names.
        pick(spinner(R.id.main_spinner_group_objects), 1);
    }

    private View row(String name) {
        // Each row is built fresh through the adapter instead of read from laid-out children, so
        // rows off screen are found too; the first row whose title matches wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Order follows the adapter, which is how the sort tests read the current order.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString());
        }
        return names;
    }

    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // getCreatedFromResId gives the drawable resource the image came from, so icons can be
        // compared by R.drawable id.
        return shadowOf(((ImageView) row.findViewById(R.id.list_image)).getDrawable()).getCreatedFromResId();
    }

    private Fragment tab(Class<? extends Fragment> type) {
        // Only the activity's top-level fragments are searched, and the first instance of the type
        // is returned.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private GoogleMap map() {
        // The map lives in a child fragment of the map tab; the tests read its markers, listeners
        // and last camera update back from it.
        return ((SupportMapFragment) tab(Frag_Map_View_Admin.class).getChildFragmentManager().findFragmentById(R.id.map_admin)).getMap();
    }

    private List<String> markerTitles() {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map().getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    private SearchView searchView() {
        // The search view is the action view of the toolbar's search item, so the toolbar menu
        // must already be inflated.
        return (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.ic_menu_search).getActionView();
    }

    /** Opens the row's menu popup. */
    private PopupWindow menuOf(String name) {
        // The popup this click shows is taken to be the application's latest popup window.
        row(name).findViewById(R.id.object_list_menu).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks and waits for the reload of the list that the change asks for. */
    private void clickAndWaitForReload(View view) {
        // Waits only for a different adapter, not a non-empty one, since the change itself asks
        // for the reload.
        final ListAdapter before = list.getAdapter();
        view.performClick();
        StandIns.waitFor(() -> list.getAdapter() != before);
    }

    /**
     * Drags the list down and lets go. The layout then starts its spinner and tells its listener
     * when the spinner's animation ends, which a device reports while drawing: here it is reported
     * to the spinner directly.
     */
    private static void pullDown(ViewGroup swipe) throws Exception {
        // All four events share one timestamp; the long drag from y 10 to 500 is what makes the
        // release start a refresh.
        long now = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 50, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 500, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 500, 0));
        // View.onAnimationEnd is protected, so it is called through reflection.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            // Matched by simple class name because the spinner's view type cannot be referenced
            // from here.
            if (swipe.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                animationEnd.invoke(swipe.getChildAt(i));
            }
        }
    }

    @Test
    public void j5AdminPicksClientThenGroupAndSeesItsObjectsInBothTabs() {
        // The admin has role -1 and no client code in the data, so the screen offers every client.
        open("root", "rootpw", "");
        Spinner clients = spinner(R.id.spinnerClient);
        // Entry 0 is the select prompt, then the clients in data order.
        assertEquals(Arrays.asList(text(R.string.Select_Client), "Acme", "Globex"),
                Arrays.asList(clients.getAdapter().getItem(0), clients.getAdapter().getItem(1), clients.getAdapter().getItem(2)));
        // Choosing a client fills the group spinner with that client's groups; spinner() waits for
        // that adapter.
        clients.setSelection(1);
        Spinner groups = spinner(R.id.main_spinner_group_objects);
        // Two entries come before the groups, so the second group, Vans, sits at entry 3; entry 1
        // lists all objects.
        assertEquals("Vans", groups.getAdapter().getItem(3));
        pick(groups, 3);
        assertEquals(Arrays.asList("VAN-1", "BOX-1"), names());
        // BOX-1 gets no marker because its fix is at 0, 0, so only VAN-1 is placed.
        assertEquals(Arrays.asList("VAN-1"), markerTitles());
        pick(groups, 1);
        // Listed newest fix first: 2, 60 and 180 minutes old, then BOX-1's fixed past time.
        assertEquals(Arrays.asList("TRK-1", "VAN-1", "TRK-2", "BOX-1"), names());
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void j5PowerUserGetsItsOneClientAndItsGroupsAtOnce() {
        open("pam", "pampw", "acme");
        Spinner clients = spinner(R.id.spinnerClient);
        // The power user belongs to a single client, so the spinner holds only that one and is
        // disabled.
        assertEquals(1, clients.getAdapter().getCount());
        assertEquals("Acme", clients.getAdapter().getItem(0));
        assertFalse(clients.isEnabled());
        Spinner groups = spinner(R.id.main_spinner_group_objects);
        assertEquals("Trucks", groups.getAdapter().getItem(2));
        pick(groups, 2);
        assertEquals(Arrays.asList("TRK-1", "TRK-2"), names());
        // on a phone's toolbar, the search field leaves the group spinner room to show its choice
        ShadowLooper.idleMainLooper();
        TextView chosen = (TextView) groups.getSelectedView();
        assertEquals("Trucks", chosen.getText().toString());
        // The text area, width minus both total paddings, must be at least the measured width of
        // Trucks, so the label is not clipped.
        assertTrue(chosen.getWidth() - chosen.getTotalPaddingLeft() - chosen.getTotalPaddingRight()
                >= chosen.getPaint().measureText("Trucks"));
        assertTrue(searchView().isShown());
    }

    @Test
    public void j6EachRowShowsNameBatteryAgeStateAndIconColour() {
        openAll();
        View fresh = row("TRK-1");
        // 85% is TRK-1's Battery reading, sensor 113.
        assertEquals("85%", shown(fresh, R.id._batteryLevel_));
        // Only the suffix is checked, as the minute count can shift if the clock ticks during the
        // test.
        assertTrue(shown(fresh, R.id.duration).endsWith("Min's"));
        // TRK-1 has speed 12.5 and a Door reading of 0, and shows Moves with a green icon.
        assertEquals(text(R.string.Moves), shown(fresh, R.id.tvSpeed));
        assertEquals(R.drawable.ic_car_green, icon(fresh));
        View hoursOld = row("TRK-2");
        // 180 minutes shows as 3 Hr's.
        assertEquals("3 Hr's", shown(hoursOld, R.id.duration));
        assertEquals(R.drawable.ic_truck_blue, icon(hoursOld));
        View alarm = row("VAN-1");
        assertEquals("15%", shown(alarm, R.id._batteryLevel_));
        // VAN-1 has speed 0 and a Door reading of 1, and shows Alarm with a red icon.
        assertEquals(text(R.string.Alarm), shown(alarm, R.id.tvSpeed));
        assertEquals(R.drawable.ic_baby_red, icon(alarm));
        View old = row("BOX-1");
        // BOX-1 has no readings, so its battery shows N/A.
        assertEquals("N/A", shown(old, R.id._batteryLevel_));
        assertEquals(text(R.string.On_stop), shown(old, R.id.tvSpeed));
        assertEquals(R.drawable.ic_man_orange, icon(old));
    }

    @Test
    public void j7RowMenuChangesTheIconAndTheComment() {
        openAll();
        View menu = menuOf("TRK-1").getContentView();
        ShadowLooper.idleMainLooper();
        // The popup must be 300 dp wide, converted to pixels with the display density, within half
        // a pixel for rounding.
        assertEquals(300 * main.getResources().getDisplayMetrics().density, menu.getWidth(), 0.5);
        // Tapping an icon choice sends the change and reloads the list; the row is looked up again
        // afterwards because the adapter is new.
        clickAndWaitForReload(menu.findViewById(R.id.ic_truck_green));
        assertEquals(text(R.string.Img_updated), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_truck_green, icon(row("TRK-1")));

        // The menu is opened from the reloaded row, since the earlier row belonged to the old
        // adapter.
        View popup = menuOf("TRK-1").getContentView();
        ((EditText) popup.findViewById(R.id.object_comments)).setText("needs service");
        clickAndWaitForReload(popup.findViewById(R.id.object_comments_updates));
        assertEquals(text(R.string.Comment_updated), ShadowToast.getTextOfLatestToast());
        // The new comment shows in the row's artist view.
        assertEquals("needs service", shown(row("TRK-1"), R.id.artist));
    }

    @Test
    public void j8SearchFiltersListAndMapAndClearingRestoresThem() {
        openAll();
        SearchView search = searchView();
        // With submit false, the filter applies as the text changes; idling lets it run.
        search.setQuery("van", false);
        ShadowLooper.idleMainLooper();
        // Lower-case van matches VAN-1, and the map drops the markers of filtered-out objects.
        assertEquals(Arrays.asList("VAN-1"), names());
        assertEquals(Arrays.asList("VAN-1"), markerTitles());
        search.setQuery("", false);
        ShadowLooper.idleMainLooper();
        // Clearing the query brings back all four rows and the three placed markers; BOX-1 still
        // has none.
        assertEquals(Arrays.asList("TRK-1", "VAN-1", "TRK-2", "BOX-1"), names());
        assertEquals(Arrays.asList("TRK-1", "VAN-1", "TRK-2"), markerTitles());
    }

    @Test
    public void j9PullToRefreshReloadsAndHeadersSortTheList() throws Exception {
        openAll();
        // Kept so the wait after pullDown can tell that the refresh fetched a new load.
        final ListAdapter before = list.getAdapter();
        pullDown((ViewGroup) main.findViewById(R.id.activity_main_swipe_refresh_layout));
        StandIns.waitFor(() -> list.getAdapter() != before);
        assertNotSame(before, list.getAdapter());
        // Still four objects, because the refresh reloads the same selection.
        assertEquals(4, list.getAdapter().getCount());

        // The sort headers are looked up in the detail tab's view.
        View header = tab(Frag_Detail_View_Admin.class).getView();
        header.findViewById(R.id.title).performClick();
        // Title sorts by name from BOX-1 to VAN-1, and a second tap reverses it.
        assertEquals(Arrays.asList("BOX-1", "TRK-1", "TRK-2", "VAN-1"), names());
        header.findViewById(R.id.title).performClick();
        assertEquals(Arrays.asList("VAN-1", "TRK-2", "TRK-1", "BOX-1"), names());
        // Time: newest fix first, then oldest first
        header.findViewById(R.id.duration).performClick();
        assertEquals(Arrays.asList("TRK-1", "VAN-1", "TRK-2", "BOX-1"), names());
        header.findViewById(R.id.duration).performClick();
        assertEquals(Arrays.asList("BOX-1", "TRK-2", "VAN-1", "TRK-1"), names());
        header.findViewById(R.id.ObjectList_SpeedSort).performClick();
        // Speed sorts ascending: VAN-1 and BOX-1 at 0, then TRK-1 at 12.5 and TRK-2 at 100.
        assertEquals(Arrays.asList("VAN-1", "BOX-1", "TRK-1", "TRK-2"), names());
        header.findViewById(R.id.ObjectList_EnginSort).performClick();
        // The engine header leaves this order unchanged.
        assertEquals(Arrays.asList("VAN-1", "BOX-1", "TRK-1", "TRK-2"), names());

        // After a sort, a tap on a row or a marker still opens that object's own readings.
        list.performItemClick(row("TRK-2"), 3, 0);
        // Position 3 of the speed order is TRK-2, so its Battery reading of 40 is expected, not
        // the reading of the object that stood there before sorting.
        assertEquals("40", shadowOf(main).getNextStartedActivity().getStringExtra("Battery"));
        // Marker 2 is TRK-2, the markers being placed in the order TRK-1, VAN-1, TRK-2.
        map().getOnInfoWindowClickListener().onInfoWindowClick(map().getMarkers().get(2));
        assertEquals("40", shadowOf(main).getNextStartedActivity().getStringExtra("Battery"));
    }

    @Test
    public void j10MapShowsOneMarkerPerPlacedObjectWithInfoWindowAndTapOpensDetails() {
        openAll();
        GoogleMap map = map();
        // Three markers in list order; BOX-1, at 0, 0, gets none.
        assertEquals(Arrays.asList("TRK-1", "VAN-1", "TRK-2"), markerTitles());
        Marker truck = map.getMarkers().get(2);
        // The info window for TRK-2 shows its 40% battery and, at speed 100, Moving.
        View info = map.getInfoWindowAdapter().getInfoContents(truck);
        assertEquals("TRK-2", shown(info, R.id.title));
        assertTrue(shown(info, R.id.artist).contains("Battery level : 40%"));
        assertTrue(shown(info, R.id.artist).contains("Movement : Moving"));
        // The camera fits the placed markers: southwest latitude 24.8 is the lowest of 24.9, 24.8
        // and 24.85, and northeast longitude 67.05 the highest of 67.05, 67.0 and 67.02; BOX-1's
        // 0, 0 would have pulled both down.
        LatLngBounds camera = map.getLastCameraUpdate().getBounds();
        assertEquals(24.8, camera.southwest.latitude, 1e-9);
        assertEquals(67.05, camera.northeast.longitude, 1e-9);

        // Tapping the info window opens the details screen with the object id 102 as a string
        // extra.
        map.getOnInfoWindowClickListener().onInfoWindowClick(truck);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(Act_Obj_Details_Tabs.class.getName(), details.getComponent().getClassName());
        assertEquals("102", details.getStringExtra("ObjectId"));
    }

    @Test
    public void j10MapOfAGroupWhoseFirstObjectHasNoFix() throws Exception {
        // Stopped first so a replacement server can serve data in which BOX-1's fix is one minute
        // old.
        server.stop(0);
        server = StandIns.webApi(data().replace("2024-03-05T09:00:00", ago(1))); // BOX-1, at 0.0, 0.0, comes first
        // The map tab keeps a static location, which would otherwise carry over from an earlier
        // test in the same JVM.
        Frag_Map_View_Admin.MapLoc = null; // as in a fresh process
        open("pam", "pampw", "acme");
        pick(spinner(R.id.main_spinner_group_objects), 3);
        // BOX-1 is now the newest and leads the Vans list, yet it has no marker.
        assertEquals(Arrays.asList("BOX-1", "VAN-1"), names());
        assertEquals(Arrays.asList("VAN-1"), markerTitles());
        // The camera fits VAN-1 alone at latitude 24.85, not BOX-1's 0, 0, even though BOX-1 comes
        // first.
        assertEquals(24.85, map().getLastCameraUpdate().getBounds().southwest.latitude, 1e-9);
    }

    @Test
    public void j12DrawerOpensItsScreensAndBackAsksBeforeLoggingOut() {
        openAll();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // getNextStartedActivity consumes one intent per call, so each check follows its own
        // drawer action.
        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(Act_TAVL_Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_aboutus, 0);
        assertEquals(Act_TAVL_AboutUs.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_inbox, 0);
        assertEquals(Act_TAVL_Inbox_Notification.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.onBackPressed();
        // The negative button dismisses the prompt, and the screen stays open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.TAVL_Login_Msg_Pmt_Logout_Prompt), shadowOf(prompt).getMessage());
        // The neutral button confirms the logout.
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        assertEquals(Act_TAVL_Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A default of -1 shows that logging out actually wrote isLogin as 0.
        assertEquals(0, main.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).getInt("isLogin", -1));
    }

    @Test
    public void j12DrawerLogoutReturnsToLogin() {
        openAll();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // The drawer's logout entry finishes the screen at once, without a prompt.
        assertTrue(main.isFinishing());
        assertEquals(Act_TAVL_Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, main.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).getInt("isLogin", -1));
        // Once destroyed, the activity must have no receiver left listening for loadinglistagain.
        screen.destroy();
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.intentFilter.hasAction("loadinglistagain"));
        }
    }
}
