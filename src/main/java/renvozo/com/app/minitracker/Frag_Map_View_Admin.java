/*
 * Shows tracked objects as markers on a Google map, and opens a details screen when a marker's
 * info window is tapped. initilizeMap requests the map; onMapReady stores it, records the Play
 * services status, sets the map type, draws, and installs the click handler. An "updatemapadmins"
 * broadcast, received from onCreate until onDetach, reruns initilizeMap to redraw. Drawing reads
 * Act_Main_Admin.objectSearchList, checks login and network, picks each marker's drawable by kind
 * code, alarm value and age, and fits the camera. A tap maps the marker title to an index into
 * Act_Main_Admin's parallel arrays and sends that object's fields as extras.
 */
package renvozo.com.app.minitracker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.ui.IconGenerator;

import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renvozo.com.app.minitracker.Tavl.Designs.MapInfoWindowAdapter;
import renvozo.com.app.minitracker.Tavl.Domain.CurrentLocation;
import renvozo.com.app.minitracker.Tavl.StaticContent.ApplicationStatistics;
import renvozo.com.app.minitracker.Tavl.StaticContent.Values;
import renvozo.com.app.minitracker.Tavl.TimeAgo;
import renvozo.com.app.minitracker.Tavl.Utilities.InternetStatus;
import renvozo.com.app.minitracker.Tavl.menu.MenuController;

/**
 * Implementing OnMapReadyCallback lets initilizeMap pass this fragment to getMapAsync, so the map
 * arrives in onMapReady. Much of the state it reads and writes is static, in Act_Main_Admin,
 * ApplicationStatistics and the public fields below. That state is shared with the rest of the app
 * and is not owned by one instance, so two instances of this fragment see and overwrite the same
 * values.
 */
public class Frag_Map_View_Admin extends Fragment implements OnMapReadyCallback {
    /**
     * Passed to MenuController.Menu_Logout when checklogin finds the login state unmet; the text
     * is used as it stands.
     */
    private String ActivityName = "Frag_Map_View_User";

    /**
     * Bundle keys that newInstance writes and onCreate reads back. Both sides must use the same
     * key, or the value is lost when the fragment is re-created.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * These public static fields receive the tapped object's values in onInfoWindowClick and are
     * then copied into the intent. Because they are static, they keep the last tapped object's
     * values after the details screen opens, and every instance of this class shares them.
     */
    public static String ObjectId = "";
    public static String ObjectName = "";
    public static String Latitude = "";
    public static String Longitude = "";
    public static String LandMark = "";
    public static String Speed = "";
    public static String timeStamp = "";
    public static String comments = "";
    public static String MessageId = "";
    public static String angle = "";

    /**
     * Position of the entry being plotted in TAVLAllObjectOnMap. After the loop it holds the last
     * plotted position, and the pre-Honeycomb path centres the camera on it. Being static, it
     * outlives this fragment instance.
     */
    public static LatLng MapLoc;
    /**
     * Play services availability code, recorded in onMapReady. Both draw paths in this class run
     * only after onMapReady, so the code is set before TAVLAllObjectOnMap compares it with
     * ConnectionResult.SUCCESS. Any other code gets an error dialog instead of markers.
     */
    int status;
    /**
     * Null until onMapReady runs. initilizeMap uses that null to choose between requesting the map
     * and redrawing on the map it already has.
     */
    private GoogleMap mMap;
    /**
     * Child map fragment found by R.id.map_admin; it is only needed to start getMapAsync.
     */
    SupportMapFragment mapFragment;

    /**
     * Named logger; each call to callActivityDrawAllObjectsOnMap writes one info line to it.
     */
    private final Logger LOG = LoggerFactory.getLogger(" OBJECT_LIST_SCREEN ");
    public static final String KEY_ObjectId = "objectId";
    /**
     * Key of the kind code in each object entry. TAVLAllObjectOnMap parses the value to choose
     * which drawable set a marker uses.
     */
    public static final String k_ImageCode = "ImageCode";

    /**
     * Kind code of the entry being drawn. As a field it keeps the value of the most recent parse
     * until the next parse sets it. A code that fails to parse is stored as 0.
     */
    int objectID;
    PolylineOptions polylineOptions;

    /**
     * During a draw this refers to the same list object as ApplicationStatistics._ObjectListMap,
     * so entries are read in place and never copied.
     */
    private ArrayList<HashMap<String, String>> ObjectListMap;
    private CurrentLocation _currentLocation;

    private String mParam1;
    private String mParam2;
    private ArrayList<LatLng> arrayPoints = null;
    /**
     * Collects the plotted positions for the camera fit. TAVLAllObjectOnMap replaces it at the
     * start of each draw, so a redraw fits only that draw's points.
     * MapViewBindToAllMarkerorPolyLine reads it, possibly later from inside a layout listener.
     */
    LatLngBounds.Builder bc = new LatLngBounds.Builder();
    /**
     * Kept so that onDetach unregisters the same receiver object that onCreate registered.
     * unregisterReceiver throws for an instance that was never registered.
     */
    Updatemapadmins fragmentReceiver1;

    /**
     * The framework re-creates fragments through this no-argument constructor. Any inputs
     * therefore have to travel in the arguments Bundle that newInstance sets.
     */
    public Frag_Map_View_Admin() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment and stores its two strings in the arguments Bundle under ARG_PARAM1 and
     * ARG_PARAM2. onCreate copies them into mParam1 and mParam2, and does so again after
     * re-creation because the Bundle is kept.
     */
    public static Frag_Map_View_Admin newInstance(String param1, String param2) {
        Frag_Map_View_Admin fragment = new Frag_Map_View_Admin();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        fragmentReceiver1=new Updatemapadmins();
        // While registered, each "updatemapadmins" broadcast calls initilizeMap. A broadcast that
        // arrives before onMapReady finds mMap still null, so it requests the map again instead of
        // drawing.
        getActivity().registerReceiver(fragmentReceiver1, new IntentFilter("updatemapadmins"));
    }

