/*
 * Keeps an SQLite database of SMS records, a notification history and three staging tables
 * (TableA, Table1, Table2), which insertTableA, insertTableB and insertTableC fill.
 * CreateNotification joins the staging tables on messageId and objectId and passes the joined rows
 * to the bulk insertNotification. That method writes each row into the Notification table under
 * the user id kept in shared preferences, posts a system notification for each saved row and
 * remembers the last event id. Screens then read, mark as read and delete that history by user,
 * message id or row id. A version change drops every table and rebuilds them empty.
 */
package renvozo.com.app.minitracker;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import renvozo.com.app.minitracker.Tavl.Storage.Table;
import renvozo.com.app.minitracker.Tavl.Storage.Table1;
import renvozo.com.app.minitracker.Tavl.Storage.Table2;
import renvozo.com.app.minitracker.Tavl.Utilities.Notification;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceStatistics;

/**
 * @DB.java Class will have All the Database related functions.
 */
public class DB extends SQLiteOpenHelper {
	/**
	 * Static, so every DB instance shares the context of the one built last; the staging inserts
	 * use it for their Toasts, and the bulk insert uses it for the Intent and back stack of each
	 * system notification.
	 */
	private static Context mContext;
	private static String DBName = "DB_PersonalTracker";
	/**
	 * Raising this number makes the helper call onUpgrade on existing installs, which wipes every
	 * table.
	 */
	private static int DBVersion = 2;

	// ------------- BEGIN : TABLE SMS_Data_Class -----------------
	private static final String TABLE_SMS = "SMS_Data_Class";
	/**
	 * Primary key column name shared by all five tables, each of which declares it INTEGER PRIMARY
	 * KEY AUTOINCREMENT.
	 */
	public static final String ID = "id";
	private static final String SMS_number = "number";
	private static final String SMS_type = "type";
	private static final String SMS_datetime = "datetime";
	private static final String SMS_message = "message";
	
	/**
	 * insertUser writes datetime as "yyyy-MM-dd HH:mm:ss" text, and that fixed-width form is what
	 * lets text ordering follow time order.
	 */
	String CREATE_SMS = "CREATE TABLE IF NOT EXISTS " + TABLE_SMS + " ( " + ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT , " + SMS_number
			+ " VARCHAR(15), " + SMS_type + " VARCHAR(15), " + SMS_datetime
			+ " DATETIME, " + SMS_message + " TEXT )";
	
	// ------------- END : TABLE SMS_Data_Class -----------------

	// ------------- BEGIN : TABLE Notification -----------------
	private static final String TABLE_Notification = "Notification";
	public static final String Notification_username = "username";
	private static final String Notification_name = "name";
	public static final String Notification_value = "value";
	public static final String Notification_high = "high";
	public static final String Notification_low = "low";
	public static final String Notification_eventLogId = "eventLogId";
	public static final String Notification_vectorSpeed = "vectorSpeed";
	public static final String Notification_vectorAngle = "vectorAngle";
	public static final String Notification_loginId = "loginId";
	public static final String Notification_units = "units";
	public static final String Notification_datetime = "datetime";
	public static final String Notification_messageId = "messageId";
	public static final String Notification_userId = "userId";
	/**
	 * Holds the text "0" for unread rows and "1" once markNotificationAsRead has matched them.
	 */
	private static final String Notification_isread = "isread";

	/**
	 * Besides its own columns, this table reuses the column name constants of TableA (altitude,
	 * gpsTime, x, y, visibleSatelites) and Table2 (number), so joined values keep the same names
	 * here; those constants are compile-time constants, so using them before their declaration
	 * compiles. Value columns are VARCHAR, which SQLite treats as TEXT affinity, so integers
	 * written here are stored as text and converted back by Cursor.getInt.
	 */
	String CREATE_Notification = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_Notification + " ( " + ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT , " + Notification_name
			+ " VARCHAR(50), " + Notification_username + " VARCHAR(50), "
			+ Notification_vectorSpeed + " VARCHAR(50), " + Notification_value
			+ " VARCHAR(50), " + Notification_vectorAngle + " VARCHAR(50), "
			+ Notification_high + " VARCHAR(50), " + Notification_loginId
			+ " VARCHAR(50), " + Notification_low + " VARCHAR(50), "
			+ Notification_eventLogId + " VARCHAR(50), " + Notification_messageId
			+ " VARCHAR(50), " + Notification_units + " VARCHAR(50), "
			+ Notification_datetime + " DATETIME , " + Table_altitude
			+ " VARCHAR(50), " + Table_gpsTime + " VARCHAR(50), " + Table_x
			+ " VARCHAR(50), " + Table_y + " VARCHAR(50), "
			+ Notification_userId + " VARCHAR(50), " + Notification_isread
			+ " VARCHAR(50), " + Table_visibleSatelites + " VARCHAR(50), "
			+ Table2_number + " VARCHAR(50) )";
	// ------------- END : TABLE Notification -----------------
	// ------------- BEGIN : TABLE TABLE -----------------
	private static final String TABLE_Table = "TableA";
	/**
	 * Matched against Table1.messageId in the CreateNotification join.
	 */
	private static final String Table_messageId = "messageId";
	/**
	 * Matched against Table2.objectId in the CreateNotification join.
	 */
	private static final String Table_objectId = "objectId";
	private static final String Table_altitude = "altitude";
	private static final String Table_gpsTime = "gpsTime";
	private static final String Table_x = "x";
	private static final String Table_y = "y";
	private static final String Table_vectorAngle = "vectorAngle";
	private static final String Table_vectorSpeed = "vectorSpeed";
	private static final String Table_visibleSatelites = "visibleSatelites";

