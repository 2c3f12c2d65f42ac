package renvozo.com.app.minitracker.Tavl.Storage;

/**
 * One element of the "table1" array of the event-notification reply (the event itself), read by
 * Gson. The field names are the JSON keys and the Table1 columns of DB.
 */
public class Table1 {

	int messageId;
	int eventLogId;
	String name;
	int value;
	int low;
	int high;
	String units;
	String format;
	String loginId;
	String username;
	int vectorAngle;
	int vectorSpeed;

	public int getMessageId() {
		return messageId;
	}

	public int getEventLogId() {
		return eventLogId;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	public int getLow() {
		return low;
	}

	public int getHigh() {
		return high;
	}

	public String getUnits() {
		return units;
	}

	public String getFormat() {
		return format;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getUsername() {
		return username;
	}

	public int getVectorAngle() {
		return vectorAngle;
	}

	public int getVectorSpeed() {
		return vectorSpeed;
	}
}
