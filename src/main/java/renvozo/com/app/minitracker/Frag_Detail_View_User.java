/*
 * Lists the user's tracked objects from the lists, arrays and adapter that Act_Main_User holds
 * statically, and lets the user reorder them by name, speed or update time. A sort click either
 * sorts Act_Main_User.songsList in place or, for update time, swaps in one of two lists that
 * Act_Main_User has already ordered. It then builds a fresh LazyAdapterObjectListUser and resets
 * the other controls' toggle state. A row click maps the row back to its index in the parallel
 * arrays by name, copies that object's values into static fields and ApplicationStatistics, and
 * opens Act_Obj_Details_Tabs with them as extras. A receiver registered in onCreate for
 * "updatedetail" and removed in onDetach rebinds the list to the current shared adapter, while a
 * swipe-to-refresh only broadcasts "loadinglistagainuser".
 */
package renvozo.com.app.minitracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renvozo.com.app.minitracker.Tavl.Domain.CurrentLocation;
import renvozo.com.app.minitracker.Tavl.StaticContent.ApplicationStatistics;

public class Frag_Detail_View_User extends Fragment {
    public static final String KEY_MessageId = "MessageId";
    public static final String KEY_ObjectId = "ObjectId";
    /**
     * Row maps keep each object's display name under "Number"; the title comparators and the row
     * click handler both read this key, so every row must carry it.
     */
    public static final String KEY_Full_Name = "Number";
    public static final String KEY_LanMarks = "LandMarks";
    public static final String KEY_Latitude = "Latitude";
    public static final String KEY_Longitude = "Longitude";
    /**
     * Speed strings under this key may end in a unit suffix such as " Km/h", which the speed
     * comparators strip before parsing the number.
     */
    public static final String KEY_Speed = "VectorSpeed";
    public static final String KEY_TimeStamp = "TimeStamp";
    static public String[] messageIdArray;
    /**
     * These single-value statics are overwritten on every row click with the chosen object's
     * values, so they hold the last row picked by any instance of this fragment.
     */
    public static String MessageId = "";
    static public String[] ObjectIdArray;
    public static String ObjectId = "";
    static public String returnDataisdata = "";
    static public String[] ObjectNameArray;
    public static String ObjectName = "";
    static public String[] LatitudeArray;
    public static String Latitude = "";
    static public String[] LongitudeArray;
    public static String Longitude = "";
    static public String[] LandMarkArray;
    public static String LandMark = "";
    public static String ImageCode = "";
    static public String[] SpeedArray;
    public static String Speed = "";
    static public String[] TimeStamp;
    public static String timeStamp = "";
    public static String comments = "";
    public static String angle = "";
    public static String clientName = "";
    public static String groupName = "";
    public static String ObjectListisLoaded = "";
    public static CurrentLocation currentLocation;
    public static final String k_ObjectId = "unitId";
    public static final String k_Latitude = "latitude";
    public static final String k_Longitude = "longitude";
    public static final String k_LanMarks = "landMarksValue";
    public static final String k_Speed = "speed";
    public static final String k_MessageId = "messageId";
    public static final String k_Full_Name = "numberStr";
    public static final String k_ClientName = "clientName";
    public static final String k_GroupName = "groupName";
    public static final String k_TimeStamp = "gpsTime";

    /**
     * Static, so all instances share one reference, and each onCreateView replaces it with the
     * layout it has just inflated.
     */
    static SwipeRefreshLayout mSwipeRefreshLayout;

    public static ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>>
            songsListorig = new ArrayList<HashMap<String, String>>();
    ImageView EnginSort, sortList;
    TextView title, duration;
    public ListView object_list_user;
    public Date tempDate;
    private String ActivityName = "Frag_Detail_View_User";
    private final Logger LOG = LoggerFactory.getLogger(" Act_Main_User ");

    public String ObjectCounts = "";
    public String tempStdDate = "";
    public ArrayList<HashMap<String, String>> objectSearchList = new ArrayList<HashMap<String, String>>();

