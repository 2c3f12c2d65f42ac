/*
 * Runs the object-list screen for admin and power users: spinners pick a client and group, an
 * AsyncTask fetches that group's objects plus the client's last event id, and the binder flattens
 * each JSON object into string maps and index-aligned static arrays before broadcasting
 * "updatedetailadmin" and "updatemapadmins" to the detail and map fragments. Initialization wires
 * the spinner listeners according to Act_TAVL_Login.filterAdminUser and starts the client or
 * client-and-group load. Group selection, the admin settings result and the "loadinglistagain"
 * broadcast lead to loadingobjectlist. The client and group arrays must be filled before anything
 * indexes them by a saved position.
 */
package renvozo.com.app.minitracker;

import Domains.ServiceResponse;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renvozo.com.app.minitracker.Tavl.Designs.MapInfoWindowAdapter;
import renvozo.com.app.minitracker.Tavl.Domain.UserInfo;
import renvozo.com.app.minitracker.Tavl.SearchableSpinner;
import renvozo.com.app.minitracker.Tavl.StaticContent.ApplicationStatistics;
import renvozo.com.app.minitracker.Tavl.StaticContent.Values;
import renvozo.com.app.minitracker.Tavl.Utilities.Units;
import renvozo.com.app.minitracker.Tavl.WebAPI.ObjectListData;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceCaller;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceStatistics;
import renvozo.com.app.minitracker.Tavl.menu.MenuController;

public class Act_Main_Admin extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback {

    /**
     * Logger passed to the web-service calls and to MenuController.LogExpection in the error paths
     * below.
     */
    private final Logger LOG = LoggerFactory.getLogger(" ADMIN_CLIENTS_AND_GROUPS_SELECTION_SCREEN ");

    private ViewPager mViewPager;
    private TabLayout tabLayout;
    /**
     * ObjectCounts receives the object count of the last parsed landmark response as text, e.g.
     * "12" for a twelve-element "landMarks" array.
     */
    public static String   ObjectCounts = "",ObjectId = "",Latitude = "",Longitude = "",Speed = "",MessageId = "";
    /**
     * Recounted from zero on each parsed landmark response. An object adds to MovingObjectCounts
     * when its converted speed is above 3 and to StopObjectCounts otherwise, so after the loop the
     * two add up to the object count.
     */
    public static int MovingObjectCounts,StopObjectCounts;

    /**
     * One map per object from the latest load, keyed by the KEY_ values, some lower-case literals
     * and message source ids. Loads replace this list with a new one, whereas the spinner
     * listeners clear the current list in place.
     */
    public static ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();

    /**
     * Holds the same map objects as songsList in a separate list; it is rebuilt in onCreate and
     * after each load.
     */
    public static ArrayList<HashMap<String, String>> songsListorig  = new ArrayList<HashMap<String, String>>();
    /**
     * Holds the same maps in reverse order, built by walking songsList from its last index down to
     * 0, so [A, B, C] becomes [C, B, A].
     */
    public static ArrayList<HashMap<String, String>> songsListorigDownSort  = new ArrayList<HashMap<String, String>>();

    /**
     * Keys of the per-object maps in songsList. KEY_Full_Name is "Number", the key that the name
     * search and the comparator read. KEY_gsmSignal contains a space and is used exactly as
     * written.
     */
    public static final String KEY_Full_Name    = "Number";
    public static final String KEY_ObjectId     = "ObjectId";
    public static final String KEY_Comment      = "Comment";
    public static final String KEY_Latitude     = "Latitude";
    public static final String KEY_Longitude    = "Longitude";
    public static final String KEY_UserName     = "SMS_User";
    public static final String KEY_Password     = "SMS_Password";
    public static final String KEY_LanMarks     = "LandMarks";
    public static final String KEY_Speed        = "VectorSpeed";
    public static final String KEY_TimeStamp    = "TimeStamp";
    public static final String KEY_Satellites   = "satellites";
    public static final String KEY_EventLastId   = "eventLastId";
    public static final String KEY_Angle = "Angle";
    public static final String KEY_ImageCode = "ImageCode";
    public static final String KEY_gsmSignal = "GSM Signal";
    public static final String KEY_moduleId = "moduleId";
    public static final String KEY_simCardId = "simCardId";
    public static final String KEY_imei = "imei";
    public static final String KEY_phoneNumber = "phoneNumber";
    public static final String KEY_MessageId = "MessageId";
    public static final String KEY_AlarmCause = "Alarm Cause";

    /**
     * List currently filtered by the search box. It is reset to every entry of songsList after a
     * load and when the query is emptied, and it is replaced by the matching copies while the user
     * types.
     */
    public static ArrayList<HashMap<String, String>> objectSearchList = new ArrayList<HashMap<String, String>>();

    /**
     * Index-aligned with songsList. It holds a second, smaller map per object for the details
     * view, with imei, comment, satellites, landmark, converted speed and the message values.
     */
    public static ArrayList<HashMap<String, String>> detailedObjectList = new ArrayList<HashMap<String, String>>();

    /**
     * Parallel arrays: index i of each one describes the i-th object of the last landmark
     * response. The binder reallocates these and the arrays below at the response length before
     * filling them, so they keep the same length.
     */
    public static String[]  LandMarkArray;
    public static String[]  LatitudeArray;
    public static String[]  LongitudeArray;
    public static String[]  SpeedArray;

    public static String ObjectName   = "";
    /**
     * Set to "YES" when the last-event or landmark response had entries, and to "NO" when a 200
     * landmark response has an empty array. Other failures leave it unchanged.
     */
    public static String ObjectListisLoaded = "";
    public static String[]  ObjectNameArray;
    public static String[]  ObjectIdArray;
    public static String[]  imeiArray;
    public static String[]  phoneNumberArry;
    public static String[]  commentsArray;
    /**
     * Names of the current client and group. Before a load or a reload check, they are copied from
     * the name arrays at the saved positions. For power users, the client name comes from
     * clientNamePower.
     */
    public static String   clientNameObjlist ,groupNameObjlist;
    public static String[] TimeStamp;
    public static String[] moduleIdArray;
    public static String[] simCardIdArry;

    /**
     * Starts as the literal key name. It is replaced by the server's last event id when the
     * last-event response has entries, and that value is mirrored as an int under "eventLastId" in
     * MyPREFERENCES.
     */
    public static String  eventLastId = "eventLastId";
    /**
     * Field names read from each element of the "landMarks" JSON array. k_GsmSignal and
     * k_Satellites share their text with the matching KEY_ names, while most others differ from
     * the map keys in case.
     */
    public static final String k_LanMarks       = "landMark";
    public static final String k_Speed          = "speed";
    public static final String k_ObjectId       = "objectId";
    public static final String k_TimeStamp      = "gpsTime";
    public static final String k_Satellites     = "satellites";
    public static final String k_Full_Name      = "number";
    public static final String k_Latitude       = "latitude";
    public static final String k_Longitude      = "longitude";
    public static final String k_Angle          = "angle";
    public static final String k_imei  = "imei";
    public static final String k_phoneNumber  = "phoneNumber";
    public static final String k_simCardId  = "simCardId";
    public static final String k_GroupId        = "groupId";
    public static final String k_GroupName      = "groupName";
    public static final String k_ClientId       = "clientId";
    public static final String k_ClientName     = "clientName";
    public static final String k_Comment        = "comment";
    public static final String k_GsmSignal        = "GSM Signal";
    public static final String k_moduleId        = "moduleId";
    public static final String k_MessageId = "messageId";
    public static final String k_ImageCode = "imageCode";


    /**
     * Client id and name for a power user, taken from the last element of the "clients" array. The
     * load task parses clientIdPower with Integer.parseInt, so an empty value makes the load fail
     * with code -4.
     */
    public static String    clientIdPower      =       "";
    public static String    clientNamePower      =     "";