	/**
	 * Staging table of position data for each message; its rows pair with Table1 by messageId and
	 * with Table2 by objectId.
	 */
	String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Table + " ( "
			+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT , " + Table_messageId
			+ " VARCHAR(50), " + Table_objectId + " VARCHAR(50), "
			+ Table_altitude + " VARCHAR(50), " + Table_gpsTime
			+ " VARCHAR(50), " + Table_x + " VARCHAR(50), " + Table_y
			+ " VARCHAR(50), " + Table_vectorAngle + " VARCHAR(50), "
			+ Table_vectorSpeed + " VARCHAR(50), " + Table_visibleSatelites
			+ " VARCHAR(50) )";
	// ------------- END : TABLE NOTIFICATION TABLE -----------------
	// ------------- BEGIN : TABLE TABLE1 NOTIFICATION -----------------
	private static final String TABLE_Table1 = "Table1";
	private static final String Table1_messageId = "messageId";
	private static final String Table1_eventLogId = "eventLogId";
	private static final String Table1_low = "low";
	private static final String Table1_high = "high";
	private static final String Table1_units = "units";
	private static final String Table1_format = "format";
	private static final String Table1_name = "name";
	private static final String Table1_value = "value";
	private static final String Table1_loginId = "loginId";
	private static final String Table1_username = "username";
	private static final String Table1_vectorAngle = "vectorAngle";
	private static final String Table1_vectorSpeed = "vectorSpeed";

	/**
	 * Staging table of event data; several of its column names are the same strings used by the
	 * Notification table, which GetAllNotification relies on when it reads eventLogId and
	 * messageId through these constants.
	 */
	String CREATE_TABLE1 = "CREATE TABLE IF NOT EXISTS " + TABLE_Table1
			+ " ( " + ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
			+ Table1_messageId + " VARCHAR(50), " + Table1_eventLogId
			+ " VARCHAR(50), " + Table1_low + " VARCHAR(50), " + Table1_high
			+ " VARCHAR(50), " + Table1_units + " VARCHAR(50), "
			+ Table1_format + " VARCHAR(50), " + Table1_name
			+ " VARCHAR(50), " + Table1_value + " VARCHAR(50), "
			+ Table1_loginId + " VARCHAR(50), " + Table1_username
			+ " VARCHAR(50), " + Table1_vectorAngle + " VARCHAR(50), "
			+ Table1_vectorSpeed + " VARCHAR(50) )";
	// ------------- END : TABLE TABLE1 NOTIFICATION -----------------
	// ------------- BEGIN : TABLE TABLE2 NOTIFICATION -----------------
	private static final String TABLE_Table2 = "Table2";
	private static final String Table2_objectId = "objectId";
	private static final String Table2_number = "number";

	/**
	 * Staging table mapping an objectId to a phone number, which becomes the title of the system
	 * notification.
	 */
	String CREATE_TABLE2 = "CREATE TABLE IF NOT EXISTS " + TABLE_Table2
			+ " ( " + ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
			+ Table2_objectId + " VARCHAR(50), " + Table2_number
			+ " VARCHAR(50) )";

	// ------------- END : TABLE TABLE2 NOTIFICATION -----------------

