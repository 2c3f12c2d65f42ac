package renvozo.com.app.minitracker.Tavl.Storage;

/**
 * One element of the "table2" array of the event-notification reply (the object of an event),
 * read by Gson. The field names are the JSON keys and the Table2 columns of DB.
 */
public class Table2 {

	int objectId;
	/** The object's name, used as the notification title. */
	String number;

	public int getObjectId() {
		return objectId;
	}

	public String getNumber() {
		return number;
	}
}