    /**
     * Concatenation of the landmark text of every object bound so far; the binder appends to it
     * and does not reset it.
     */
    public static String returnDataisdata ="";


    /**
     * Number of real clients; the client name and id arrays are one element longer to hold the
     * prompt entry.
     */
    public int clientLength;
    /**
     * Scratch values for converting each object's GPS time inside the binder loop.
     */
    public Date tempDate;
    public String tempStdDate = "";
    /**
     * Spinner positions for the admin path, set alongside ApplicationStatistics.positionClient and
     * positionGroup. The object load reads positionClient here for the last event id, and
     * ApplicationStatistics.positionClient for the landmarks.
     */
    public static int positionClient, positionGroup;

    /**
     * Per-object angle, satellites, image code and GSM signal, index-aligned with the arrays
     * above.
     */
    public static String  angleArray[];
    public static String  satellitesArray[];
    public static String  imageCodeArray[];
    public static String  GsmSignalArray[];
    /**
     * Client ids for the admin spinner. Index 0 is the prompt with id "000" and server clients
     * start at index 1, so spinner position p selects clientId[p].
     */
    public static String  clientId[];
    /**
     * Group names and ids begin with two entries, the prompt and "< ALL >", both with id "000".
     * Server groups start at index 2, so three groups give arrays of length 5.
     */
    public static String[] GroupName,GroupId, clientName;

    public int groupLength = 0;
    /**
     * Availability result from GooglePlayServicesUtil, stored in onMapReady.
     */
    int status;

    SupportMapFragment mapFragment;
    // Google Map
    private GoogleMap mMap;
    View headerview;

    SearchableSpinner spinnerClient;// fetch client names on spinner
    Spinner spinnerGroup;// fetch group names on spinner

    private String ActivityName = "Act_Main_Admin";
    /**
     * Adapter over the object list currently shown. It is rebuilt whenever that list changes, and
     * the spinner listeners hand it straight to Frag_Detail_View_Admin.
     */
    public static LazyAdapterObjectList adapter;
    /**
     * Gson-parsed copy of the same "landMarks" array. It supplies each object's message data and
     * is matched to the JSON elements by index.
     */
    public static ArrayList<ObjectListData> tableList;
    Toolbar toolbar ;
    public ListView list;
    /**
     * Last-event-id response of the current load. It is reset to null at the start of each
     * background run and read by the binder.
     */
    ServiceResponse _serviceResponseforLastEventId;

    public static String[] messageIdArray;

    // Orders object maps by their name, ignoring case
    private Comparator<HashMap<String, String>> DownComparatorForTitle = new Comparator<HashMap<String, String>>() {
        @Override
        public int compare(HashMap<String, String> first, HashMap<String, String> second) {
            // Compares the lowercased "Number" values, so "Truck" and "truck" are equal, and "a10"
            // sorts before "a9" because the order is by character. A map without that key throws
            // NullPointerException.
            String firstName = first.get("Number").toLowerCase();
            String secondName = second.get("Number").toLowerCase();
            try {
                return firstName.compareTo(secondName);
            } catch (NumberFormatException e) {
                return firstName.compareTo(secondName);
            }
        }
    };

