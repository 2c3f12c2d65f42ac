/*
 * Shows one tracked object's route for a time window on a Google Map. The window defaults to
 * today's device date from 00:00:00 AM to 11:59:59 PM. It is shifted into the server time zone and
 * kept in the static CompFromTime and CompToTime, and two broadcast receivers can replace it from
 * values held by Act_Obj_Details_Tabs. Each load clears the map and bc, asyncTrackData fetches
 * points off the main thread, bindingListAsyncTrackData parses them, and TripsPoliOther draws a
 * line and a last-point marker and fits the camera. A load needs a ready map and a visible page,
 * so setUserVisibleHint and onMapReady each start one once the other condition holds.
 */
package renvozo.com.app.minitracker;

import Domains.ServiceResponse;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import dmax.dialog.SpotsDialog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renvozo.com.app.minitracker.Tavl.Designs.MapInfoWindowAdapter;
import renvozo.com.app.minitracker.Tavl.Domain.CurrentLocation;
import renvozo.com.app.minitracker.Tavl.Domain.UserInfo;
import renvozo.com.app.minitracker.Tavl.StaticContent.ApplicationStatistics;
import renvozo.com.app.minitracker.Tavl.StaticContent.Values;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceCaller;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceStatistics;
import renvozo.com.app.minitracker.Tavl.menu.MenuController;

/**
 * Implements OnMapReadyCallback so initilizeMap can pass this to getMapAsync and receive the map
 * in onMapReady. State lives in fields because the async task, the receivers and the map callback
 * run at different times and all reach it.
 */
public class Frag_Track extends Fragment implements OnMapReadyCallback {
    /**
     * Tag passed to each MenuController toast this fragment shows.
     */
    private String ActivityName = "TAVLCurrentLocation";
    /**
     * Logger used by the fragment, the async task and the date setters; ServiceCaller also
     * receives it for the track request.
     */
    private final Logger LOG = LoggerFactory.getLogger(" OBJECT_LIST_SCREEN ");
    public CurrentLocation _currentLocation;


    /**
     * Filled by initizationforcalander from one Calendar reading. From_hour and To_Hour hold
     * HOUR_OF_DAY (0 to 23), while From_hour_24 and To_Hour_24 hold the 12-hour HOUR (0 to 11).
     * The date setters read only the year, month and day.
     */
    public int From_hour_24;
    public int To_Hour_24;
    public int To_Minute;
    public int From_minute;
    public int To_Hour;
    public int From_hour;
    public int To_Day;
    public int From_day;
    public int To_Month;
    public int From_month;
    public int To_Year;
    public int From_year;
    /**
     * Scratch value reused by every date conversion in this class, including the per-record loop
     * in bindingListAsyncTrackData, so it holds only the last converted value.
     */
    public Date tempDate;
    private ArrayList<HashMap<String, String>> ObjectListMap;
    /**
     * Key of the JSON array read from the wrapped track response.
     */
    static final String k_Parent_tag = "messages";


    /**
     * Start and end of the requested window in the server zone, formatted with
     * TripStartStopDateFormat. asyncTrackData reads them only when it runs, so whichever setter
     * ran last decides the request; being static, they are shared by every instance of this
     * fragment.
     */
    public static String CompFromTime;
    public static String CompToTime = "";
    /**
     * Device-local date and time strings that the default window is built from, before the zone
     * shift.
     */
    public static String From_Date_Value;
    public static String From_Time_Value;
    public static String To_Date_Value;
     public static String To_Time_Value;


