/*
 * Shows an object's current alarm state and a list of its alarms, fetched from a web service, with
 * a popup map that marks where a chosen alarm happened. onCreateView builds the query window from
 * the device clock, midnight to 11:59:59 PM of today, and converts both ends to the server time
 * zone in the static CompFromTime and CompToTime. A reload starts when the tab becomes visible, on
 * pull-to-refresh, or on a "FragmentReceiverFilter" broadcast while visible. Each reload runs
 * asyncGetEventAlerts, which calls GetAlerts off the main thread and passes the response to
 * bindingListAsyncGetEventAlerts. That method parses the JSON into row maps, reverses them and
 * binds them to the list. Much state is static or read from Act_Obj_Details_Tabs, and MapLoc and
 * _title must be set before the map draws its marker.
 */
package renvozo.com.app.minitracker;

import Domains.ServiceResponse;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import dmax.dialog.SpotsDialog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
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

public class Frag_Alarms extends Fragment implements OnMapReadyCallback {
    /**
     * Parallel arrays with one slot per alarm, indexed like the JSON array of the last non-empty
     * response, and rebuilt on each such response.
     */
    public static String[] ParamaterArrayAlerts, LocationArrayAlerts, StatusArrayAlerts, TimeArrayAlerts, SpeedArrayAlerts, LatitudeArrayAlerts, LongitudeArrayAlerts;
    /**
     * Copied from Frag_Detail_View_User.MessageId each time the view is created.
     */
    public static String PassMessageId = "";
    int status;
    /**
     * CompFromTime and CompToTime are the bounds sent to GetAlerts, in TripStartStopDateFormat and
     * the server time zone. Only CompToTime has an initializer; the other statics start as null
     * until the date setters run.
     */
    public static String From_Date_Value, To_Date_Value, From_Time_Value, To_Time_Value, CompFromTime,
            CompToTime = "";
    public ImageView currentLoc;
    public LazyAdapterEvents adapter_show;
    public LazyAdapterObjectList adapter;
    public TextView tvAlarmStatus, tvAlarmCause, tvAlarmTime, tvAlarmLoc, tvObjectName;
    /**
     * Shared marker position, assigned by the click handlers before the popup map is shown and
     * read by onMapReady.
     */
    public static LatLng MapLoc;
    // All static variables
    public static final String k_Time = "gpsTime";
    public static final String KEY_Time = "TimeStamp";
    public static final String KEY_Parameter = "Parameter";
    public static final String k_Parameter = "alertName";
    public static final String k_Status = "status";
    public static final String KEY_Status = "Status";
    public static final String KEY_Cause = "Cause";
    public static final String k_cause = "alertName";
    public static final String k_value = "value";
    public static final String k_Speed = "speed";
    public static final String KEY_Value = "Value";
    public static final String KEY_Latitude = "Latitude";
    public static final String KEY_Longitude = "Longitude";
    public static final String k_x = "y";
    public static final String KEY_X = "X";
    public static final String k_y = "x";
    public static final String k_X = "latitude";
    public static final String k_Y = "longitude";
    public static final String KEY_Y = "Y";
    private String ActivityName = "Act_Main_User";
    public String tempStdDate = "";
    public Date tempDate;
    public ListView list;
    public ListView list_show;
    /**
     * songsList keeps rows in response order; songsListDownSort is the reversed copy that backs
     * the ListView, so a clicked position indexes it directly.
     */
    public ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> songsListDownSort = new ArrayList<HashMap<String, String>>();
    private final Logger LOG = LoggerFactory.getLogger(" OBJECT_LIST_SCREEN ");
    private GoogleMap map;
    private CurrentLocation _currentLocation;
    private PopupWindow locWindow;
    public ArrayList<HashMap<String, String>> objectSearchList = new ArrayList<>();
    /**
     * Set to "YES" once any alarm row has been parsed.
     */
    public String noDataFilter = "";
    /**
     * Date parts captured from the device clock; only year, month and day feed the query window,
     * because the times are fixed strings in the setters.
     */
    public int From_hour;
    public int From_hour_24;
    public int From_minute;
    public int From_day;
    public int From_month;
    public int From_year;
    public int To_Hour;
    public int To_Hour_24;
    public int To_Minute;
    public int To_Day;
    public int To_Month;
    public int To_Year;
    /**
     * Static copy of the visibility hint, so the broadcast receiver reloads only while this tab is
     * shown.
     */
    static boolean _isAlarmVisibleToUser;
    SwipeRefreshLayout swipeRefreshLayout;
    CurrentLocation currentLocation;
    /**
     * Bundle keys used by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Registered in onCreate and unregistered in onDetach; the two calls must stay paired.
     */
    FragmentReceiverFilter fragmentReceiverFilter;
    /**
     * Title of the popup map marker, taken from the alarm cause.
     */
    public String _title = "";
    View rootView;
    /**
     * Popup content, inflated on the first tap and reused by later popups so the map inside it is
     * created only once.
     */
    View LocView;
    SupportMapFragment maps;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Frag_Alarms.
     */
    public static Frag_Alarms newInstance(String param1, String param2) {
        // Arguments go through setArguments, so the framework keeps them when it recreates the
        // fragment.
        Frag_Alarms fragment = new Frag_Alarms();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    public Frag_Alarms() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the bare constructor and no
        // arguments were set.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Broadcasts with this action reach the fragment until onDetach. Unregistering a receiver
        // that was never registered throws IllegalArgumentException, so registration and removal
        // must stay balanced.
        fragmentReceiverFilter = new FragmentReceiverFilter();
        getActivity().registerReceiver(fragmentReceiverFilter,
                new IntentFilter("FragmentReceiverFilter"));


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Called by getMapAsync from initilizeMap, later and on the main thread, so values the
        // click handler assigns after calling initilizeMap are already in place here.
        map = googleMap;
        status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        map.setInfoWindowAdapter(new MapInfoWindowAdapter(getActivity()));
        map.clear();
        map.getUiSettings().setZoomControlsEnabled(true);
        // The saved map type is matched against positions 0 to 4 of Values.GetMapTypeArray(),
        // mapping to normal, hybrid, satellite, terrain and none. With no match, the map keeps its
        // default type.
        if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[0])) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[1])) {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[2])) {
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[3])) {
            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        } else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[4])) {
            map.setMapType(GoogleMap.MAP_TYPE_NONE);
        }


        // Draws the single marker at MapLoc with _title and zooms the camera to level 15; clearing
        // first removes the marker of any earlier alarm.
        if (map != null) {
            map.clear();
            MarkerOptions markerOptions = new MarkerOptions().position(MapLoc).title(_title).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_renvozo_blue));
            map.addMarker(markerOptions);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(MapLoc, 15));
        }
    }



    /**
     * Runs on a broadcast while the tab is visible. It replaces only CompFromTime, using
     * Act_Obj_Details_Tabs.timeFilter parsed in TripStartStopDateFormat and shifted from the
     * device zone to the server zone. CompToTime keeps today's end.
     */
    public void newDateinput() {

        try {

            tempDate = ServiceStatistics.GetConvertedDate(Act_Obj_Details_Tabs.timeFilter, ServiceStatistics.TripStartStopDateFormat);
            tempDate = ServiceStatistics.convertTimeZone(tempDate, TimeZone.getDefault(), TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId));
            CompFromTime = ServiceStatistics.GetDateStandardFormat(tempDate, ServiceStatistics.TripStartStopDateFormat);

        } catch (ParseException e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            LOG.error(errors.toString());
        }
        // Runs even after a ParseException, in which case the query uses the previous
        // CompFromTime.
        new asyncGetEventAlerts().execute();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_frag__events, container, false);

        setHasOptionsMenu(true);

        // initizationforcalander must run first, because the two setters read the From_ and To_
        // fields it fills.
        initizationforcalander();
        OnFromDateTimeSet();
        OnToDateTimeSet();
        PassMessageId = Frag_Detail_View_User.MessageId;

        tvAlarmStatus = (TextView) rootView.findViewById(R.id.H_AlarmSatusShow);
        tvAlarmCause = (TextView) rootView.findViewById(R.id.H_AlarmCauseShow);
        tvAlarmTime = (TextView) rootView.findViewById(R.id.H_lastAlarmtimeShow);
        currentLoc = (ImageView) rootView.findViewById(R.id.H_CurrentLocShow);
        currentLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens only when the status text is not exactly "No Alarm"; otherwise
                // the tap does nothing.
                if (!tvAlarmStatus.getText().equals("No Alarm")) {
                    // Parses the object's latest coordinates from Act_Obj_Details_Tabs. A
                    // non-numeric string throws NumberFormatException, and this handler does not
                    // catch it.
                    MapLoc = new LatLng(Double.parseDouble(Act_Obj_Details_Tabs.Latitude), Double.parseDouble(Act_Obj_Details_Tabs.Longitude));
                    // The point (0,0) is treated as no location fix, so a toast appears instead of
                    // a map.
                    if (MapLoc.latitude == 0.0 && MapLoc.longitude == 0.0) {
                        Toast.makeText(getActivity(), "Location not available", Toast.LENGTH_SHORT).show();
                    } else {

                        // On the first tap the layout is inflated, a focusable popup is created
                        // and initilizeMap attaches the map, which draws the marker later in
                        // onMapReady. Outside-touchable lets a tap outside the window dismiss it.
                        if (locWindow == null) {
                            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                            LocView = layoutInflater.inflate(R.layout.alarm_location, null, false);
                            locWindow = new PopupWindow(LocView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                            locWindow.setAnimationStyle(android.R.style.Animation_Dialog);
                            locWindow.showAtLocation(LocView, Gravity.CENTER_VERTICAL, 0, 0);
                            locWindow.setFocusable(true);
                            locWindow.setOutsideTouchable(true);
                            MapLoc = new LatLng(Double.parseDouble(Act_Obj_Details_Tabs.Latitude), Double.parseDouble(Act_Obj_Details_Tabs.Longitude));
                            _title = tvAlarmCause.getText().toString();
                            initilizeMap();
                        } else {
                            // On later taps a new PopupWindow wraps the same LocView. The marker
                            // is redrawn here directly, because the map already exists and
                            // onMapReady will not fire again.
                            locWindow = new PopupWindow(LocView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                            locWindow.setAnimationStyle(android.R.style.Animation_Dialog);
                            locWindow.showAtLocation(LocView, Gravity.CENTER_VERTICAL, 0, 0);
                            locWindow.setFocusable(true);
                            locWindow.setOutsideTouchable(true);
                            MapLoc = new LatLng(Double.parseDouble(Act_Obj_Details_Tabs.Latitude), Double.parseDouble(Act_Obj_Details_Tabs.Longitude));
                            _title = tvAlarmCause.getText().toString();
                            map.clear();
                            MarkerOptions markerOptions = new MarkerOptions().position(MapLoc).title(_title).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_renvozo_blue));

                            map.addMarker(markerOptions);
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(MapLoc, 15));
                        }
                        ((ImageView) LocView.findViewById(R.id.object_cancle)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                locWindow.dismiss();
                            }
                        });
                    }

                }
            }
        });
        list_show = (ListView) rootView.findViewById(R.id.list_history);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshAlarmList);
        // A refresh recomputes today's window, replacing any timeFilter start set by newDateinput,
        // then reloads; onPostExecute stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OnFromDateTimeSet();
                OnToDateTimeSet();
                new asyncGetEventAlerts().execute();
            }
        });

        alramNotice = (TextView) rootView.findViewById(R.id.event_alarm_notic);

        list_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes songsListDownSort, the list bound to the adapter, so the
                // tapped row and its data match. KEY_X holds the latitude and KEY_Y the longitude,
                // as the parser stores them.
                MapLoc = new LatLng(Double.parseDouble(songsListDownSort.get(position).get(KEY_X)), Double.parseDouble(songsListDownSort.get(position).get(KEY_Y)));
                if (MapLoc.latitude == 0.0 && MapLoc.longitude == 0.0) {
                    Toast.makeText(getActivity(), "Location not available", Toast.LENGTH_SHORT).show();
                } else {
                    // Checks LocView rather than locWindow, but both are first assigned together
                    // in either handler's first-open branch.
                    if (LocView == null) {
                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        LocView = layoutInflater.inflate(R.layout.alarm_location, null, false);
                        locWindow = new PopupWindow(LocView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                        locWindow.setAnimationStyle(android.R.style.Animation_Dialog);
                        locWindow.showAtLocation(LocView, Gravity.CENTER_VERTICAL, 0, 0);
                        locWindow.setFocusable(true);
                        locWindow.setOutsideTouchable(true);
                        // initilizeMap is called before the assignments below; the reassignment of
                        // MapLoc repeats the value already computed above, and onMapReady sees
                        // both values.
                        initilizeMap();
                        MapLoc = new LatLng(Double.parseDouble(songsListDownSort.get(position).get(KEY_X)), Double.parseDouble(songsListDownSort.get(position).get(KEY_Y)));

                        _title = songsListDownSort.get(position).get(KEY_Cause);
                    } else {
                        // The reuse branch depends on map being non-null from an earlier
                        // initilizeMap/onMapReady.
                        locWindow = new PopupWindow(LocView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                        locWindow.setAnimationStyle(android.R.style.Animation_Dialog);
                        locWindow.showAtLocation(LocView, Gravity.CENTER_VERTICAL, 0, 0);

                        locWindow.setFocusable(true);
                        locWindow.setOutsideTouchable(true);
                        MapLoc = new LatLng(Double.parseDouble(songsListDownSort.get(position).get(KEY_X)), Double.parseDouble(songsListDownSort.get(position).get(KEY_Y)));
                        _title = songsListDownSort.get(position).get(KEY_Cause);
                        MarkerOptions markerOptions = new MarkerOptions().position(MapLoc).title(_title).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_renvozo_blue));
                        map.clear();
                        map.addMarker(markerOptions);
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(MapLoc, 15));
                    }
                    ((ImageView) LocView.findViewById(R.id.object_cancle)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            locWindow.dismiss();
                        }
                    });

                }

            }
        });
        // Any "1" in the alarm value's text gives " Active", so "10" also counts as active. If
        // reading it throws, the method returns early and the time and cause fields are not
        // filled.
        try {
            if (Act_Obj_Details_Tabs.Alarm.toString().contains("1")) {
                tvAlarmStatus.setText(" Active");
            } else {
                tvAlarmStatus.setText(" NO");
            }
        } catch (Exception e) {
            return rootView;
        }

        // Failures are swallowed, so a missing timestamp leaves the field as inflated.
        try {
            tvAlarmTime.setText(" " + Act_Obj_Details_Tabs.timeStamp);
        } catch (Exception e) {
        }
        try {
            // Cause codes map 1 to button, 2 to SMS, 3 to call, 5 to man-down, 6 to parking and 7
            // to device reset. Any other code, such as 4, leaves the text unchanged, and an
            // exception sets "N/A".
            if (Act_Obj_Details_Tabs.Alar_Act_Cause.equals("1")) {
                tvAlarmCause.setText("Button Alert");
            } else if (Act_Obj_Details_Tabs.Alar_Act_Cause.equals("2")) {
                tvAlarmCause.setText("SMS Alert");
            } else if (Act_Obj_Details_Tabs.Alar_Act_Cause.equals("3")) {
                tvAlarmCause.setText("Call Alert");
            } else if (Act_Obj_Details_Tabs.Alar_Act_Cause.equals("5")) {
                tvAlarmCause.setText("Man - Down");
            } else if (Act_Obj_Details_Tabs.Alar_Act_Cause.equals("6")) {
                tvAlarmCause.setText("Parking Alert");
            } else if (Act_Obj_Details_Tabs.Alar_Act_Cause.equals("7")) {
                tvAlarmCause.setText("Device Reset");
            }
        } catch (Exception e) {
            try {
                tvAlarmCause.setText("N/A");
            } catch (Exception e2) {
            }
        }

        return rootView;
    }

    /**
     * A one-shot task: onPreExecute shows a modal spinner on the UI thread, doInBackground calls
     * the service off it, and onPostExecute binds and then dismisses. Each reload creates a new
     * instance, because an AsyncTask can execute only once.
     */
    public class asyncGetEventAlerts extends AsyncTask<Void, Void, ServiceResponse> {
        private AlertDialog progressDialog;

        protected void onPreExecute() {
            progressDialog = new SpotsDialog(Frag_Alarms.this.getActivity(), R.style.Custom);
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected ServiceResponse doInBackground(Void... params) {
            ServiceResponse response;
            try {
                // ObjectId is parsed to int inside the try, so a bad id is caught below like a
                // network failure.
                response = new ServiceCaller().GetAlerts(Integer.parseInt(Act_Obj_Details_Tabs.ObjectId), CompFromTime, CompToTime, LOG);
            } catch (Exception e) {
                // Code -4 marks a client-side exception; any code other than HTTP_OK makes the
                // binder show the no-events text.
                response = new ServiceResponse(-4, e.getMessage(), new ServiceCaller().getExceptionStackTrackString(e));
                LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + response.getResponseCode() + ", \n ResponseContent : " + response.getContent() + ", \n ResponseExpection : " + response.getException());
            }
            return response;
        }

        /**
         * Stops the refresh indicator only when a swipe started it, so loads from visibility or
         * broadcasts pass through unchanged.
         */
        public void onPostExecute(ServiceResponse response) {
            bindingListAsyncGetEventAlerts(response);
            progressDialog.dismiss();
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    TextView alramNotice;

    /**
     * Only an HTTP_OK response is parsed. The content is first wrapped under a "GetAlerts" parent
     * tag so it can be read as an object whose array sits under ServiceStatistics.JsonPreantTag.
     */
    private void bindingListAsyncGetEventAlerts(ServiceResponse response) {
        try {
            if (response.getResponseCode() == HttpURLConnection.HTTP_OK) {
                response.setContent(new ServiceCaller().AddParentTagToJason(response.getContent(), "GetAlerts"));
                JSONObject dataJsonObj = new JSONObject(response.getContent());
                JSONArray alrams = dataJsonObj.getJSONArray(ServiceStatistics.JsonPreantTag);

                // Fresh lists each call, so results from the previous load do not pile up;
                // replacing the static list also updates what item clicks read.
                songsList = new ArrayList<HashMap<String, String>>();
                songsListDownSort = new ArrayList<HashMap<String, String>>();

                // Example: a response with alarms A, B, C fills songsList as A, B, C and
                // songsListDownSort as C, B, A. Row 0 shows C, and tapping it opens C's location.
                if (alrams.length() > 0) {
                    ParamaterArrayAlerts = new String[alrams.length()];
                    LatitudeArrayAlerts = new String[alrams.length()];
                    LongitudeArrayAlerts = new String[alrams.length()];
                    StatusArrayAlerts = new String[alrams.length()];
                    TimeArrayAlerts = new String[alrams.length()];
                    for (int i = 0; i < alrams.length(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put(KEY_Cause, alrams.getJSONObject(i).getString(k_Parameter));
                        map.put(KEY_Value, alrams.getJSONObject(i).getString(k_value));
                        map.put(KEY_X, alrams.getJSONObject(i).getString(k_X));
                        map.put(KEY_Y, alrams.getJSONObject(i).getString(k_Y));
                        // Alarm times are parsed in LandMarkServiceDateFormat and shifted from the
                        // server zone to the device zone, the reverse of the conversion applied to
                        // the query bounds.
                        tempDate = ServiceStatistics.GetConvertedDate(alrams.getJSONObject(i).getString(k_Time), ServiceStatistics.LandMarkServiceDateFormat);
                        tempDate = ServiceStatistics.convertTimeZone(tempDate, TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId), TimeZone.getDefault());
                        tempStdDate = ServiceStatistics.GetDateStandardFormat(tempDate);
                        map.put(KEY_Time, tempStdDate);

                        ParamaterArrayAlerts[i] = alrams.getJSONObject(i).getString(k_cause);
                        StatusArrayAlerts[i] = alrams.getJSONObject(i).getString(k_value);
                        TimeArrayAlerts[i] = tempStdDate;
                        LatitudeArrayAlerts[i] = alrams.getJSONObject(i).getString(k_X);
                        LongitudeArrayAlerts[i] = alrams.getJSONObject(i).getString(k_Y);

                        noDataFilter = "YES";
                        // Writes the same value already stored under KEY_Value for this row.
                        map.put(KEY_Value, alrams.getJSONObject(i).getString(k_value));
                        songsList.add(map);
                    }

                    // newest alarms first
                    for (int i = (songsList.size() - 1); i >= 0; i--) {
                        songsListDownSort.add(songsList.get(i));
                    }
                    // The adapter gets songsListDownSort itself, and the item click handler
                    // indexes the same list.
                    adapter_show = new LazyAdapterEvents(getActivity(), songsListDownSort);
                    list_show.setAdapter(adapter_show);
                    alramNotice.setText(getActivity().getResources().getString(R.string.Alarm_history));
                } else {
                    // An empty array still installs an empty adapter, so rows from an earlier load
                    // disappear.
                    songsListDownSort = new ArrayList<HashMap<String, String>>();
                    adapter_show = new LazyAdapterEvents(getActivity(), songsListDownSort);
                    list_show.setAdapter(adapter_show);
                    alramNotice.setText(getResources().getString(R.string.No_Event_found));
                }
            } else {
                // The adapter is not touched here, so any rows from an earlier load stay listed
                // under the no-events text.
                alramNotice.setText(getResources().getString(R.string.No_Event_found));
            }

        } catch (Exception tx) {
            alramNotice.setText(getResources().getString(R.string.TAVL_Login_Msg_Pmt_Problem_On_Client_Side));
            new MenuController(getContext()).LogExpection(LOG, tx, "Error during Prasing Information UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientCode() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " +
                    UserInfo.getRoleId());

        }
    }


    /**
     * Both ends are taken from one Calendar instance, so From and To always name the same day.
     * MONTH is zero-based, so the setters add 1.
     */
    public void initizationforcalander() {
        try {
            final Calendar teltonikacalendar = Calendar.getInstance();
            From_year = teltonikacalendar.get(Calendar.YEAR);
            From_month = teltonikacalendar.get(Calendar.MONTH);
            From_day = teltonikacalendar.get(Calendar.DAY_OF_MONTH);

            From_hour = teltonikacalendar.get(Calendar.HOUR_OF_DAY);
            From_hour_24 = teltonikacalendar.get(Calendar.HOUR);
            From_minute = teltonikacalendar.get(Calendar.MINUTE);

            To_Year = teltonikacalendar.get(Calendar.YEAR);
            To_Month = teltonikacalendar.get(Calendar.MONTH);
            To_Day = teltonikacalendar.get(Calendar.DAY_OF_MONTH);
            To_Hour = teltonikacalendar.get(Calendar.HOUR_OF_DAY);
            To_Hour_24 = teltonikacalendar.get(Calendar.HOUR);
            To_Minute = teltonikacalendar.get(Calendar.MINUTE);

            LOG.info("Contructor Called..");
        } catch (Exception e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            LOG.error(errors.toString());
            LOG.info("Variables States :- From_year:" + From_year + ", From_month:" + From_month + ", From_day:" + From_day + ",From_hour:" + From_hour + ",From_hour_24:" + From_hour_24 + ", From_minute" + From_minute + "To_year:" + To_Year + ", To_month:" + To_Month + ", To_day:" + To_Day + ",To_hour:" + To_Hour + ",To_hour_24:" + To_Hour_24 + ", To_minute" + To_Minute);
        }

    }


    private void OnFromDateTimeSet() {

        try {
            // Builds an unpadded year-month-day string, so a month index of 0 becomes "1".
            // Midnight is appended, and the result must parse in TripStartStopDateFormat.
            From_Date_Value = From_year + "-" + (From_month + 1) + "-" + From_day;
            From_Time_Value = "00:00:00 AM";
            tempDate = ServiceStatistics.GetConvertedDate(From_Date_Value + " " + From_Time_Value, ServiceStatistics.TripStartStopDateFormat);
            LOG.info("FromDateTIME:" + From_Date_Value + " " + From_Time_Value + ", Format" + tempDate);
            // Shifts the local start of day into the server time zone before formatting it into
            // the query bound. On a ParseException, CompFromTime keeps its previous value.
            tempDate = ServiceStatistics.convertTimeZone(tempDate, TimeZone.getDefault(), TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId));
            CompFromTime = ServiceStatistics.GetDateStandardFormat(tempDate, ServiceStatistics.TripStartStopDateFormat);

        } catch (ParseException e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            LOG.error(errors.toString());
            LOG.info("Variables States  :- tempDate:" + tempDate + ", From_Date_Value:" + From_Date_Value + ", From_Time_Value:" + From_Time_Value + ", ServiceStatistics.TripStartStopDateFormat:" + ServiceStatistics.TripStartStopDateFormat + ", TimeZone.getDefault():" + TimeZone.getDefault() + ", TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId): " + TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId) + ", CompFromTime:" + CompFromTime + ", ServiceStatistics.TripStartStopDateFormat:" + ServiceStatistics.TripStartStopDateFormat);
        }

    }

    private void OnToDateTimeSet() {
        try {
            // Same steps as the start bound, but with 11:59:59 PM, so the window covers the whole
            // local day.
            To_Date_Value = To_Year + "-" + (To_Month + 1) + "-" + To_Day;
            To_Time_Value = "11:59:59 PM";
            tempDate = ServiceStatistics.GetConvertedDate(To_Date_Value + " " + To_Time_Value, ServiceStatistics.TripStartStopDateFormat);
            LOG.info("TODateTIME:" + To_Date_Value + " " + To_Time_Value + ", Format" + tempDate);
            tempDate = ServiceStatistics.convertTimeZone(tempDate, TimeZone.getDefault(), TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId));
            CompToTime = ServiceStatistics.GetDateStandardFormat(tempDate, ServiceStatistics.TripStartStopDateFormat);

        } catch (ParseException e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            LOG.error(errors.toString());
            LOG.info("Variables States  :- tempDate:" + tempDate + ", TO_Date_Value:" + To_Date_Value + ", To_Time_Value:" + To_Time_Value + ", ServiceStatistics.TripStartStopDateFormat:" + ServiceStatistics.TripStartStopDateFormat + ", TimeZone.getDefault():" + TimeZone.getDefault() + ", TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId): " + TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId) + ", CompFromTime:" + CompFromTime + ", ServiceStatistics.TripStartStopDateFormat:" + ServiceStatistics.TripStartStopDateFormat);
        }

    }


    private void initilizeMap() {
        // The first call looks up the SupportMapFragment with id loc and asks for the map
        // asynchronously; onMapReady then styles it and places the marker. Later calls only
        // reapply the saved map type.
        if (map == null) {
            maps = (SupportMapFragment) getFragmentManager().findFragmentById(R.id.loc);
            map = maps.getMap();
            maps.getMapAsync(this);

        } else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[0])) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[1])) {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[2])) {
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[3])) {
            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        } else if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[4])) {
            map.setMapType(GoogleMap.MAP_TYPE_NONE);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the pager shows this tab a new load starts; hiding it clears the static flag
        // used by the receiver.
        _isAlarmVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            new asyncGetEventAlerts().execute();
        }

    }

    /**
     * Reacts to "FragmentReceiverFilter" broadcasts; hidden tabs ignore them, and a visible tab
     * reloads from Act_Obj_Details_Tabs.timeFilter.
     */
    public class FragmentReceiverFilter extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (_isAlarmVisibleToUser) {
                newDateinput();
            }

        }
    }

    @Override
    public void onDetach() {
        // Removes the receiver added in onCreate while getActivity still returns the host, before
        // the superclass detaches the fragment.
        getActivity().unregisterReceiver(fragmentReceiverFilter);
        super.onDetach();
    }


}
