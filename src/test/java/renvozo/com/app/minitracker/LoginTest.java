/*
 * Robolectric tests of the login screen against a web API server started fresh for each test. Each
 * role opens its own main screen: root without a company and pam open the admin screen, and bob
 * opens the user screen. A wrong password shows the failure toast and starts nothing. Empty fields
 * each get their own toast, and stored credentials log in again without input.
 */
package renvozo.com.app.minitracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIns.webApi();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String text(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void eachRoleOpensItsMainScreen() {
        // logIn returns the intent of the activity that was started, or null when none was. Its
        // class name identifies the role's main screen.
        assertEquals(Act_Main_Admin.class.getName(), StandIns.logIn(server, "root", "rootpw", "").getComponent().getClassName());
        assertEquals(Act_Main_Admin.class.getName(), StandIns.logIn(server, "pam", "pampw", "acme").getComponent().getClassName());
        assertEquals(Act_Main_User.class.getName(), StandIns.logIn(server, "bob", "bobpw", "acme").getComponent().getClassName());
        // Only the last of the three logins' toasts is checked here.
        assertEquals(text(R.string.TAVL_Login_Msg_Pmt_Login_Success), ShadowToast.getTextOfLatestToast());
        // the password that signs each request is not kept in the clear
        assertNotEquals("bobpw", org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPREFERENCES", 0).getString("password", null));
    }

    @Test
    public void wrongPasswordShowsLoginFailed() {
        assertNull(StandIns.logIn(server, "bob", "nope", "acme"));
        assertEquals(text(R.string.TAVL_Login_Msg_Pmt_Login_Fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsShowTheirOwnToast() {
        // Act_TAVL_Login is built directly here, so the phone-state permission is granted before
        // it starts.
        StandIns.grantPhoneState();
        Act_TAVL_Login login = Robolectric.buildActivity(Act_TAVL_Login.class).setup().get();
        // The fields are checked in a fixed order: user name, then password, then server address.
        // Filling each one moves the toast on to the next.
        StandIns.press(login, Button.class);
        assertEquals(text(R.string.TAVL_Login_Msg_Pmt_User_Name), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.txtUserName)).setText("bob");
        StandIns.press(login, Button.class);
        assertEquals(text(R.string.TAVL_Login_Msg_Pmt_Password), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.txtPassword)).setText("bobpw");
        StandIns.press(login, Button.class);
        assertEquals(text(R.string.TAVL_Login_Msg_Pmt_Server_Address), ShadowToast.getTextOfLatestToast());
        // None of the three presses with a missing field started an activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedLoginLogsInByItself() {
        // The successful login leaves its credentials in MyPREFERENCES, which the next
        // Act_TAVL_Login reads to log in by itself.
        StandIns.logIn(server, "bob", "bobpw", "acme");
        final Act_TAVL_Login again = Robolectric.buildActivity(Act_TAVL_Login.class).setup().get();
        // The activity finishes once its automatic login has opened the user screen.
        StandIns.waitFor(() -> again.isFinishing());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(Act_Main_User.class.getName(), next.getComponent().getClassName());
    }
}
