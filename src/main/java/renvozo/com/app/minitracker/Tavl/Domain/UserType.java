/*
 * Enumerates user roles, each with a fixed integer code, from Administrator at -1 to Disabled at
 * 2.
 */
package renvozo.com.app.minitracker.Tavl.Domain;

/**
 * This is user type class
 */
public enum UserType {
	Administrator(-1),
	PowerUser(0),
	User(1),
	Disabled(2);

	private int statusCode;

	UserType(int value) {
		statusCode = value;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
