// Stand-in for ksoap2's HttpTransportSE: POSTs a SOAP 1.1 envelope with java.net.HttpURLConnection
// (so http.proxyHost/http.proxyPort apply) and hands the reply to the envelope.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {
    private static final int TIMEOUT_MS = 20000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Network and HTTP failures throw IOException; a reply that is not a SOAP envelope throws
     * XmlPullParserException.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = envelope.toXml().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request);
            }
            int status = conn.getResponseCode();
            if (status / 100 == 2) {
                try (InputStream in = conn.getInputStream()) {
                    envelope.parseResponse(in);
                }
                return;
            }
            // SOAP 1.1 sends faults with status 500; anything else, or a 500 without an
            // envelope, is a transport failure.
            InputStream err = conn.getErrorStream();
            if (status == 500 && err != null) {
                try (InputStream in = err) {
                    envelope.parseResponse(in);
                    return;
                } catch (XmlPullParserException notSoap) {
                    // fall through
                }
            }
            throw new IOException("HTTP request failed, HTTP status: " + status);
        } finally {
            conn.disconnect();
        }
    }
}