    /**
     * Order matters here. The spinners are found before Initialization, which attaches their
     * listeners and starts the first client load, and the pager must exist before the tab layout
     * links to it. Any exception logs the error, logs the user out, clears isLogin and finishes
     * the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_act__main__admin);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The back-arrow drawable is tinted white with SRC_ATOP before it becomes the home
            // indicator.
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
            upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            headerview = navigationView.getHeaderView(0);
            spinnerClient =(SearchableSpinner)headerview.findViewById(R.id.spinnerClient);
            spinnerGroup =(Spinner)toolbar.findViewById(R.id.main_spinner_group_objects);
            Initialization();
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();
            navigationView.setNavigationItemSelectedListener(this);
            mViewPager = (ViewPager) findViewById(R.id.container_admin);
            // The detail view is added first and the map view second; initilizeMap looks up the
            // map fragment at index 1 of the fragment manager's list.
            setupViewPager(mViewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabs_admin);
            tabLayout.setupWithViewPager(mViewPager);

            // songsList is static, so these copies reflect whatever the previous load left in it;
            // later loads rebuild both copies.
            songsListorig = new ArrayList<HashMap<String,String>>();
            songsListorig.addAll(songsList);

            songsListorigDownSort = new ArrayList<HashMap<String,String>>();
            songsListorigDownSort = new ArrayList<HashMap<String,String>>();
            final int listsize = songsList.size() ;
            for (int i = (listsize-1); i >= 0; i--) {
                songsListorigDownSort.add(songsList.get(i));
            }

            // reload the object list when asked by broadcast
            rec = new Loadinglistagain();
            // Registered under the action "loadinglistagain"; onDestroy unregisters it once rec
            // has been set.
            IntentFilter inf = new IntentFilter("loadinglistagain");
            registerReceiver(rec, inf);

        } catch (Exception e) {
            //LOG Error
            new MenuController(getApplicationContext()).LogExpection(LOG,e,"UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientCode() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId() );
            //Menu Logout
            new MenuController(this).Menu_Logout(ActivityName);
            //Mark the user as logged out...
            SharedPreferences myPrefs = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("isLogin", 0);
            editor.commit();
            finish();
        }
    }



    /**
     * Check network availabilty
     *
     * @return true if network is available otherwise false
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and the short-circuit
        // avoids calling isConnected on that null.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Entry point of the object load. On API 11 and above, it starts
     * asyncObjectListWhenAdminOrPowerUser when a network is connected and otherwise shows a
     * connection-failure toast; below API 11 it does nothing. Results arrive later through the
     * task's onPostExecute.
     */
    private void loadingobjectlist() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (isNetworkAvailable()) {
                new asyncObjectListWhenAdminOrPowerUser().execute();
            } else {
                Toast.makeText(this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Receives the map requested by initilizeMap and keeps it in mMap. It then installs the custom
     * info window adapter, clears old markers and turns on the zoom buttons.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        mMap.setInfoWindowAdapter(new MapInfoWindowAdapter(this));
        mMap.clear();
        mMap.getUiSettings().setZoomControlsEnabled(true);

        // The map type is matched in order against the five entries of Values.GetMapTypeArray:
        // index 0 is normal, 1 hybrid, 2 satellite, 3 terrain and 4 none. An unmatched value
        // leaves the map's default type.
        if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[0])){
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[1])) {
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        }else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[2])) {
            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        }else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[3])) {
            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        } else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[4])) {
            mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
        }

        if (mMap == null) {
            Toast.makeText(this, getResources().getString(R.string.Sorry_Unable_Create_Map), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Turns the landmark response into the static lists and arrays, then broadcasts so both
     * fragments refresh. The last-event-id response is handled first in its own try block, so a
     * failure there never stops the landmark binding. Any exception in the landmark part empties
     * songsList, songsListorig and songsListorigDownSort and rebuilds the adapter, without
     * broadcasting.
     */
    private void bindingListAsyncObjectListWhenAdminOrPowerUser(ServiceResponse response) {
        try {
            int lastEvent = 0;
            try {
                // _serviceResponseforLastEventId is null when the background call failed before
                // assigning it. The resulting exception lands in the empty catch below, leaving
                // eventLastId and the stored preference as they were.
                if (_serviceResponseforLastEventId.getResponseCode() == 200){
                    // The content goes through AddParentTagToJason before it is parsed as a
                    // JSONObject and read from its "eventsData" array; only the first element is
                    // used.
                    _serviceResponseforLastEventId.setContent(new ServiceCaller().AddParentTagToJason(_serviceResponseforLastEventId.getContent(), "GetLandMarks"));
                    JSONObject reader = new JSONObject(_serviceResponseforLastEventId.getContent());
                    JSONArray jsonEventIdArray = reader.getJSONArray("eventsData");

                    if (jsonEventIdArray.length() > 0){

                        ObjectListisLoaded = "YES";
                        eventLastId =  jsonEventIdArray.getJSONObject(0).getString(KEY_EventLastId);
                        // Integer.valueOf throws on a non-numeric id. By then ObjectListisLoaded
                        // and eventLastId are already set, so only the preference write is
                        // skipped.
                        lastEvent =  Integer.valueOf(eventLastId);

                        //Record last value in settings
                        SharedPreferences prefs = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("eventLastId", lastEvent);
                        editor.commit();
                    }
                }
            }

            catch (Exception e) {

            }

            // Responses other than 200, including the -4 code the task builds from an exception,
            // go to the else branch below, which shows a toast and empties the lists without
            // broadcasting.
            if (response.getResponseCode() == 200) {
                response.setContent(new ServiceCaller().AddParentTagToJason(response.getContent(), "GetLandMarks2"));
                String k_jsonArrayTag = "landMarks";

                // The same array is parsed twice: Gson produces tableList for the message data,
                // and org.json reads the fields one by one. Both read the "landMarks" array, so
                // tableList.get(i) and jsonArray element i describe the same object.
                Gson gson = new Gson();
                JsonParser parser=new JsonParser();
                JsonObject o=  (JsonObject) parser.parse(response.getContent());

                JsonArray asJsonArray=   o.getAsJsonArray(k_jsonArrayTag);

                tableList=gson.fromJson(asJsonArray, new TypeToken<List<ObjectListData>>(){}.getType());

                JSONObject reader = new JSONObject(response.getContent());

                JSONArray jsonArray = reader.getJSONArray(k_jsonArrayTag);

                // The counts and arrays are reset for this response before the loop fills them.
                // Every array gets the response length, so their indexes line up.
                ObjectCounts = String.valueOf(jsonArray.length());
                StopObjectCounts = 0;
                MovingObjectCounts = 0;
                messageIdArray = new String[jsonArray.length()];
                ObjectNameArray = new String[jsonArray.length()];
                ObjectIdArray = new String[jsonArray.length()];
                LatitudeArray = new String[jsonArray.length()];
                LongitudeArray = new String[jsonArray.length()];
                SpeedArray = new String[jsonArray.length()];
                LandMarkArray = new String[jsonArray.length()];
                TimeStamp = new String[jsonArray.length()];
                commentsArray = new String[jsonArray.length()];
                angleArray = new String[jsonArray.length()];
                satellitesArray = new String[jsonArray.length()];
                imageCodeArray = new String[jsonArray.length()];
                GsmSignalArray =  new String[jsonArray.length()];
                moduleIdArray =  new String[jsonArray.length()];
                simCardIdArry =  new String[jsonArray.length()];
                imeiArray =  new String[jsonArray.length()];
                phoneNumberArry =  new String[jsonArray.length()];

                // New lists replace the old ones instead of clearing them, so a list kept
                // elsewhere from a previous load is not emptied here.
                songsList = new ArrayList<HashMap<String, String>>();
                detailedObjectList = new ArrayList<HashMap<String, String>>();

                if (jsonArray.length() > 0) {
                    ObjectListisLoaded = "YES";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        HashMap<String, String> map_sensor_for_details_view = new HashMap<String, String>();
                        // Number, objectId, latitude, longitude, angle and satellites are read
                        // without a fallback. If any of them is missing, getString throws
                        // JSONException, the whole load goes to the outer catch and the lists end
                        // up empty.
                        ObjectNameArray[i] = jsonArray.getJSONObject(i).getString(k_Full_Name);
                        ObjectIdArray[i] = jsonArray.getJSONObject(i).getString(k_ObjectId);
                        LatitudeArray[i] = jsonArray.getJSONObject(i).getString(k_Latitude);
                        LongitudeArray[i] = jsonArray.getJSONObject(i).getString(k_Longitude);
                        angleArray[i] = jsonArray.getJSONObject(i).getString(k_Angle);
                        satellitesArray[i] = jsonArray.getJSONObject(i).getString(k_Satellites);

                        // Optional fields get fallbacks instead. Image code and comment become "",
                        // GSM signal becomes "N/A", and module id, SIM card id, IMEI and phone
                        // number become "NA".
                        try {
                            imageCodeArray[i] = jsonArray.getJSONObject(i).getString(k_ImageCode);
                        }
                        catch (Exception e) {
                            imageCodeArray[i] = "";
                        }

                        try {
                            GsmSignalArray[i] = jsonArray.getJSONObject(i).getString(k_GsmSignal);
                        }
                        catch (Exception e) {
                            GsmSignalArray[i] = "N/A";
                        }
                        try {
                            moduleIdArray[i] = jsonArray.getJSONObject(i).getString(k_moduleId);
                        }
                        catch (Exception e) {
                            moduleIdArray[i] = "NA";
                        }
                        try {
                            simCardIdArry[i] = jsonArray.getJSONObject(i).getString(k_simCardId);
                        }
                        catch (Exception e) {
                            simCardIdArry[i] = "NA";
                        }
                        try {
                            imeiArray[i] = jsonArray.getJSONObject(i).getString(k_imei);
                        }
                        catch (Exception e) {
                            imeiArray[i] = "NA";
                        }
                        try {
                            phoneNumberArry[i] = jsonArray.getJSONObject(i).getString(k_phoneNumber);
                        }
                        catch (Exception e) {
                            phoneNumberArry[i] = "NA";
                        }

                        try {
                            commentsArray[i] = jsonArray.getJSONObject(i).getString(k_Comment);
                        }
                        catch (Exception e) {
                            commentsArray[i] = "";
                        }

                        /************************** Speed and Converted According to Speed ******************/

                        String speedValue =  new Units().ConvertTo(jsonArray.getJSONObject(i).getString(k_Speed), ServiceStatistics.ServerUnitSpeed, ServiceStatistics.CurrentUnitSpeed, ServiceStatistics.CurrentDecimalPlaces, "Speed");
                        SpeedArray[i] = speedValue;

                        // Only the text before the first space is parsed as a number. A value of
                        // "12.5 ..." counts as moving, while "3.0 ..." counts as stopped because
                        // the test is strictly above 3. A non-numeric first token throws and
                        // aborts the load.
                        if (Double.parseDouble(speedValue.split(" ")[0]) > 3) {
                            MovingObjectCounts++;
                        } else {
                            StopObjectCounts++;
                        }

                        /************************** Speed and Converted According to Speed ******************/

                        /************************** Date Time Converted According to TimeZone ******************/

                        tempDate = ServiceStatistics.GetConvertedDate(jsonArray.getJSONObject(i).getString(k_TimeStamp), ServiceStatistics.LandMarkServiceDateFormat);
                        tempDate = ServiceStatistics.convertTimeZone(tempDate, TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId), TimeZone.getDefault());
                        tempStdDate = ServiceStatistics.GetDateStandardFormat(tempDate);
                        TimeStamp[i] = tempStdDate;

                        /************************** Date Time Converted According to TimeZone ******************/

                        LandMarkArray[i] = jsonArray.getJSONObject(i).getString(k_LanMarks);

                        /************************** String Adding ******************/

                        map.put("Number", jsonArray.getJSONObject(i).getString(k_Full_Name));

                        // Optional SMS credentials
                        try {
                            // When the field is absent, the key is left out of the map entirely
                            // instead of holding an empty value.
                            map.put(KEY_UserName, jsonArray.getJSONObject(i).getString("identifier"));
                        } catch (Exception ex) {
                        }
                        try {
                            map.put(KEY_Password, jsonArray.getJSONObject(i).getString("password"));
                        } catch (Exception ex) {
                        }
                        map.put("LandMarks", jsonArray.getJSONObject(i).getString(k_LanMarks));
                        map.put("VectorSpeed", speedValue);
                        map.put("TimeStamp", tempStdDate);

                        try {
                            map.put("satellites", jsonArray.getJSONObject(i).getString("satellites"));
                        } catch (Exception ex) {
                            map.put("Comment" , "N/A");
                        }
                        // Latitude and longitude are stored under capitalised keys, with the text
                        // "0.0" if the read fails.
                        try {
                            map.put("Latitude", jsonArray.getJSONObject(i).getString("latitude"));
                        } catch (Exception ex) {
                            map.put("Latitude", "0.0");
                        }

                        try {
                            map.put("Longitude", jsonArray.getJSONObject(i).getString("longitude"));
                        } catch (Exception ex) {
                            map.put("Longitude", "0.0");
                        }

                        // The object id goes in under the lower-case key "objectId", not
                        // KEY_ObjectId ("ObjectId").
                        map.put("objectId", jsonArray.getJSONObject(i).getString(k_ObjectId));
                        map.put("Angle", jsonArray.getJSONObject(i).getString(k_Angle));

                        try {
                            map.put("Comment", jsonArray.getJSONObject(i).getString("comment"));
                        } catch (Exception ex) {
                            map.put("Comment", "");
                        }
                        // The GSM signal gets "N/A" when missing, whereas the five optional keys
                        // after it are simply omitted.
                        try {
                            map.put("GSM Signal", jsonArray.getJSONObject(i).getString(k_GsmSignal));
                        } catch (Exception ex) {
                            map.put("GSM Signal", "N/A");
                        }
                        try {
                            map.put(KEY_ImageCode, jsonArray.getJSONObject(i).getString(k_ImageCode));
                        } catch (Exception ex) {
                        }
                        try {
                            map.put(KEY_phoneNumber, jsonArray.getJSONObject(i).getString(k_phoneNumber));
                        } catch (Exception ex) {
                        }
                        try {
                            map.put(KEY_imei, jsonArray.getJSONObject(i).getString(k_imei));
                        } catch (Exception ex) {
                        }
                        try {
                            map.put(KEY_moduleId, jsonArray.getJSONObject(i).getString(k_moduleId));
                        } catch (Exception ex) {
                        }
                        try {
                            map.put(KEY_simCardId, jsonArray.getJSONObject(i).getString(k_simCardId));
                        } catch (Exception ex) {
                        }
                        // The details map takes imei when present and uses "N/A" for a missing
                        // comment, where the main map uses an empty string.
                        try {
                            map_sensor_for_details_view.put(KEY_imei, jsonArray.getJSONObject(i).getString(k_imei));
                        } catch (Exception ex) {
                        }
                        try {
                            map_sensor_for_details_view.put("Comment", jsonArray.getJSONObject(i).getString("comment"));
                        } catch (Exception ex) {
                            map_sensor_for_details_view.put("Comment", "N/A");
                        }
                        try {
                            map_sensor_for_details_view.put("satellites", jsonArray.getJSONObject(i).getString("satellites"));
                        } catch (Exception ex) {
                            map_sensor_for_details_view.put("Comment" , "N/A");
                        }

                        //Adding Details to Map and details view Begin
                        map_sensor_for_details_view.put("LandMarks", jsonArray.getJSONObject(i).getString(k_LanMarks));
                        map_sensor_for_details_view.put("Speed", speedValue);

                        // Each message entry adds its source name id as a key, with its value as
                        // text, to both maps; id 7 with value 1 gives "7" -> "1". A later entry
                        // with the same id overwrites an earlier one. If tableList has no element
                        // i or the message list is null, the load falls to the outer catch.
                        ArrayList<ObjectListData.MessageData> messageList=tableList.get(i).getMessageData();

                        for(int k=0; k<messageList.size(); k++){

                            map_sensor_for_details_view.put( String.valueOf(messageList.get(k).getSourceNameId()), String.valueOf(messageList.get(k).getValue()));

                            try {
                                map.put(String.valueOf(messageList.get(k).getSourceNameId()), String.valueOf(messageList.get(k).getValue()));
                            } catch (Exception ex) {
                                map.put(messageList.get(k).getDataSourceName(), "N/A");
                            }
                        }
                        //Adding Details to Map and details view End


                        songsList.add(map);
                        detailedObjectList.add(map_sensor_for_details_view);

                        returnDataisdata += LandMarkArray[i].toString();

                        /************************** String Adding ******************/
                    }

                    // ApplicationStatistics._ObjectListMap refers to this same list object, not to
                    // a copy.
                    ApplicationStatistics._ObjectListMap = songsList;// Saving the application object list statistics

                    // The adapter, the search list and both copies are rebuilt from the full list,
                    // so any search filter typed before the load is dropped.
                    adapter = new LazyAdapterObjectList(this, songsList);

                    objectSearchList = new ArrayList<HashMap<String, String>>();
                    objectSearchList.addAll(songsList);

                    songsListorig = new ArrayList<HashMap<String, String>>();
                    songsListorig.addAll(songsList);


                    songsListorigDownSort = new ArrayList<HashMap<String, String>>();
                    final int listsize = songsList.size() ;
                    for (int i = (listsize-1); i >= 0; i--) {
                        songsListorigDownSort.add(songsList.get(i));
                    }

                        /* DATA UPDATION TO FRAGMENTS  */

                    Intent intentdetailview = new Intent("updatedetailadmin");
                    sendBroadcast(intentdetailview);

                    Intent intent = new Intent("updatemapadmins");
                    sendBroadcast(intent);

                }

                else {
                    // An empty array still rebuilds the adapter and lists and broadcasts both
                    // actions, so the fragments are told about the empty result.
                    ObjectListisLoaded = "NO";
                    ApplicationStatistics._ObjectListMap = songsList;// Saving the application object list statistics

                    adapter = new LazyAdapterObjectList(this, songsList);

                    objectSearchList = new ArrayList<HashMap<String, String>>();
                    objectSearchList.addAll(songsList);

                    songsListorig = new ArrayList<HashMap<String, String>>();
                    songsListorig.addAll(songsList);

                    songsListorigDownSort = new ArrayList<HashMap<String, String>>();
                    final int listsize = songsList.size() ;
                    for (int i = (listsize-1); i >= 0; i--) {
                        songsListorigDownSort.add(songsList.get(i));
                    }

                    /* DATA UPDATION TO FRAGMENTS  */

                    Intent intentdetailview = new Intent("updatedetailadmin");
                    sendBroadcast(intentdetailview);

                    Intent intent = new Intent("updatemapadmins");
                    sendBroadcast(intent);
                }
            }

            else{
                // On a server error, the three lists and the adapter are reset to empty, but
                // objectSearchList keeps its previous content and no broadcast is sent.
                Toast.makeText(this, "Server side error!", Toast.LENGTH_SHORT).show();
                songsListorig = new ArrayList<HashMap<String, String>>();
                songsList = new ArrayList<HashMap<String, String>>();
                songsListorigDownSort = new ArrayList<HashMap<String, String>>();
                adapter = new LazyAdapterObjectList(this, songsList);
            }

            // Cleared after a response has been handled, which ends the restore-selection mode
            // that onActivityResult turns on. An exception that reaches the outer catch skips this
            // line.
            ApplicationStatistics.SettingWhenSave = false;

        } catch (Exception e) {
            songsListorig = new ArrayList<HashMap<String, String>>();
            songsList = new ArrayList<HashMap<String, String>>();
            songsListorigDownSort = new ArrayList<HashMap<String, String>>();
            adapter = new LazyAdapterObjectList(this, songsList);
            //LOG Error
            new MenuController(getApplicationContext()).LogExpection(LOG,e,"Error during Prasing Information UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientCode() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId() );
        }
    }



    /**
     * Tab order follows the addFragment calls: the detail view is at position 0 and the map view
     * at 1.
     */
    private void setupViewPager(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Frag_Detail_View_Admin(), getString(R.string.DetailView));
        adapter.addFragment(new Frag_Map_View_Admin(), getString(R.string.MapView));
        viewPager.setAdapter(adapter);
    }

    /* FRAGMENT PAGER ADAPTER FOR USING IN VIEWPAGER */

    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Fragments and titles are kept in two lists that addFragment fills together, so
         * getPageTitle(i) labels getItem(i).
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Back first closes an open drawer; otherwise it asks for logout confirmation instead of
     * leaving the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            LogoutAlert();

        }
    }


    /**
     * Confirmation dialog. Yes logs out, clears isLogin in MyPREFERENCES and finishes the screen;
     * No does nothing beyond closing the dialog.
     */
    private void LogoutAlert() {

        AlertDialog alertDialog = new AlertDialog.Builder(Act_Main_Admin.this).create();

        // Setting Dialog Title
        alertDialog.setTitle(getResources().getString(R.string.app_name));

        // Setting Dialog Message
        alertDialog.setMessage(getResources().getString(R.string.TAVL_Login_Msg_Pmt_Logout_Prompt));

        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.ic_dialog_warning);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Log out and close the screen
                new MenuController(getApplicationContext()).Menu_Logout(ActivityName);
                //Mark the user as logged out...
                SharedPreferences myPrefs = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = myPrefs.edit();
                editor.putInt("isLogin", 0);
                editor.commit();
                finish();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Showing Alert Message
        alertDialog.show();

    }

    /**
     * On API 11 and above, the search field filters objects as the user types: each change
     * rebuilds the adapter and objectSearchList and broadcasts both update actions. Returning
     * false from both callbacks keeps the search view's default handling.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.act__main__admin, menu);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
            SearchView searchView = (SearchView) menu.findItem(R.id.ic_menu_search).getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // A non-empty query shows copies of the matching maps; an empty query restores
                    // the full songsList.
                    if (newText.length() > 0) {
                        ArrayList<HashMap<String, String>> listpresenter = SearchObjectInList(newText);
                        adapter = new LazyAdapterObjectList(Act_Main_Admin.this, listpresenter);
                        adapter.notifyDataSetChanged();
                        objectSearchList = new ArrayList<HashMap<String, String>>();
                        objectSearchList.addAll(listpresenter);

                        Intent intent = new Intent("updatedetailadmin");
                        sendBroadcast(intent);

                        Intent intent2 = new Intent("updatemapadmins");
                        sendBroadcast(intent2);

                    } else {

                        adapter = new LazyAdapterObjectList(Act_Main_Admin.this, songsList);
                        adapter.notifyDataSetChanged();
                        objectSearchList = new ArrayList<HashMap<String, String>>();
                        objectSearchList.addAll(songsList);

                        Intent intent2 = new Intent("updatemapadmins");
                        sendBroadcast(intent2);
                        Intent intent = new Intent("updatedetailadmin");
                        sendBroadcast(intent);
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }
            });
        }

        return true;
    }

    /**
     * Case-insensitive substring match on each map's "Number" value, so the query "tr" matches
     * "Truck 7". It walks every key of every map to find that one key. Matches are copied into new
     * HashMaps, so the filtered list shares no map objects with songsList. A map whose "Number"
     * value is null throws NullPointerException.
     */
    private ArrayList<HashMap<String, String>> SearchObjectInList(String obNamerInfo) {
        ArrayList<HashMap<String, String>> searchObjectArrayList = new ArrayList<HashMap<String, String>>();

        for (HashMap<String, String> userMap : songsList) {
            for (String key : userMap.keySet()) {
                if (key.equals(KEY_Full_Name)) {
                    String firstName = userMap.get(key).toLowerCase();
                    String SequrenceChar = obNamerInfo.toString().toLowerCase();
                    if (firstName.contains(SequrenceChar)) {
                        HashMap<String, String> user = new HashMap<String, String>();

                        user.putAll(userMap);
                        searchObjectArrayList.add(user);
                    }
                }
            }
        }
        return searchObjectArrayList;
    }
    /**
     * Settings sets Act_TAVL_Settings.ActivityName, then opens with request code 44, which
     * onActivityResult handles. Logout repeats the steps of LogoutAlert. The drawer is closed
     * after any item, and the selection is reported as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_settings) {
            Act_TAVL_Settings.ActivityName = "Act_Main_Admin";
            Intent i = new Intent(Act_Main_Admin.this, Act_TAVL_Settings.class);
            startActivityForResult(i, 44);
        } else if (id == R.id.nav_aboutus) {
            startActivity(new Intent(Act_Main_Admin.this, Act_TAVL_AboutUs.class));
        } else if (id == R.id.nav_logout) {
            new MenuController(Act_Main_Admin.this).Menu_Logout(ActivityName);
            //Mark the user as logged out...
            SharedPreferences myPrefs = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("isLogin", 0);
            editor.commit();
            finish();
        } else if (id == R.id.nav_inbox) {
            startActivity(new Intent(Act_Main_Admin.this, Act_TAVL_Inbox_Notification.class));
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Loads the client list for an admin. If the call throws, doInBackground logs the error, logs
     * the user out, clears isLogin and finishes the screen. It still returns the -4 response,
     * which the binder ignores because it is not 200.
     */
    public class asyncLoadClients extends AsyncTask<Void, Void, ServiceResponse> {

        private AlertDialog progressDialog;

        @Override
        protected void onPreExecute() {

            progressDialog = new SpotsDialog(Act_Main_Admin.this,R.style.Custom);
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected ServiceResponse doInBackground(Void... params) {
            ServiceResponse response = null;
            try {
                response = new ServiceCaller().GetClientGroupUser_1(0, LOG);
            } catch (Exception e) {
                response = new ServiceResponse(-4, e.getMessage(), new ServiceCaller().getExceptionStackTrackString(e));
                LOG.error("Service Call Response (Activity Side) : " + " ResponseCode : " + response.getResponseCode() +
                        ", \n ResponseContent : " + response.getContent() +
                        ", \n ResponseExpection : " + response.getException() );
                // Menu Logout
                new MenuController(Act_Main_Admin.this).Menu_Logout(ActivityName);
                //Mark the user as logged out...
                SharedPreferences myPrefs = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = myPrefs.edit();
                editor.putInt("isLogin", 0);
                editor.commit();
                finish();
            }
            return response;
        }

        @Override
        public void onPostExecute(ServiceResponse serviceResponse) {
            if (serviceResponse != null) {
                bindingListAsyncClients(serviceResponse);
            }
            progressDialog.dismiss();
        }
    }




    /**
     * Power-user variant: it makes the same client-group call, and
     * bindingListAsyncClientsAndGroups turns the result into a single client and its groups. A
     * failure is only logged.
     */
    public class asyncLoadClientsAndGroups extends AsyncTask<Void, Void, ServiceResponse> {

        private AlertDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new SpotsDialog(Act_Main_Admin.this,R.style.Custom);
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected ServiceResponse doInBackground(Void... params) {
            ServiceResponse response = null;
            try {
                response = new ServiceCaller().GetClientGroupUser_1(0, LOG);
            } catch (Exception e) {
                response = new ServiceResponse(-4, e.getMessage(), new ServiceCaller().getExceptionStackTrackString(e));
                LOG.error("Service Call Response (Activity Side) : " + " ResponseCode : " + response.getResponseCode() +
                        ", \n ResponseContent : " + response.getContent() +
                        ", \n ResponseExpection : " + response.getException() );
            }
            return response;
        }

        @Override
        public void onPostExecute(ServiceResponse serviceResponse) {
            if (serviceResponse != null) {
                bindingListAsyncClientsAndGroups(serviceResponse);
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }





    /**
     * Loads the groups of the client at ApplicationStatistics.positionClient; the admin client
     * listener starts it when a real client is picked.
     */
    public class asyncLoadGroups extends AsyncTask<Void, Void, ServiceResponse> {
        private SpotsDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new SpotsDialog(Act_Main_Admin.this, R.style.Custom);
            super.onPreExecute();
            progressDialog.show();

        }

        @Override
        protected ServiceResponse doInBackground(Void... params) {
            ServiceResponse response = null;
            try {
                response = new ServiceCaller().GetAdminClientGroups(Integer.parseInt(clientId[ApplicationStatistics.positionClient]), LOG);
            } catch (Exception e) {
                response = new ServiceResponse(-4, e.getMessage(), new ServiceCaller().getExceptionStackTrackString(e));
                LOG.error("Service Call Response (Activity Side) : " + " ResponseCode : " + response.getResponseCode() +
                        ", \n ResponseContent : " + response.getContent() +
                        ", \n ResponseExpection : " + response.getException());
            }
            return response;
        }

        @Override
        public void onPostExecute(ServiceResponse serviceResponse) {
            if (serviceResponse != null) {
                bindingListAsyncGroups(serviceResponse);
            }
            progressDialog.dismiss();
        }
    }


    /**
     * Reads "clients" and "groups" from the power-user response. Each client goes to
     * setSelectedClientData, so after the loop the last client is the selected one, and
     * clientNamePower and clientIdPower hold its values. With no clients, they keep their earlier
     * values. The client spinner shows that single name, and groups use the prompt, "< ALL >",
     * server-groups layout, e.g. [prompt, < ALL >, g1, g2].
     */
    private void bindingListAsyncClientsAndGroups(ServiceResponse response) {
        try {
            if (response.getResponseCode() == 200) {
                JSONObject reader = new JSONObject(response.getContent());
                JSONArray jsonCilentsArray = reader.getJSONArray("clients");
                if (jsonCilentsArray.length() > 0) {
                    for (int i = 0; i < jsonCilentsArray.length(); i++) {
                        clientNamePower = jsonCilentsArray.getJSONObject(i).getString("clientName");
                        clientIdPower = jsonCilentsArray.getJSONObject(i).getString("clientId");
                        ApplicationStatistics.setSelectedClientData(clientIdPower, clientNamePower);
                    }
                }

                String[] items = new String[]{clientNamePower};
                ArrayAdapter<String> clientadapter = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.textView5, items);
                clientadapter.setDropDownViewResource(R.layout.spinner_item);
                spinnerClient.setAdapter(clientadapter);
                //Groups
                jsonCilentsArray = reader.getJSONArray("groups");
                GroupName = new String[jsonCilentsArray.length() + 2];
                GroupId = new String[jsonCilentsArray.length() + 2];
                GroupName[0] = getString(R.string.Select_Group);
                GroupId[0] = "000";
                GroupName[1] = "< ALL >";
                GroupId[1] = "000";

                if (jsonCilentsArray.length() > 0) {
                    for (int i = 0; i < jsonCilentsArray.length(); i++) {
                        GroupName[i + 2] = jsonCilentsArray.getJSONObject(i).getString("groupName");
                        GroupId[i + 2] = jsonCilentsArray.getJSONObject(i).getString("groupId");
                    }

                }
                ArrayAdapter<String> groupAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.textView5, GroupName);
                groupAdapter.setDropDownViewResource(R.layout.spinner_item);
                spinnerGroup.setAdapter(groupAdapter);
            }
        } catch (JSONException e) {
            //LOG Error
            new MenuController(getApplicationContext()).LogExpection(LOG, e,"Error during Prasing Information UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientCode() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId());
        }
    }



    /**
     * Binds the admin group list. The content is wrapped through AddParentTagToJason and read from
     * the array named by ServiceStatistics.JsonPreantTag, then laid out with the prompt and "< ALL
     * >" ahead of the server groups.
     */
    private void bindingListAsyncGroups(ServiceResponse response){
        try {
            if (response.getResponseCode() == 200){
                response.setContent(new ServiceCaller().AddParentTagToJason(response.getContent(), "GetAdminClientGroups"));
                JSONObject reader = new JSONObject(response.getContent());
                JSONArray jsonArray = reader.getJSONArray(ServiceStatistics.JsonPreantTag);
                groupLength = jsonArray.length();
                GroupName = new String[jsonArray.length() + 2];
                GroupId = new String[jsonArray.length() + 2];
                GroupName[0] = getString(R.string.Select_Group);
                GroupId[0] = "000";
                GroupName[1] = "< ALL >";
                GroupId[1] = "000";
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GroupName[i+2] = jsonArray.getJSONObject(i).getString("groupName");
                        GroupId[i+2] = jsonArray.getJSONObject(i).getString("groupId");
                    }

                }
                spinnerGroup =(Spinner)toolbar.findViewById(R.id.main_spinner_group_objects);
                ArrayAdapter<String> groupAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.textView5, GroupName);
                groupAdapter.setDropDownViewResource(R.layout.spinner_item);
                spinnerGroup.setAdapter(groupAdapter);

                // SettingWhenSave is true from a saved settings result until the next object
                // response is bound; during that window, the saved group position is restored.
                if(ApplicationStatistics.SettingWhenSave) {
                    spinnerGroup.setSelection(ApplicationStatistics.positionGroup);
                }

            }
        } catch (JSONException e) {
            //LOG Error
            new MenuController(getApplicationContext()).LogExpection(LOG,e,"Error during Prasing Information UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientCode() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId() );
        }
    }

    /**
     * Binds the admin client list. Index 0 is the Select_Client prompt with id "000" and the
     * clients follow, so three clients give arrays of length 4. After a settings save, the saved
     * client position is restored.
     */
    private void bindingListAsyncClients(ServiceResponse response) {
        try
        {
            if (response.getResponseCode() == 200){
                JSONObject reader = new JSONObject(response.getContent().toString());
                JSONArray jsonArray = reader.getJSONArray("clients");
                clientLength =  jsonArray.length();
                clientName = new String[clientLength + 1];
                clientId = new String[clientLength + 1];
                clientName[0] = getString(R.string.Select_Client);
                clientId[0] = "000";
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        clientName[i+1] = jsonArray.getJSONObject(i).getString("clientName");
                        clientId[i + 1] = jsonArray.getJSONObject(i).getString("clientId");
                    }
                }
                ArrayAdapter<String> clientadapter = new ArrayAdapter<String>(this,  R.layout.spinner_item, R.id.textView5, clientName);
                clientadapter.setDropDownViewResource(R.layout.spinner_item);
                spinnerClient.setAdapter(clientadapter);

                if(ApplicationStatistics.SettingWhenSave) {
                    spinnerClient.setSelection(ApplicationStatistics.positionClient);
                }
            }
        } catch (JSONException e) {
            // LOG Error
            new MenuController(getApplicationContext()).LogExpection(LOG,e,"Error during Prasing Information UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientCode() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId() );
        }
    }



    private void legacyLoadClients() {

        try {
            ServiceCaller serviceInvoker = new ServiceCaller();
            ServiceResponse response = serviceInvoker.GetClientGroupUser_1(0, LOG);
            if (response.getResponseCode() == 200) {
                JSONObject reader = new JSONObject(response.getContent());
                JSONArray jsonArray = reader.getJSONArray("clients");

                clientLength =  jsonArray.length();

                clientName = new String[clientLength + 1];
                clientId = new String[clientLength + 1];
                clientName[0] = "< NONE >";
                clientId[0] = "000";

                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        clientName[i+1] = jsonArray.getJSONObject(i).getString("clientName");
                        clientId[i + 1] = jsonArray.getJSONObject(i).getString("clientId");

                    }
                }
                ArrayAdapter<String> clientadapter = new ArrayAdapter<String>(this,  R.layout.spinner_item, R.id.textView5, clientName);
                clientadapter.setDropDownViewResource(R.layout.spinner_item);
                spinnerClient.setAdapter(clientadapter);
            }

        } catch (Exception e) {
            ServiceResponse response = new ServiceResponse(-4, e.getMessage(), new ServiceCaller().getExceptionStackTrackString(e));
            LOG.error("Service Call Response (Activity Side) : " + " ResponseCode : " + response.getResponseCode() +
                    ", \n ResponseContent : " + response.getContent() +
                    ", \n ResponseExpection : " + response.getException() );
        }
    }

    /**
     * Looks up the spinners, starts the client load through execute, then attaches listeners by
     * role. Admins pick a client, which loads its groups, and then a group, which loads objects.
     * Power users have a fixed client and pick only a group. Any other filterAdminUser value
     * attaches no listeners. onActivityResult calls this again, which restarts the load and
     * replaces the listeners.
     */
    private void Initialization() {
        spinnerClient =(SearchableSpinner)headerview.findViewById(R.id.spinnerClient);
        spinnerGroup =(Spinner)toolbar.findViewById(R.id.main_spinner_group_objects);
        addListenerOnSpinnerItemSelection();
        execute();
        if(Act_TAVL_Login.filterAdminUser == "admin")
        {
            spinnerClient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long idClient) {
                    // The position is stored in both fields, because asyncLoadGroups and the
                    // landmark request read it from ApplicationStatistics, and the last-event
                    // request reads positionClient.
                    positionClient =position ;
                    ApplicationStatistics.positionClient = position;
                    // A real client becomes the selected client and its groups load. Choosing the
                    // prompt resets the group spinner, empties the three lists and gives the
                    // detail fragment an empty adapter.
                    if (clientName[ApplicationStatistics.positionClient].contentEquals(getString(R.string.Select_Client)) == false) {

                        ApplicationStatistics.setSelectedClientData(clientId[ApplicationStatistics.positionClient], clientName[ApplicationStatistics.positionClient]);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            new asyncLoadGroups().execute();
                        }
                    }

                    else if (clientName[ApplicationStatistics.positionClient].contentEquals(getString(R.string.Select_Client))){
                        // data clear too
                        spinnerGroup.setSelection(0);
                        songsList.clear();
                        songsListorig.clear();
                        songsListorigDownSort.clear();
                        adapter = new LazyAdapterObjectList(Act_Main_Admin.this, songsList);
                        Frag_Detail_View_Admin.object_list_admin.setAdapter(adapter);
                        spinnerGroup.setAdapter(adapter);

                    }
                    // Closing the Navigation Drawer
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.START);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            spinnerGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long idGropup) {
                    // The first branch stores the chosen group and starts the object load. The
                    // second resets the spinner to the prompt, empties all four lists including
                    // objectSearchList, and broadcasts "updatemapadmins".
                    ApplicationStatistics.positionGroup = position;
                    positionGroup =position ;
                    if (GroupName[ApplicationStatistics.positionGroup] !=  getString(R.string.Select_Group))
                    {
                        ApplicationStatistics.setSelectedGroupData(GroupId[ApplicationStatistics.positionGroup], GroupName[ApplicationStatistics.positionGroup]);
                        loadingobjectlist();
                    }

                    else if (GroupName[ApplicationStatistics.positionGroup] ==  getString(R.string.Select_Group)){

                        // data clear too
                        spinnerGroup.setSelection(0);
                        songsList.clear();
                        songsListorig.clear();
                        songsListorigDownSort.clear();
                        objectSearchList.clear();
                        adapter = new LazyAdapterObjectList(Act_Main_Admin.this, songsList);
                        Frag_Detail_View_Admin.object_list_admin.setAdapter(adapter);

                        Intent intent = new Intent("updatemapadmins");
                        sendBroadcast(intent);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        else if(Act_TAVL_Login.filterAdminUser == "power")
        {
            // Power users only record the client position; the spinner is disabled below, and the
            // load uses clientIdPower instead.
            spinnerClient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long idClient) {
                    ApplicationStatistics.positionClient = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            spinnerGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long idGropup) {
                    // Works like the admin group listener, except that the second branch leaves
                    // objectSearchList alone and resets the map through initilizeMap instead of
                    // broadcasting.
                    ApplicationStatistics.positionGroup = position;

                    if (GroupName[ApplicationStatistics.positionGroup] !=  getString(R.string.Select_Group))
                    {
                        ApplicationStatistics.setSelectedGroupData(GroupId[ApplicationStatistics.positionGroup], GroupName[ApplicationStatistics.positionGroup]);
                        loadingobjectlist();
                    }

                    else if (GroupName[ApplicationStatistics.positionGroup] ==  getString(R.string.Select_Group)){
                        songsList.clear();
                        songsListorig.clear();
                        songsListorigDownSort.clear();
                        adapter = new LazyAdapterObjectList(Act_Main_Admin.this, songsList);
                        Frag_Detail_View_Admin.object_list_admin.setAdapter(adapter);

                        initilizeMap();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            if(Act_TAVL_Login.filterAdminUser == "power") {
                spinnerClient.setEnabled(false);
            } else {
                spinnerClient.setEnabled(true);
            }
        }
    }

    private void addListenerOnSpinnerItemSelection() {

    }
    /**
     * Handles the settings result (request 44) when it is RESULT_OK, setting SettingWhenSave so
     * the binders that follow restore saved positions. Admins reload at once when both a client
     * and a group are chosen; otherwise the refresh indicator stops and a prompt is shown. Power
     * users with a group, and other roles, rerun Initialization. An exception, such as name arrays
     * not yet loaded, stops the refresh and shows an error toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 44) {
            if (resultCode == RESULT_OK) {
                ApplicationStatistics.SettingWhenSave = true;
                try {
                    if (Act_TAVL_Login.filterAdminUser == "admin")
                    {
                        spinnerClient.setSelection( ApplicationStatistics.positionClient);
                        spinnerGroup.setSelection( ApplicationStatistics.positionGroup);
                        clientNameObjlist = clientName[ApplicationStatistics.positionClient];
                        groupNameObjlist = GroupName[ApplicationStatistics.positionGroup];
                        if (clientNameObjlist.equalsIgnoreCase(getString(R.string.Select_Client)) || groupNameObjlist.equalsIgnoreCase(getString(R.string.Select_Group))) {
                            if (Frag_Detail_View_Admin.mSwipeRefreshLayout.isRefreshing()) {
                                Frag_Detail_View_Admin.mSwipeRefreshLayout.setRefreshing(false);
                            }
                            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.Select_Client) + " / " + getResources().getString(R.string.Select_Group), LOG);
                        } else {

                            loadingobjectlist();
                        }
                    }

                    else if(Act_TAVL_Login.filterAdminUser == "power")
                    {
                        ApplicationStatistics.SettingWhenSave = true;
                        spinnerGroup.setSelection( ApplicationStatistics.positionGroup);
                        groupNameObjlist = GroupName[ApplicationStatistics.positionGroup];
                        if (groupNameObjlist.equalsIgnoreCase(getString(R.string.Select_Group))) {
                            if (Frag_Detail_View_Admin.mSwipeRefreshLayout.isRefreshing()) {
                                Frag_Detail_View_Admin.mSwipeRefreshLayout.setRefreshing(false);
                            }
                            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.Select_Group), LOG);
                        } else {

                            Initialization();
                        }
                    }
                    else
                    {
                        ApplicationStatistics.SettingWhenSave = true;
                        Initialization();
                    }
                } catch (Exception e) {
                    if (Frag_Detail_View_Admin.mSwipeRefreshLayout.isRefreshing()) {
                        Frag_Detail_View_Admin.mSwipeRefreshLayout.setRefreshing(false);
                    }
                    new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.Error_Change_Log), LOG);
                }

            }
        }
    }

    Loadinglistagain rec;

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver in onCreate, which a failed start may not reach.
        if (rec != null) unregisterReceiver(rec);
        super.onDestroy();
    }

    /**
     * Handles the "loadinglistagain" broadcast with the same checks as onActivityResult, without
     * re-selecting spinner items. It loads when the needed selections are real and otherwise stops
     * the swipe refresh and shows which selection is missing. Roles other than admin and power
     * load directly.
     */
    public class Loadinglistagain extends BroadcastReceiver {
        @Override
        public void onReceive(Context localContext, Intent callerIntent) {

            try {
                if (Act_TAVL_Login.filterAdminUser == "admin") {
                    clientNameObjlist = clientName[ApplicationStatistics.positionClient];
                    groupNameObjlist = GroupName[ApplicationStatistics.positionGroup];
                    if (clientNameObjlist.equalsIgnoreCase(getString(R.string.Select_Client)) || groupNameObjlist.equalsIgnoreCase(getString(R.string.Select_Group))) {
                        if (Frag_Detail_View_Admin.mSwipeRefreshLayout.isRefreshing()) {
                            Frag_Detail_View_Admin.mSwipeRefreshLayout.setRefreshing(false);
                        }
                        new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.Select_Client) + " / " + getResources().getString(R.string.Select_Group), LOG);
                    } else {
                        loadingobjectlist();
                    }
                } else if (Act_TAVL_Login.filterAdminUser == "power") {
                    groupNameObjlist = GroupName[ApplicationStatistics.positionGroup];
                    if (groupNameObjlist.equalsIgnoreCase(getString(R.string.Select_Group))) {
                        if (Frag_Detail_View_Admin.mSwipeRefreshLayout.isRefreshing()) {
                            Frag_Detail_View_Admin.mSwipeRefreshLayout.setRefreshing(false);
                        }
                        new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.Select_Group), LOG);
                    } else {
                        loadingobjectlist();
                    }
                } else {
                    loadingobjectlist();
                }
            } catch (Exception ex) {
                if (Frag_Detail_View_Admin.mSwipeRefreshLayout.isRefreshing()) {
                    Frag_Detail_View_Admin.mSwipeRefreshLayout.setRefreshing(false);
                }
                new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.Error_Change_Log), LOG);
            }
        }
    }
    /**
     * When no map exists yet, takes the second fragment of the support fragment manager (the map
     * tab added in setupViewPager), finds map_admin in its child manager and requests the map,
     * which onMapReady receives. Otherwise it clears the existing map. Exceptions, such as there
     * being fewer than two fragments, are only printed.
     */
    private void initilizeMap() {
        try {
            if (mMap == null) {
                FragmentManager fma = getSupportFragmentManager();
                Fragment Childfragment = fma.getFragments().get(1);
                mapFragment =
                        (SupportMapFragment) Childfragment.getChildFragmentManager().findFragmentById(R.id.map_admin);
                mapFragment.getMapAsync(this);
            } else {
                mMap.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Numeric id of the client used by the most recent object load.
     */
    public static int ClientId;

    /**
     * Starts the first list load for the role: the client list for admins, or the client and its
     * groups for power users. Other values start nothing.
     */
    private void execute(){

        if (Act_TAVL_Login.filterAdminUser == "admin") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
            ) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new asyncLoadClients().execute();
                }
            }
        } else if (Act_TAVL_Login.filterAdminUser == "power") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new asyncLoadClientsAndGroups().execute();
            }
        }
    }

    /**
     * Fetches the landmarks of the selected client and group plus the client's last event id, then
     * hands both to the binder.
     */
    public class asyncObjectListWhenAdminOrPowerUser extends AsyncTask<Void, Void, ServiceResponse> {
        private AlertDialog progressDialog;

        /**
         * Shows a progress dialog that cannot be cancelled by an outside touch or by back. If a
         * swipe refresh is running, its spinner is stopped so that only the dialog shows.
         */
        @Override
        protected void onPreExecute() {
            progressDialog = new SpotsDialog(Act_Main_Admin.this, R.style.Custom);
            progressDialog.show();

            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.setCancelable(false);
            if (Frag_Detail_View_Admin.mSwipeRefreshLayout.isRefreshing()) {
                Frag_Detail_View_Admin.mSwipeRefreshLayout.setRefreshing(false);
            } else {
                super.onPreExecute();
            }
        }

        @Override
        protected ServiceResponse doInBackground(Void... params) {
            ServiceResponse response = null;
            // Reset at the start of each run, so a run that fails early leaves null here rather
            // than an earlier response.
            _serviceResponseforLastEventId = null;

            try {
                // The landmark call comes before the last-event call. If the second call throws,
                // the catch replaces the landmark response with -4 and the objects already fetched
                // are dropped. Integer.parseInt on an empty or non-numeric id also ends up in that
                // catch.
                if (Act_TAVL_Login.filterAdminUser == "power") {
                    clientNameObjlist = clientNamePower;
                    groupNameObjlist = GroupName[ApplicationStatistics.positionGroup];

                    response = new ServiceCaller().GetAdvanceLandMarks(Integer.parseInt(clientIdPower),
                            Integer.parseInt(GroupId[ApplicationStatistics.positionGroup]),
                            1, ApplicationStatistics.MapGeoCoding, LOG);

                    _serviceResponseforLastEventId = new ServiceCaller().GetLastEventId(Integer.parseInt(clientIdPower), LOG);

                    ClientId = Integer.parseInt(clientIdPower);

                } else if (Act_TAVL_Login.filterAdminUser == "admin") {

                    clientNameObjlist = clientName[ApplicationStatistics.positionClient];
                    groupNameObjlist = GroupName[ApplicationStatistics.positionGroup];

                    response = new ServiceCaller().GetAdvanceLandMarks(Integer.parseInt(clientId[ApplicationStatistics.positionClient]),
                            Integer.parseInt(GroupId[ApplicationStatistics.positionGroup]),
                            1, ApplicationStatistics.MapGeoCoding, LOG);

                    _serviceResponseforLastEventId = new ServiceCaller().GetLastEventId(Integer.parseInt(clientId[positionClient]), LOG);

                    ClientId = Integer.parseInt(clientId[positionClient]);
                }

            } catch (Exception e) {
                response = new ServiceResponse(-4, e.getMessage(), new ServiceCaller().getExceptionStackTrackString(e));
                LOG.error("Service Call Response (Activity Side) : " + " ResponseCode : " + response.getResponseCode() +
                        ", \n ResponseContent : " + response.getContent() +
                        ", \n ResponseExpection : " + response.getException());
            }
            // For a role other than power or admin, response stays null and onPostExecute skips
            // binding.
            return response;
        }

        /**
         * Binding runs here on the main thread. Afterwards the swipe refresh is stopped and the
         * dialog dismissed, also when the response is null.
         */
        @Override
        public void onPostExecute(ServiceResponse serviceResponse) {
            if (serviceResponse != null) {
                bindingListAsyncObjectListWhenAdminOrPowerUser(serviceResponse);

                if (Frag_Detail_View_Admin.mSwipeRefreshLayout.isRefreshing()) {
                    Frag_Detail_View_Admin.mSwipeRefreshLayout.setRefreshing(false);
                }

                progressDialog.dismiss();
            }
            if (Frag_Detail_View_Admin.mSwipeRefreshLayout.isRefreshing()) {
                Frag_Detail_View_Admin.mSwipeRefreshLayout.setRefreshing(false);
            }

            progressDialog.dismiss();
        }
    }
}
