package renvozo.com.app.minitracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import renvozo.com.app.minitracker.Tavl.StaticContent.ApplicationStatistics;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceStatistics;

/** J13 settings and J22 about, both opened from the drawer of the user's main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private HttpServer server;
    private Act_Main_User main;
    // The app keeps settings in static fields, which outlive a test: put them back afterwards.
    private final String[] statics = {ServiceStatistics.DateStandardFormat, ServiceStatistics.CurrentUnitFormat,
            ServiceStatistics.CurrentUnitDistance, ServiceStatistics.CurrentUnitSpeed,
            ServiceStatistics.CurrentEventInformation, ApplicationStatistics.NotificationInterval};

    @Before
    public void logIn() throws Exception {
        server = StandIns.webApi();
        main = Robolectric.buildActivity(Act_Main_User.class, StandIns.logIn(server, "bob", "bobpw", "acme")).setup().get();
        // The drawer is used only once the map has markers, so the snippet check has something to
        // read.
        StandIns.waitFor(() -> markers().size() > 0);
    }

    @After
    public void stop() {
        server.stop(0);
        // Values go back in the order they were captured, index by index, so this list and statics
        // must stay aligned.
        ServiceStatistics.DateStandardFormat = statics[0];
        ServiceStatistics.CurrentUnitFormat = statics[1];
        ServiceStatistics.CurrentUnitDistance = statics[2];
        ServiceStatistics.CurrentUnitSpeed = statics[3];
        ServiceStatistics.CurrentEventInformation = statics[4];
        ApplicationStatistics.NotificationInterval = statics[5];
    }

    private Intent drawer(int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Drawer items start activities; the intent is returned so the caller can build that
        // activity itself.
        return shadowOf(main).getNextStartedActivity();
    }

    private List<Marker> markers() {
        // Finds the map tab by class, then its map in the child fragment manager under R.id.map;
        // without that tab the AssertionError is thrown.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Frag_Map_View_User) {
                return ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMap().getMarkers();
            }
        }
        throw new AssertionError("no map tab");
    }

    @Test
    public void savedSettingsReachPrefsSessionAndTheReloadedMap() {
        // With the default settings, the first marker's snippet has a battery line.
        assertTrue(markers().get(0).getSnippet().contains("Battery level : 85%"));
        Intent open = drawer(R.id.nav_settings);
        Act_TAVL_Settings settings = Robolectric.buildActivity(Act_TAVL_Settings.class, open).setup().get();
        EditText interval = (EditText) settings.findViewById(R.id.edit_Event_Notification_Time_Interval);
        // An interval of 0 is refused: Save shows a toast and leaves the screen open, so nothing
        // is stored yet.
        interval.setText("0");
        settings.findViewById(R.id.btnSetChanges).performClick();
        assertEquals(settings.getString(R.string.TAVL_Settings_Msg_Pmt_Map_Padding), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());

        interval.setText("30");
        ((Switch) settings.findViewById(R.id.switchBatteryLevel)).setChecked(false);
        ((Spinner) settings.findViewById(R.id.spinner_Unit_Format)).setSelection(1);
        ((Spinner) settings.findViewById(R.id.spinner_map_marker_type_EnableDisable)).setSelection(1);
        // Runs pending main-looper work, so the spinners' selection callbacks fire before Save
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.btnSetChanges).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // MyPREFERENCES holds the display toggles and TAVL the session values; both are checked.
        SharedPreferences prefs = settings.getSharedPreferences("MyPREFERENCES", Activity.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("BatteryLevels", true));
        assertEquals(1, prefs.getInt("map_marker_type", 0));
        SharedPreferences session = settings.getSharedPreferences("TAVL", Activity.MODE_PRIVATE);
        assertEquals("Imperial", session.getString("Current_Unit_Format", null));
        // The 30 entered is stored multiplied by 1000, as "30000".
        assertEquals("30000", session.getString("EventNotificationRefreshInterval", null));
        // values without a control on this screen keep what they were
        assertEquals("Disable DISABLE 10 Min 60000", session.getString("Current_Alaram_Value", null) + " "
                + session.getString("MapDetailedTrackHistory", null) + " " + session.getString("IconChangeTimeOut", null)
                + " " + session.getString("MapLiveTrackRefreshInterval", null));

        // Hands the result to the main screen as the system would, which makes it reload the
        // markers checked next.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        // After the reload, the snippets no longer carry the battery line.
        StandIns.waitFor(() -> !markers().isEmpty() && !markers().get(0).getSnippet().contains("Battery"));
        assertFalse(markers().get(0).getSnippet().contains("Battery"));

        // A fresh settings screen shows what was stored, not the form's initial defaults.
        Act_TAVL_Settings again = Robolectric.buildActivity(Act_TAVL_Settings.class, drawer(R.id.nav_settings)).setup().get();
        assertEquals("30", ((EditText) again.findViewById(R.id.edit_Event_Notification_Time_Interval)).getText().toString());
        assertFalse(((Switch) again.findViewById(R.id.switchBatteryLevel)).isChecked());
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinner_Unit_Format)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinner_map_marker_type_EnableDisable)).getSelectedItemPosition());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        Act_TAVL_AboutUs about = Robolectric.buildActivity(Act_TAVL_AboutUs.class, drawer(R.id.nav_aboutus)).setup().get();
        // The first child of the content root is a TextView holding the name and the version on
        // two lines.
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Mini Tracker\n1.0", text.getText().toString());
    }
}