    /**
     * Called on the main thread once the map requested in initilizeMap is ready. The setup order
     * matters: status is read before the draw call that tests it, and the adapter and map type are
     * set before any marker is added.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap=googleMap;
        // Only stored here. TAVLAllObjectOnMap shows the Play services error dialog when this code
        // is not SUCCESS.
        status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        // Info windows are rendered by MapInfoWindowAdapter from each marker's title and from the
        // multi-line snippet that TAVLAllObjectOnMap builds.
        mMap.setInfoWindowAdapter(new MapInfoWindowAdapter(getActivity()));
        // Removes anything left on the map before the first draw, so the markers come only from
        // the current list.
        mMap.clear();
        mMap.getUiSettings().setZoomControlsEnabled(true);

        // The map type is picked by comparing ApplicationStatistics.MapType with entries 0 to 4 of
        // Values.GetMapTypeArray(), in that order: normal, hybrid, satellite, terrain, none. The
        // first equal entry decides. A value that matches none leaves the current type unchanged.
        if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[0])) {
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[1])) {
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[2])) {
            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[3])) {
            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        } else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[4])) {
            mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
        }

        if (mMap == null) {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.Sorry_Unable_Create_Map), Toast.LENGTH_SHORT).show();
        }
        // / Call Draw all Objects on Map
        callActivityDrawAllObjectsOnMap();
        // / Call Navigate the Object Onclick event on InfoWindow Of the Map
        // Object =================>

        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            // Runs when an info window is tapped. The marker's title is the entry's Number value,
            // so the lookup works only while Number values equal, ignoring case, the names in
            // Act_Main_Admin.ObjectNameArray. A title with no such name returns without opening
            // anything.
            @Override
            public void onInfoWindowClick(Marker cdmarker) {
                // The title was set from the entry's Number key in TAVLAllObjectOnMap. Both
                // markers of an entry carry the same title, the drawable one and the optional text
                // bubble.
                String markerTitle = cdmarker.getTitle();
                // The search runs on a shallow copy of the name array. The index it returns is
                // then used on the live Act_Main_Admin arrays.
                String[] srarray = Act_Main_Admin.ObjectNameArray.clone();
                // The match ignores case: with names {"Car1", "Bus7"} and title "bus7" the result
                // is 1.
                int pos = findObjectNameByMarkerTitle(srarray, markerTitle);
                // Not found is reported as the array length. With two names and no match, pos is 2
                // and the tap is ignored. An empty array gives 0, which also returns.
                if (pos == srarray.length) return;
                // songsList follows the list's sorts, so its row is found by the title as well.
                HashMap<String, String> row = null;
                // Keeps the first row whose Number matches and ignores later matches. With no
                // match row stays null; each guarded row.get below then throws inside its try, and
                // that extra is not put.
                for (HashMap<String, String> song : Act_Main_Admin.songsList) {
                    // equalsIgnoreCase returns false for a null argument, so rows without a Number
                    // never match.
                    if (markerTitle.equalsIgnoreCase(song.get("Number")) && row == null) row = song;
                }

                // pos indexes every Act_Main_Admin array and list below, so all of them must stay
                // aligned entry by entry with ObjectNameArray. These reads, and the ones up to the
                // imageCode extra, are not wrapped: a null element throws here and no screen opens.
                ObjectId = Act_Main_Admin.ObjectIdArray[pos].toString();
                ObjectName = Act_Main_Admin.ObjectNameArray[pos].toString();

                // Latitude and Longitude go out as the arrays' text, exactly as stored; nothing
                // here parses or reformats them.
                Latitude = Act_Main_Admin.LatitudeArray[pos].toString();
                Longitude = Act_Main_Admin.LongitudeArray[pos].toString();
                LandMark = Act_Main_Admin.LandMarkArray[pos].toString();
                Speed = Act_Main_Admin.SpeedArray[pos].toString();
                timeStamp = Act_Main_Admin.TimeStamp[pos].toString();
                // angle is kept only in the static field; no extra below carries it.
                comments = Act_Main_Admin.commentsArray[pos].toString();
                angle = Act_Main_Admin.angleArray[pos].toString();

                // Publishes the same object through ApplicationStatistics as a CurrentLocation. It
                // is built from id, name, latitude, longitude, landmark, speed and timestamp, in
                // that argument order.
                ApplicationStatistics._CurrentLocationsga = new CurrentLocation(
                        Act_Main_Admin.ObjectIdArray[pos].toString(),
                        Act_Main_Admin.ObjectNameArray[pos].toString(),
                        Act_Main_Admin.LatitudeArray[pos].toString(),
                        Act_Main_Admin.LongitudeArray[pos].toString(),
                        Act_Main_Admin.LandMarkArray[pos].toString(),
                        Act_Main_Admin.SpeedArray[pos].toString(),
                        Act_Main_Admin.TimeStamp[pos].toString());

                // Extras are keyed by these literal strings, spaces included, for example "GSM
                // Signal". Whatever reads them has to use the same spelling.
                Intent i = new Intent(getActivity(), Act_Obj_Details_Tabs.class);

                i.putExtra("ObjectId", ObjectId);
                i.putExtra("ObjectName", ObjectName);

                i.putExtra("Latitude", Latitude);
                i.putExtra("Longitude", Longitude);
                i.putExtra("LandMark", LandMark);
                i.putExtra("Speed", Speed);
                i.putExtra("timeStamp", timeStamp);
                i.putExtra("comments", comments);
                i.putExtra("satellites", Act_Main_Admin.satellitesArray[pos].toString());
                i.putExtra("imageCode", Act_Main_Admin.imageCodeArray[pos].toString());

                try {
                    i.putExtra("satellites",Act_Main_Admin.satellitesArray[pos].toString());
                } catch (Exception e) {
                }

                try {
                    // Guarded reads from the matched row. A null row throws and the extra is
                    // skipped, while a row that lacks the key puts the extra with a null value.
                    // identifier and password come from the SMS_User and SMS_Password keys.
                    i.putExtra("identifier",row.get("SMS_User"));
                } catch (Exception e) {

                }

                try {
                    i.putExtra("password", row.get("SMS_Password"));

                } catch (Exception e) {

                }

                try {
                    i.putExtra("imageCode",Act_Main_Admin.imageCodeArray[pos].toString());
                } catch (Exception e) {

                }

                try {
                    // phoneNumber comes from the parallel array rather than from the row. Because
                    // of the try, an array that is too short or a null element just leaves the
                    // extra out.
                    i.putExtra("phoneNumber",Act_Main_Admin.phoneNumberArry[pos].toString());
                } catch (Exception e) {

                }

                try {
                    // imei is copied from the row's imei key, with the same null-row rule as the
                    // extras above.
                    i.putExtra("imei",row.get("imei"));
                } catch (Exception e) {

                }

                try {
                    // The Alarm extra carries the row's "236" value. TAVLAllObjectOnMap parses the
                    // same key to decide whether a marker is drawn red.
                    i.putExtra("Alarm", row.get("236"));
                } catch (Exception e) {

                }

                try {
                    // The row key "Alarm Cause" contains a space and is sent under a different
                    // extra name.
                    i.putExtra("Alar_Act_Cause", row.get("Alarm Cause"));
                } catch (Exception e) {

                }

                try {
                    // ButtonID is passed on unchanged; if it is missing from the row, the extra is
                    // null.
                    i.putExtra("ButtonID", row.get("ButtonID"));

                } catch (Exception e) {
                }

                try {
                    // A stored text "null" shows as N/A. An absent key gives a null reference,
                    // contentEquals on it throws, and the catch also yields N/A, as does a title
                    // with no row in songsList. So the Battery extra is always set.
                    if (row.get("113").contentEquals("null")) {
                        i.putExtra("Battery", "N/A");
                    } else {
                        i.putExtra("Battery", row.get("113"));
                    }

                } 
                catch (Exception e) 
                {
                    i.putExtra("Battery", "N/A");
                }

                try 
                {
                    // Same rule as Battery, for key "21", which the snippet also shows as GSM
                    // Level. The text "null", a missing key or no row give "N/A"; a value such as
                    // "4" is sent as "4".
                    if (row.get("21").contentEquals("null")) {
                        i.putExtra("GSM Signal", "N/A");
                    } else {
                        i.putExtra("GSM Signal", row.get("21"));
                    }
                } 
                catch (Exception e) 
                {
                    i.putExtra("GSM Signal", "N/A");
                }
                
                // DetailedList is taken from the list at the same index and is not guarded. The
                // list needs at least pos + 1 entries, or get throws before the details screen
                // starts.
                i.putExtra("DetailedList", Act_Main_Admin.detailedObjectList.get(pos));
                // Reached only when every unguarded read above succeeded, so a failure part way
                // opens nothing, not a screen with missing core fields.
                startActivity(i);
            }
        });
    }

    /**
     * Inflates the layout that holds the map_admin map fragment, then asks for the map. On first
     * creation mMap is null, so initilizeMap requests it. When the view is rebuilt with mMap still
     * set on this instance, it redraws on the existing map instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(
                R.layout.fragment_frag__map__view__admin, container, false);
        try 
        {
			initilizeMap();
		} catch (Exception e) {
			// Any failure while finding the map fragment is only printed. The view is still
			// returned, so the screen shows no map and no message.
			e.printStackTrace();
		}

        return view;
    }

    /**
     * Linear, case-insensitive search that returns the first index whose name equals markertitle,
     * or sr.length when none does; callers test for that length. A null element throws during the
     * compare.
     */
    public int findObjectNameByMarkerTitle(String sr[], String markertitle) {
        int i = 0;
        for (i = 0; i < sr.length; ++i) {
            sr[i].equalsIgnoreCase(markertitle);
            if (sr[i].equalsIgnoreCase(markertitle))
                return i;
        }
        // After a full pass, i equals sr.length, which is the not-found value.
        return i;
    }

