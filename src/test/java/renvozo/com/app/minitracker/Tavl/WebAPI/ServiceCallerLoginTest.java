package renvozo.com.app.minitracker.Tavl.WebAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Domains.ServiceResponse;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renvozo.com.app.minitracker.StandIns;
import renvozo.com.app.minitracker.Tavl.Domain.UserInfo;
import renvozo.com.app.minitracker.Tavl.Utilities.Conversion;

@RunWith(RobolectricTestRunner.class)
public class ServiceCallerLoginTest {
    private static final Logger LOG = LoggerFactory.getLogger("TEST");
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIns.webApi();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private ServiceResponse login(String name, String clientCode, String password) throws Exception {
        UserInfo.set_name(name);
        UserInfo.set_password(new Conversion().EncodeBase64(password));
        UserInfo.set_clientCode(clientCode);
        return new ServiceCaller().GetUserInformation(LOG);
    }

    @Test
    public void loginAcceptsTheRightPasswordAndRefusesAWrongOne() throws Exception {
        ServiceResponse accepted = login("bob", "acme", "bobpw");
        assertEquals(200, accepted.getResponseCode());
        JSONObject user = new JSONObject(accepted.getContent());
        assertEquals(7, user.getInt("id"));
        assertEquals(1, user.getInt("roleId"));
        assertEquals("3", user.getString("clientId"));

        ServiceResponse refused = login("bob", "acme", "wrong");
        assertEquals(401, refused.getResponseCode());
        assertTrue(refused.getContent().contains("Unauthorized request"));
    }

    @Test
    public void adminWithoutClientCodeHasNoClient() throws Exception {
        ServiceResponse accepted = login("root", "", "rootpw");
        assertEquals(200, accepted.getResponseCode());
        assertEquals("null", new JSONObject(accepted.getContent()).getString("clientId"));
    }
}
