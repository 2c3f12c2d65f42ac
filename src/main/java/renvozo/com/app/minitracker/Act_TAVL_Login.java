/*
 * Runs the sign-in screen: it refills the form and several static settings holders from the saved
 * session, checks the entered user name, password and server address, fetches the user's record
 * from the server and opens an admin or user main screen by role. btn_Login and Auto_Login share
 * the same steps, and onCreate runs Auto_Login after Initialization when the stored isLogin flag
 * is above zero. Below Honeycomb the request and its handling run inline. From Honeycomb on,
 * asyncLoginAuthenication fetches in the background and hands the reply to
 * bindingListAsyncLoginAuthenication on the main thread. Both paths parse through
 * JsonParserUserInformation, which sets the static roleId, userLoginId and checkAdminClinet that
 * the routing then reads, and a successful login saves the session plus flags in the MyPREFERENCES
 * file.
 */
package renvozo.com.app.minitracker;

import Domains.ServiceResponse;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renvozo.com.app.minitracker.Tavl.Domain.UserInfo;
import renvozo.com.app.minitracker.Tavl.StaticContent.ApplicationStatistics;
import renvozo.com.app.minitracker.Tavl.Storage.SessionManager;
import renvozo.com.app.minitracker.Tavl.Utilities.ConnectionDetector;
import renvozo.com.app.minitracker.Tavl.Utilities.Conversion;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceCaller;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceStatistics;
import renvozo.com.app.minitracker.Tavl.menu.MenuController;

public class Act_TAVL_Login extends AppCompatActivity {

    /**
     * Form values captured at the start of btn_Login or Auto_Login; after validation Password
     * holds the Base64-encoded text, and all four are what the background task hands on.
     */
    String user;
    String Password, clientCode, ip_address;
    EditText tb_user_name, tb_password, tb_ClientCode, tb_ipAddress;
    /**
     * Public static copies of the form values; Initialization fills them and myUserName is
     * refreshed on each login attempt.
     */
    public static String myUserName = "";
    public static String myPassword = "";
    public static String myClientCode = "";
    public static String myipAddress = "";


    public static final String KEY_Parent_tag = "Users";

    public static final String KEY_user = "user";
   public static String username;
    public static final String KEY_loginid = "loginid";
    public static final String KEY_clientid = "clientid";
    public static final String KEY_groupid = "groupid";
    public static final String KEY_objectid = "objectid";
    public static final String KEY_roleid = "roleid";
    /**
     * Set by JsonParserUserInformation from the server record; being static, it keeps the last
     * parsed value beyond this activity instance.
     */
    public static String userLoginId = "";
    /**
     * Holds one of the literals "user", "power" or "admin", chosen by JsonParserUserInformation
     * from the numeric role; the routing branches compare against those same literals.
     */
    public static String roleId = "";
    public static String dataisdata;
    /**
     * Set to "admin", "power" or "user" on a successful login and reset to empty in
     * Initialization.
     */
    public static String filterAdminUser = "";
    public static String noDataFilter = "";
    /**
     * Parsed from clientId only when the role is 1.
     */
    public static int clientId;
    /**
     * The clientId text of the last parsed record; the admin branch of each routing block is keyed
     * on it being compared with the "null" literal.
     */
    public String checkAdminClinet = "";
    public String ifAdminorUser = "";
    /**
     * 1 after a successful login, 0 after a failed one or when Initialization runs.
     */
    public static int loginstatus;

    /**
     * Tag passed to MenuController with every message this screen shows.
     */
    private String ActivityName = "TAVLLoginTestActivity";

    public String IMEINumber;
    /**
     * Saved credentials and unit settings are read from here in Initialization and written back by
     * createLoginSession on success.
     */
    public SessionManager session;
    /**
     * The spaces around the logger name are part of the name.
     */
    private final Logger LOG = LoggerFactory.getLogger(" LOGIN_SCREEN ");

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If inflation or Initialization throws, the exception is logged with the current UserInfo
        // values and execution still continues to the auto-login check below.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.custom_login);

