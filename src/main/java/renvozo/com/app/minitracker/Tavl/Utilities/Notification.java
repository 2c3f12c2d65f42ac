package renvozo.com.app.minitracker.Tavl.Utilities;

import java.io.Serializable;

/**
 * This holds one stored event notification (a row of the DB Notification table). It travels as
 * the intent extra "notifacationLists", so it must stay Serializable.
 */
public class Notification implements Serializable {

	private static final long serialVersionUID = 1L;

	//Member variables from Table1 (the event)
	int id;
	int messageId;
	int eventLogId;
	String name;
	int value;
	int low;
	int high;
	String units;
	String loginId;
	String username;
	int vectorAngle;
	int vectorSpeed;

	//Member variables from TableA (the position)
	int altitude;
	String gpsTime;
	String x;
	String y;
	int visibleSatelites;

	//Member variable from Table2 (the object)
	String number;

	//Member variables of the Notification table
	String isread;
	int notification_userId;

	public Notification(){
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getEventLogId() {
		return eventLogId;
	}

	public void setEventLogId(int eventLogId) {
		this.eventLogId = eventLogId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getLow() {
		return low;
	}

	public void setLow(int low) {
		this.low = low;
	}

	public int getHigh() {
		return high;
	}

	public void setHigh(int high) {
		this.high = high;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getVectorAngle() {
		return vectorAngle;
	}

	public void setVectorAngle(int vectorAngle) {
		this.vectorAngle = vectorAngle;
	}

	public int getVectorSpeed() {
		return vectorSpeed;
	}

	public void setVectorSpeed(int vectorSpeed) {
		this.vectorSpeed = vectorSpeed;
	}

	public void setAltitude(int altitude) {
		this.altitude = altitude;
	}

	public String getGpsTime() {
		return gpsTime;
	}

	public void setGpsTime(String gpsTime) {
		this.gpsTime = gpsTime;
	}

	/**
	 * x is the longitude.
	 */
	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	/**
	 * y is the latitude.
	 */
	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	public void setVisibleSatelites(int visibleSatelites) {
		this.visibleSatelites = visibleSatelites;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * "1" once the notification has been opened, "0" before.
	 */
	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public void setNotification_userId(int notification_userId) {
		this.notification_userId = notification_userId;
	}
}
