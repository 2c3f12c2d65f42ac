/*
 * Robolectric tests of the app's start, where the launcher asks the licence server whether the
 * licence is valid. Before each test the licence server is started, and the JVM's http.proxyHost
 * and http.proxyPort point at it, so the app's plain HTTP requests reach it whatever host they
 * name. The tests check three cases: a refused licence opens the registration screen and saves
 * "false", no network shows an alert and starts nothing, and registering a refused key shows the
 * failure toast.
 */
package renvozo.com.app.minitracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import licence.LicenceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's start: the launcher asks the licence server (its stand-in, reached through the proxy settings). */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
    private HttpServer licence;

    @Before
    public void startLicenceServer() throws Exception {
        licence = LicenceStandIn.start(0);
        // HttpURLConnection sends plain http requests through this proxy, so the licence URL needs
        // no change to reach the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port is read back from the running server's address rather than fixed in advance.
        System.setProperty("http.proxyPort", String.valueOf(licence.getAddress().getPort()));
        StandIns.grantPhoneState();
    }

    @After
    public void stopLicenceServer() {
        // Clearing both properties keeps later tests in the same JVM from sending HTTP to a server
        // that has stopped.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        licence.stop(0);
    }

    @Test
    public void refusedLicenceOpensTheLicenceScreen() {
        final Act_TAVL_LoadingLicenseCheck start = Robolectric.buildActivity(Act_TAVL_LoadingLicenseCheck.class).setup().get();
        // The check completes asynchronously, so the launcher finishing is the signal that it has
        // chosen the next screen.
        StandIns.waitFor(() -> start.isFinishing());
        assertEquals(Act_TAVL_LicenseRegistration.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // The refusal is kept in the session as the text "false" under this key.
        assertEquals("false", new renvozo.com.app.minitracker.Tavl.Storage.SessionManager(start)
                .getInformationUsingKey("lastLicenseAthenticationStatus", ""));
    }

    @Test
    public void offlineStartShowsTheAlert() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectionDetector.isConnectingToInternet returns false, so the
        // launcher shows its alert and opens no screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Act_TAVL_LoadingLicenseCheck start = Robolectric.buildActivity(Act_TAVL_LoadingLicenseCheck.class).setup().get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void registrationWithARefusedKeyShowsTheFailure() {
        final Act_TAVL_LicenseRegistration registration = Robolectric.buildActivity(Act_TAVL_LicenseRegistration.class).setup().get();
        ((EditText) registration.findViewById(R.id.etLicensekey)).setText("ABCD-1234");
        ((EditText) registration.findViewById(R.id.etIPAddress)).setText("127.0.0.1");
        StandIns.press(registration, Button.class);
        // The toast is the failure string, a space, then the server's status, here "false".
        String expected = registration.getString(R.string.License_Authentication_Fail) + " false";
        // The toast appears only after the server replies, so the test waits for it before
        // asserting.
        StandIns.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(registration).getNextStartedActivity());
    }
}
