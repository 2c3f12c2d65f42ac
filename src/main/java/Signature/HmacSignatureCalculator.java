package Signature;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs web service requests: Base64 of the HMAC-SHA256 of the request text, keyed by the
 * user's password. Also the Base64 coding the app uses for stored passwords and tokens.
 */
public class HmacSignatureCalculator {
	public static final String ALGORITHM = "HmacSHA256";

	/** The text a request's signature covers: method, path with query, timestamp and user. */
	public static String RequestText(String pathAndQuery, String timestamp, String userName) {
		return "GET\n" + pathAndQuery + "\n" + timestamp + "\n" + userName;
	}

	public String Signature(String secret, String value) throws NoSuchAlgorithmException {
		Mac mac = Mac.getInstance(ALGORITHM);
		try {
			mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), ALGORITHM));
		} catch (InvalidKeyException e) {
			throw new NoSuchAlgorithmException(e);
		}
		return Base64.getEncoder().encodeToString(mac.doFinal(value.getBytes(StandardCharsets.UTF_8)));
	}

	public String EncodeBase64(String plainText) {
		return Base64.getEncoder().encodeToString(plainText.getBytes(StandardCharsets.UTF_8));
	}

	public String DecodeBase64(String encodedText) {
		return new String(Base64.getDecoder().decode(encodedText), StandardCharsets.UTF_8);
	}
}