            Initialization();
            LOG.info("Initialized..");
        } catch (Exception ex) {

            new MenuController(getApplicationContext()).LogExpection(LOG, ex, "UserName : " + UserInfo.get_name() + ", ClientID : "
                    + UserInfo.get_clientCode() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : "
                    + UserInfo.getRoleId());
        }

        // Log in automatically when a previous session is stored
        SharedPreferences mSharedPreference = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
        // Every successful login branch writes isLogin as 1; it defaults to 0 when absent, so a
        // device with no stored login skips Auto_Login.
        int isLogin = mSharedPreference.getInt("isLogin", 0);

        if (isLogin > 0) {

            // Must run after Initialization because Auto_Login reads the form fields that
            // Initialization filled from the session.
            Auto_Login();
        }


    }


    /**
     * Binds the four inputs, refills them from SessionManager, and pushes saved server and display
     * settings into the static ServiceStatistics and ApplicationStatistics holders before any
     * login can run.
     */
    private void Initialization() {
        tb_user_name = (EditText) findViewById(R.id.txtUserName);
        tb_password = (EditText) findViewById(R.id.txtPassword);
        tb_ClientCode = (EditText) findViewById(R.id.txtClientCode);
        tb_ipAddress = (EditText) findViewById(R.id.txtipAddress);
        // These reads happen before the saved values are applied, so they take the text as
        // inflated; myUserName and myipAddress are overwritten from the session below, myPassword
        // and myClientCode are not.
        myUserName = tb_user_name.getText().toString();
        myPassword = tb_password.getText().toString();
        myClientCode = tb_ClientCode.getText().toString();
        myipAddress = tb_ipAddress.getText().toString();

        // Resets the login outcome and role filter each time the screen is created.
        loginstatus=0;
        filterAdminUser="";
        // Edit Text - Setting from share preference
        session = new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();

        tb_user_name.setText(user.get("user"));
        myUserName=user.get("user");
        // The session keeps the password Base64-encoded; it is decoded for display and encoded
        // again at login, so the round trip leaves the stored form unchanged. A missing password
        // leaves the field empty.
        tb_password.setText(user.get("password") != null ? new Conversion().DecodeBase64(user.get("password")) : null);
        tb_ClientCode.setText(user.get("clientcode"));
        tb_ipAddress.setText(user.get("ipAddress"));
        myipAddress=user.get("ipAddress");
        ServiceStatistics.ServerIP = user.get("ipAddress");
        ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";
        // Unit Configration - Setting from share preference

        user = session.getUnitsInformationDetails();
        ServiceStatistics.DateStandardFormat = user.get("Date_Format_Standard");
        ServiceStatistics.CurrentUnitFormat = user.get("Current_Unit_Format");
        ServiceStatistics.CurrentUnitDistance = user.get("Current_Unit_Distance");
        ServiceStatistics.CurrentUnitSpeed = user.get("Current_Unit_Speed");
        ServiceStatistics.CurrentEventInformation = user.get("EventTraceNotification");
        ServiceStatistics.CurrentAlaramValue = user.get("Current_Alaram_Value");

        // Geocoding is set to DISABLE here whatever the stored preferences hold.
        ApplicationStatistics.MapGeoCoding = "DISABLE";
        ApplicationStatistics.MapPadding = user.get("MapPadding");
        ApplicationStatistics.NotificationInterval = user.get("EventNotificationRefreshInterval");
        ApplicationStatistics.MapLiveTrackRefreshInterval = user.get("MapLiveTrackRefreshInterval");
        ApplicationStatistics.MapLiveTrackMakerShown = user.get("MapLiveTrackMakerShown");
        ApplicationStatistics.MapType = user.get("MapType");
        ApplicationStatistics.MapDetailedTrackHistory = user.get("MapDetailedTrackHistory");


        // The same settings summary goes to standard output and to the logger.
        System.out.println("TavlLogin :- SDate:" + ServiceStatistics.DateStandardFormat + ", UnitF:" + ServiceStatistics.CurrentUnitFormat + ", CUD:"
                + ServiceStatistics.CurrentUnitDistance + ", CUS" + ServiceStatistics.CurrentUnitSpeed);

        LOG.info("TavlLogin :- SDate:" + ServiceStatistics.DateStandardFormat + ", UnitF:" + ServiceStatistics.CurrentUnitFormat + ", CUD:"
                + ServiceStatistics.CurrentUnitDistance + ", CUS" + ServiceStatistics.CurrentUnitSpeed);


        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // getDeviceId needs the phone-state permission at runtime; the result is kept in
        // IMEINumber.
        IMEINumber = telephonyManager.getDeviceId();

        // Runs last, so if it throws (for example on a non-numeric app_version_id) the settings
        // above are already applied and onCreate's catch logs the error.
        loadStringXmlConstants();
    }

    /**
     * Handles the login button: it checks user name, password and server address in that order and
     * reports the first missing one. It then stores the credentials in UserInfo, points
     * ServiceStatistics at the entered server and, when online, logs in inline or through
     * asyncLoginAuthenication depending on platform level. Client code is not required.
     */
    public void btn_Login(View view) {
        LOG.info("Login Button Clicked");

        user = tb_user_name.getText().toString();
        Password = tb_password.getText().toString();
        clientCode = tb_ClientCode.getText().toString();
        ip_address = tb_ipAddress.getText().toString();

        if (user == null || user.equals("") || user.length() == 0) {
            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString
                    (R.string.TAVL_Login_Msg_Pmt_User_Name), LOG);

        } else if (Password == null || Password.equals("") || Password.length() == 0) {
            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString
                    (R.string.TAVL_Login_Msg_Pmt_Password), LOG);

        } else if (ip_address == null || ip_address.equals("") || ip_address.length() == 0) {
            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString
                    (R.string.TAVL_Login_Msg_Pmt_Server_Address), LOG);

        } else {
            // From here Password holds the Base64 text; UserInfo, the session and the background
            // task all receive that form rather than the typed text.
            ApplicationStatistics.ecodedSecret = new Conversion().EncodeBase64(Password);
            Password = ApplicationStatistics.ecodedSecret;
            UserInfo.set_name(user);
            UserInfo.set_password(Password);
            UserInfo.set_clientCode(clientCode);

            // GetUserInformation takes only the logger, and the server base and UserInfo values
            // are set just before it is called.
            ServiceStatistics.ServerIP = ip_address;
            ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";
            myUserName = user;
            // chk if there no internet, disp msg &cancel request

            ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
            Boolean isInternetPresent = connectionDetector.isConnectingToInternet();


            // When offline no request is made; the alert at the end closes this screen when its OK
            // button is pressed.
            if (isInternetPresent) {


                // Below Honeycomb the request and its handling run on the calling thread; from
                // Honeycomb on the request goes through asyncLoginAuthenication, off the main
                // thread.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

                    ServiceResponse serResponse = null;
                    String response = "";
                    try {

                        serResponse = new ServiceCaller().GetUserInformation(LOG);


                        // The change log is fetched only when no items are cached yet; the
                        // background path skips this step.
                        if (ApplicationStatistics.changeLogItems == null || ApplicationStatistics.changeLogItems.size() == 0)
                            new ServiceCaller().getChangeLogList(LOG);

                    } catch (Exception ex) {
                        // Exceptions become a synthetic response with code -4, so the check below
                        // yields "Fail to Login Response Code -4" instead of parsing.
                        serResponse = new ServiceResponse(-4, ex.getMessage(), new ServiceCaller().getExceptionStackTrackString(ex));
                        LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + serResponse.getResponseCode() + ", \n ResponseContent : " +
                                serResponse.getContent() + ", \n ResponseExpection : " + serResponse.getException());
                    }

                    // Only a 200 reply is parsed; any other code produces text that is not the
                    // success sentinel, which leads to the failure toast.
                    if (serResponse.getResponseCode() != 200) {
                        response = "Fail to Login Response Code " + serResponse.getResponseCode();
                    } else
                        response = JsonParserUserInformation(serResponse);


                    // JsonParserUserInformation returns this exact text only when a record was
                    // read; its other results ("NO Data is There", "Error") fall through to the
                    // failure branch.
                    if (response.equalsIgnoreCase("Data Loaded Sucessfully...")) {

                        // Routing: a checkAdminClinet compared equal to the "null" literal takes
                        // the admin path, otherwise roleId ("power" or "user") decides; a roleId
                        // of "admin" with any other clientId text matches no branch, so no screen
                        // is opened.
                        if (checkAdminClinet == "null") {

                            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString
                                    (R.string.TAVL_Login_Msg_Pmt_Login_Success), LOG);
                            // The admin path clears the client code, so the session saves it
                            // empty.
                            clientCode = "";
                            session.createLoginSession(user, Password, clientCode,
                                    ip_address);
                            myipAddress = ip_address;
                            ServiceStatistics.ServerIP = ip_address;
                            ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";
                            filterAdminUser = "admin";
                            loginstatus = 1;
                            SharedPreferences mSharedPreference = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                            SharedPreferences.Editor mEditor = mSharedPreference.edit();
                            mEditor.putInt("isLogin", 1);
                            // filterAdminUser is stored as 2 for admin, 1 for power and 0 for
                            // user, the same values JsonParserUserInformation already wrote.
                            mEditor.putInt("filterAdminUser", 2);
                            mEditor.commit();
                            // calladminclass finishes this activity after starting the admin
                            // screen.
                            calladminclass();

                        } else if (roleId == "power") {

                            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString
                                    (R.string.TAVL_Login_Msg_Pmt_Login_Success), LOG);
                            session.createLoginSession(user, Password, clientCode, ip_address);
                            myipAddress = ip_address;
                            ServiceStatistics.ServerIP = ip_address;
                            ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";


                            filterAdminUser = "power";
                            loginstatus = 1;
                            SharedPreferences mSharedPreference = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                            SharedPreferences.Editor mEditor = mSharedPreference.edit();
                            mEditor.putInt("isLogin", 1);
                            mEditor.putInt("filterAdminUser", 1);
                            mEditor.commit();

                            // Power users open the same Act_Main_Admin screen as admins, through
                            // callnewclass.
                            callnewclass();

                        } else if (roleId == "user") {

                            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString
                                    (R.string.TAVL_Login_Msg_Pmt_Login_Success), LOG);
                            session.createLoginSession(user, Password, clientCode, ip_address);
                            myipAddress = ip_address;
                            ServiceStatistics.ServerIP = ip_address;
                            ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";
                            filterAdminUser = "user";
                            loginstatus = 1;
                            SharedPreferences mSharedPreference = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                            SharedPreferences.Editor mEditor = mSharedPreference.edit();
                            mEditor.putInt("isLogin", 1);
                            mEditor.putInt("filterAdminUser", 0);
                            mEditor.commit();


                            calluserclass();

                        }


                    } else {
                        new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString
                                (R.string.TAVL_Login_Msg_Pmt_Login_Fail), LOG);
                        // The form stays open for another attempt.
                        loginstatus = 0;

                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                    if (user.length() == 0
                            && (!user.equals(null)
                            || !clientCode.equals("")) && clientCode.length() == 0) {
                        // Login Error Message Activity
                        new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString
                                (R.string.TAVL_Login_Msg_Pmt_User_Name_N_Client_Code), LOG);

                    } else {

                        // The task shows a progress dialog, fetches the user record off the main
                        // thread and hands it to bindingListAsyncLoginAuthenication.
                        new asyncLoginAuthenication().execute();
                    }
                }
            } else {
                // With status false the failure icon is shown; the text goes in the title and the
                // message body is empty.
                showAlertDialog(Act_TAVL_Login.this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail),
                        "", false);
            }

        }
    }

    /**
     * Parses the user record and returns a status text: "Data Loaded Sucessfully..." when a record
     * was read, "NO Data is There" for a non-200 or unauthorized reply, or "Error" on malformed
     * JSON. Along the way it fills UserInfo, userLoginId, checkAdminClinet, roleId and the server
     * time fields, and writes filterAdminUser into MyPREFERENCES.
     */
    private String JsonParserUserInformation(ServiceResponse serResponse) {
        String response = "";

        try {
            // A 200 reply whose body contains "Unauthorized request" is handled like a failed
            // call.
            if (serResponse.getResponseCode() == 200 && !serResponse.getContent().contains("Unauthorized request")) {
                // The body is wrapped as an array under JsonPreantTag, so one object or several
                // comma-separated objects parse the same way; a body {"id":"7",...} becomes {
                // "tag" : [ {"id":"7",...}]} and the loop runs once.
                serResponse.setContent("{ \"" + ServiceStatistics.JsonPreantTag + "\" : [ " + serResponse.getContent() + "]}");

                // Parse the String to a JSON Object
                JSONObject json_userdata = new JSONObject(
                        serResponse.getContent());
                // Get Json Main Parent Array
                JSONArray user = json_userdata
                        .getJSONArray(ServiceStatistics.JsonPreantTag);
                // looping through all users
                for (int i = 0; i < user.length(); i++) {
                    // With several records each pass overwrites the same static fields, so the
                    // last record decides the outcome.
                    JSONObject user_data = user.getJSONObject(i);
                    // Storing each json item in variable
                    userLoginId = user_data.getString("id");
                    // For a JSON null clientId, org.json's getString yields the text "null", which
                    // is what the admin routing compares against.
                    checkAdminClinet = user_data.getString("clientId");

                    UserInfo.set_id(Integer.parseInt(user_data.getString("id")));
                    // clientId and masterGroupId are stored as integers only when their text is
                    // not "null".
                    if (checkAdminClinet != null && checkAdminClinet != "null") {
                        UserInfo.set_clientId(Integer.parseInt(user_data.getString("clientId")));
                    }

                    String masterGroupId = user_data.getString("masterGroupId");
                    if (masterGroupId != null && masterGroupId != "null") {
                        UserInfo.setMasterGroupId(Integer.parseInt(user_data.getString("masterGroupId")));
                    }

                    // roleId must be an integer string; it is read once as int for UserInfo and
                    // again as a double for matching against 1, 0 and -1.
                    UserInfo.setRoleId(Integer.parseInt(user_data.getString("roleId")));

                    Double role = Double.parseDouble(user_data
                            .getString("roleId"));

                    ServiceStatistics.ServerDateTime = user_data.getString("serverDateTime");
                    ServiceStatistics.ServerTimeZoneId = user_data.getString("serverTimeZone");

                    // Role mapping: 1 gives "user", 0 gives "power", -1 gives "admin", with
                    // filterAdminUser written as 0, 1 or 2 in turn; any other number leaves roleId
                    // at its earlier value.
                    if (role == 1.0) {
                        roleId = "user";
                        ApplicationStatistics.setSelectedClientData(checkAdminClinet, "");
                        SharedPreferences preferences = getSharedPreferences(
                                "MyPREFERENCES", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences
                                .edit();
                        editor.putInt("filterAdminUser", 0);

                        editor.commit();
                        // Only the user role copies clientId into the static int, and this parse
                        // needs a numeric clientId.
                        clientId = Integer.parseInt(user_data.getString("clientId"));
                    } else if (role == 0.0) {
                        roleId = "power";
                        SharedPreferences preferences = getSharedPreferences(
                                "MyPREFERENCES", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences
                                .edit();
                        editor.putInt("filterAdminUser", 1);
                        editor.commit();

                    } else if (role == -1.0) {
                        roleId = "admin";
                        SharedPreferences preferences = getSharedPreferences(
                                "MyPREFERENCES", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences
                                .edit();
                        editor.putInt("filterAdminUser", 2);
                        editor.commit();
                    }
                }

                // An empty array skips the loop and leaves userLoginId as it was, so the result
                // then depends on its earlier value; otherwise the loop has just assigned it.
                if (userLoginId != "") {
                    response = "Data Loaded Sucessfully...";
                }

            } else {

                response = "NO Data is There";

                // The toast gets the response code as its short text and the reply body as its
                // detail.
                new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString
                        (R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side) + serResponse.getResponseCode(),
                        getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side) + serResponse.getContent(), LOG);

            }
        } catch (JSONException e) {

            // Only JSON errors are caught here; the toast shows the parser message and the log
            // adds the current UserInfo values.
            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString
                    (R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side) + e.getMessage());

            new MenuController(getApplicationContext()).LogExpection(LOG, e, "Error during Prasing Information UserName : "
                    + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientCode() + ", ClientCode : " + UserInfo.get_clientCode() +
                    ", Role : " + UserInfo.getRoleId());

            response = "Error";
        }
        return response;

    }

    /**
     * Shows a one-button alert whose OK closes this activity; status true picks the success icon,
     * false the failure icon.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        @SuppressWarnings({"deprecation"})
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting alert dialog icon
        alertDialog
                .setIcon((status) ? R.drawable.ic_dialog_succeess : R.drawable.ic_dialog_fail);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                finish();

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * callnewclass and calladminclass both open Act_Main_Admin; each launcher finishes this
     * activity right after starting the next one, which removes the login screen from the back
     * stack.
     */
    private void callnewclass() {

        Intent intent = new Intent();
        intent.setClass(this,
                Act_Main_Admin.class);
        startActivityForResult(intent, 0);
        finish();
    }

    private void calladminclass() {

        Intent intent = new Intent();
        intent.setClass(this,
                Act_Main_Admin.class);
        startActivityForResult(intent, 0);
        finish();
    }

    /**
     * Opens Act_Main_User for the user role and finishes this activity.
     */
    private void calluserclass() {

        Intent intent = new Intent();
        intent.setClass(this,
                Act_Main_User.class);
        startActivityForResult(intent, 0);
        finish();
    }

    /**
     * Main-thread handler for the background reply. It parses the reply and, on success, saves the
     * session and routes by role as btn_Login does, and also stores clientCode, clientId, the full
     * server base URL and loginId in MyPREFERENCES. No response-code check comes first because
     * JsonParserUserInformation turns non-200 replies into "NO Data is There" itself.
     */
    private void bindingListAsyncLoginAuthenication(
            ServiceResponse msresponse, String myUserName, String myPassword, String myClientCode,
            String myipAddress) {
        String response = JsonParserUserInformation(msresponse);

        if (response.equalsIgnoreCase("Data Loaded Sucessfully...")) {

            if (checkAdminClinet == "null") {

                new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString
                        (R.string.TAVL_Login_Msg_Pmt_Login_Success), LOG);

                clientCode = "";
                session.createLoginSession(myUserName, myPassword, clientCode,
                        ip_address);

                ServiceStatistics.ServerIP = ip_address;
                ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";


                filterAdminUser = "admin";


                loginstatus = 1;


                SharedPreferences mSharedPreference = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mSharedPreference.edit();
                mEditor.putInt("isLogin", 1);
                mEditor.putInt("filterAdminUser", 2);
                mEditor.putString("clientCode", clientCode);
                mEditor.putString("ipAddress", ServiceStatistics.ServAddres);
                mEditor.putString("loginId", userLoginId);
                mEditor.commit();

                // finish is also called inside each launcher; the next screen is started either
                // way.
                finish();

                calladminclass();
            } else if (roleId == "power") {

                new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString
                        (R.string.TAVL_Login_Msg_Pmt_Login_Success), LOG);
                // filterAdminUser is not written in this branch; the value 1 that
                // JsonParserUserInformation wrote for role 0 stays in place.
                session.createLoginSession(myUserName, myPassword, clientCode, ip_address);

                ServiceStatistics.ServerIP = ip_address;
                ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";

                filterAdminUser = "power";


                loginstatus = 1;

                SharedPreferences mSharedPreference = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mSharedPreference.edit();
                mEditor.putInt("isLogin", 1);
                mEditor.putString("clientCode", clientCode);
                // clientId is stored as the raw text from the server record.
                mEditor.putString("clientId", checkAdminClinet);
                mEditor.putString("ipAddress", ServiceStatistics.ServAddres);
                mEditor.putString("loginId", userLoginId);
                mEditor.commit();


                finish();
                callnewclass();

            } else if (roleId == "user") {

                new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString
                        (R.string.TAVL_Login_Msg_Pmt_Login_Success), LOG);
                session.createLoginSession(myUserName, myPassword, clientCode, ip_address);

                ServiceStatistics.ServerIP = ip_address;
                ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";

                filterAdminUser = "user";


                loginstatus = 1;


                SharedPreferences mSharedPreference = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mSharedPreference.edit();
                mEditor.putInt("isLogin", 1);
                mEditor.putInt("filterAdminUser", 0);
                mEditor.putString("clientCode", clientCode);
                mEditor.putString("clientId", checkAdminClinet);
                mEditor.putString("ipAddress", ServiceStatistics.ServAddres);
                mEditor.putString("loginId", userLoginId);

                mEditor.commit();

                finish();

                calluserclass();

            }

        } else {
            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString
                    (R.string.TAVL_Login_Msg_Pmt_Login_Fail), LOG);

            // The form stays open for another attempt.
            loginstatus = 0;
        }
    }

    /**
     * Back sets RESULT_CANCELED, finishes this activity, and System.exit(0) then ends the whole
     * process.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        Act_TAVL_Login.this.finish();
        System.exit(0);
    }

    /**
     * Copies localized strings, the version name and the numeric version id into static
     * ApplicationStatistics fields; app_version_id must be an integer string or Integer.parseInt
     * throws NumberFormatException.
     */
    public void loadStringXmlConstants() {
        ApplicationStatistics.TAVL_Object_List_Msg_Pmt_Client_Selected = getResources().getString(R.string.TAVL_Object_List_Msg_Pmt_Client_Selected);
        ApplicationStatistics.TAVL_Object_List_Msg_Pmt_Group_Selected = getResources().getString(R.string.TAVL_Object_List_Msg_Pmt_Group_Selected);
        ApplicationStatistics.TAVL_Object_List_Msg_Pmt_Mode_Selected = getResources().getString(R.string.TAVL_Object_List_Msg_Pmt_Mode_Selected);
        ApplicationStatistics.TAVL_Object_List_Msg_Pmt_You_Select = getResources().getString(R.string.TAVL_Object_List_Msg_Pmt_You_Select);
        ApplicationStatistics.ApplicationCurrentVersion = getResources().getString(R.string.app_version);
        ApplicationStatistics.ApplicationCurrentVersionId = Integer.parseInt(getResources().getString(R.string.app_version_id));
        ApplicationStatistics.TAVL_Object_List_Msg_Pmt_Load_Object_Fisrt = getResources().getString(R.string.TAVL_Object_List_Msg_Pmt_Load_Object_Fisrt);
    }

    /**
     * Same validation, request and routing as btn_Login, run from onCreate on the fields
     * Initialization filled from the session; apart from the order of some preference writes, it
     * differs only in showing messages with Toast.makeText instead of MenuController.
     */
    public void Auto_Login(){
        LOG.info("Login Button Clicked");

        user = tb_user_name.getText().toString();
        Password = tb_password.getText().toString();
        clientCode = tb_ClientCode.getText().toString();
        ip_address = tb_ipAddress.getText().toString();

        if (user == null || user.equals("") || user.length() == 0) {
            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString
                    (R.string.TAVL_Login_Msg_Pmt_User_Name), LOG);

        } else if (Password == null || Password.equals("") || Password.length() == 0) {
            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString
                    (R.string.TAVL_Login_Msg_Pmt_Password), LOG);

        } else if (ip_address == null || ip_address.equals("") || ip_address.length() == 0) {
            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString
                    (R.string.TAVL_Login_Msg_Pmt_Server_Address), LOG);

        } else {
            // The password decoded in Initialization is encoded again here, so the request and the
            // saved session get the same Base64 text as before.
            ApplicationStatistics.ecodedSecret = new Conversion().EncodeBase64(Password);
            Password = ApplicationStatistics.ecodedSecret;
            UserInfo.set_name(user);
            UserInfo.set_password(Password);
            UserInfo.set_clientCode(clientCode);

            ServiceStatistics.ServerIP = ip_address;
            ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";
            myUserName = user;
            // chk if there no internet, disp msg &cancel request

            ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
            Boolean isInternetPresent = connectionDetector.isConnectingToInternet();


            if (isInternetPresent) {


                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

                    ServiceResponse serResponse = null;
                    String response = "";
                    try {

                        serResponse = new ServiceCaller().GetUserInformation(LOG);


                        if (ApplicationStatistics.changeLogItems == null || ApplicationStatistics.changeLogItems.size() == 0)
                            new ServiceCaller().getChangeLogList(LOG);

                    } catch (Exception ex) {
                        serResponse = new ServiceResponse(-4, ex.getMessage(), new ServiceCaller().getExceptionStackTrackString(ex));
                        LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + serResponse.getResponseCode() + ", \n ResponseContent : " +
                                serResponse.getContent() + ", \n ResponseExpection : " + serResponse.getException());
                    }

                    if (serResponse.getResponseCode() != 200) {
                        response = "Fail to Login Response Code " + serResponse.getResponseCode();
                    } else
                        response = JsonParserUserInformation(serResponse);


                    if (response.equalsIgnoreCase("Data Loaded Sucessfully...")) {

                        // Routing follows the same rule as btn_Login: a "null" clientId text picks
                        // the admin path, otherwise roleId decides.
                        if (checkAdminClinet == "null") {

                            Toast.makeText(this,
                                    getResources().getString(R.string.TAVL_Login_Msg_Pmt_Login_Success),
                                    Toast.LENGTH_LONG).show();
                            clientCode = "";
                            session.createLoginSession(user, Password, clientCode,
                                    ip_address);
                            myipAddress = ip_address;
                            ServiceStatistics.ServerIP = ip_address;
                            ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";
                            filterAdminUser = "admin";
                            loginstatus = 1;
                            SharedPreferences mSharedPreference = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                            SharedPreferences.Editor mEditor = mSharedPreference.edit();
                            mEditor.putInt("isLogin", 1);
                            mEditor.putInt("filterAdminUser", 2);
                            mEditor.commit();
                            calladminclass();

                        } else if (roleId == "power") {

                            Toast.makeText(this,
                                    getResources().getString(R.string.TAVL_Login_Msg_Pmt_Login_Success),
                                    Toast.LENGTH_LONG).show();
                            session.createLoginSession(user, Password, clientCode, ip_address);
                            myipAddress = ip_address;
                            ServiceStatistics.ServerIP = ip_address;
                            ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";


                            filterAdminUser = "power";
                            loginstatus = 1;
                            SharedPreferences mSharedPreference = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                            SharedPreferences.Editor mEditor = mSharedPreference.edit();
                            mEditor.putInt("filterAdminUser", 1);
                            mEditor.putInt("isLogin", 1);
                            mEditor.commit();
                            callnewclass();

                        } else if (roleId == "user") {

                            Toast.makeText(this,
                                    getResources().getString(R.string.TAVL_Login_Msg_Pmt_Login_Success),
                                    Toast.LENGTH_LONG).show();
                            session.createLoginSession(user, Password, clientCode, ip_address);
                            myipAddress = ip_address;
                            ServiceStatistics.ServerIP = ip_address;
                            ServiceStatistics.ServAddres = "http://" + ServiceStatistics.ServerIP + "/";
                            filterAdminUser = "user";
                            loginstatus = 1;
                            SharedPreferences mSharedPreference = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                            SharedPreferences.Editor mEditor = mSharedPreference.edit();
                            mEditor.putInt("filterAdminUser", 0);
                            mEditor.putInt("isLogin", 1);
                            mEditor.commit();

                            calluserclass();

                        }


                    } else {

                        Toast.makeText(this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Login_Fail),
                                Toast.LENGTH_LONG).show();
                        loginstatus = 0;

                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                    if (user.length() == 0
                            && (!user.equals(null)
                            || !clientCode.equals("")) && clientCode.length() == 0) {
                        // Login Error Message Activity
                        Toast.makeText(this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_User_Name_N_Client_Code),
                                Toast.LENGTH_LONG).show();

                    } else {

                        new asyncLoginAuthenication().execute();
                    }
                }
            } else {
                showAlertDialog(Act_TAVL_Login.this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail),
                        "", false);
            }

        }
    }


    /**
     * Runs GetUserInformation on a background thread behind a progress dialog; onPostExecute
     * passes the reply and the activity's field values to bindingListAsyncLoginAuthenication.
     */
    public class asyncLoginAuthenication extends
            AsyncTask<Void, Void, ServiceResponse> {
        private AlertDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // The dialog is created before the work starts and dismissed only after the handler
            // returns.
            progressDialog = new SpotsDialog(Act_TAVL_Login.this, R.style.Custom);
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected ServiceResponse doInBackground(Void... param) {

            ServiceResponse serResponse = null;

            try {

                serResponse = new ServiceCaller().GetUserInformation(LOG);

            } catch (Exception ex) {
                // Exceptions are turned into a response with code -4 carrying the message and
                // stack trace, so they reach onPostExecute as data instead of escaping the worker
                // thread.
                serResponse = new ServiceResponse(-4, ex.getMessage(), new ServiceCaller().getExceptionStackTrackString(ex));
                LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + serResponse.getResponseCode() + ", \n ResponseContent : " +
                        serResponse.getContent() + ", \n ResponseExpection : " + serResponse.getException());
            }

            return serResponse;
        }

        @Override
        public void onPostExecute(ServiceResponse pResponse) {

            // user, Password, clientCode and ip_address are read when the task completes; Password
            // is already the Base64 text set during validation.
            bindingListAsyncLoginAuthenication(pResponse, user, Password, clientCode, ip_address);

            progressDialog.dismiss();

        }
    }





}
