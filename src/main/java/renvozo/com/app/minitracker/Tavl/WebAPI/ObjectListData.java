package renvozo.com.app.minitracker.Tavl.WebAPI;

import java.util.ArrayList;

/**
 * One element of the object list (AdvanceLandMark) as read by Gson. Only the readings are taken
 * from here; every other key is read with org.json by the callers.
 */
public class ObjectListData {

	/**
	 * The "messageData" array of the element. Gson leaves it null when the key is absent.
	 */
	ArrayList<MessageData> messageData;

	public ArrayList<MessageData> getMessageData() {
		return messageData;
	}

	/**
	 * One reading of an object: the sensor id (e.g. 113 battery), its value and its name.
	 */
	public static class MessageData {

		int sourceNameId;
		String value;
		String dataSourceName;

		public int getSourceNameId() {
			return sourceNameId;
		}

		public String getValue() {
			return value;
		}

		public String getDataSourceName() {
			return dataSourceName;
		}
	}
}
