package Domains;

/**
 * Holds what a web service call gave back: the HTTP status (or a negative code for a local
 * failure), the body, and the exception text when the call failed.
 */
public class ServiceResponse {
	private int responseCode;
	private String content;
	private String exception;

	public ServiceResponse(int responseCode, String content, String exception) {
		this.responseCode = responseCode;
		this.content = content;
		this.exception = exception;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getException() {
		return exception;
	}
}
