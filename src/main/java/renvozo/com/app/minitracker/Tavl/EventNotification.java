/*
 * Runs as a started service that, on each start command, fetches event notifications on a
 * background task and stores them locally. The task reads the admin filter flag, last event id,
 * client id and login id from the "MyPREFERENCES" shared preferences and picks one of two
 * ServiceCaller requests. Its ServiceResponse comes back on the main thread to the binding method,
 * which parses the "table", "table1" and "table2" JSON arrays with Gson, writes them through DB
 * and lets DB create the notification. CreateNotification posts one system notification from one
 * row of a list of string maps. The static songsListss and positionsofarray keep the list and
 * message id it last used.
 */
package renvozo.com.app.minitracker.Tavl;

import Domains.ServiceResponse;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renvozo.com.app.minitracker.Act_Tavl_Notification_View;
import renvozo.com.app.minitracker.DB;
import renvozo.com.app.minitracker.MainApplication;
import renvozo.com.app.minitracker.R;
import renvozo.com.app.minitracker.Tavl.Storage.Table;
import renvozo.com.app.minitracker.Tavl.Storage.Table1;
import renvozo.com.app.minitracker.Tavl.Storage.Table2;
import renvozo.com.app.minitracker.Tavl.Utilities.Notification;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceCaller;

public class EventNotification extends Service {

    /**
     * The same logger is passed into both ServiceCaller requests, so their logging goes to this
     * fixed tag too.
     */
    private final Logger LOG = LoggerFactory.getLogger(" OBJECT_LIST_SCREEN ");
    public ArrayList<HashMap<String, String>> songsList;
    public Date tempDate;
    public String tempStdDate = "";
    public String noDataFilter ="";
    public static int positionsofarray;

    public static final String k_Status = "status";
    public static final String k_Time = "gpsTime";
    public static final String k_X = "latitude";
    public static final String k_Y = "longitude";
    public static final String k_Parameter = "alertName";
    public static final String k_Speed = "speed";


    public static final String KEY_Status = "Status";
    public static final String KEY_Time = "TimeStamp";
    public static final String KEY_X = "X";
    public static final String KEY_Y = "Y";
    public static final String KEY_Parameter = "Parameter";

    public static final String KEY_eventLogId = "eventLogId";
    public static final String KEY_units = "units";
    public static final String KEY_messageId = "messageId";
    public static final String KEY_low = "low";
    public static final String KEY_high = "high";
    public static final String KEY_loginId = "loginId";
    public static final String KEY_name = "name";
    public static final String KEY_username = "username";
    public static final String KEY_value = "value";
    public static final String KEY_vectorAngle = "vectorAngle";
    public static final String KEY_vectorSpeed = "vectorSpeed";


    /**
     * Map keys CreateNotification reads from each row; they hold the same strings as the KEY_
     * constants above, so either set finds the same entries.
     */
    public static final String  eventLogId= "eventLogId";
    public static final String units= "units";
    public static final String messageId= "messageId";
    public static final String low= "low";
    public static final String high= "high";
    public static final String loginId= "loginId";
    public static final String name= "name";
    public static final String username= "username";
    public static final String value= "value";
    public static final String vectorAngle = "vectorAngle";
    public static final String vectorSpeed= "vectorSpeed";


    public static String[] LatitudeArrayAlerts  ;
    public static String[] LongitudeArrayAlerts  ;
    public static String[] TimeArrayAlerts  ;
    public static String[] ParamaterArrayAlerts  ;
    public static String[] StatusArrayAlerts  ;
    public static String[] SpeedArrayAlerts  ;


    public static String[]  messageIdsArrayAlerts;
    public static String[] eventLogIdsArrayAlerts  ;
    public static String[] unitssArrayAlerts  ;
    public static String[]  lowsArrayAlerts ;
    public static String[] highsArrayAlerts  ;
    public static String[] loginIdArrayAlerts  ;
    public static String[] namesArrayAlerts  ;
    public static String[] usernameArrayAlerts  ;
    public static String[] valuesArrayAlerts  ;
    public static String[] vectorAnglesArrayAlerts  ;
    public static String[] vectorSpeedArrayAlerts ;



    public static String LasEventId="";