    /**
     * Takes one of two paths. With no map yet it requests one, and drawing happens later in
     * onMapReady. With a map it reapplies the map type and redraws at once. Called from
     * onCreateView and from each redraw broadcast.
     */
    private void initilizeMap() {

        if (mMap == null) 
        {
        		// Each getMapAsync call delivers one onMapReady. If a broadcast causes a second
        		// call before the first delivery, onMapReady runs twice and repeats setup and
        		// drawing. The cast requires map_admin to be a SupportMapFragment in the child
        		// fragment manager.
        		mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_admin);
                mapFragment.getMapAsync(this);
        } 
        else 
        {
            // Reapplied on every redraw, so a change to ApplicationStatistics.MapType made since
            // onMapReady takes effect. The order and the no-match rule are the same as in
            // onMapReady.
            if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[0])) {
                // Normal mMapView
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            } else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[1])) {
                // Hybrid mMapView
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            } else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[2])) {
                // Satallite mMapView
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            } else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[3])) {
                // Terrain mapView
                mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            } else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[4])) {
                // No base map
                mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
            }

            // Redraws from the current lists. TAVLAllObjectOnMap clears the map first, so markers
            // do not pile up across broadcasts.
            callActivityDrawAllObjectsOnMap();
        }
    }

    /**
     * Chooses the list to show and decides whether to draw. It chooses the list, requires an entry
     * with a position, checks login, and sets MapsScreenAction. Then, for that action, it checks
     * the network and calls TAVLAllObjectOnMap. An empty list clears the map instead.
     */
    private void callActivityDrawAllObjectsOnMap() 
    {
        // Logged on every call, including calls that end up drawing nothing.
        LOG.info("clcik to draw All Objects on Maps ....");

        // A non-empty search list is used by reference and not copied, so later changes to it also
        // show in ApplicationStatistics._ObjectListMap. A null or empty search list is replaced
        // with a new empty list, which leads to the clearing branch.
        if (Act_Main_Admin.objectSearchList !=null && Act_Main_Admin.objectSearchList.size() > 0) 
        {
            ApplicationStatistics._ObjectListMap = Act_Main_Admin.objectSearchList;
        } 
        else 
        {
            ApplicationStatistics._ObjectListMap = new ArrayList<HashMap<String, String>>();
        }


        // A list with entries goes on to the position test; an empty one goes to the clearing
        // branch at the end.
        if(ApplicationStatistics._ObjectListMap.size()>0)
        {
            // Is there at least one object with a known position
            boolean mapStatus = false;

            for (int i = 0; i < ApplicationStatistics._ObjectListMap.size(); i++)
            {
                // The test compares text: both Latitude and Longitude must differ from "0.0". The
                // pair "0.0","12.5" does not count, while "0", "0.00", or "12.5","0.01" do.
                if (!ApplicationStatistics._ObjectListMap.get(i).get("Latitude").equals("0.0") && !ApplicationStatistics._ObjectListMap.get(i).get("Longitude").equals("0.0")) 
                {
                    // One located entry is enough to go on, so the scan stops at the first one.
                    mapStatus = true;
                    break;
                }
            }


            if (mapStatus) 
            {

                // checklogin may start a logout through MenuController. After it returns, this
                // method carries on with the draw steps.
                checklogin();
                _currentLocation = ApplicationStatistics._CurrentLocation;
                // Written to the shared ApplicationStatistics field, then matched by the chain of
                // comparisons below. The value stays set after this method returns.
                ApplicationStatistics.MapsScreenAction = "TAVLAllObjectOnMap";

                //Location Latlong/Current Location [TAVLCurrentLocation]=====================>

                if (ApplicationStatistics.MapsScreenAction.equals("TAVLCurrentLocation"))
                {

                    // Checking internet Connection
                    InternetStatus internetStatus = new InternetStatus();
                    boolean netstatus = internetStatus.CheckandEnableInterNet(true, getActivity());
                    if (netstatus) 
                    {
                        return;
                    } 
                    
                    else 
                    {
                        MenuController menuController = new MenuController(getActivity());
                        menuController.showAlertDialog(
                                getActivity(),
                                getResources().getString(
                                        R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail),
                                        "", false);

                        return;
                    }
                } 

                //Event Occurred Location  [TAVLEventOccurrLocation]================>
                else if (ApplicationStatistics.MapsScreenAction.equals("TAVLEventOccurrLocation")) 
                {
                    // Checking internet Connection
                    InternetStatus internetStatus = new InternetStatus();
                    boolean netstatus = internetStatus.CheckandEnableInterNet(true, getActivity());
                    if (netstatus) {
                        return;
                    } else {
                        MenuController menuController = new MenuController(getActivity());
                        menuController.showAlertDialog(
                                getActivity(),
                                getResources().getString(
                                        R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail),
                                        "", false);
                        return;
                    }
                } 

                //Find my Car   [TAVLFindMyCar] ================>

                else if (ApplicationStatistics.MapsScreenAction.equals("TAVLFindMyCar")) {
                    // Checking internet Connection
                    InternetStatus internetStatus = new InternetStatus();
                    boolean netstatus = internetStatus.CheckandEnableInterNet(true, getActivity());
                    if (netstatus) 
                    {
                        return;
                    } 
                    else 
                    {
                        MenuController menuController = new MenuController(getActivity());
                        menuController.showAlertDialog(
                                getActivity(),
                                getResources().getString(
                                        R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail),
                                        "", false);
                        return;
                    }
                } 

                //Live Track [TAVLLiveTrack] ======================>

                else if (ApplicationStatistics.MapsScreenAction.equals("TAVLLiveTrack")) {
                    // Checking internet Connection
                    InternetStatus internetStatus = new InternetStatus();
                    boolean netstatus = internetStatus.CheckandEnableInterNet(true, getActivity());
                    if (netstatus) 
                    {
                        return;
                    } 
                    else 
                    {
                        MenuController menuController = new MenuController(getActivity());
                        menuController.showAlertDialog(
                                getActivity(),
                                getResources().getString(
                                        R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail),
                                        "", false);
                    }
                } 

                //All object on Map [TAVLAllObjectOnMap] =====================>

                else if (ApplicationStatistics.MapsScreenAction.equals("TAVLAllObjectOnMap")) {

                    // Checking internet Connection
                    InternetStatus internetStatus = new InternetStatus();
                    // Network check for the draw-all action. True draws. False shows the
                    // connection-failure alert and leaves the markers already on the map as they
                    // are.
                    boolean netstatus = internetStatus.CheckandEnableInterNet(true, getActivity());
                    if (netstatus) 
                    {
                        // Does the marker drawing and the camera fit for the chosen list.
                        TAVLAllObjectOnMap(); 
                    } 
                    else 
                    {
                        // The alert text comes from the TAVL_Login_Msg_Pmt_Internet_Conn_Fail
                        // string resource, so changing that resource changes this message too.
                        MenuController menuController = new MenuController(getActivity());
                        menuController.showAlertDialog(
                                getActivity(),
                                getResources().getString(
                                        R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail),
                                        "", false);
                    }
                }
            }
            
            else 
            {
                    getActivity().runOnUiThread(new Runnable() 
                    {
                        @Override
                        public void run() 
                        {

                        }
                    });
            }
            
        }
        else
        {
      	 // Empty list: markers from a previous draw are removed. Before onMapReady, mMap is null
      	 // and there is nothing to clear.
      	 if(mMap!=null)
			{
      		 mMap.clear();
			}

           
        }
    }

    //Check Authenticate User criteria======================>

    private void checklogin() 
    {
        // Login holds only when loginstatus is 1 and filterAdminUser is a non-null, non-empty
        // string. For example, loginstatus 1 with an empty filterAdminUser fails. The empty first
        // branch means nothing happens when login holds.
        if(Act_TAVL_Login.loginstatus==1&&Act_TAVL_Login.filterAdminUser!=null&&!Act_TAVL_Login.filterAdminUser.isEmpty())
        {}
        else
        {
            MenuController menuController = new MenuController(getActivity());
            // Starts the logout through MenuController, tagged with ActivityName.
            menuController.Menu_Logout(ActivityName);
        }

    }

    //Draw all object on MApp with Lat/Long======================>
    public void TAVLAllObjectOnMap() 
    {

       // Rebuilds the markers from ApplicationStatistics._ObjectListMap. It clears the map, starts
       // a new bounds builder, then makes one pass over the located entries. For each it builds a
       // snippet, picks a drawable by kind, alarm and age, and records the position. Finally the
       // camera fits the points, or an error dialog shows when Play services is unavailable.
       arrayPoints = new ArrayList<LatLng>();
        // Clearing first keeps repeated redraws from stacking duplicate markers. It also removes
        // markers of objects no longer in the list.
        mMap.clear();

        // A new builder drops the previous draw's points, so the camera fit covers this draw only.
        bc = new LatLngBounds.Builder();

        // Same list object as ApplicationStatistics._ObjectListMap, which
        // callActivityDrawAllObjectsOnMap set just before.
        ObjectListMap = ApplicationStatistics._ObjectListMap;
        _currentLocation = ApplicationStatistics._CurrentLocation;

        // status comes from onMapReady. Without SUCCESS no marker is added, and the Play services
        // error dialog shows instead.
        if (status == ConnectionResult.SUCCESS) 
        {

            // Entries are handled in list order, and each one is independent of the others. The
            // only state carried from one entry to the next is in fields such as objectID and
            // MapLoc.
            for (int i = 0; i < ObjectListMap.size(); i++)
            {

                String lat = ObjectListMap.get(i).get("Latitude");
                String lon = ObjectListMap.get(i).get("Longitude");


                // Same text test as in callActivityDrawAllObjectsOnMap. Entries that fail it get
                // no marker.
                if (!ObjectListMap.get(i).get("Latitude").equals("0.0") && !ObjectListMap.get(i).get("Longitude").equals("0.0")) 
                {

                    // Coordinates must be decimal text with a dot, such as "41.38". Text that does
                    // not parse, like "41,38", throws here and ends the whole draw, leaving only
                    // the markers added before it.
                    MapLoc = new LatLng(Double.parseDouble(ObjectListMap.get(i).get("Latitude")),Double.parseDouble(ObjectListMap.get(i).get("Longitude")));

                    // Display settings come from the private "MyPREFERENCES" file and are read
                    // once per located entry. Every boolean defaults to true, so with nothing
                    // saved all snippet lines appear. Keys are matched exactly as written,
                    // including "Addresss".
                    SharedPreferences prefs = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
                    boolean Battery_status=prefs.getBoolean("BatteryLevels", true);
                    boolean Sattel=prefs.getBoolean("Satellites", true);
                    boolean Gsm=prefs.getBoolean("GsmLevels", true);
                    boolean Move=prefs.getBoolean("Movements", true);
                    boolean Address = prefs.getBoolean("Addresss", true);
                    boolean LastUdate=prefs.getBoolean("LastUpdates", true);

                    // Snippet text for the info window. Each line starts with "\r\n", so the text
                    // begins with a line break, for example "\r\nBattery level : 80%\r\nSatellites
                    // : 7".
                    String b="";


                    // Battery line from key "113" with a percent sign, or "N/A" when the key is
                    // absent. A value of "80" shows as "Battery level : 80%".
                    if (Battery_status)
                    {
                        try {
                            if(ObjectListMap.get(i).containsKey("113")){
                                b=b+"\r\nBattery level : " + ObjectListMap.get(i).get("113")+"%";
                            }
                            else{
                                b=b+"\r\nBattery level : N/A";
                            }

                        } catch (Exception e){}

                    }

                    // Satellites line. The stored text is appended as is, with no check that the
                    // key exists.
                    if(Sattel){
                        b=b+ "\r\nSatellites : " + ObjectListMap.get(i).get("satellites");
                    }
                    // GSM line from key "21", or "N/A" when the key is absent. A value of "3"
                    // shows as "GSM Level : 3".
                    if(Gsm){
                        if(ObjectListMap.get(i).containsKey("21")){
                            b=b+  "\r\nGSM Level : "+ObjectListMap.get(i).get("21");
                        }
                        else{
                            b=b+"\r\nGSM Level : N/A";
                        }

                    }
                    // The speed and movement steps run only when VectorSpeed is not the text
                    // "N/A".
                    if (!"N/A".equals(ObjectListMap.get(i).get("VectorSpeed"))) 
                    {
                        String speed ;
                        // Normalises the number. Every comma becomes a dot, then " .+" removes
                        // everything from the first space that has text after it. "12,5 km/h"
                        // becomes "12.5 km/h" and then "12.5".
                        if (ObjectListMap.get(i).get("VectorSpeed").contains(","))
                        {
                            speed = ObjectListMap.get(i).get("VectorSpeed").replace(",", ".").replaceAll(" .+", "");
                        } else {
                            // Without a comma only the suffix is cut: "40 km/h" gives "40", and
                            // "40" with no suffix stays "40".
                            speed = ObjectListMap.get(i).get("VectorSpeed").replaceAll(" .+", "");
                        }

                        // Movement rule: a parsed speed above 3 is Moving, and anything else,
                        // including exactly 3, is On Stop. "3.0" shows On Stop and "3.5" shows
                        // Moving. The speed is parsed only when this line is enabled.
                        if (Move){
                            if (Double.parseDouble(speed) > 3) 
                            {
                                b = b + "\r\n" + "Movement : Moving";
                            }
                            else 
                            {
                                b = b + "\r\n" + "Movement : On Stop";
                            }
                        }
                    // Address line: the Infowindow_Landmarks string resource followed by the
                    // entry's LandMarks value, with no separator added.
                    if(Address){
                        b=b+  "\r\n"+ getResources().getText(R.string.Infowindow_Landmarks).toString() + ObjectListMap.get(i).get("LandMarks");
                    }
                    if(LastUdate)
                    {
                        // Date line: the Infowindow_Date_Time resource followed by the raw
                        // TimeStamp text. TimeAgo turns the same text into the age value below.
                        b = b + "\r\n" + getResources().getText(R.string.Infowindow_Date_Time).toString() + ObjectListMap.get(i).get("TimeStamp");
                    }

                    try 
                    {
                        // Kind code from ImageCode. "13" gives 13, while a missing or non-numeric
                        // value throws.
                        objectID = Integer.parseInt(ObjectListMap.get(i).get(k_ImageCode));
                    } 
                    catch (Exception e) 
                    {
                        // A failed parse falls back to 0, which selects the first drawable set.
                        objectID = 0;
                    }
                   
        			
                 // Kind 0 uses the ic_marker_man_* drawables. Every kind block follows the same
                 // scheme: a positive alarm value selects red, otherwise the age from TimeAgo
                 // selects green, blue or orange, and marker type 1 adds a text bubble.
                 if (objectID == 0)
                    {

                        // If User is HUMAN
                        double alarmObjcet;
                        // Alarm value from key "236". A missing key, the text "null" or any
                        // non-numeric text all end as 0, through the else or through the catch.
                        // "2" gives 2.0 and selects red.
                        if(ObjectListMap.get(i).get("236")!= "null")
                        {
                            try {
                                alarmObjcet = Double.valueOf(ObjectListMap.get(i).get("236"));
                            } catch (Exception e) {
                                alarmObjcet = 0;
                            }


                        }
                        else
                        {
                            alarmObjcet=0;
                        }


                        // Any positive value, even 0.5, selects red whatever the age. 0 or a
                        // negative value falls through to the age bands.
                        if (alarmObjcet > 0)
                        {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
                            // The title is the Number value, which onInfoWindowClick uses to find
                            // the object again. The snippet is the text built above.
                            mMap.addMarker(new MarkerOptions()
                                    .position(MapLoc)
                                    .title(ObjectListMap.get(i).get("Number"))
                                    .snippet(b)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_man_red)));

                            // With map_marker_type 1, a second marker is added at the same
                            // position: a text bubble showing the Number, with the same title and
                            // snippet. Tapping either opens the same info window and the same
                            // details. The default 0 adds only the drawable marker.
                            if (prefs.getInt("map_marker_type", 0) == 1) {
                                // The bubble is rotated by 90 degrees and its content by -90, so
                                // the text stays upright inside a sideways bubble.
                                IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                iconFactory.setRotation(90);
                                iconFactory.setContentRotation(-90);

                                iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                // The anchor comes from the generator, so the bubble's tip, not
                                // its corner, sits on the position. The anchor also accounts for
                                // the rotation.
                                MarkerOptions markerOptions = new MarkerOptions().
                                        icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                        position(MapLoc).
                                        title(ObjectListMap.get(i).get("Number")).
                                        snippet(b).
                                        anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                mMap.addMarker(markerOptions);
                            }
                        } 
                        
                        else 
                        {
                            // Age value from TimeAgo for the entry's TimeStamp, in whatever units
                            // TimeAgo returns. It selects one of the three bands below.
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));


                            // First band: time1 up to 10, including 0 and negative values, uses
                            // the green drawable.
                            if(time1 <= 10) 
                            {

                    	        mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_man_green)));

                    	        // The green band adds its bubble with STYLE_GREEN; the blue and
                    	        // orange bands below use STYLE_BLUE and STYLE_ORANGE.
                    	        if (prefs.getInt("map_marker_type", 0) == 1) {
                                IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                iconFactory.setRotation(90);
                                iconFactory.setContentRotation(-90);

                                iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                MarkerOptions markerOptions = new MarkerOptions().
                                        icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                        position(MapLoc).
                                        title(ObjectListMap.get(i).get("Number")).
                                        snippet(b).
                                        anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                mMap.addMarker(markerOptions);
                            }
                            }
                            else if (time1 > 10 && (time1 / 60) <= 24) 
                            {
                                // Second band: time1 above 10 while time1 / 60, in integer
                                // division, stays at 24 or less. For example 11 gives 0 and 1499
                                // gives 24, and both are blue.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_man_blue)));

                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_BLUE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if ((time1 / 60) > 24) {

                                // Third band: time1 / 60 above 24, so 1500 gives 25 and is orange.
                                // Together with the first two bands, every time1 lands in exactly
                                // one band.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_man_orange)));


                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_ORANGE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                        }
                    }
                    }
        			
                    // If User is Girl
                    if (objectID == 1) 
                    {
                         // Kind 1 uses the ic_marker_girl_* drawables. alarmObjcet is declared in
                         // each block, so each kind parses the "236" value itself and shares no
                         // result with another block.
                         double alarmObjcet;
                        if(ObjectListMap.get(i).get("236")!= "null")
                        {
                            try {
                                // Double.valueOf trims surrounding spaces, so " 2 " parses to 2.0.
                                // Text such as "yes" throws, and the catch sets 0.
                                alarmObjcet = Double.valueOf(ObjectListMap.get(i).get("236"));
                            } catch (Exception e) {
                                alarmObjcet = 0;
                            }


                        }
                        else
                        {
                            alarmObjcet=0;
                        }

                        // An alarm value of "1" draws the red girl marker, whether the last update
                        // is fresh or old.
                        if (alarmObjcet > 0) {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
                            mMap.addMarker(new MarkerOptions()
                                    .position(MapLoc)
                                    .title(ObjectListMap.get(i).get("Number"))
                                    .snippet(b)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_girl_red)));

                            // A text bubble is added only when the saved marker type is exactly 1.
                            // Any other number, such as 2, leaves only the drawable marker.
                            if (prefs.getInt("map_marker_type", 0) == 1) 
                            {
                                IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                iconFactory.setRotation(90);
                                iconFactory.setContentRotation(-90);

                                iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                MarkerOptions markerOptions = new MarkerOptions().
                                        icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                        position(MapLoc).
                                        title(ObjectListMap.get(i).get("Number")).
                                        snippet(b).
                                        anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                mMap.addMarker(markerOptions);
                            }
                        } 
                        else 
                        {
                            // The age comes from the same TimeStamp text that the snippet's date
                            // line shows.
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

                           // A time1 of 10 is still in the green band; 11 is the first blue value.
                           if(time1 <= 10)
                            {
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_girl_green)));


                                if (prefs.getInt("map_marker_type", 0) == 1) 
                                {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if (time1 > 10 && (time1 / 60) <= 24)
                            {
                                // Blue covers time1 from 11 through 1499, because integer division
                                // makes 1499 / 60 equal 24.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_girl_blue)));

                                if (prefs.getInt("map_marker_type", 0) == 1) 
                                {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_BLUE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if ((time1 / 60) > 24) 
                            {
                                // Orange starts at 1500, where 1500 / 60 is 25.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_girl_orange)));

                                if (prefs.getInt("map_marker_type", 0) == 1) 
                                {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_ORANGE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                        }
                    }
                 
                    // If User is Baby
                    if (objectID == 2) 
                    {
                        // Kind 2 uses the ic_marker_baby_* drawables with the same three-band age
                        // scheme.
                        double alarmObjcet;
                        if(ObjectListMap.get(i).get("236")!= "null")
                        {
                            try
                            {
                            	// The catch handles both the NumberFormatException for text like
                            	// "abc" and the NullPointerException that Double.valueOf throws
                            	// for a null value. Either way, one bad entry does not stop the
                            	// draw.
                            	alarmObjcet = Double.valueOf(ObjectListMap.get(i).get("236"));
                            } 
                            catch (Exception e)
                            {
                            	 alarmObjcet = 0;
                            }

                        }
                        else
                        {
                            alarmObjcet=0;
                        }

                        // An alarm of "0.0" parses to 0, which is not above 0, so the marker
                        // follows the age bands.
                        if (alarmObjcet > 0) 
                        {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
                            mMap.addMarker(new MarkerOptions()
                                    .position(MapLoc)
                                    .title(ObjectListMap.get(i).get("Number"))
                                    .snippet(b)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_baby_red)));

                            // The marker type comes from the same preferences object read for the
                            // snippet flags. With no saved value it is 0, and no bubble is added.
                            if (prefs.getInt("map_marker_type", 0) == 1) 
                            {
                                // A new generator is made for each bubble, built on the
                                // Application context.
                                IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                iconFactory.setRotation(90);
                                iconFactory.setContentRotation(-90);

                                iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                MarkerOptions markerOptions = new MarkerOptions().
                                        icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                        position(MapLoc).
                                        title(ObjectListMap.get(i).get("Number")).
                                        snippet(b).
                                        anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                mMap.addMarker(markerOptions);
                            }
                        } 
                        else 
                        {

                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

                            // A time1 of 0 or below is green as well, since the first band has no
                            // lower limit.
                            if(time1 <= 10) 
                            {
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_baby_green)));

                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if (time1 > 10 && (time1 / 60) <= 24)
                            {
                                 // A time1 of 60 gives 60 / 60 = 1, which is inside the blue band.
                                 mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                 .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_baby_blue)));

                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_BLUE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            
                            else if ((time1 / 60) > 24) 
                            {
                                // A time1 of 3000 gives 50, above 24, so the orange baby drawable
                                // is used.
                                mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(b)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_baby_orange)));

                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_ORANGE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                        }
                    }

                    // If User is Old man
                    if (objectID == 3)
                    {
                      // Kind 3 uses the ic_marker_oldman_* drawables. Only the drawable names
                      // differ from the kind 0 block.
                      double alarmObjcet;
                        if(ObjectListMap.get(i).get("236")!= "null")
                        {
                            try {
                                // Scientific notation parses too: "1e1" gives 10.0 and selects
                                // red.
                                alarmObjcet = Double.valueOf(ObjectListMap.get(i).get("236"));
                            } catch (Exception e) {
                                alarmObjcet = 0;
                            }


                        }
                        else
                        {
                            alarmObjcet=0;
                        }

                        // A negative alarm value such as "-1" is not above 0, so it falls through
                        // to the age bands.
                        if (alarmObjcet > 0)
                        {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
                            // The red marker carries the same title and snippet as any band, so
                            // the click handler treats it the same way.
                            mMap.addMarker(new MarkerOptions()
                                    .position(MapLoc)
                                    .title(ObjectListMap.get(i).get("Number"))
                                    .snippet(b)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_oldman_red)));

                            // With marker type 1 there are two markers at this position. Either
                            // one leads to the same object when the info window tap is resolved by
                            // title.
                            if (prefs.getInt("map_marker_type", 0) == 1) {
                                IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                iconFactory.setRotation(90);
                                iconFactory.setContentRotation(-90);

                                iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                MarkerOptions markerOptions = new MarkerOptions().
                                        icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                        position(MapLoc).
                                        title(ObjectListMap.get(i).get("Number")).
                                        snippet(b).
                                        anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                mMap.addMarker(markerOptions);
                            }
                        } 
                        else 
                        {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

                            // A time1 of 7 is green.
                            if(time1 <= 10)
                            {

                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_oldman_green)));

                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if (time1 > 10 && (time1 / 60) <= 24) {
                                // A time1 of 1440 gives exactly 24 and stays blue; the band ends
                                // only when the quotient passes 24.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_oldman_blue)));

                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_BLUE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if ((time1 / 60) > 24) 
                            {
                                // A time1 of 1560 gives 26 and is orange.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_oldman_orange)));

                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_ORANGE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                        }
                    }

                    // If User is Old Woman
                    if (objectID == 4) 
                    {
                       // Kind 4 uses the ic_marker_oldwoman_* drawables.
                       double alarmObjcet;
                        if(ObjectListMap.get(i).get("236")!= "null")
                        {
                            try {
                                // Text with a comma decimal, such as "1,5", does not parse and
                                // ends as 0, so it draws no red marker.
                                alarmObjcet = Double.valueOf(ObjectListMap.get(i).get("236"));
                            } catch (Exception e) {
                                alarmObjcet = 0;
                            }


                        }
                        else
                        {
                            alarmObjcet=0;
                        }

                        // An alarm of "0.1" is above 0 and draws red.
                        if (alarmObjcet > 0) 
                        {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
                            mMap.addMarker(new MarkerOptions()
                                    .position(MapLoc)
                                    .title(ObjectListMap.get(i).get("Number"))
                                    .snippet(b)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_oldwoman_red)));

                            // makeIcon renders the Number text, not the object's name, into the
                            // bubble bitmap.
                            if (prefs.getInt("map_marker_type", 0) == 1) {
                                IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                iconFactory.setRotation(90);
                                iconFactory.setContentRotation(-90);

                                iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                MarkerOptions markerOptions = new MarkerOptions().
                                        icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                        position(MapLoc).
                                        title(ObjectListMap.get(i).get("Number")).
                                        snippet(b).
                                        anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                mMap.addMarker(markerOptions);
                            }


                        } 
                        else 
                        {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

                            // A time1 of 10 is the last green value.
                            if(time1 <= 10) 
                            {
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_oldwoman_green)));
                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }

                            }
                            else if (time1 > 10 && (time1 / 60) <= 24) 
                            {
                                // A time1 of 700 gives 11 and is blue.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_oldwoman_blue)));
                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_BLUE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if ((time1 / 60) > 24)
                            {
                                 // A time1 of 10000 gives 166 and is orange.
                                 mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_oldwoman_orange)));
                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_ORANGE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                        }
                    }

                    // If User is Cat

                    if (objectID == 5)
                    {
                        // Kind 5 uses the ic_marker_cat_* drawables.
                        double alarmObjcet;
                        if(ObjectListMap.get(i).get("236")!= "null")
                        {
                            try {
                                // "NaN" parses to NaN, and NaN > 0 is false, so it behaves like 0
                                // and the marker follows the age bands.
                                alarmObjcet = Double.valueOf(ObjectListMap.get(i).get("236"));
                            } catch (Exception e) {
                                alarmObjcet = 0;
                            }


                        }
                        else
                        {
                            alarmObjcet=0;
                        }

                        // An alarm of "5" draws red.
                        if (alarmObjcet > 0) 
                        {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
                            mMap.addMarker(new MarkerOptions()
                                    .position(MapLoc)
                                    .title(ObjectListMap.get(i).get("Number"))
                                    .snippet(b)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_cat_red)));

                            // The bubble goes on as a separate marker after the drawable one.
                            // Removing the drawable marker would not remove the bubble.
                            if (prefs.getInt("map_marker_type", 0) == 1) {
                                IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                iconFactory.setRotation(90);
                                iconFactory.setContentRotation(-90);

                                iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                MarkerOptions markerOptions = new MarkerOptions().
                                        icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                        position(MapLoc).
                                        title(ObjectListMap.get(i).get("Number")).
                                        snippet(b).
                                        anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                mMap.addMarker(markerOptions);
                            }

                        } else
                        {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

                            // A time1 of 1 is green.
                            if(time1 <= 10) 
                            {
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_cat_green)));

                                if (prefs.getInt("map_marker_type", 0) == 1)
                                {
                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }

                            }
                            else if (time1 > 10 && (time1 / 60) <= 24)
                            {
                                // A time1 of 300 gives 5 and is blue.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_cat_blue)));

                                if (prefs.getInt("map_marker_type", 0) == 1)
                                {
                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_BLUE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if ((time1 / 60) > 24) 
                            {
                                 // A time1 of 1501 gives 25 and is orange.
                                 mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_cat_orange)));

                                if (prefs.getInt("map_marker_type", 0) == 1)
                                {
                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_ORANGE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                        }

                    }
                 
                    // If User is Dog
                    if (objectID == 6) 
                    {
                       // Kind 6 uses the ic_marker_dog_* drawables.
                       double alarmObjcet;
                        if(ObjectListMap.get(i).get("236")!= "null")
                        {
                            try {
                                // "Infinity" parses to positive infinity, which is above 0 and
                                // selects red.
                                alarmObjcet = Double.valueOf(ObjectListMap.get(i).get("236"));
                            } catch (Exception e) {
                                alarmObjcet = 0;
                            }


                        }
                        else
                        {
                            alarmObjcet=0;
                        }

                        // Only the sign matters: "0.0001" and "999" both draw red.
                        if (alarmObjcet > 0) 
                        {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
                            mMap.addMarker(new MarkerOptions()
                                    .position(MapLoc)
                                    .title(ObjectListMap.get(i).get("Number"))
                                    .snippet(b)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_dog_red)));

                            // The anchor values are read after the rotation is set, so they match
                            // the rotated bubble.
                            if (prefs.getInt("map_marker_type", 0) == 1) {
                                IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                iconFactory.setRotation(90);
                                iconFactory.setContentRotation(-90);

                                iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                MarkerOptions markerOptions = new MarkerOptions().
                                        icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                        position(MapLoc).
                                        title(ObjectListMap.get(i).get("Number")).
                                        snippet(b).
                                        anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                mMap.addMarker(markerOptions);
                            }
                        } 
                        else {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

                            // A time1 of 9 is green.
                            if(time1 <= 10)
                            {

                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
 								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_dog_green)));

                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if (time1 > 10 && (time1 / 60) <= 24)
                            {
                                // A time1 of 120 gives 2 and is blue.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_dog_blue)));

                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_BLUE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if ((time1 / 60) > 24)
                            {
                                // A time1 of 1800 gives 30 and is orange.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                               .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_dog_orange)));

                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_ORANGE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                        }
                    }

                    // If User is Star


                    if (objectID == 7) 
                    {
                        // Kind 7 uses the ic_marker_star_* drawables.
                        double alarmObjcet;
                        if(ObjectListMap.get(i).get("236")!= "null")
                        {
                            try {
                                // An empty value "" throws in Double.valueOf, and the catch turns
                                // it into 0.
                                alarmObjcet = Double.valueOf(ObjectListMap.get(i).get("236"));
                            } catch (Exception e) {
                                alarmObjcet = 0;
                            }


                        }
                        else
                        {
                            alarmObjcet=0;
                        }

                        // An alarm of "3" draws red.
                        if (alarmObjcet > 0) 
                        {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
                            mMap.addMarker(new MarkerOptions()
                                    .position(MapLoc)
                                    .title(ObjectListMap.get(i).get("Number"))
                                    .snippet(b)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_star_red)));

                            // Without marker type 1, this entry shows a single red drawable
                            // marker.
                            if (prefs.getInt("map_marker_type", 0) == 1) {
                                IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                iconFactory.setRotation(90);
                                iconFactory.setContentRotation(-90);

                                iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                MarkerOptions markerOptions = new MarkerOptions().
                                        icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                        position(MapLoc).
                                        title(ObjectListMap.get(i).get("Number")).
                                        snippet(b).
                                        anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                mMap.addMarker(markerOptions);
                            }
                        } 
                        else 
                        {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

                            // A time1 of 4 is green.
                            if(time1 <= 10)
                            {
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_star_green)));

                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if (time1 > 10 && (time1 / 60) <= 24)
                            {
                                // A time1 of 1000 gives 16 and is blue.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_star_blue)));

                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_BLUE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if ((time1 / 60) > 24)
                            {
                                // A time1 of 5000 gives 83 and is orange.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_star_orange)));

                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_ORANGE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                        }
                    }

                    
                    // If User is Bag

                    if (objectID == 8) 
                    {
                        // Kind 8 uses the ic_marker_suitecase_* drawables, named as in the
                        // resources.
                        double alarmObjcet;
                        if(ObjectListMap.get(i).get("236")!= "null")
                        {
                            try {
                                // A value with a unit such as "1 on" does not parse, so it becomes
                                // 0.
                                alarmObjcet = Double.valueOf(ObjectListMap.get(i).get("236"));
                            } catch (Exception e) {
                                alarmObjcet = 0;
                            }


                        }
                        else
                        {
                            alarmObjcet=0;
                        }

                        // An alarm of "7.5" draws red.
                        if (alarmObjcet > 0) 
                        {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
                            mMap.addMarker(new MarkerOptions()
                                    .position(MapLoc)
                                    .title(ObjectListMap.get(i).get("Number"))
                                    .snippet(b)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_suitecase_red)));

                            // Each bubble gets a fresh generator, so the style set for one entry
                            // never carries over to the next.
                            if (prefs.getInt("map_marker_type", 0) == 1) {
                                IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                iconFactory.setRotation(90);
                                iconFactory.setContentRotation(-90);

                                iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                MarkerOptions markerOptions = new MarkerOptions().
                                        icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                        position(MapLoc).
                                        title(ObjectListMap.get(i).get("Number")).
                                        snippet(b).
                                        anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                mMap.addMarker(markerOptions);
                            }
                        } else {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

                            // A time1 of 2 is green.
                            if(time1 <= 10)
                            {
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
 								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_suitecase_green)));

                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if (time1 > 10 && (time1 / 60) <= 24)
                            {
                                // A time1 of 1200 gives 20 and is blue.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
 								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_suitecase_blue)));

                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_BLUE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if ((time1 / 60) > 24)
                            {
                                // A time1 of 1620 gives 27 and is orange.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_suitecase_orange)));

                                if (prefs.getInt("map_marker_type", 0) == 1) 
                                {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_ORANGE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                        }
                    }

                    
                    // User is Renvozo

                    if (objectID == 9) 
                    {
                        // Kind 9, renvozo icon set; same alarm and age rules as kind 0. The
                        // orange drawable name is used as spelled in the resources.
                        double alarmObjcet;
                        // Alarm value for kind 9. As in the other blocks, both the else and the
                        // catch leave 0 when the value is missing or not a number.
                        if(ObjectListMap.get(i).get("236")!= "null")
                        {
                            try {
                                // "4" parses to 4.0, which makes the red drawable below.
                                alarmObjcet = Double.valueOf(ObjectListMap.get(i).get("236"));
                            } catch (Exception e) {
                                alarmObjcet = 0;
                            }


                        }
                        else
                        {
                            alarmObjcet=0;
                        }

                        // A positive alarm skips the age computation's effect on the drawable
                        // entirely.
                        if (alarmObjcet > 0) {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
                            mMap.addMarker(new MarkerOptions()
                                    .position(MapLoc)
                                    .title(ObjectListMap.get(i).get("Number"))
                                    .snippet(b)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_renvozo_red)));

                            // The bubble shows the Number and not the kind, so two kinds with the
                            // same Number look alike in bubble form.
                            if (prefs.getInt("map_marker_type", 0) == 1) {
                                IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                iconFactory.setRotation(90);
                                iconFactory.setContentRotation(-90);

                                iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                MarkerOptions markerOptions = new MarkerOptions().
                                        icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                        position(MapLoc).
                                        title(ObjectListMap.get(i).get("Number")).
                                        snippet(b).
                                        anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                mMap.addMarker(markerOptions);
                            }
                        }
                        else 
                        {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
                            // A time1 of 10 is green.
                            if(time1 <= 10)
                            {

                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
 								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_renvozo_green)));

                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if (time1 > 10 && (time1 / 60) <= 24)
                            {
                                // A time1 of 59 gives 0 and is blue, since it is above 10.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
 								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_renvozo_blue)));

                                if (prefs.getInt("map_marker_type", 0) == 1)
                                {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_BLUE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if ((time1 / 60) > 24)
                            {
                                // A time1 of 2400 gives 40 and is orange.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
								 .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_renvozo_oragne)));

                                if (prefs.getInt("map_marker_type", 0) == 1) 
                                {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_ORANGE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                        }
                    }

                    // User is Number


                    if (objectID == 10)
                    {
                        // Kind 10 uses the ic_marker_number_* drawables.
                        double alarmObjcet;
                        if(ObjectListMap.get(i).get("236")!= "null")
                        {
                            try {
                                // "+2" parses to 2.0 and selects red.
                                alarmObjcet = Double.valueOf(ObjectListMap.get(i).get("236"));
                            } catch (Exception e) {
                                alarmObjcet = 0;
                            }


                        }
                        else
                        {
                            alarmObjcet=0;
                        }

                        // An alarm of "2" draws the red number marker.
                        if (alarmObjcet > 0) 
                        {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
                            mMap.addMarker(new MarkerOptions()
                                    .position(MapLoc)
                                    .title(ObjectListMap.get(i).get("Number"))
                                    .snippet(b)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_number_red)));

                            // Both markers are added with identical snippets, so the bubble needs
                            // no extra text of its own.
                            if (prefs.getInt("map_marker_type", 0) == 1) {
                                IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                iconFactory.setRotation(90);
                                iconFactory.setContentRotation(-90);

                                iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                MarkerOptions markerOptions = new MarkerOptions().
                                        icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                        position(MapLoc).
                                        title(ObjectListMap.get(i).get("Number")).
                                        snippet(b).
                                        anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                mMap.addMarker(markerOptions);
                            }
                        } 
                        else {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

                            // A time1 of 6 is green.
                            if(time1 <= 10)
                            {

                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
 								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_number_green)));
                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if (time1 > 10 && (time1 / 60) <= 24) 
                            {
                                // A time1 of 840 gives 14 and is blue.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
 								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_number_blue)));
                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_BLUE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if ((time1 / 60) > 24) 
                            {
                                // A time1 of 7200 gives 120 and is orange.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
 								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_number_orange)));
                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_ORANGE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                        }
                    }

                    // User is Bike


                    if (objectID == 11) 
                    {
                        // Kind 11 uses the ic_marker_bike_* drawables.
                        double alarmObjcet;
                        if(ObjectListMap.get(i).get("236")!= "null")
                        {
                            try {
                                // A value of "-0" parses to negative zero, which is not above 0,
                                // so the marker follows the age bands.
                                alarmObjcet = Double.valueOf(ObjectListMap.get(i).get("236"));
                            } catch (Exception e) {
                                alarmObjcet = 0;
                            }


                        }
                        else
                        {
                            alarmObjcet=0;
                        }

                        // An alarm of "9" draws red.
                        if (alarmObjcet > 0) 
                        {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
                            mMap.addMarker(new MarkerOptions()
                                    .position(MapLoc)
                                    .title(ObjectListMap.get(i).get("Number"))
                                    .snippet(b)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_bike_red)));

                            // The marker type preference is read again for each marker, so it
                            // applies to every entry in the same draw.
                            if (prefs.getInt("map_marker_type", 0) == 1) {
                                IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                iconFactory.setRotation(90);
                                iconFactory.setContentRotation(-90);

                                iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                MarkerOptions markerOptions = new MarkerOptions().
                                        icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                        position(MapLoc).
                                        title(ObjectListMap.get(i).get("Number")).
                                        snippet(b).
                                        anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                mMap.addMarker(markerOptions);
                            }
                        } 
                        else {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

                            // A time1 of 3 is green.
                            if(time1 <= 10)
                            {
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
 								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_bike_green)));
                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if (time1 > 10 && (time1 / 60) <= 24) 
                            {
                                // A time1 of 1380 gives 23 and is blue.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
 								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_bike_blue)));
                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_BLUE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if ((time1 / 60) > 24) 
                            {
                                // A time1 of 1560 gives 26 and is orange.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
 								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_bike_orange)));
                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_ORANGE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                        }
                    }

                    // User is Motorbike

                    if (objectID == 12) 
                    {

                        // Kind 12 uses the ic_marker_motorbike_* drawables.
                        double alarmObjcet;
                        if(ObjectListMap.get(i).get("236")!= "null")
                        {
                            try {
                                // "10" parses to 10.0 and selects red.
                                alarmObjcet = Double.valueOf(ObjectListMap.get(i).get("236"));
                            } catch (Exception e) {
                                alarmObjcet = 0;
                            }


                        }
                        else
                        {
                            alarmObjcet=0;
                        }

                        // An alarm of "10" draws red.
                        if (alarmObjcet > 0) 
                        {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
                            mMap.addMarker(new MarkerOptions()
                                    .position(MapLoc)
                                    .title(ObjectListMap.get(i).get("Number"))
                                    .snippet(b)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_motorbike_red)));

                            // The bubble anchor keeps the tip on MapLoc, the same point as the
                            // drawable marker.
                            if (prefs.getInt("map_marker_type", 0) == 1) {
                                IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                iconFactory.setRotation(90);
                                iconFactory.setContentRotation(-90);

                                iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                MarkerOptions markerOptions = new MarkerOptions().
                                        icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                        position(MapLoc).
                                        title(ObjectListMap.get(i).get("Number")).
                                        snippet(b).
                                        anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                mMap.addMarker(markerOptions);
                            }
                        } 
                        else {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

                            // A time1 of 8 is green.
                            if(time1 <= 10)
                            {
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
  							.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_motorbike_green)));
                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }

                            }
                            else if (time1 > 10 && (time1 / 60) <= 24)
                            {
                                // A time1 of 480 gives 8 and is blue.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
 								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_motorbike_blue)));
                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_BLUE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if ((time1 / 60) > 24)
                            {
                                // A time1 of 1600 gives 26 and is orange.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_motorbike_orange)));
                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_ORANGE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                        }
                    }

                    // User is Car

                    if (objectID == 13) 
                    {
                        // Kind 13 uses the ic_marker_car_* drawables.
                        double alarmObjcet;
                        if(ObjectListMap.get(i).get("236")!= "null")
                        {
                            try {
                                // "1.5" parses to 1.5 and selects red.
                                alarmObjcet = Double.valueOf(ObjectListMap.get(i).get("236"));
                            } catch (Exception e) {
                                alarmObjcet = 0;
                            }


                        }
                        else
                        {
                            alarmObjcet=0;
                        }

                        // An alarm of "1.5" draws red.
                        if (alarmObjcet > 0) {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
                            mMap.addMarker(new MarkerOptions()
                            .position(MapLoc)
                            .title(ObjectListMap.get(i).get("Number"))
                            .snippet(b)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_car_red)));

                            // Marker type 1 again adds a Number bubble next to the drawable
                            // marker.
                            if (prefs.getInt("map_marker_type", 0) == 1) {
                                IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                iconFactory.setRotation(90);
                                iconFactory.setContentRotation(-90);

                                iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                MarkerOptions markerOptions = new MarkerOptions().
                                        icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                        position(MapLoc).
                                        title(ObjectListMap.get(i).get("Number")).
                                        snippet(b).
                                        anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());
                                mMap.addMarker(markerOptions);
                            }
                        } else {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
                            // A time1 of 10 is the green upper edge.
                            if(time1 <= 10)
                            {
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
  							.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_car_green)));
                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }

                            }
                            else if (time1 > 10 && (time1 / 60) <= 24)
                            {
                                // A time1 of 900 gives 15 and is blue.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
 								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_car_blue)));
                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_BLUE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if ((time1 / 60) > 24)
                            {
                                // A time1 of 1700 gives 28 and is orange.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
 								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_car_orange)));
                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_ORANGE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                        }
                    }


                    // User is Truck

                    if (objectID == 14)
                    {
                          // Kind 14 uses the ic_marker_truck_* drawables; it is the highest kind
                          // code that has a block.
                          double alarmObjcet;
                        if(ObjectListMap.get(i).get("236")!= "null")
                        {
                            try {
                                // "6" parses to 6.0 and selects red.
                                alarmObjcet = Double.valueOf(ObjectListMap.get(i).get("236"));
                            } catch (Exception e) {
                                alarmObjcet = 0;
                            }


                        }
                        else
                        {
                            alarmObjcet=0;
                        }

                        // An alarm of "6" draws red.
                        if (alarmObjcet > 0) {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
                            mMap.addMarker(new MarkerOptions()
                                    .position(MapLoc)
                                    .title(ObjectListMap.get(i).get("Number"))
                                    .snippet(b)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_truck_red)));

                            // The bubble text comes from the same Number key as the title.
                            if (prefs.getInt("map_marker_type", 0) == 1) {
                                IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                iconFactory.setRotation(90);
                                iconFactory.setContentRotation(-90);

                                iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                MarkerOptions markerOptions = new MarkerOptions().
                                        icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                        position(MapLoc).
                                        title(ObjectListMap.get(i).get("Number")).
                                        snippet(b).
                                        anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                mMap.addMarker(markerOptions);
                            }
                        } else {
                            long time1 = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

                            // A time1 of 5 is green.
                            if(time1 <= 10)
                            {
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                               .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_truck_green)));

                                if (prefs.getInt("map_marker_type", 0) == 1)
                                {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if (time1 > 10 && (time1 / 60) <= 24)
                            {
                                // A time1 of 1020 gives 17 and is blue.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_truck_blue)));

                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_BLUE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                            else if ((time1 / 60) > 24)
                            {
                                // A time1 of 1900 gives 31 and is orange.
                                mMap.addMarker(new MarkerOptions()
                                .position(MapLoc)
                                .title(ObjectListMap.get(i).get("Number"))
                                .snippet(b)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_truck_orange)));
                                if (prefs.getInt("map_marker_type", 0) == 1) {

                                    IconGenerator iconFactory = new IconGenerator(getActivity().getApplication());
                                    iconFactory.setRotation(90);
                                    iconFactory.setContentRotation(-90);

                                    iconFactory.setStyle(IconGenerator.STYLE_ORANGE);
                                    MarkerOptions markerOptions = new MarkerOptions().
                                            icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(ObjectListMap.get(i).get("Number")))).
                                            position(MapLoc).
                                            title(ObjectListMap.get(i).get("Number")).
                                            snippet(b).
                                            anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

                                    mMap.addMarker(markerOptions);
                                }
                            }
                        }
                    }

                    // Only entries with a position go into the bounds. Entries whose objectID is
                    // outside 0 to 14 get no marker, but their position still goes into the bounds.
                    bc.include(MapLoc);
                }
            }

            // Below Honeycomb the camera centres on MapLoc, the last plotted position, at zoom 15.
            // Newer versions fit all the included positions instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
            {
                // Move the camera to the last plotted position
            	mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MapLoc, 15));

            } 
            
            else 
            {
                // Fits the camera to the bounds gathered in this draw.
                MapViewBindToAllMarkerorPolyLine();
            }

        } 
        else 
        {
            // Request code 10 comes back to the host activity's result callback if the user acts
            // on the dialog.
            int requestCode = 10;
            // getErrorDialog builds the Play services dialog that matches status.
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, getActivity(), requestCode);
            dialog.show();
        }

    }

    /**
     * Fits the camera to bc, with ApplicationStatistics.MapPadding parsed as pixels of padding.
     * Building empty bounds, or fitting before the map view has a size, throws
     * IllegalStateException. The catch then waits for the next layout pass and tries once more.
     */
    public void MapViewBindToAllMarkerorPolyLine() 
    {

        try
        {
        	// The padding text must be an integer, for example "50" for 50 pixels on each side.
        	mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), Integer.parseInt(ApplicationStatistics.MapPadding)));
        }
        catch(IllegalStateException e)
        {
        	
        	// The map view is taken from the child fragment. The listener is added only while that
        	// view's ViewTreeObserver is still alive.
        	final View mapView=getChildFragmentManager().findFragmentById(R.id.map_admin).getView();
        	if (mapView.getViewTreeObserver().isAlive())
        	{
                // The listener removes itself on the first global layout pass and then fits the
                // camera as above; with no point in bc nothing moves.
                mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
                {
                	// NewApi is suppressed for removeOnGlobalLayoutListener, which the version
                	// check below limits to Jelly Bean and later. The deprecated remover covers
                	// earlier versions.
                	@SuppressLint("NewApi")
            		@SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() 
            		{
                        // Removing the listener first makes the retry run only once, on the first
                        // layout pass.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) 
            			{
                        	mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        else 
                        {
                        	mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // The retry swallows IllegalStateException, for example when no position
                        // was included, and leaves the camera unchanged.
                        try {
                            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), Integer.parseInt(ApplicationStatistics.MapPadding)));
                        } catch (IllegalStateException e) {
                        }
            		}	
                });	
            }
        }
    }
    /**
     * Unregisters before super.onDetach, while getActivity() still returns the host. This pairs
     * with the registration in onCreate.
     */
    @Override
    public void onDetach() {
        getActivity().unregisterReceiver(fragmentReceiver1);
        super.onDetach();
    }

    /**
     * Inner, non-static class, so onReceive can call initilizeMap on this fragment. It ignores the
     * contents of the intent.
     */
    public class Updatemapadmins extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Redraws on the existing map, or requests the map if onMapReady has not run yet. This
            // runs on the main thread, because broadcasts registered without a handler are
            // delivered there.
            initilizeMap();

        }
    }




}
