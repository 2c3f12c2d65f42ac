package renvozo.com.app.minitracker.Tavl.Domain;

/**
 * This holds the last known position of the object chosen on the list or the map.
 *
 */
public class CurrentLocation {

	//Member variables, all kept as the text shown on the list
	String objectId;
	String objectName;
	String latitude;
	String longitude;
	String landMark;
	String speed;
	String timeStamp;

	public CurrentLocation(String objectId, String objectName, String latitude, String longitude,
			String landMark, String speed, String timeStamp){
		this.objectId = objectId;
		this.objectName = objectName;
		this.latitude = latitude;
		this.longitude = longitude;
		this.landMark = landMark;
		this.speed = speed;
		this.timeStamp = timeStamp;
	}
}
