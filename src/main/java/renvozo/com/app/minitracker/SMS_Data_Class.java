package renvozo.com.app.minitracker;

/**
 * This holds one sent or received SMS (a row of the DB SMS_Data_Class table).
 */
public class SMS_Data_Class {

	int id;
	String number;
	/** "Send" or "Receive". */
	String type;
	String datetime;
	String message;

	public SMS_Data_Class(){
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The number and the message text, so a search on this text finds either.
	 */
	@Override
	public String toString() {
		return number + " " + message;
	}
}