    /**
     * Each of these four is a 0/1 toggle for one header control. On 0, a click applies the first
     * direction and stores 1; on 1, it applies the reverse and stores 0. Every sort click zeroes
     * the other three, so switching to another control always starts from its first direction.
     */
    int sortOrder = 0;
    int enginOrder = 0;
    int sortOrderForName = 0;
    int sortOrderForUpdate = 0;

    /**
     * Created and registered in onCreate and unregistered in onDetach; both calls must refer to
     * this same instance.
     */
    FragmentReceiver1 fragmentReceiver1 = null;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public Frag_Detail_View_User() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Frag_Detail_View_User.
     */
    public static Frag_Detail_View_User newInstance(String param1, String param2) {
        Frag_Detail_View_User fragment = new Frag_Detail_View_User();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The arguments bundle is restored by the framework when it recreates the fragment through
        // the empty constructor, which is why onCreate reads the values back from it.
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
        fragmentReceiver1 = new FragmentReceiver1();
        // Registered on the host activity rather than on the fragment, so the activity keeps the
        // receiver until onDetach unregisters it.
        getActivity().registerReceiver(fragmentReceiver1, new IntentFilter("updatedetail"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_frag__detail__view__user, container, false);
        // This try covers only the wiring of the views. The listener bodies run later on user
        // events, so an exception thrown inside them is not caught here.
        try {
            object_list_user = (ListView) view.findViewById(R.id.list_object_list_user);

            object_list_user.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                    // Only SCROLL_STATE_FLING lies above SCROLL_STATE_TOUCH_SCROLL, so the summary
                    // Snackbar appears only on a fling.
                    if (scrollState > SCROLL_STATE_TOUCH_SCROLL) {
                        // The counts are read from Act_Main_User's statics at the moment of the
                        // fling, so each Snackbar shows the latest loaded totals.
                        Snackbar snackbar = Snackbar.make(view, "Total Objects : " + Act_Main_User.ObjectCounts + "\n Moving Objects : " + Act_Main_User.MovingObjectCounts + " Stop Objects : " + Act_Main_User.StopObjectCounts, Snackbar.LENGTH_LONG);
                        Snackbar.SnackbarLayout group = (Snackbar.SnackbarLayout) snackbar.getView();
                        TextView textView = (TextView) group.findViewById(R.id.snackbar_text);
                        // The stock message is hidden so that only the custom layout shows,
                        // inserted at index 0 over a white background.
                        textView.setVisibility(View.INVISIBLE);
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View snackView = inflater.inflate(R.layout.snack_bar_view, null);
                        TextView textViewTop = (TextView) snackView.findViewById(R.id.textView4);
                        textViewTop.setTextColor(Color.BLACK);
                        textViewTop.setText("" + Act_Main_User.ObjectCounts);
                        TextView textViewMoving = (TextView) snackView.findViewById(R.id.textView6);
                        textViewMoving.setTextColor(Color.BLACK);
                        textViewMoving.setText("" + Act_Main_User.MovingObjectCounts);
                        TextView textViewStop = (TextView) snackView.findViewById(R.id.textView7);
                        textViewStop.setTextColor(Color.BLACK);
                        textViewStop.setText("" + Act_Main_User.StopObjectCounts);
                        group.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        group.addView(snackView, 0);
                        snackbar.show();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {

                }
            });
            mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // The fragment does not reload anything itself; it only asks by
                            // broadcast, and whichever receiver handles "loadinglistagainuser"
                            // does the work.
                            Intent intent = new Intent("loadinglistagainuser");
                            getActivity().sendBroadcast(intent);
                        }
                    }
            );
            // The adapter goes into Act_Main_User's static field, so the receiver and the row
            // click handler always use whichever adapter was assigned last. It is attached to the
            // list only after all header controls are wired.
            Act_Main_User.adapter = new LazyAdapterObjectListUser(getActivity(), Act_Main_User.songsList);
            duration = (TextView) view.findViewById(R.id.duration);
            // This listener touches title, sortList and EnginSort, which are looked up further
            // down. That works only because clicks can arrive after onCreateView has returned and
            // all three have been assigned.
            duration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Update-time ordering does not sort songsList. It switches between
                    // Act_Main_User.songsListorig and songsListorigDownSort, so songsList keeps
                    // whatever order a previous name or speed sort left it in.
                    if (sortOrderForUpdate == 0) {
                        duration.setBackgroundResource(R.drawable.sorting_down);
                        sortOrderForUpdate = 1;
                        // The duration control marks its state with a drawable background, while
                        // the title and duration controls are cleared with a transparent colour
                        // when another control takes over.
                        Act_Main_User.adapter = new LazyAdapterObjectListUser(getActivity(), Act_Main_User.songsListorig);
                        //set the new adapter
                        object_list_user.setAdapter(Act_Main_User.adapter);
                        title.setBackgroundColor(Color.TRANSPARENT);
                        sortOrderForName = 0;

                        sortList.setImageResource(R.drawable.ic_meter);
                        sortOrder = 0;
                        EnginSort.setImageResource(R.drawable.ic_engin);
                        enginOrder = 0;
                    } else {
                        duration.setBackgroundResource(R.drawable.sorting_up);
                        sortOrderForUpdate = 0;
                        Act_Main_User.adapter = new LazyAdapterObjectListUser(getActivity(), Act_Main_User.songsListorigDownSort);
                        //set the new adapter
                        object_list_user.setAdapter(Act_Main_User.adapter);

                        title.setBackgroundColor(Color.TRANSPARENT);
                        sortOrderForName = 0;

                        sortList.setImageResource(R.drawable.ic_meter);
                        sortOrder = 0;
                        EnginSort.setImageResource(R.drawable.ic_engin);
                        enginOrder = 0;
                    }
                }
            });
            title = (TextView) view.findViewById(R.id.title);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sortOrderForName == 0) {
                        title.setBackgroundResource(R.drawable.sorting_down);
                        sortOrderForName = 1;
                        // Sorting songsList in place changes the order for every holder of that
                        // list. For that reason the row click handler resolves an object by its
                        // name rather than by its position.
                        Collections.sort(Act_Main_User.songsList, DownComparatorForTitle);

                        Act_Main_User.adapter = new LazyAdapterObjectListUser(getActivity(), Act_Main_User.songsList);
                        //set the new adapter
                        object_list_user.setAdapter(Act_Main_User.adapter);

                        sortList.setImageResource(R.drawable.ic_meter);
                        sortOrder = 0;
                        duration.setBackgroundColor(Color.TRANSPARENT);
                        sortOrderForUpdate = 0;

                        EnginSort.setImageResource(R.drawable.ic_engin);
                        enginOrder = 0;
                    } else {
                        title.setBackgroundResource(R.drawable.sorting_up);
                        sortOrderForName = 0;
                        Collections.sort(Act_Main_User.songsList, UpComparatorForTitle);
                        Act_Main_User.adapter = new LazyAdapterObjectListUser(getActivity(), Act_Main_User.songsList);
                        //set the new adapter
                        object_list_user.setAdapter(Act_Main_User.adapter);

                        sortList.setImageResource(R.drawable.ic_meter);
                        sortOrder = 0;
                        duration.setBackgroundColor(Color.TRANSPARENT);
                        sortOrderForUpdate = 0;

                        EnginSort.setImageResource(R.drawable.ic_engin);
                        enginOrder = 0;
                    }
                }
            });

            // The engine control also orders by speed, through the same DownComparator and
            // UpComparator as the speed control. It differs only in the icons it shows and in
            // which toggle it flips.
            EnginSort = (ImageView) view.findViewById(R.id.ObjectList_EnginSort);
            EnginSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (enginOrder == 0) {
                        enginOrder = 1;
                        EnginSort.setImageResource(R.drawable.ic_engin_off);
                        Collections.sort(Act_Main_User.songsList, DownComparator);
                        Act_Main_User.adapter = new LazyAdapterObjectListUser(getActivity(), Act_Main_User.songsList);
                        //set the new adapter
                        object_list_user.setAdapter(Act_Main_User.adapter);
                        title.setBackgroundColor(Color.TRANSPARENT);
                        sortOrderForName = 0;

                        sortList.setImageResource(R.drawable.ic_meter);
                        sortOrder = 0;
                        duration.setBackgroundColor(Color.TRANSPARENT);
                        sortOrderForUpdate = 0;

                    } else {
                        enginOrder = 0;
                        EnginSort.setImageResource(R.drawable.ic_engin_on);
                        Collections.sort(Act_Main_User.songsList, UpComparator);
                        Act_Main_User.adapter = new LazyAdapterObjectListUser(getActivity(), Act_Main_User.songsList);
                        //set the new adapter
                        object_list_user.setAdapter(Act_Main_User.adapter);
                        title.setBackgroundColor(Color.TRANSPARENT);
                        sortOrderForName = 0;

                        sortList.setImageResource(R.drawable.ic_meter);
                        sortOrder = 0;
                        duration.setBackgroundColor(Color.TRANSPARENT);
                        sortOrderForUpdate = 0;
                    }
                }
            });

            sortList = (ImageView) view.findViewById(R.id.ObjectList_SpeedSort);
            sortList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The first click sorts by ascending speed and shows the down meter icon; the
                    // next click sorts by descending speed and shows the up icon.
                    if (sortOrder == 0) {
                        sortList.setImageResource(R.drawable.ic_meter_down);
                        sortOrder = 1;
                        Collections.sort(Act_Main_User.songsList, DownComparator);
                        Act_Main_User.adapter = new LazyAdapterObjectListUser(getActivity(), Act_Main_User.songsList);
                        //set the new adapter
                        object_list_user.setAdapter(Act_Main_User.adapter);
                        title.setBackgroundColor(Color.TRANSPARENT);
                        sortOrderForName = 0;
                        duration.setBackgroundColor(Color.TRANSPARENT);
                        sortOrderForUpdate = 0;

                        EnginSort.setImageResource(R.drawable.ic_engin);
                        enginOrder = 0;
                    } else {
                        sortList.setImageResource(R.drawable.ic_meter_up);
                        sortOrder = 0;
                        Collections.sort(Act_Main_User.songsList, UpComparator);
                        Act_Main_User.adapter = new LazyAdapterObjectListUser(getActivity(), Act_Main_User.songsList);
                        //set the new adapter
                        object_list_user.setAdapter(Act_Main_User.adapter);
                        title.setBackgroundColor(Color.TRANSPARENT);
                        sortOrderForName = 0;
                        duration.setBackgroundColor(Color.TRANSPARENT);
                        sortOrderForUpdate = 0;

                        EnginSort.setImageResource(R.drawable.ic_engin);
                        enginOrder = 0;
                    }
                }
            });

            // Until a sort or a broadcast replaces it, the list shows the adapter built over
            // songsList in its loaded order.
            object_list_user.setAdapter(Act_Main_User.adapter);
            object_list_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    HashMap<String, String> song = new HashMap<String, String>();
                    // adapter.data holds the rows in displayed order, so position indexes
                    // whichever sorted or swapped list is currently shown.
                    song = Act_Main_User.adapter.data.get(position);
                    song.get("Number");
                    String num = song.get("Number");
                    int index = 0;
                    // After a sort, position no longer lines up with the Act_Main_User arrays, so
                    // the index is found by matching the row's name in ObjectNameArray.
                    index = findobjectname(Act_Main_User.ObjectNameArray, num);
                    // The Act_Main_User arrays are parallel: the same index is read from each, so
                    // they must share the length and order of ObjectNameArray.
                    ObjectId = Act_Main_User.ObjectIdArray[index].toString();
                    ObjectName = Act_Main_User.ObjectNameArray[index].toString();
                    Latitude = Act_Main_User.LatitudeArray[index].toString();
                    Longitude = Act_Main_User.LongitudeArray[index].toString();
                    LandMark = Act_Main_User.LandMarkArray[index].toString();
                    Speed = Act_Main_User.SpeedArray[index].toString();
                    timeStamp = Act_Main_User.TimeStamp[index].toString();
                    comments = Act_Main_User.commentsArray[index].toString();
                    angle = Act_Main_User.angleArray[index].toString();
                    ImageCode = Act_Main_User.imageCodeArray[index].toString();
                    // The same seven values that go out as extras are also stored in
                    // ApplicationStatistics._CurrentLocationsga, for code that reads the shared
                    // location instead of the intent.
                    ApplicationStatistics._CurrentLocationsga = new CurrentLocation(Act_Main_User.ObjectIdArray[index].toString(),
                            Act_Main_User.ObjectNameArray[index].toString(), Act_Main_User.LatitudeArray[index].toString(), Act_Main_User.LongitudeArray[index].toString(),
                            Act_Main_User.LandMarkArray[index].toString(), Act_Main_User.SpeedArray[index].toString(), Act_Main_User.TimeStamp[index].toString());


                    Intent i = new Intent(getActivity(), Act_Obj_Details_Tabs.class);
                    i.putExtra("ObjectId", ObjectId);
                    i.putExtra("ObjectName", ObjectName);

                    i.putExtra("Latitude", Latitude);
                    i.putExtra("Longitude", Longitude);
                    i.putExtra("LandMark", LandMark);
                    i.putExtra("Speed", Speed);

                    i.putExtra("timeStamp", timeStamp);
                    i.putExtra("comments", comments);

                    i.putExtra("comments", comments);
                    i.putExtra("angle", angle);
                    // Each optional extra sits in its own try. If an array is null or too short
                    // and the read throws, only that extra is dropped and the rest are still
                    // added.
                    try {
                        i.putExtra("satellites", Act_Main_User.satellitesArray[index].toString());
                    } catch (Exception ex) {

                    }
                    try {
                        i.putExtra("identifier", song.get("SMS_User"));
                    } catch (Exception ex) {

                    }
                    try {
                        i.putExtra("password", song.get("SMS_Password"));
                    } catch (Exception ex) {

                    }
                    try {
                        i.putExtra("imageCode", ImageCode);
                    } catch (Exception ex) {

                    }
                    try {
                        i.putExtra("phoneNumber", Act_Main_User.phoneNumberArry[index].toString());
                    } catch (Exception ex) {

                    }
                    try {
                        i.putExtra("imei", song.get("imei"));
                    } catch (Exception ex) {

                    }
                    try {
                        i.putExtra("Alarm", song.get("236"));
                    } catch (Exception ex) {

                    }
                    try {
                        i.putExtra("Alar_Act_Cause", song.get("Alarm Cause"));
                    } catch (Exception ex) {

                    }
                    try {
                        i.putExtra("ButtonID", song.get("ButtonID"));
                    } catch (Exception ex) {

                    }
                    try {
                        // Battery comes from key "113". For example, "87" is passed as "87" and
                        // the text "null" becomes "N/A". An absent key makes get return null,
                        // contentEquals then throws NullPointerException, and the catch also
                        // writes "N/A".
                        if (song.get("113").contentEquals("null")) {
                            i.putExtra("Battery", "N/A");
                        } else {
                            i.putExtra("Battery", song.get("113"));
                        }

                    } catch (Exception ex) {
                        i.putExtra("Battery", "N/A");
                    }
                    try {
                        // GSM Signal follows the same rule using key "21": the literal text "null"
                        // and an absent key both give "N/A".
                        if (song.get("21").contentEquals("null")) {
                            i.putExtra("GSM Signal", "N/A");
                        } else {
                            i.putExtra("GSM Signal", song.get("21"));
                        }

                    } catch (Exception ex) {
                        i.putExtra("GSM Signal", "N/A");
                    }
                    // Unlike the extras above, this read has no try, so detailedObjectList must
                    // have an entry at the same index as the parallel arrays.
                    i.putExtra("DetailedList", Act_Main_User.detailedObjectList.get(index));
                    startActivity(i);

                }
            });

        } catch (Exception E) {
            // Only failures during view setup reach this log. The view is still returned, so a
            // partly wired screen is shown rather than none.
            LOG.error("Frag_Detail_View_Admin " + E.getLocalizedMessage());
        }
        return view;
    }

    // This is an method used to find the object index in array for rest of the data
    public static int findobjectname(String[] currentObjectNameArry, String ObjectName) {
        // The same lookup as the admin list's, which the user's row menu already calls.
        return Frag_Detail_View_Admin.findobjectname(currentObjectNameArry, ObjectName);
    }


    @Override
    public void onDetach() {
        // This runs before super.onDetach, while getActivity() still returns the activity that
        // registered the receiver.
        getActivity().unregisterReceiver(fragmentReceiver1);
        super.onDetach();
    }

    //Sorts by speed, ascending
    private Comparator<HashMap<String, String>> DownComparator = new Comparator<HashMap<String, String>>() {
        // Only the unit found in m1 is stripped, from both values. If m2 carries a different unit,
        // it keeps its suffix, fails to parse, and the pair falls back to a string comparison. A
        // row without this key gives null, and contains then throws.
        public int compare(HashMap<String, String> m1, HashMap<String, String> m2) {
            String m1Value = m1.get(KEY_Speed);
            String m2Value = m2.get(KEY_Speed);
            if (m1Value.contains(" Km/h")) {
                m1Value = m1Value.replace(" Km/h", "");
                m2Value = m2Value.replace(" Km/h", "");
            } else if (m1Value.contains(" Km/s")) {
                m1Value = m1Value.replace(" Km/s", "");
                m2Value = m2Value.replace(" Km/s", "");
            } else if (m1Value.contains(" m/s")) {
                m1Value = m1Value.replace(" m/s", "");
                m2Value = m2Value.replace(" m/s", "");
            } else if (m1Value.contains(" m/m")) {
                m1Value = m1Value.replace(" m/m", "");
                m2Value = m2Value.replace(" m/m", "");
            } else if (m1Value.contains(" mph")) {
                m1Value = m1Value.replace(" mph", "");
                m2Value = m2Value.replace(" mph", "");
            } else if (m1Value.contains(" mph")) {
                m1Value = m1Value.replace(" mph", "");
                m2Value = m2Value.replace(" mph", "");
            } else if (m1Value.contains(" mps")) {
                m1Value = m1Value.replace(" mps", "");
                m2Value = m2Value.replace(" mps", "");
            } else if (m1Value.contains(" fps")) {
                m1Value = m1Value.replace(" fps", "");
                m2Value = m2Value.replace(" fps", "");
            } else if (m1Value.contains(" fpm")) {
                m1Value = m1Value.replace(" fpm", "");
                m2Value = m2Value.replace(" fpm", "");
            }
            // Example: "40 Km/h" against "5 Km/h" parses to 40.0 and 5.0, returns a positive
            // number, and so puts 5 first. Against "5 mph", the value stays unparsable and the
            // string comparison of "40" with "5 mph" returns a negative number, because '4' sorts
            // before '5'.
            try {
                Double double1 = Double.valueOf(m1Value);
                Double double2 = Double.valueOf(m2Value);
                return double1.compareTo(double2);
            } catch (NumberFormatException e) {
                return m1Value.compareTo(m2Value);
            }

        }
    };
    //Sorts by speed, descending
    private Comparator<HashMap<String, String>> UpComparator = new Comparator<HashMap<String, String>>() {
        // Strips units exactly as the ascending comparator does, including using only m1's unit
        // for both values.
        public int compare(HashMap<String, String> m1, HashMap<String, String> m2) {
            String m1Value = m1.get(KEY_Speed);
            String m2Value = m2.get(KEY_Speed);
            if (m1Value.contains(" Km/h")) {
                m1Value = m1Value.replace(" Km/h", "");
                m2Value = m2Value.replace(" Km/h", "");
            } else if (m1Value.contains(" Km/s")) {
                m1Value = m1Value.replace(" Km/s", "");
                m2Value = m2Value.replace(" Km/s", "");
            } else if (m1Value.contains(" m/s")) {
                m1Value = m1Value.replace(" m/s", "");
                m2Value = m2Value.replace(" m/s", "");
            } else if (m1Value.contains(" m/m")) {
                m1Value = m1Value.replace(" m/m", "");
                m2Value = m2Value.replace(" m/m", "");
            } else if (m1Value.contains(" mph")) {
                m1Value = m1Value.replace(" mph", "");
                m2Value = m2Value.replace(" mph", "");
            } else if (m1Value.contains(" mps")) {
                m1Value = m1Value.replace(" mps", "");
                m2Value = m2Value.replace(" mps", "");
            } else if (m1Value.contains(" fps")) {
                m1Value = m1Value.replace(" fps", "");
                m2Value = m2Value.replace(" fps", "");
            } else if (m1Value.contains(" fpm")) {
                m1Value = m1Value.replace(" fpm", "");
                m2Value = m2Value.replace(" fpm", "");
            }
            try {
                Double double1 = Double.valueOf(m1Value);
                Double double2 = Double.valueOf(m2Value);
                // The operands are swapped in both the numeric result and the string fallback,
                // which reverses each comparison made by the ascending version.
                return double2.compareTo(double1);
            } catch (NumberFormatException e) {
                return m2Value.compareTo(m1Value);
            }

        }
    };
    private Comparator<HashMap<String, String>> DownComparatorForTitle = new Comparator<HashMap<String, String>>() {
        public int compare(HashMap<String, String> m1, HashMap<String, String> m2) {
            // Lower-casing stops case from splitting the order. The raw comparison would put
            // "Bravo" before "alpha", because uppercase letters have lower code points; this one
            // puts "alpha" first. A row without a name throws on toLowerCase.
            String m1Value = m1.get(KEY_Full_Name).toLowerCase();
            String m2Value = m2.get(KEY_Full_Name).toLowerCase();
            try {
                return m1Value.compareTo(m2Value);
            } catch (NumberFormatException e) {
                return m1Value.compareTo(m2Value);
            }
        }
    };
    private Comparator<HashMap<String, String>> UpComparatorForTitle = new Comparator<HashMap<String, String>>() {
        public int compare(HashMap<String, String> m1, HashMap<String, String> m2) {
            String m1Value = m1.get(KEY_Full_Name).toLowerCase();
            String m2Value = m2.get(KEY_Full_Name).toLowerCase();
            try {
                // The same lower-cased comparison with the operands swapped, giving Z to A.
                return m2Value.compareTo(m1Value);
            } catch (NumberFormatException e) {
                return m2Value.compareTo(m1Value);
            }
        }
    };

    //Sorts by timestamp, ascending
    private Comparator<HashMap<String, String>> DownComparatorForDuration = new Comparator<HashMap<String, String>>() {
        public int compare(HashMap<String, String> m1, HashMap<String, String> m2) {

            String m1Value = m1.get(KEY_TimeStamp);
            String m2Value = m2.get(KEY_TimeStamp);

            // Timestamps are compared as plain strings, so this matches time order only for a
            // zero-padded, largest-unit-first layout. Otherwise "9:05" would sort after "10:00".
            return m1Value.compareTo(m2Value);
        }
    };
    //Sorts by timestamp, descending
    private Comparator<HashMap<String, String>> UpComparatorForDuration = new Comparator<HashMap<String, String>>() {
        public int compare(HashMap<String, String> m1, HashMap<String, String> m2) {

            String m1Value = m1.get(KEY_TimeStamp);
            String m2Value = m2.get(KEY_TimeStamp);
            // Reverses the plain string order of the timestamp values.
            return m2Value.compareTo(m1Value);

        }
    };

    /**
     * Does not reload any data itself. It relies on Act_Main_User having already replaced the
     * static adapter before "updatedetail" is broadcast.
     */
    public class FragmentReceiver1 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Setting the adapter again makes the ListView rebuild its rows from whatever adapter
            // is current, including one that a sort click installed.
            object_list_user.setAdapter(Act_Main_User.adapter);
        }
    }
}
