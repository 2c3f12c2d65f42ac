package renvozo.com.app.minitracker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceStatistics;
import webapi.WebApiStandIn;

/** Starts the tracking-server stand-in with the tests' data, and drives the app as a user would. */
public class StandIns {
    /**
     * Fixture data: three users (one with no client code and no client, two sharing a client code
     * and group 5, one of them limited to object 101), two clients, one group, one object 101 with
     * a single position whose readings are keyed by the two sensor ids, and empty alerts and
     * events.
     */
    public static final String DATA = "{\"serverTimeZone\":\"UTC\",\"sensors\":{\"113\":\"Battery\",\"236\":\"Door\"},"
            + "\"users\":["
            + "{\"id\":1,\"name\":\"root\",\"clientCode\":\"\",\"password\":\"rootpw\",\"roleId\":-1,\"clientId\":null,\"masterGroupId\":null},"
            + "{\"id\":2,\"name\":\"pam\",\"clientCode\":\"acme\",\"password\":\"pampw\",\"roleId\":0,\"clientId\":3,\"masterGroupId\":5},"
            + "{\"id\":7,\"name\":\"bob\",\"clientCode\":\"acme\",\"password\":\"bobpw\",\"roleId\":1,\"clientId\":3,\"masterGroupId\":5,\"objectIds\":[101]}],"
            + "\"clients\":[{\"clientId\":3,\"clientName\":\"Acme\",\"clientCode\":\"acme\"},{\"clientId\":4,\"clientName\":\"Globex\",\"clientCode\":\"globex\"}],"
            + "\"groups\":[{\"groupId\":5,\"groupName\":\"Trucks\",\"clientId\":3}],"
            + "\"objects\":[{\"objectId\":101,\"number\":\"TRK-1\",\"clientId\":3,\"groupId\":5,\"imageCode\":13,\"comment\":\"\"}],"
            + "\"positions\":[{\"objectId\":101,\"gpsTime\":\"2024-03-05T09:58:00\",\"latitude\":24.9,\"longitude\":67.05,"
            + "\"angle\":90,\"speed\":12.5,\"satellites\":9,\"landMark\":\"Main St\",\"readings\":{\"113\":\"85\",\"236\":\"0\"}}],"
            + "\"alerts\":[],\"events\":[]}";

    public static HttpServer webApi() throws IOException {
        return webApi(DATA);
    }

    /**
     * Accepts any JSON text; the temp file is deleted when the JVM exits, not when the server
     * stops. Port 0 lets the system pick a free port, read back through address. Because
     * ServAddres is static, each call points every later app request at the newest server.
     */
    public static HttpServer webApi(String json) throws IOException {
        File data = File.createTempFile("webapi", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        HttpServer server = WebApiStandIn.start(data.getPath(), 0);
        ServiceStatistics.ServAddres = "http://" + address(server) + "/";
        return server;
    }

    public static String address(HttpServer server) {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** Lets background work (AsyncTask, HTTP) finish and its results reach the main thread. */
    public static void waitFor(BooleanSupplier done) {
        // Polls at most 200 times with 25 ms sleeps, about 5 seconds in all; on timeout it returns
        // without failing, so the caller's assertions must catch a condition that never came true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // Runs the tasks queued on the main looper, so results posted from background work,
            // such as onPostExecute, are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // One final idle so work posted by the step that made the condition true also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone state the screens read (IMEI) is granted, as on a device where the user allowed it. */
    public static void grantPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Types into the login screen and presses its button; returns the screen it opened, or null. */
    public static Intent logIn(HttpServer server, String user, String password, String clientCode) {
        // Granted before setup() so the permission is in place when the screen's lifecycle methods
        // run.
        grantPhoneState();
        final Act_TAVL_Login login = Robolectric.buildActivity(Act_TAVL_Login.class).setup().get();
        ((EditText) login.findViewById(R.id.txtUserName)).setText(user);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        ((EditText) login.findViewById(R.id.txtClientCode)).setText(clientCode);
        ((EditText) login.findViewById(R.id.txtipAddress)).setText(address(server));
        // Clicks the first Button in depth-first view order, so this depends on the login button
        // coming first in the layout.
        press(login, Button.class);
        // If the activity never finishes, waitFor times out and the line below gives null.
        waitFor(() -> login.isFinishing());
        // Takes the next started intent from the shadow, so a second call gives the one after it,
        // or null.
        return shadowOf(login).getNextStartedActivity();
    }

    /** Clicks the first view of that class on the screen. */
    public static void press(Activity activity, Class<? extends View> type) {
        // When no view of that class exists, find returns null and this throws
        // NullPointerException.
        find((ViewGroup) activity.getWindow().getDecorView(), type).performClick();
    }

    /**
     * Searches children in index order; a matching ViewGroup is returned itself before its own
     * children are searched.
     */
    static View find(ViewGroup group, Class<? extends View> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = type.isInstance(child) ? child : child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