	public DB(Context context) {
		// The helper opens the database file on the first getWritableDatabase or
		// getReadableDatabase call and runs onCreate or onUpgrade at that point.
		super(context, DBName, null, DBVersion);
		// Each new helper overwrites the shared static context.
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Every create statement uses IF NOT EXISTS, so running onCreate again, as onUpgrade does,
		// cannot fail on a table that already exists.
		db.execSQL(CREATE_SMS); // SMS TO STORE OUTGOING , INCOMING SMS
		db.execSQL(CREATE_Notification); // Notification TO STORE GENERATED
											// NOTIFICATION HISTORY

		db.execSQL(CREATE_TABLE);
		db.execSQL(CREATE_TABLE1);
		db.execSQL(CREATE_TABLE2);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// The SMS and notification history are dropped along with the staging data, so any version
		// change loses all stored records.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SMS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_Notification);

		db.execSQL("DROP TABLE IF EXISTS " + TABLE_Table);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_Table1);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_Table2);

		// Rebuilds all five tables empty with the current schema.
		onCreate(db);
	}

	/**
	 * @insertUser() will save the sms to the sent record of table
	 * @Params: SMS_Data_Class smsDataClass
	 * @Returns : id int object sms id
	 */
	public int insertUser(SMS_Data_Class smsDataClass) {
		// The stored time is the device's local time when the row is saved, not any time carried
		// by smsDataClass.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final String currentdatetimes = sdf1.format(new Date());

		int id = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SMS_number, smsDataClass.getNumber());
		values.put(SMS_message, smsDataClass.getMessage());

		values.put(SMS_type, smsDataClass.getType());
		values.put(SMS_datetime, currentdatetimes);

		// insert returns the new row id, or -1 on failure, and a failure maps to the returned 0.
		long l = db.insert(TABLE_SMS, null, values);
		if (l > 0) {
			id = (int) l;
			return id;
		}
		return id;
	}

	/**
	 * @GetSMSSearch() will provide bunch of records having number as per the
	 *                 search term
	 * @Params: String searchterm
	 * @Returns : list of SMS_Data_Class which have search term
	 */
	public ArrayList<SMS_Data_Class> GetSMSSearch(String searchterm) {
		ArrayList<SMS_Data_Class> smslistdata = new ArrayList<SMS_Data_Class>();
		SMS_Data_Class smslist;
		SQLiteDatabase sqldb = this.getWritableDatabase();

		// The term is wrapped in % on both sides and bound as an argument, so it matches anywhere
		// in the number: "55" finds "0555123". An empty term gives "%%", which matches every row
		// whose number is not null, and a % or _ in the term acts as a wildcard.
		Cursor cursor = sqldb.rawQuery("SELECT * FROM " + TABLE_SMS
				+ " WHERE " + SMS_number + " like ?",
				new String[] { "%" + searchterm + "%" });
		// An empty result skips the loop, so the caller gets an empty list, not null.
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				smslist = new SMS_Data_Class();
				smslist.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				smslist.setDatetime(cursor.getString(cursor
						.getColumnIndex(SMS_datetime)));
				smslist.setMessage(cursor.getString(cursor
						.getColumnIndex(SMS_message)));
				smslist.setType(cursor.getString(cursor
						.getColumnIndex(SMS_type)));
				smslist.setNumber(cursor.getString(cursor
						.getColumnIndex(SMS_number)));
				smslistdata.add(smslist);
				cursor.moveToNext();
			}
		}

		cursor.close();
		return smslistdata;
	}

	/**
	 * @GetAllDATA() will provide bunch of records sorted according to datetime
	 *               desc
	 * @Params: Void
	 * @Returns : list of SMS_Data_Class
	 */
	public ArrayList<SMS_Data_Class> GetAllDATA() {
		ArrayList<SMS_Data_Class> smslistdata = new ArrayList<SMS_Data_Class>();
		SMS_Data_Class smslist;
		SQLiteDatabase sqldb = this.getWritableDatabase();

		// Every message is returned, also two saved in the same second. Newest rows are first
		// because the stored format sorts as text in time order.
		Cursor cursor = sqldb.query(true, TABLE_SMS, new String[] { ID,
				SMS_datetime, SMS_message, SMS_type, SMS_number }, null, null,
				null, null, SMS_datetime + " DESC", null);
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				smslist = new SMS_Data_Class();
				smslist.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				smslist.setDatetime(cursor.getString(cursor
						.getColumnIndex(SMS_datetime)));
				smslist.setMessage(cursor.getString(cursor
						.getColumnIndex(SMS_message)));
				smslist.setType(cursor.getString(cursor
						.getColumnIndex(SMS_type)));
				smslist.setNumber(cursor.getString(cursor
						.getColumnIndex(SMS_number)));
				smslistdata.add(smslist);
				cursor.moveToNext();
			}
		}

		cursor.close();
		return smslistdata;
	}

	/**
	 * @GetAllNumber() will provide bunch of records having distinct number
	 * @Params: Void
	 * @Returns : list of distinct numbers
	 */
	public ArrayList<String> GetAllNumber() {
		ArrayList<String> alstr = new ArrayList<String>();

		SQLiteDatabase sqldb = this.getWritableDatabase();
		// SQL DISTINCT collapses repeated numbers, and rows with a null number come back as one
		// null entry.
		String selectQuery = "SELECT DISTINCT " + SMS_number + " FROM "
				+ TABLE_SMS;

		Cursor c = sqldb.rawQuery(selectQuery, null);
		if (c.moveToFirst()) {
			while (!c.isAfterLast()) {
				alstr.add(c.getString(c.getColumnIndex(SMS_number)));
				c.moveToNext();
			}
		}

		c.close();
		return alstr;
	}

	/**
	 * @DeleteRecord() will delete a specific sms as per sms id & returns
	 *                 Boolean True/False
	 * @Params: int userid
	 * @Returns : deleted status in boolean form
	 */
	public boolean DeleteRecord(int userid) {
		SQLiteDatabase db = this.getWritableDatabase();
		// delete returns the count of removed rows, so an id with no matching row gives false.
		boolean returnstatus = db.delete(TABLE_SMS, ID + " = " + userid, null) > 0;

		return returnstatus;

	}

	/******* BEGIN : FOR THE PURPOSE OF Notification Storage History **********/

	/**
	 * @CreateNotification() will join the rows of TableA, Table1 and Table2
	 *                       and store them as notifications
	 * @Params: Void
	 * @Returns : int status
	 */
	public int CreateNotification() {

		ArrayList<Notification> notificationdata = new ArrayList<Notification>();
		Notification notlist;
		SQLiteDatabase sqldb = this.getWritableDatabase();

		// The comma join keeps only the combinations where a TableA row shares messageId with a
		// Table1 row and objectId with a Table2 row. For example, one TableA row matching two
		// Table1 rows and one Table2 row yields two notifications, and a staging row with no
		// partner yields none.
		Cursor cursor = sqldb.rawQuery("SELECT * FROM " + TABLE_Table + ","
				+ TABLE_Table1 + "," + TABLE_Table2 + " WHERE " + TABLE_Table
				+ "." + Table_messageId + " = " + TABLE_Table1 + "."
				+ Table1_messageId + " AND " + TABLE_Table + "." + Table_objectId
				+ " = " + TABLE_Table2 + "." + Table2_objectId, null);

		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				notlist = new Notification();
				// Every joined row starts as unread.
				notlist.setIsread(String.valueOf(0));
				notlist.setName(cursor.getString(cursor
						.getColumnIndex(TABLE_Table1 + "." + Table1_name)));
				notlist.setId(cursor.getInt(cursor
						.getColumnIndex(TABLE_Table1 + "." + ID)));
				notlist.setEventLogId(cursor.getInt(cursor
						.getColumnIndex(TABLE_Table1 + "." + Table1_eventLogId)));
				notlist.setHigh(cursor.getInt(cursor
						.getColumnIndex(TABLE_Table1 + "." + Table1_high)));
				notlist.setLoginId(cursor.getString(cursor
						.getColumnIndex(TABLE_Table1 + "." + Table1_loginId)));
				notlist.setLow(cursor.getInt(cursor
						.getColumnIndex(TABLE_Table1 + "." + Table1_low)));
				notlist.setMessageId(cursor.getInt(cursor
						.getColumnIndex(TABLE_Table1 + "." + Table1_messageId)));
				notlist.setUnits(cursor.getString(cursor
						.getColumnIndex(TABLE_Table1 + "." + Table1_units)));
				notlist.setUsername(cursor.getString(cursor
						.getColumnIndex(TABLE_Table1 + "." + Table1_username)));
				notlist.setValue(cursor.getInt(cursor
						.getColumnIndex(TABLE_Table1 + "." + Table1_value)));
				notlist.setVectorAngle(cursor.getInt(cursor
						.getColumnIndex(TABLE_Table1 + "." + Table1_vectorAngle)));
				notlist.setVectorSpeed(cursor.getInt(cursor
						.getColumnIndex(TABLE_Table1 + "." + Table1_vectorSpeed)));

				notlist.setAltitude(cursor.getInt(cursor
						.getColumnIndex(TABLE_Table + "." + Table_altitude)));
				notlist.setGpsTime(cursor.getString(cursor
						.getColumnIndex(TABLE_Table + "." + Table_gpsTime)));
				notlist.setX(cursor.getString(cursor
						.getColumnIndex(TABLE_Table + "." + Table_x)));
				notlist.setY(cursor.getString(cursor
						.getColumnIndex(TABLE_Table + "." + Table_y)));
				notlist.setVisibleSatelites(cursor.getInt(cursor
						.getColumnIndex(TABLE_Table + "."
								+ Table_visibleSatelites)));

				notlist.setNumber(cursor.getString(cursor
						.getColumnIndex(TABLE_Table2 + "." + Table2_number)));

				notificationdata.add(notlist);
				cursor.moveToNext();
			}
		}

		cursor.close();
		// The staging tables are left as they are, so calling this again before resetAllTableABC
		// inserts the same joined rows a second time under new ids.
		return insertNotification(notificationdata);
	}

	/**
	 * @insertNotification() will save a single notification into the
	 *                       database
	 * @Params: Notification notificationlist
	 * @Returns : id of the inserted row, or 0
	 */
	public int insertNotification(Notification notificationlist) {
		// The time stored is when the row is saved, in the same text format as the SMS table.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final String currentdatetimes = sdf1.format(new Date());

		int id = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The caller's id is written as the primary key, so an id already present makes insert
		// return -1 and this method return 0. Unlike the bulk overload, this one stores no userId,
		// gpsTime, x, y or number.
		values.put(ID, notificationlist.getId());
		values.put(Notification_eventLogId,
				notificationlist.getEventLogId());
		values.put(Notification_high, notificationlist.getHigh());
		values.put(Notification_loginId, notificationlist.getLoginId());
		values.put(Notification_low, notificationlist.getLow());
		values.put(Notification_messageId,
				notificationlist.getMessageId());
		values.put(Notification_name, notificationlist.getName());
		values.put(Notification_units, notificationlist.getUnits());
		values.put(Notification_username, notificationlist.getUsername());
		values.put(Notification_value, notificationlist.getValue());
		values.put(Notification_vectorAngle,
				notificationlist.getVectorAngle());
		values.put(Notification_vectorSpeed,
				notificationlist.getVectorSpeed());
		values.put(Notification_datetime, currentdatetimes);
		values.put(Notification_isread, "0");
		long l = db.insert(TABLE_Notification, null, values);
		if (l > 0) {
			id = (int) l;
			return id;
		}
		return id;
	}

	/**
	 * @insertNotification() will save bulk array of notification into the
	 *                       database and show a system notification for each
	 *                       saved one
	 * @Params: ArrayList<Notification> notificationlist
	 * @Returns : int status
	 */
	public int insertNotification(ArrayList<Notification> notificationlist) {
		int returnvalue = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		// One ContentValues is reused for every item. That works because each pass sets the same
		// keys, gpsTime included through put or putNull, so no value from an earlier item carries
		// over. No ID is put, so each row gets a fresh autoincrement id.
		ContentValues values = new ContentValues();

		// Holds only the result of the last insert, which alone decides the return value.
		long l = 0;
		// Items are handled in list order, so the stored eventLastId ends at the eventLogId of the
		// last saved item.
		for (int i = 0; i < notificationlist.size(); i++) {

			try {
				// gpsTime is parsed with the service's format and rewritten in the standard format
				// before saving; GetAllNotification sorts on that stored text.
				values.put(Table_gpsTime, ServiceStatistics.GetDateStandardFormat(ServiceStatistics.GetConvertedDate(notificationlist.get(i).getGpsTime(),ServiceStatistics.LandMarkServiceDateFormat)));
			} catch (Exception exception) 
			{
				// gpsTime is left empty when the date cannot be converted
				values.putNull(Table_gpsTime);
			}
			
			values.put(Notification_name, notificationlist.get(i).getName());
			values.put(Table1_eventLogId, notificationlist.get(i)
					.getEventLogId());
			values.put(Table_x, notificationlist.get(i).getX());
			values.put(Table_y, notificationlist.get(i).getY());
			values.put(Notification_messageId, notificationlist.get(i)
					.getMessageId());
			values.put(Table2_number, notificationlist
					.get(i).getNumber());
			// New rows always start unread; the item's own isread value reaches only the copy
			// placed in the intent.
			values.put(Notification_isread, "0");
			// Preferences are fetched for each item from the application context; clientId becomes
			// the row's userId, or "" when it is missing.
			SharedPreferences preferences = MainApplication.getAppContext()
					.getSharedPreferences("MyPREFERENCES",
							Context.MODE_PRIVATE);
			values.put(Notification_userId,
					preferences.getString("clientId", ""));
			// Only a row that was saved raises a system notification and moves the last event id
			// forward.
			l = db.insert(TABLE_Notification, null, values);
			if (l > 0) {
				 
				  NotificationCompat.Builder mBuilder =new NotificationCompat.Builder(MainApplication.getAppContext());
				  mBuilder.setContentTitle( notificationlist.get(i).getNumber());
				  mBuilder.setContentText( notificationlist.get(i).getName());
				  mBuilder.setTicker( notificationlist.get(i).getName() + " Alert ! ");
				  mBuilder.setSmallIcon(R.drawable.ic_notify_two);

				// messageId serves as both the notification id and the PendingIntent request code.
				// A later item with the same messageId therefore replaces the shown notification
				// and, through FLAG_UPDATE_CURRENT, the extras of its pending intent.
				int notid = notificationlist.get(i).getMessageId();
				  mBuilder.setStyle(new NotificationCompat.InboxStyle());	
				 
				 // The view screen receives a reduced copy of the item under the extra
				 // "notifacationLists". Its gpsTime is reformatted the same way as the stored row,
				 // and its id comes from the input item, not from the new row id.
				 Intent intent = new Intent(mContext, Act_Tavl_Notification_View.class);
				 Notification notificationsub = new Notification();

				 notificationsub.setId(notificationlist.get(i).getId());
				 Date gpsDate;
				 // Only ParseException is caught here, and a failed parse passes null on to
				 // GetDateStandardFormat.
				 try {
					 gpsDate = ServiceStatistics.GetConvertedDate(notificationlist.get(i).getGpsTime(),
							 ServiceStatistics.LandMarkServiceDateFormat);
				 } catch (ParseException e) {
					 e.printStackTrace();
					 gpsDate = null;
				 }
				 notificationsub.setGpsTime(ServiceStatistics.GetDateStandardFormat(gpsDate));
				 notificationsub.setName(notificationlist.get(i).getName());
				 notificationsub.setEventLogId(notificationlist.get(i).getEventLogId());
				 notificationsub.setX(notificationlist.get(i).getX());
				 notificationsub.setY(notificationlist.get(i).getY());
				 notificationsub.setMessageId(notificationlist.get(i).getMessageId());
				 notificationsub.setNumber(notificationlist.get(i).getNumber());
				 notificationsub.setIsread(notificationlist.get(i).getIsread());
					
					intent.putExtra("notifacationLists", notificationsub);
					// The stack builder object will contain an artificial back
                    // stack for the
                    // started Activity.
                    // This ensures that navigating backward from the Activity
                    // leads out of
                    // your app to the Home screen.
					TaskStackBuilder stackBuilder = TaskStackBuilder
                            .create(mContext);
                    // Adds the back stack for the Intent (but not the Intent
                    // itself)
                    stackBuilder.addParentStack(Act_Tavl_Notification_View.class);

                    // Adds the Intent that starts the Activity to the top of
                    // the stack
                    stackBuilder.addNextIntent(intent);
                    PendingIntent resultPendingIntent = stackBuilder
                            .getPendingIntent(notid,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(resultPendingIntent);
                     
                    NotificationManager mNotificationManager = (NotificationManager) MainApplication.getAppContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                     
                	mBuilder.setAutoCancel(true);//remove the notification once the user opens it
                	  mNotificationManager.notify(notid, mBuilder.build());
                	  
					 // ********* remember the id of the last received event.
					 if (Act_TAVL_Login.filterAdminUser=="power" || Act_TAVL_Login.filterAdminUser=="admin")
					 {
						 // ----------- Case of Admin and power user.

						 Act_Main_Admin.eventLastId=String.valueOf(notificationlist.get(i).getEventLogId());
							
						 // Both branches store the same preference key; they differ only in which
						 // screen's static eventLastId they set. commit writes synchronously, so
						 // the value is saved before the next item is handled.
						 SharedPreferences.Editor editor = preferences.edit();
							editor.putInt("eventLastId", notificationlist.get(i).getEventLogId());
							editor.commit();
					 }
					 else{
						 /// for regular user.
						 Act_Main_User.eventLastId=String.valueOf(notificationlist.get(i).getEventLogId());

							SharedPreferences.Editor editor = preferences.edit();
							editor.putInt("eventLastId", notificationlist.get(i).getEventLogId());
							editor.commit();
						 
					 }
	
			
			}
		
		}
		// Returns 1 only when the last item was saved. An empty list leaves l at 0 and returns 0,
		// and with three items where only the last insert fails the result is 0 even though two
		// rows were written.
		if(l<1){
			returnvalue = 0;

		}else{
			returnvalue = 1;
		}
		return returnvalue;
	}
	
	
	/**
	 * @insertTableA() will save bulk array of Table into the
	 *                       database
	 * @Params: ArrayList<Table> tablelist
	 * @Returns : void
	 */
	public void insertTableA(ArrayList<Table> tablelist) {
		SQLiteDatabase db = this.getWritableDatabase();
		// One ContentValues is reused; every pass sets all nine keys, so no value from an earlier
		// item is left behind.
		ContentValues values = new ContentValues();
		// Each insert commits on its own, so rows saved before a failure stay in the table.
		for (int i = 0; i < tablelist.size(); i++) {
			values.put(Table_altitude, tablelist.get(i).getAltitude());
			values.put(Table_gpsTime, tablelist.get(i).getGpsTime());
			values.put(Table_messageId, tablelist.get(i).getMessageId());
			values.put(Table_objectId, tablelist.get(i).getObjectId());
			values.put(Table_vectorAngle, tablelist.get(i).getVectorAngle());
			values.put(Table_vectorSpeed, tablelist.get(i).getVectorSpeed());
			values.put(Table_visibleSatelites, tablelist.get(i)
					.getVisibleSatelites());
			values.put(Table_x, tablelist.get(i).getX());
			values.put(Table_y, tablelist.get(i).getY());

			long l = db.insert(TABLE_Table, null, values);
			// On the first failed insert a Toast is shown through the shared static context and
			// the rest of the list is skipped.
			if (l < 1) {
				Toast.makeText(mContext, "Error Saving Notification", Toast.LENGTH_SHORT)
				.show();

				break;
			}
		}
	}

	/**
	 * @insertTableB() will save bulk array of Table1 into the
	 *                       database
	 * @Params: ArrayList<Table1> table1list
	 * @Returns : void
	 */
	public void insertTableB(ArrayList<Table1> table1list) {

		SQLiteDatabase db = this.getWritableDatabase();
		// Reused across items; every pass sets all twelve keys.
		ContentValues values = new ContentValues();
		for (int i = 0; i < table1list.size(); i++) {
			values.put(Table1_eventLogId, table1list.get(i).getEventLogId());
			values.put(Table1_format, table1list.get(i).getFormat());
			values.put(Table1_high, table1list.get(i).getHigh());
			values.put(Table1_loginId, table1list.get(i).getLoginId());
			values.put(Table1_low, table1list.get(i).getLow());
			values.put(Table1_messageId, table1list.get(i).getMessageId());
			values.put(Table1_name, table1list.get(i).getName());
			values.put(Table1_units, table1list.get(i).getUnits());
			values.put(Table1_username, table1list.get(i).getUsername());
			values.put(Table1_value, table1list.get(i).getValue());
			values.put(Table1_vectorAngle, table1list.get(i).getVectorAngle());
			values.put(Table1_vectorSpeed, table1list.get(i).getVectorSpeed());

			// As in insertTableA, a failure stops the loop and leaves earlier rows saved.
			long l = db.insert(TABLE_Table1, null, values);
			if (l < 1) {
				Toast.makeText(mContext, "Error Saving Notification", Toast.LENGTH_SHORT)
				.show();

				break;
			}
		}
	}

	/**
	 * @insertTableC() will save bulk array of Table2 into the
	 *                       database
	 * @Params: ArrayList<Table2> table2list
	 * @Returns : void
	 */
	public void insertTableC(ArrayList<Table2> table2list) {

		SQLiteDatabase db = this.getWritableDatabase();
		// Reused across items; both keys are set on every pass.
		ContentValues values = new ContentValues();
		for (int i = 0; i < table2list.size(); i++) {
			values.put(Table2_number, table2list.get(i).getNumber());
			values.put(Table2_objectId, table2list.get(i).getObjectId());

			// As in insertTableA, a failure stops the loop and leaves earlier rows saved.
			long l = db.insert(TABLE_Table2, null, values);
			if (l < 1) {
				Toast.makeText(mContext, "Error Saving Notification", Toast.LENGTH_SHORT)
				.show();

				break;
			}
		}
	}

	/**
	 * @GetAllNotification() will provide bunch of records of table
	 *                       notifications
	 * @Params: int userid int id of logged in user
	 * @Returns : list of notification list dao class
	 */
	public ArrayList<Notification> GetAllNotification(int userid) {
		ArrayList<Notification> notificationdata = new ArrayList<Notification>();
		Notification notlist;
		SQLiteDatabase sqldb = this.getWritableDatabase();

		// userId is stored as text taken from preferences, while userid is placed here as an
		// integer literal; SQLite applies the column's TEXT affinity to the literal, so 7 matches
		// a stored "7". DISTINCT over all columns, id included, removes no rows. Rows with a null
		// gpsTime come last under DESC, because SQLite orders null below every other value.
		String selectquery = "SELECT DISTINCT * FROM " + TABLE_Notification
				+ "  WHERE " + Notification_userId + " = " + userid
				+ " ORDER BY  " + Table_gpsTime+ " DESC";

		Cursor cursor = sqldb.rawQuery(selectquery, null);
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				notlist = new Notification();
				notlist.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				// gpsTime holds the converted standard format written by the bulk insert, or null
				// when that conversion failed.
				notlist.setGpsTime(cursor.getString(cursor
						.getColumnIndex(Table_gpsTime)));
				notlist.setName(cursor.getString(cursor
						.getColumnIndex(Notification_name)));

				// eventLogId, messageId and number are read through the Table1 and Table2
				// constants, which hold the same column names as the Notification table.
				notlist.setEventLogId(cursor.getInt(cursor
						.getColumnIndex(Table1_eventLogId)));
				notlist.setX(cursor.getString(cursor.getColumnIndex(Table_x)));
				notlist.setY(cursor.getString(cursor.getColumnIndex(Table_y)));

				notlist.setMessageId(cursor.getInt(cursor
						.getColumnIndex(Table1_messageId)));
				notlist.setNumber(cursor.getString(cursor
						.getColumnIndex(Table2_number)));

				notlist.setIsread(cursor.getString(cursor
						.getColumnIndex(Notification_isread)));
				notlist.setNotification_userId(cursor.getInt(cursor
						.getColumnIndex(Notification_userId)));
				notificationdata.add(notlist);
				cursor.moveToNext();
			}
		}

		cursor.close();
		return notificationdata;
	}

	/**
	 * @markNotificationAsRead() will marked as read inside notification which
	 *                           are clicked by the user
	 * @Params: int messageid int id
	 * @Returns : boolean status
	 */
	public boolean markNotificationAsRead(int id) {
		// Rows are matched by messageId, not by row id, so every history row for that message is
		// marked read. LIKE against the digit string works as a text equality here because digits
		// contain no wildcards. Returns true when at least one row changed.
		SQLiteDatabase db = this.getReadableDatabase();

		// Set the new value
		ContentValues cv = new ContentValues();
		cv.put(Notification_isread, "1");

		return db.update(TABLE_Notification, cv, Table_messageId + " LIKE  ?",
				new String[] { String.valueOf(id) }) > 0;
	}

	/**
	 * @DeleteNotificationRecord() will delete notification items
	 * @Params: int id
	 * @Returns : boolean status
	 */
	public boolean DeleteNotificationRecord(int id) {
		SQLiteDatabase db = this.getWritableDatabase();

		// Unlike markNotificationAsRead, this matches the row id, so it removes at most one row.
		boolean returnstatus = db.delete(TABLE_Notification, ID + " = " + id,
				null) > 0;
		return returnstatus;

	}

	/**
	 * @resetAllNotification() will delete all the notification records
	 * @Params: Void
	 * @Returns : void
	 */
	public void resetAllNotification() {
		SQLiteDatabase db = this.getReadableDatabase();
		// A where clause of "1" removes every row and makes delete report the count, which is
		// ignored here. AUTOINCREMENT keeps its counter, so new rows continue after the highest id
		// used before.
		db.delete(TABLE_Notification, "1", null);

	}

	/**
	 * @resetAllTableABC() will delete all the records of TableA, Table1 and
	 *                    Table2
	 * @Params: Void
	 * @Returns : void
	 */
	public void resetAllTableABC() {
		SQLiteDatabase db = this.getReadableDatabase();
		// The three deletes run separately with no transaction, so a failure partway leaves the
		// later staging tables filled.
		db.delete(TABLE_Table, "1", null);
		db.delete(TABLE_Table1, "1", null);
		db.delete(TABLE_Table2, "1", null);
	}
	/******* END : FOR THE PURPOSE OF Notification Storage History **********/
}
