// Stand-in for the licence web service (SOAP 1.1, namespace http://tempuri.org/): a local HTTP
// server that answers every POST, on any path, with a result of false. It never grants a licence.
package licence;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LicenceStandIn {
    private static final String DEFAULT_OPERATION = "androidLicenseCheck_UpdateOne";

    private LicenceStandIn() {
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port); stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", LicenceStandIn::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            in.readAllBytes();
        }
        if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Allow", "POST");
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        String op = operationName(exchange.getRequestHeaders().getFirst("SOAPAction"));
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
                + "<" + op + "Response xmlns=\"http://tempuri.org/\">"
                + "<" + op + "Result>false</" + op + "Result>"
                + "</" + op + "Response></soap:Body></soap:Envelope>";
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The last segment of the SOAPAction (quotes removed), used only to name the reply elements. */
    private static String operationName(String soapAction) {
        if (soapAction == null) {
            return DEFAULT_OPERATION;
        }
        String action = soapAction.replace("\"", "").trim();
        String op = action.substring(action.lastIndexOf('/') + 1);
        return op.matches("[A-Za-z_][A-Za-z0-9_]*") ? op : DEFAULT_OPERATION;
    }

    /** Usage: LicenceStandIn [port]; port 0 or none = any free port. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server = start(port);
        System.out.println("Licence stand-in listening on 127.0.0.1:" + server.getAddress().getPort()
                + " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="
                + server.getAddress().getPort() + ")");
    }
}