    /**
     * Replaced by CreateNotification with the list it was last given; being static it is shared by
     * every instance of the service.
     */
    public static ArrayList<HashMap<String, String>> songsListss = new ArrayList<HashMap<String,String>>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Permits every operation on this thread, including disk and network access, though the
        // request itself runs on the AsyncTask.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Below Honeycomb nothing is fetched, yet the service is still kept as sticky.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new ayncLoadEventNotification().execute();
        }
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, which starts another fetch.
        return Service.START_STICKY;
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, so binding and
     * database writes happen on the main thread.
     */
    public class ayncLoadEventNotification extends AsyncTask<Void, Void,ServiceResponse> {
        private AlertDialog progressDialog;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected ServiceResponse doInBackground(Void... params) {

            ServiceResponse serviceResponse = null;

            try

            {

                SharedPreferences sharedpreferences1 = MainApplication.getAppContext().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
                // A filterAdminUser value above zero selects the request keyed by last event id
                // and client id; zero, including the default for a missing key, selects the
                // per-user request.
                int filterAdminUsers = sharedpreferences1.getInt("filterAdminUser",0);
                if(filterAdminUsers> 0){
                    SharedPreferences sharedpreferences = MainApplication.getAppContext().getSharedPreferences
                            ("MyPREFERENCES", Context.MODE_PRIVATE);
                    int LasteventId=sharedpreferences.getInt("eventLastId",0);
                    String ClientId=sharedpreferences.getString("clientId", "");
                    System.out.println("LasteventId "+LasteventId);
                    System.out.println("ClientId "+ClientId);
                    // getInt defaults to 0, so a missing last id still passes this test and the
                    // request starts from 0.
                    if(LasteventId >=0){
                        // An empty or non-numeric clientId makes Integer.parseInt throw, which
                        // lands in the catch below with code -4.
                        serviceResponse = new ServiceCaller().GetEventNotification(LasteventId,Integer.parseInt(ClientId),LOG); }
                    else{
                        serviceResponse.setResponseCode(400);
                    }

                }else{

                    SharedPreferences sharedpreferences = MainApplication.getAppContext().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
                    int LasteventId=sharedpreferences.getInt("eventLastId",0);
                    String ClientId=sharedpreferences.getString("clientId", "");
                    String LoginId=sharedpreferences.getString("loginId","");
                    // Arguments go in the order client id, -1, login id, last event id; both
                    // string ids are parsed and throw into the catch if empty.
                    serviceResponse = new ServiceCaller().GetEventNotificationUser(Integer.parseInt(ClientId),-1,Integer.parseInt(LoginId),LasteventId,LOG);


                }

            }

            catch (Exception ex) {

                // Any exception becomes a response with code -4, the message and the stack trace
                // text, so onPostExecute gets a result and the binding treats it as a failure.
                serviceResponse = new ServiceResponse(-4, ex.getMessage(), new ServiceCaller().getExceptionStackTrackString(ex));
                LOG.error("Service Call Response (Activity Side) : " + " ResponseCode : " + serviceResponse.getResponseCode() + ", \n ResponseContent : " + serviceResponse.getContent() + ", \n ResponseExpection : " + serviceResponse.getException());

            }

            return serviceResponse;
        }

        @Override
        public void onPostExecute(final ServiceResponse result) {
            bindingListAyncLoadEventNotification(result);
        }

    }

    private void bindingListAyncLoadEventNotification(ServiceResponse serviceResponse) {
        LOG.error(" dATA BINDING");
        songsList = new ArrayList<HashMap<String, String>>();
        try {

            // Only HTTP 200 is parsed; -4 from the catch and every other code just log.
            if (serviceResponse.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                JsonParser parser = new JsonParser();
                // A body that is not a JSON object throws on this cast and is logged by the catch
                // below.
                JsonObject jsonObject = (JsonObject) parser.parse(serviceResponse.getContent());

                JsonArray jsonArrayTable=jsonObject.getAsJsonArray("table");
                JsonArray  jsonArrayTable1=jsonObject.getAsJsonArray("table1");
                JsonArray  jsonArrayTable2=jsonObject.getAsJsonArray("table2");

                Gson gson = new Gson() ;

                // Gson builds an ArrayList for a List type, so the assignment holds. An absent key
                // gives a null array, Gson returns null, and size() below throws into the catch.
                ArrayList<Table> TableList = gson.fromJson(jsonArrayTable, new TypeToken<List<Table>>() {
                }.getType());

                ArrayList<Table1> table1List = gson.fromJson(jsonArrayTable1, new TypeToken<List<Table1>>() {
                }.getType());

                ArrayList<Table2> table2List = gson.fromJson(jsonArrayTable2, new TypeToken<List<Table2>>() {
                }.getType());


                // All three lists must have rows; if table and table1 have rows but table2 is
                // empty, nothing is stored.
                if( TableList.size()>0 && table1List.size()>0 && table2List.size() >0) {

                    DB databaseTable = new DB(EventNotification.this);

                    // The three inserts must finish before CreateNotification runs on the same DB
                    // instance.
                    databaseTable.insertTableA(TableList);
                    databaseTable.insertTableB(table1List);
                    databaseTable.insertTableC(table2List);
                    int responceCreateNotification = databaseTable.CreateNotification();
                    // The tables are reset only when CreateNotification returns 1; any other value
                    // leaves the inserted rows in place.
                    if (responceCreateNotification == 1) databaseTable.resetAllTableABC();

                }

            }
            else {
                LOG.error(" nOTIFICATION eLSE");
            }
        } catch (Exception e) {
            LOG.error(" nOTIFICATION eLSE");
            LOG.error(" nOTIFICATION eXCEPTION", e);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service works only when started.
        return null;
    }

    /**
     * Reads the row at position; every numeric field goes through Integer.parseInt, so a missing
     * key or non-numeric value throws before anything is posted, as does a position outside the
     * list.
     */
    public void CreateNotification(ArrayList<HashMap<String,String>> songsList1, int position) {

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        mBuilder.setContentTitle(songsList1.get(position).get(name));
        mBuilder.setContentText(songsList1.get(position).get(messageId));
        // The ticker carries the row index, e.g. " Alert ! 3" for position 3.
        mBuilder.setTicker(" Alert ! "+position);
        mBuilder.setSmallIcon(R.drawable.ic_notify_two);
        mBuilder.setSound(Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.ding));
        songsListss= songsList1;
        // The message id serves as both the PendingIntent request code and the notification id:
        // calling twice with messageId "12" replaces notification 12 and, through
        // FLAG_UPDATE_CURRENT, refreshes its extras, while different ids give separate
        // notifications.
        positionsofarray=Integer.valueOf(songsList1.get(position).get(messageId));
        mBuilder.setStyle(new NotificationCompat.InboxStyle());
        Intent resultIntent = new Intent(this, Act_Tavl_Notification_View.class);
        Notification notifactionList = new Notification();
        notifactionList.setUnits(songsList1.get(position).get(units));
        notifactionList.setMessageId(Integer.parseInt(songsList1.get(position).get(messageId)));
        notifactionList.setLow(Integer.parseInt(songsList1.get(position).get(low)));
        notifactionList.setEventLogId(Integer.parseInt(songsList1.get(position).get(eventLogId)));
        notifactionList.setHigh(Integer.parseInt(songsList1.get(position).get(high)));
        notifactionList.setLoginId(songsList1.get(position).get(loginId));
        notifactionList.setName(songsList1.get(position).get(name));
        notifactionList.setUsername(songsList1.get(position).get(username));
        notifactionList.setValue(Integer.parseInt(songsList1.get(position).get(value)));
        notifactionList.setVectorAngle(Integer.parseInt(songsList1.get(position).get(vectorAngle)));
        notifactionList.setVectorSpeed(Integer.parseInt(songsList1.get(position).get(vectorSpeed)));
        // putExtra accepts an object only as Serializable or Parcelable; the receiving activity
        // must read it under the key "notifacationLists".
        resultIntent.putExtra("notifacationLists",notifactionList);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds the activity's declared parent under it, so Back from the opened screen goes to
        // that parent rather than leaving the app.
        stackBuilder.addParentStack(Act_Tavl_Notification_View.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(positionsofarray,PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is removed when the user taps it.
        mBuilder.setAutoCancel(true);
        // The message id allows the notification to be updated later on.
        mNotificationManager.notify(positionsofarray, mBuilder.build());

    }

}
