package renvozo.com.app.minitracker;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceStatistics;
import webapi.WebApiStandIn;

/** Starts the tracking-server stand-in with the tests' data and points the app at it. */
public class StandIns {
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
        File data = File.createTempFile("webapi", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), DATA.getBytes(StandardCharsets.UTF_8));
        HttpServer server = WebApiStandIn.start(data.getPath(), 0);
        ServiceStatistics.ServAddres = "http://" + address(server) + "/";
        return server;
    }

    public static String address(HttpServer server) {
        return "127.0.0.1:" + server.getAddress().getPort();
    }
}
