/*
 * Sends one HTTP GET signed for the web service and returns its status and body as a
 * ServiceResponse. The current time in milliseconds, the URL's path with query and the user name
 * form the text HmacSignatureCalculator signs with the password. The same timestamp then goes out
 * in the Timestamp header, next to "user:signature". Network failures leave as IOException, and
 * the connection is closed in every case.
 */
package Authenticate;

import Domains.ServiceResponse;

import Signature.HmacSignatureCalculator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

/**
 * Performs a signed HTTP GET. The headers "Timestamp" and "Authentication: user:signature" carry
 * the HMAC of HmacSignatureCalculator.RequestText, keyed by the user's password.
 */
public class HttpGetRequest {

	public ServiceResponse ExecuteHttpGet(String userName, String password, String url, String contentType)
			throws NoSuchAlgorithmException, IOException {
		URL requestUrl = new URL(url);
		// Computed once, because the signed text and the Timestamp header must carry the same
		// value.
		String timestamp = String.valueOf(System.currentTimeMillis());
		String signature = new HmacSignatureCalculator().Signature(password,
				HmacSignatureCalculator.RequestText(requestUrl.getFile(), timestamp, userName));
		HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
		try {
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Timestamp", timestamp);
			connection.setRequestProperty("Authentication", userName + ":" + signature);
			int code = connection.getResponseCode();
			// HttpURLConnection throws on getInputStream for statuses of 400 and above, so those
			// bodies come from the error stream, which may be null when there is no body.
			InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			if (body != null) {
				byte[] buffer = new byte[8192];
				for (int n; (n = body.read(buffer)) > 0; ) {
					content.write(buffer, 0, n);
				}
				body.close();
			}
			// An empty exception text marks a reply that came back from the server, whatever its
			// status.
			return new ServiceResponse(code, new String(content.toByteArray(), StandardCharsets.UTF_8), "");
		} finally {
			connection.disconnect();
		}
	}
}