    /**

     * do not destroy map unless is needed
     */
    View view;
    /**
     * Set only in onMapReady and null until then, which setUserVisibleHint checks before starting
     * a load.
     */
    private GoogleMap mMap;
    /**
     * Reset to an empty list before each load; TripsPoliOther builds its own local point list
     * instead.
     */
    private ArrayList<LatLng> arrayPoints = null;
       SupportMapFragment mapFragment;
    private ArrayList<HashMap<String, String>> songsList2;
    /**
     * Parsed records of the latest 200 response, replaced on each such response.
     */
    private ArrayList<HashMap<String, String>> songsList3;
    /**
     * Bounds of the drawn points. It is replaced with a new builder before each load, so the
     * camera fit for a new track ignores points from earlier tracks.
     */
    LatLngBounds.Builder bc = new LatLngBounds.Builder();
    /**
     * Display-format time of the most recently parsed record.
     */
    public  String tempStdDate = "";
    /**
     * Keys shared by the JSON records and the maps built from them; TripsPoliOther reads X as
     * longitude and Y as latitude.
     */
    static final String k_latx = "X";
    static final String k_laty = "Y";
    static final String k_vectorspeed = "Speed";
    static final String k_GpsTime = "GpsTime";
    /**
     * Last point handled by TripsPoliOther; after the loop it is the final record, which the
     * marker and the closing bounds include rely on.
     */
    public static LatLng MapLoc;
    /**
     * status holds the Play services availability result from onMapReady, and TripsPoliOther adds
     * a marker only when it equals ConnectionResult.SUCCESS.
     */
    int status, objectID;
    /**
     * Options of the most recently drawn track line, rebuilt on each TripsPoliOther call.
     */
    PolylineOptions polylineOptions;
     /**
      * Last value passed to setUserVisibleHint; it gates loads from onMapReady and from both
      * broadcast receivers.
      */
     boolean _isVisibleToUser;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Created and registered in onCreate and unregistered in onDetach; these same objects must be
     * kept for unregisterReceiver to match them.
     */
    TrackFragmentReceiverFilter trackfragmentReceiverFilter = null;
    TrackUpdateFilter trackUpdateFilter = null;
    /**
     * Stores the two strings in the argument bundle, which the framework keeps when it recreates
     * the fragment; onCreate copies them back into mParam1 and mParam2.
     */
    public static Frag_Track newInstance(String param1, String param2) {
        Frag_Track fragment = new Frag_Track();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public Frag_Track() {
        // Required empty public constructor
    }

    /**
     * Reads the arguments and registers both receivers on the host activity, once per create, to
     * be matched by the unregister calls in onDetach.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        trackfragmentReceiverFilter=new TrackFragmentReceiverFilter();
        // Action FragmentReceiverFilter leads to inputDate, which replaces only the start of the
        // window.
        getActivity().registerReceiver(trackfragmentReceiverFilter, new IntentFilter("FragmentReceiverFilter"));
        trackUpdateFilter=new TrackUpdateFilter();
        // Action ReceiverFilter leads to updateDate, which replaces both ends of the window.
        getActivity().registerReceiver(trackUpdateFilter,new IntentFilter("ReceiverFilter"));
    }

    /**
     * Resets the window to today on every view creation, then returns the cached view or inflates
     * it the first time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Order matters: both setters read the From_ and To_ fields that initizationforcalander
        // fills from the current Calendar.
        initizationforcalander();
        OnToDateTimeSet();
        OnFromDateTimeSet();
        // reuse the already inflated view, inflate it only the first time
        if (view != null) {
            // An Android view can have only one parent, so a cached view still attached to an old
            // container is detached before it is returned; the map is re-requested only when the
            // cached view had no parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
            else
                initilizeMap();
        } else {
            // Inflated without attaching, because the framework adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.fragment_frag__current__position, container, false);
            initilizeMap();
        }
        return view;
    }

    /**
     * Called by a pager when this page is shown or hidden. When shown, it rebuilds today's window,
     * overwriting any window a receiver set earlier. It then starts a load if the map is ready;
     * before onMapReady the load is left to onMapReady.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        _isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            initizationforcalander();
            OnToDateTimeSet();
            OnFromDateTimeSet();
            if(mMap!=null) {
                // Clearing the map and replacing bc before the request keeps the old track's line,
                // marker and bounds out of the new drawing.
                mMap.clear();
                arrayPoints = new ArrayList<LatLng>();
                bc = new LatLngBounds.Builder();
                new asyncTrackData().execute();
            }
        }
    }

    /**
     * Runs the track request on a background thread behind a progress dialog; a new instance is
     * created for each load because an AsyncTask can execute only once.
     */
    public class asyncTrackData extends AsyncTask<Void, Void, ServiceResponse> {
        private AlertDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // The dialog cannot be dismissed by an outside touch or by back, so it stays until
            // onPostExecute dismisses it.
            progressDialog = new SpotsDialog( getActivity(), R.style.Custom);
            super.onPreExecute();
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected ServiceResponse doInBackground(Void... voids) {
            ServiceResponse serviceResponse = null;
            try {

                // Reads the static ObjectId, CompFromTime and CompToTime when the task runs. A
                // non-numeric ObjectId throws NumberFormatException, which the catch below handles
                // like any other failure.
                serviceResponse = new ServiceCaller()
                        .GetTrackDateSelection(Integer.parseInt(Act_Obj_Details_Tabs.ObjectId),
                                CompFromTime, CompToTime, LOG);
            } catch (Exception ex) {
                // A thrown error becomes a response with code -4, its message and the stack trace
                // text. It still reaches onPostExecute and, not being 200, takes the server-side
                // toast branch in bindingListAsyncTrackData.
                serviceResponse = new ServiceResponse(-4,
                        ex.getMessage(), new ServiceCaller()
                        .getExceptionStackTrackString(ex));
                LOG.error("Service Call Response (Activity Side) :" + " ResponseCode : " + serviceResponse.getResponseCode()
                        + ", \n ResponseContent : " + serviceResponse.getContent() + ", \n ResponseExpection : " + serviceResponse.getException());
            }
            return serviceResponse;
        }

        @Override
        public void onPostExecute(ServiceResponse serviceResponse) {
            // Runs on the main thread, so the map can be drawn here. The dialog is dismissed after
            // drawing or after an error toast, because bindingListAsyncTrackData catches its own
            // exceptions.
            bindingListAsyncTrackData(serviceResponse);
            progressDialog.dismiss();
        }
    }

    /**
     * Turns the response into a drawn track or a toast. For a 200 response, each record becomes
     * one map in songsList3. An empty array shows No_Track_Found, any other code shows the
     * server-side message with the content appended, and any exception (JSON, date or drawing)
     * shows the client-side message and logs the user's details.
     */
    private void bindingListAsyncTrackData(ServiceResponse serviceResponse) {
        try {
            // Only 200 counts as success; the -4 from a thrown exception and every other code go
            // to the server-side branch.
            if (serviceResponse.getResponseCode() == 200) {
                // wrap the response content in a root tag so it can be read as a JSON object
                serviceResponse.setContent(new ServiceCaller().AddParentTagToJason(serviceResponse.getContent(), "GetTrackDateSelection"));
                // The array is read under k_Parent_tag from the wrapped content; a missing key
                // throws a JSONException, which the catch below handles.
                JSONArray jsonarray = new JSONObject(serviceResponse.getContent()).getJSONArray(k_Parent_tag);

                // A new list each time, so records from a previous load never mix with this one.
                songsList3 = new ArrayList<HashMap<String, String>>();
                if (jsonarray.length() > 0) {

                    for (int i = 0; i < jsonarray.length(); i++) {

                        HashMap<String, String> map = new HashMap<String, String>();
                        // Every record, first, last or middle, gets the same conversion. GpsTime
                        // is parsed with LandMarkServiceDateFormat, shifted from the server zone
                        // to the device zone (the reverse of the request), reformatted for
                        // display, and stored with the raw X, Y and Speed strings.
                        if(i == 0 || i == (jsonarray.length() -1)) {
                            tempDate = ServiceStatistics.GetConvertedDate(jsonarray.getJSONObject(i).getString(k_GpsTime), ServiceStatistics.LandMarkServiceDateFormat);
                            tempDate = ServiceStatistics.convertTimeZone(tempDate, TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId), TimeZone.getDefault());

                            tempStdDate = ServiceStatistics.GetDateStandardFormat(tempDate);

                            // GpsTime is replaced by its device-local display form, which
                            // TripsPoliOther puts in the marker snippet.
                            map.put(k_GpsTime, tempStdDate);
                            map.put(k_latx, jsonarray.getJSONObject(i).getString(k_latx));
                            map.put(k_laty, jsonarray.getJSONObject(i).getString(k_laty));
                            map.put(k_vectorspeed, jsonarray.getJSONObject(i).getString(k_vectorspeed));
                            songsList3.add(map);
                        }
                        else {
                            tempDate = ServiceStatistics.GetConvertedDate(jsonarray.getJSONObject(i).getString(k_GpsTime), ServiceStatistics.LandMarkServiceDateFormat);
                            tempDate = ServiceStatistics.convertTimeZone(tempDate, TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId), TimeZone.getDefault());

                            tempStdDate = ServiceStatistics.GetDateStandardFormat(tempDate);

                            map.put(k_GpsTime, tempStdDate);
                            map.put(k_latx, jsonarray.getJSONObject(i).getString(k_latx));
                            map.put(k_laty, jsonarray.getJSONObject(i).getString(k_laty));
                            map.put(k_vectorspeed, jsonarray.getJSONObject(i).getString(k_vectorspeed));
                            songsList3.add(map);
                        }

                    }
                    if(songsList3.size()>0)
                    TripsPoliOther(songsList3, 0);
                } else {
                    // A 200 response with an empty array means no points in the window, so nothing
                    // is drawn and the map stays cleared.
                    new MenuController(getContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.No_Track_Found));
                }
            } else {
                new MenuController(getContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Server_Side) + serviceResponse.getContent(), LOG);
            }
        } catch (Exception ex) {
            // Covers JSON, date and drawing errors alike; the log line also records the name,
            // client code and role from UserInfo.
            new MenuController(getContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side) + ex.getMessage());
            new MenuController(getContext()).LogExpection(LOG, ex, "Error during Prasing Information UserName : " + UserInfo.get_name()
                    + ", ClientID : " + UserInfo.get_clientCode() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId());
        }

    }

    /**
     * Copies one Calendar.getInstance() reading, taken in the device zone, into both the From_ and
     * To_ fields, so the default window covers the current device day.
     */
    public void initizationforcalander() {
        try {

            // initialize calander

            final Calendar c = Calendar.getInstance();
            From_year = c.get(Calendar.YEAR);
            // MONTH is zero-based; the date setters correct this by adding one.
            From_month = c.get(Calendar.MONTH);
            From_day = c.get(Calendar.DAY_OF_MONTH);
            From_hour = c.get(Calendar.HOUR_OF_DAY);
            From_hour_24 = c.get(Calendar.HOUR);
            From_minute = c.get(Calendar.MINUTE);
            To_Year = c.get(Calendar.YEAR);
            To_Month = c.get(Calendar.MONTH);
            To_Day = c.get(Calendar.DAY_OF_MONTH);
            To_Hour = c.get(Calendar.HOUR_OF_DAY);
            To_Hour_24 = c.get(Calendar.HOUR);
            To_Minute = c.get(Calendar.MINUTE);
            LOG.info("Contructor Called..");
        }catch (Exception ex){
            // On failure, logs the stack trace and the current value of every field, so partially
            // filled values can be seen.
            StringWriter errors = new StringWriter();
            ex.printStackTrace(new PrintWriter(errors));
            LOG.error(errors.toString());
            LOG.info("Variables States :- From_year:"+From_year+", From_month:"+From_month+", From_day:"+From_day
            +",From_hour:"+From_hour+",From_hour_24:"+From_hour_24+", From_minute"+From_minute+
                    "To_year:"+To_Year+", To_month:"+To_Month+", To_day:"+To_Day+",To_hour:"+To_Hour
                    +",To_hour_24:"+To_Hour_24+", To_minute"+To_Minute);

        }
    }




    //----------------------------------------------------Set Track Status dates here---------------------------------------------
    private void OnFromDateTimeSet() {//Set Value of date
        // Sets the window start to the beginning of the From_ day, so it must run after
        // initizationforcalander. A ParseException leaves CompFromTime at its previous value.
        try {

            // Joins year, one-based month and day with hyphens and no zero padding; for example,
            // MONTH 2 and day 5 give month 3 and day 5. The fixed start time is then appended and
            // the whole string parsed with TripStartStopDateFormat.
            From_Date_Value = (From_year) + "-"
                    + (From_month + 1) + "-" + From_day;
            From_Time_Value = "00:00:00 AM";
            tempDate = ServiceStatistics.GetConvertedDate(From_Date_Value + " "
                    + From_Time_Value, ServiceStatistics.TripStartStopDateFormat);
            LOG.info("FromDateTIME:"+From_Date_Value + " "
                    + From_Time_Value+", Format"+tempDate);
            // The start is shifted from the device zone to ServerTimeZoneId before formatting, so
            // CompFromTime is sent in server time, as is the end set in OnToDateTimeSet.
            tempDate = ServiceStatistics.convertTimeZone(tempDate, TimeZone.getDefault(),
                    TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId));
            CompFromTime = ServiceStatistics.GetDateStandardFormat(tempDate,
                    ServiceStatistics.TripStartStopDateFormat);
        }catch (ParseException ex){
            StringWriter errors = new StringWriter();
            ex.printStackTrace(new PrintWriter(errors));
            LOG.error(errors.toString());
            LOG.info("Variables States  :- tempDate:"+tempDate+", From_Date_Value:"+From_Date_Value+", From_Time_Value:"+From_Time_Value
            +", ServiceStatistics.TripStartStopDateFormat:"+ServiceStatistics.TripStartStopDateFormat+", TimeZone.getDefault():"+TimeZone.getDefault()
            +", TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId): "+TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId)+", CompFromTime:"+CompFromTime
            +", ServiceStatistics.TripStartStopDateFormat:"+ServiceStatistics.TripStartStopDateFormat );

        }

    }

    /**
     * Mirror of OnFromDateTimeSet for the end of the To_ day. It uses the same date string with
     * the fixed time 11:59:59 PM, shifted into the server zone and stored in CompToTime; on a
     * ParseException CompToTime keeps its earlier value.
     */
    private void OnToDateTimeSet() {//Set Value of date
        try {

            To_Date_Value = (To_Year) + "-"
                    + (To_Month + 1) + "-" + To_Day;
            To_Time_Value = "11:59:59 PM";
            tempDate = ServiceStatistics.GetConvertedDate(To_Date_Value + " "
                    + To_Time_Value,ServiceStatistics.TripStartStopDateFormat);
            LOG.info("TODateTIME:"+To_Date_Value + " "
                    + To_Time_Value+", Format"+tempDate);
            tempDate = ServiceStatistics.convertTimeZone(tempDate, TimeZone.getDefault(),
                    TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId));
            CompToTime = ServiceStatistics.GetDateStandardFormat(tempDate,ServiceStatistics.TripStartStopDateFormat);
        }catch (ParseException ex){
        StringWriter errors = new StringWriter();
        ex.printStackTrace(new PrintWriter(errors));
        LOG.error(errors.toString());
            LOG.info("Variables States  :- tempDate:"+tempDate+", TO_Date_Value:"+To_Date_Value+", To_Time_Value:"+To_Time_Value
                    +", ServiceStatistics.TripStartStopDateFormat:"+ServiceStatistics.TripStartStopDateFormat+", TimeZone.getDefault():"+TimeZone.getDefault()
                    +", TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId): "+TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId)+", CompFromTime:"+CompFromTime
                    +", ServiceStatistics.TripStartStopDateFormat:"+ServiceStatistics.TripStartStopDateFormat );
        }
    }

    /**
     * Draws a track given as maps of Y latitude, X longitude, Speed and display GpsTime strings.
     * Every point goes into the line and into bc. Only the last point gets a marker, and only when
     * Play services reported success, its speed is below 255 and neither coordinate string is
     * exactly "0".
     */
    public void TripsPoliOther(ArrayList<HashMap<String, String>> arrayList, int color) {
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        // Location objects with an empty provider name serve only as coordinate holders;
        // recentLocation is overwritten for each point and feeds the marker snippet.
        Location startLocation = new Location("");
        Location recentLocation = new Location("");
        for (int i = 0; i < arrayList.size(); i++) {

            // A missing or non-numeric coordinate or speed string throws here or below. Nothing in
            // this method catches it, so it reaches the catch in bindingListAsyncTrackData and
            // shows the client-side toast before any line is added.
            String lat = arrayList.get(i).get(k_laty);
            String lng = arrayList.get(i).get(k_latx);
            String GpsTime;

            //Remember the first location of the list
            if(i==0) {
                GpsTime = arrayList.get(i).get(k_GpsTime);
                startLocation.setLatitude(Double.valueOf(lat));
                startLocation.setLongitude(Double.valueOf(lng));
            }

            GpsTime = arrayList.get(i).get(k_GpsTime);
            //Put All Location in points array list

            points.add(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
            // Overwritten for every point, so after the loop it holds the final record.
            MapLoc = points.get(i);
            bc.include(MapLoc);

            recentLocation.setLatitude(Double.valueOf(lat));
            recentLocation.setLongitude(Double.valueOf(lng));

            // Speed is parsed from the record's string and shown through Double.toString, so "12"
            // appears in the snippet as 12.0.
            Double speed = Double.valueOf(arrayList.get(i).get(k_vectorspeed));


            // The coordinate check compares strings, so only an exact "0" is excluded. The check
            // affects only the marker; every point still joins the line.
            if(status==ConnectionResult.SUCCESS) {
                if (speed < 255 && !"0".equals(lat) && !"0".equals(lng)) {
                    // The title combines the Object_Name text with the static ObjectName of the
                    // object being viewed.
                    String Info_Title = getResources().getText(R.string.Object_Name).toString() + " " + Act_Obj_Details_Tabs.ObjectName;
                    String Infowindow_Speed = getResources().getText(R.string.Infowindow_Speed).toString();
                    String Infowindow_Landmarks = getResources().getText(R.string.Infowindow_Landmarks).toString();
                    String Infowindow_Date_Time = getResources().getText(R.string.Infowindow_Date_Time).toString();

                    // Info window text: speed, the point's coordinates and its display time,
                    // separated by CRLF line breaks.
                    String Infodetails = Infowindow_Speed + speed.toString() + ",\r\n" + Infowindow_Landmarks + recentLocation.getLatitude() + ", " +
                            recentLocation.getLongitude() + "," + "\r\n" + Infowindow_Date_Time + GpsTime;

                    //Marker only for the last location of the track
                    if (i == (arrayList.size() - 1)) {

                        //imageCode selects the object's marker image,
                        //an unreadable code falls back to image 9.
                        //If objects Alarm is greater than 0 then assign markers red otherwise green
                        Double Alarm = 0.0;
                        try {
                            // Any failure while reading Alarm leaves it at 0.0, which selects the
                            // green icon.
                            Alarm = (Act_Obj_Details_Tabs.Alarm != "null") ? Double.valueOf(Act_Obj_Details_Tabs.Alarm) : 0.0;
                        } catch (Exception ex) {
                        }
                        int imagecode;
                        try {
                            imagecode = Integer.parseInt(Act_Obj_Details_Tabs.imageCode);
                        } catch (Exception ex) {
                            imagecode = 9;
                        }
                        // Each code from 0 to 14 selects one icon pair, red when Alarm is above
                        // zero and green otherwise, and codes above 14 reuse the pair for 9. After
                        // each marker, MapLoc is included in bc again, which leaves the bounds
                        // unchanged.
                        if (imagecode == 0)
                        {
                            if (Alarm > 0) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_man_red)));
                                bc.include(MapLoc);
                            } else {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_man_green)));
                                bc.include(MapLoc);
                            }
                        }
                        if (imagecode == 1)
                        {
                            if (Alarm > 0) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_girl_red)));
                                bc.include(MapLoc);
                            } else {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_girl_green)));
                                bc.include(MapLoc);
                            }

                        }
                        if (imagecode == 2)
                        {
                            if (Alarm > 0) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_baby_red)));
                                bc.include(MapLoc);
                            } else {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_baby_green)));
                                bc.include(MapLoc);
                            }

                        }
                        if (imagecode == 3)
                        {
                            if (Alarm > 0) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_oldman_red)));
                                bc.include(MapLoc);
                            } else {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_oldman_green)));
                                bc.include(MapLoc);
                            }

                        }
                        if (imagecode == 4)
                        {
                            if (Alarm > 0) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_oldwoman_red)));
                                bc.include(MapLoc);
                            } else {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_oldwoman_green)));
                                bc.include(MapLoc);
                            }

                        }
                        if (imagecode == 5)
                        {
                            if (Alarm > 0) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_cat_red)));
                                bc.include(MapLoc);
                            } else {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails).
                                        icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_cat_green)));
                                bc.include(MapLoc);
                            }

                        }
                        if (imagecode == 6)
                        {
                            if (Alarm > 0) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_dog_red)));
                                bc.include(MapLoc);
                            } else {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_dog_green)));
                                bc.include(MapLoc);
                            }

                        }
                        if (imagecode == 7)
                        {
                            if (Alarm > 0) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_star_red)));
                                bc.include(MapLoc);
                            } else {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_star_green)));
                                bc.include(MapLoc);
                            }

                        }
                        if (imagecode == 8)
                        {
                            if (Alarm > 0) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_suitecase_red)));
                                bc.include(MapLoc);
                            } else {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails).
                                        icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_suitecase_green)));
                                bc.include(MapLoc);
                            }

                        }
                        if (imagecode == 9)
                        {
                            if (Alarm > 0) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_renvozo_red)));
                                bc.include(MapLoc);
                            } else {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_renvozo_green)));
                                bc.include(MapLoc);
                            }

                        }
                        if (imagecode == 10)
                        {
                            if (Alarm > 0) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_number_red)));
                                bc.include(MapLoc);
                            } else {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_number_green)));
                                bc.include(MapLoc);
                            }

                        }
                        if (imagecode == 11)
                        {
                            if (Alarm > 0) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_bike_red)));
                                bc.include(MapLoc);
                            } else {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_bike_green)));
                                bc.include(MapLoc);
                            }

                        }
                        if (imagecode == 12)
                        {
                            if (Alarm > 0) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_motorbike_red)));
                                bc.include(MapLoc);
                            } else {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_motorbike_green)));
                                bc.include(MapLoc);
                            }

                        }
                        if (imagecode == 13)
                        {
                            if (Alarm > 0) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_car_red)));
                                bc.include(MapLoc);
                            } else {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_car_green)));
                                bc.include(MapLoc);
                            }
                        }
                        if (imagecode == 14)
                        {
                            if (Alarm > 0) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails).
                                        icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_truck_red)));
                                bc.include(MapLoc);
                            } else {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_truck_green)));
                                bc.include(MapLoc);
                            }

                        }
                        if (imagecode > 14)
                        {
                            if (Alarm > 0) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_renvozo_red)));
                                bc.include(MapLoc);
                            } else {
                                mMap.addMarker(new MarkerOptions()
                                        .position(MapLoc)
                                        .title(Info_Title)
                                        .snippet(Infodetails)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_renvozo_green)));
                                bc.include(MapLoc);
                            }
                        }

                    }
                }
            }
        }

        // Built from the local point list after the loop, so the line holds every record,
        // including those the marker checks skipped.
        polylineOptions=new PolylineOptions();
        polylineOptions.addAll(points);
        polylineOptions.color(Color.BLUE);
        polylineOptions.width(8);
        polylineOptions.clickable(true);

        points.add(MapLoc);

        bc.include(MapLoc);
        // bc.build() throws if no point was included, and newLatLngBounds with padding alone can
        // throw before the map view is laid out. Either exception is ignored, leaving the line
        // drawn but the camera unchanged; 60 is the padding in pixels around the fitted bounds.
        try {
            if(mMap!=null) {
                mMap.addPolyline(polylineOptions);
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), 60));
            }
        } catch (Exception ex) {

        }

    }




    /**
     * Called once the map requested in initilizeMap is ready. It stores the map, records Play
     * services availability for the marker check, installs the info window adapter before any
     * marker exists and applies the map type from settings. If the page is already visible, it
     * starts the first load.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Any result other than ConnectionResult.SUCCESS suppresses the last-point marker but not
        // the line.
        status= GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());

        mMap.setInfoWindowAdapter(new MapInfoWindowAdapter(getActivity()));

        mMap.clear();
        mMap.getUiSettings().setZoomControlsEnabled(true);
        // ApplicationStatistics.MapType is matched in order against the five entries of
        // Values.GetMapTypeArray (normal, hybrid, satellite, terrain, none); a value that matches
        // none leaves the map type unchanged.
        if(ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[0]))
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        else if(ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[1]))
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        else if(ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[2]))
            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        else if(ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[3]))
            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        else if(ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[4]))
            mMap.setMapType(GoogleMap.MAP_TYPE_NONE);

        // Covers the page becoming visible before the map was ready, when setUserVisibleHint had
        // to skip the load.
        if(_isVisibleToUser) {
                mMap.clear();
                arrayPoints = new ArrayList<LatLng>();
                bc = new LatLngBounds.Builder();
                new asyncTrackData().execute();

        }
    }

   /**
    * Handles the FragmentReceiverFilter broadcast. It does nothing while the page is hidden, so
    * only the visible page reloads.
    */
   public class TrackFragmentReceiverFilter extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(_isVisibleToUser) {
                inputDate();
            }
        }
    }

   /**
    * Handles the ReceiverFilter broadcast, also only while the page is visible.
    */
   public class TrackUpdateFilter extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(_isVisibleToUser) {
                updateDate();
            }
        }
    }
    /**
     * Finds the SupportMapFragment nested in this fragment's inflated layout and requests the map
     * asynchronously, so it needs the view that onCreateView inflates first; onMapReady follows
     * later on the main thread.
     */
    private void initilizeMap() {

        mapFragment=(SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_current_position);
        mapFragment.getMapAsync(this);
    }

    /**
     * Replaces only the window start with Act_Obj_Details_Tabs.timeFilter, parsed and shifted to
     * the server zone, then clears the map and reloads. CompToTime keeps the end that was last
     * set, by default the end of today. A ParseException is logged and skips the reload, leaving
     * the previous start.
     */
    public void inputDate() {
        try {
            tempDate = ServiceStatistics.GetConvertedDate(Act_Obj_Details_Tabs.timeFilter, ServiceStatistics.TripStartStopDateFormat);
            tempDate = ServiceStatistics.convertTimeZone(tempDate, TimeZone.getDefault(),
                    TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId));
            CompFromTime = ServiceStatistics.GetDateStandardFormat(tempDate, ServiceStatistics.TripStartStopDateFormat);

            // The reload runs only on API level 11 (HONEYCOMB) and above; below that the start
            // changes, but nothing is redrawn until the next load.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mMap.clear();
                arrayPoints = new ArrayList<LatLng>();
                bc = new LatLngBounds.Builder();
                new asyncTrackData().execute();
            }
        }catch (ParseException ex){
            StringWriter errors = new StringWriter();
            ex.printStackTrace(new PrintWriter(errors));
            LOG.error(errors.toString());
        }
    }
    /**
     * Sets both ends from starttimeFilter and endtimeFilter, each shifted to the server zone.
     */
    public void updateDate() {
        // Both ends must parse before the reload. If only the end fails, CompFromTime is already
        // updated while CompToTime keeps its old value, and no reload happens.
        try {
            tempDate = ServiceStatistics.GetConvertedDate(Act_Obj_Details_Tabs.starttimeFilter, ServiceStatistics.TripStartStopDateFormat);
            tempDate = ServiceStatistics.convertTimeZone(tempDate, TimeZone.getDefault(),
                    TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId));
            CompFromTime = ServiceStatistics.GetDateStandardFormat(tempDate, ServiceStatistics.TripStartStopDateFormat);
            tempDate = ServiceStatistics.GetConvertedDate(Act_Obj_Details_Tabs.endtimeFilter, ServiceStatistics.TripStartStopDateFormat);
            tempDate = ServiceStatistics.convertTimeZone(tempDate, TimeZone.getDefault(),
                    TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId));
            CompToTime = ServiceStatistics.GetDateStandardFormat(tempDate, ServiceStatistics.TripStartStopDateFormat);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mMap.clear();
                arrayPoints = new ArrayList<LatLng>();
                bc = new LatLngBounds.Builder();

                new asyncTrackData().execute();
            }
        }catch (ParseException ex){
            StringWriter errors = new StringWriter();
            ex.printStackTrace(new PrintWriter(errors));
            LOG.error(errors.toString());        }
    }

    /**
     * Unregisters both receivers from the activity they were registered on in onCreate, before
     * super.onDetach() and while the activity is still attached; unregistering a receiver that is
     * not registered throws IllegalArgumentException.
     */
    @Override
    public void onDetach() {
       getActivity().unregisterReceiver(trackfragmentReceiverFilter);
        getActivity().unregisterReceiver(trackUpdateFilter);
        super.onDetach();
    }

}
