package renvozo.com.app.minitracker.Tavl.Storage;

/**
 * One element of the "table" array of the event-notification reply (the position of an event),
 * read by Gson. The field names are the JSON keys and the TableA columns of DB.
 */
public class Table {

	int messageId;
	int objectId;
	int altitude;
	String gpsTime;
	/** x is the longitude. */
	String x;
	/** y is the latitude. */
	String y;
	int vectorAngle;
	int vectorSpeed;
	int visibleSatelites;

	public int getMessageId() {
		return messageId;
	}

	public int getObjectId() {
		return objectId;
	}

	public int getAltitude() {
		return altitude;
	}

	public String getGpsTime() {
		return gpsTime;
	}

	public String getX() {
		return x;
	}

	public String getY() {
		return y;
	}

	public int getVectorAngle() {
		return vectorAngle;
	}

	public int getVectorSpeed() {
		return vectorSpeed;
	}

	public int getVisibleSatelites() {
		return visibleSatelites;
	}
}
