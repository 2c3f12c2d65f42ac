/*
 * Shows a list of objects, lets the user reorder it by name, by speed or by swapping in prebuilt
 * update-order lists, and opens a details screen for a tapped row. Rows are HashMaps held in
 * Act_Main_Admin.songsList and shown through the shared static Act_Main_Admin.adapter. Every sort
 * click builds a new adapter into that shared field and rebinds the ListView. A tap maps the row
 * back to an index in Act_Main_Admin's parallel arrays through its "Number" value, copies that
 * object's fields into static fields and intent extras, and starts Act_Obj_Details_Tabs. A
 * receiver registered in onCreate and removed in onDetach rebinds the list when
 * "updatedetailadmin" is broadcast, and a pull to refresh broadcasts "loadinglistagain".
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

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renvozo.com.app.minitracker.Tavl.Domain.CurrentLocation;
import renvozo.com.app.minitracker.Tavl.StaticContent.ApplicationStatistics;

public class Frag_Detail_View_Admin extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * These public static fields belong to the class, not to an instance, so every instance of
     * this fragment reads and writes the same values.
     */
    public static String imei = "";
    public static String phoneNumber = "";
    public static String angle = "";
    public static String Alarm = "";
    public static String Alar_Act_Cause = "";
    public static String ButtonID = "";

    public static String Password = "";

    public static String Identifier = "";
    public static String ImageCode = "";

    /**
     * comments through ObjectId, together with angle and ImageCode, are overwritten on each row
     * tap with the tapped object's values, then copied into the detail intent.
     */
    public static String comments = "";
    public static String ObjectName = "";
    public static String Latitude = "";
    public static String Longitude = "";
    public static String LandMark = "";
    public static String Speed = "";
    public static String timeStamp = "";
    public static String ObjectId ="";
    public static CurrentLocation currentLocation;
    /**
     * Static so the inner receiver can rebind it; it is assigned in onCreateView, so a broadcast
     * handled before that view exists would find it unset.
     */
    public static ListView object_list_admin;
    /**
     * Kept in a field so onDetach unregisters the very instance that onCreate registered.
     */
    Updatedetailadmin fragmentReceiver1;

    static SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Each is a 0/1 toggle for one sort control: 0 means the next click takes the first branch of
     * that control's handler. Every handler resets the other controls to 0, so switching to
     * another control always begins at its first branch.
     */
    int sortOrder = 0,enginOrder =0,sortOrderForName = 0,sortOrderForUpdate = 0;
    ImageView sortList,EnginSort;
    TextView title, duration;

    private final Logger LOG = LoggerFactory
            .getLogger(" Frag_Detail_View_Admin ");
    /**
     * Orders rows by the number in "VectorSpeed" once a unit suffix is removed. A row without that
     * key gives null, and the contains call then throws NullPointerException, so every row must
     * carry it.
     */
    private Comparator<HashMap<String, String>> DownComparator = new Comparator<HashMap<String, String>>() {
        @Override
        public int compare(HashMap<String, String> hashMap, HashMap<String, String> hashMap1) {
            String VectorSpeed = hashMap.get("VectorSpeed");
            String VectorSpeed1 = hashMap1.get("VectorSpeed");
            // Only the first operand picks the suffix, and that same suffix is stripped from both.
            // For "7 Km/h" against "12 mph", the second stays "12 mph", parsing throws, and the
            // string fallback runs.
            if (VectorSpeed.contains(" Km/h")) {
                VectorSpeed = VectorSpeed.replace(" Km/h", "");
                VectorSpeed1 = VectorSpeed1.replace(" Km/h", "");
            } else if (VectorSpeed.contains(" Km/s")) {
                VectorSpeed = VectorSpeed.replace(" Km/s", "");
                VectorSpeed1 = VectorSpeed1.replace(" Km/s", "");
            } else if (VectorSpeed.contains(" m/s")) {
                VectorSpeed = VectorSpeed.replace(" m/s", "");
                VectorSpeed1 = VectorSpeed1.replace(" m/s", "");
            } else if (VectorSpeed.contains(" m/m")) {
                VectorSpeed = VectorSpeed.replace(" m/m", "");
                VectorSpeed1 = VectorSpeed1.replace(" m/m", "");
            } else if (VectorSpeed.contains(" mph")) {
                VectorSpeed = VectorSpeed.replace(" mph", "");
                VectorSpeed1 = VectorSpeed1.replace(" mph", "");
            } else if (VectorSpeed.contains(" mps")) {
                VectorSpeed = VectorSpeed.replace(" mps", "");
                VectorSpeed1 = VectorSpeed1.replace(" mps", "");
            } else if (VectorSpeed.contains(" fps")) {
                VectorSpeed = VectorSpeed.replace(" fps", "");
                VectorSpeed1 = VectorSpeed1.replace(" fps", "");
            } else if (VectorSpeed.contains(" fpm")) {
                VectorSpeed = VectorSpeed.replace(" fpm", "");
                VectorSpeed1 = VectorSpeed1.replace(" fpm", "");
            }

            try {
                // "Down" sorts ascending: "7.0 Km/h" before "12.5 Km/h" (7.0 < 12.5).
                return Double.valueOf(VectorSpeed).compareTo(Double.valueOf(VectorSpeed1));

            } catch (NumberFormatException e) {
                // Lexical fallback: in the "7" versus "12 mph" case it compares characters, and
                // '7' > '1' puts "7" after "12 mph". An empty speed also lands here, because
                // Double.valueOf("") throws, and it sorts before any non-empty value.
                return VectorSpeed.compareTo(VectorSpeed1);
            }
        }
    };
    /**
     * Same suffix stripping and fallback as DownComparator, but with the operands swapped
     * throughout, so it yields the reverse order. The unit is still chosen from the first operand
     * only.
     */
    private Comparator<HashMap<String, String>> UpComparator = new Comparator<HashMap<String, String>>() {
        @Override
        public int compare(HashMap<String, String> hashMap, HashMap<String, String> hashMap1) {
            String VectorSpeed = hashMap.get("VectorSpeed");
            String VectorSpeed1 = hashMap1.get("VectorSpeed");
            if (VectorSpeed.contains(" Km/h")) {
                VectorSpeed = VectorSpeed.replace(" Km/h", "");
                VectorSpeed1 = VectorSpeed1.replace(" Km/h", "");
            } else if (VectorSpeed.contains(" Km/s")) {
                VectorSpeed = VectorSpeed.replace(" Km/s", "");
                VectorSpeed1 = VectorSpeed1.replace(" Km/s", "");
            } else if (VectorSpeed.contains(" m/s")) {
                VectorSpeed = VectorSpeed.replace(" m/s", "");
                VectorSpeed1 = VectorSpeed1.replace(" m/s", "");
            } else if (VectorSpeed.contains(" m/m")) {
                VectorSpeed = VectorSpeed.replace(" m/m", "");
                VectorSpeed1 = VectorSpeed1.replace(" m/m", "");
            } else if (VectorSpeed.contains(" mph")) {
                VectorSpeed = VectorSpeed.replace(" mph", "");
                VectorSpeed1 = VectorSpeed1.replace(" mph", "");
            } else if (VectorSpeed.contains(" mps")) {
                VectorSpeed = VectorSpeed.replace(" mps", "");
                VectorSpeed1 = VectorSpeed1.replace(" mps", "");
            } else if (VectorSpeed.contains(" fps")) {
                VectorSpeed = VectorSpeed.replace(" fps", "");
                VectorSpeed1 = VectorSpeed1.replace(" fps", "");
            } else if (VectorSpeed.contains(" fpm")) {
                VectorSpeed = VectorSpeed.replace(" fpm", "");
                VectorSpeed1 = VectorSpeed1.replace(" fpm", "");
            }

            try {
                // "Up" sorts descending, with the operands reversed: "12 Km/h" before "7 Km/h".
                // Double.valueOf accepts decimals, so "12.5" is ordered numerically here.
                return Double.valueOf(VectorSpeed1).compareTo(Double.valueOf(VectorSpeed));

            } catch (NumberFormatException e) {
                // Fallback with swapped operands, so "7" now comes before "12 mph".
                return VectorSpeed1.compareTo(VectorSpeed);
            }
        }
    };

    /**
     * Orders rows by "Number" after lowercasing, so case is ignored: "alpha" comes before "Bravo".
     * The order is by characters, not by numeric value, so "car10" comes before "car9" because '1'
     * < '9'.
     */
    private Comparator<HashMap<String, String>> DownComparatorForTitle = new Comparator<HashMap<String, String>>() {
        @Override
        public int compare(HashMap<String, String> hashMap, HashMap<String, String> hashMap1) {
            String VectorSpeed = hashMap.get("Number").toLowerCase();
            String VectorSpeed1 = hashMap1.get("Number").toLowerCase();

            try {
                return VectorSpeed.compareTo(VectorSpeed1);

            } catch (NumberFormatException e) {
                return VectorSpeed.compareTo(VectorSpeed1);
            }
        }
    };
    /**
     * Reverse of DownComparatorForTitle: the operands are swapped, giving descending
     * case-insensitive order by "Number".
     */
    private Comparator<HashMap<String, String>> UpComparatorForTitle = new Comparator<HashMap<String, String>>() {
        @Override
        public int compare(HashMap<String, String> hashMap, HashMap<String, String> hashMap1) {
            String VectorSpeed = hashMap.get("Number").toLowerCase();
            String VectorSpeed1 = hashMap1.get("Number").toLowerCase();

            try {
                return VectorSpeed1.compareTo(VectorSpeed);

            } catch (NumberFormatException e) {
                return VectorSpeed1.compareTo(VectorSpeed);
            }
        }
    };

    /**
     * Compares the raw "TimeStamp" strings by character. The result follows time only when every
     * value has the same fixed-width layout with the most significant field first.
     */
    private Comparator<HashMap<String, String>> DownComparatorForDuration = new Comparator<HashMap<String, String>>() {
        @Override
        public int compare(HashMap<String, String> hashMap, HashMap<String, String> hashMap1) {
            String VectorSpeed = hashMap.get("TimeStamp");
            String VectorSpeed1 = hashMap1.get("TimeStamp");

            try {
                return VectorSpeed.compareTo(VectorSpeed1);

            } catch (NumberFormatException e) {
                return VectorSpeed.compareTo(VectorSpeed1);
            }
        }
    };
    /**
     * Descending counterpart of DownComparatorForDuration, with the operands swapped.
     */
    private Comparator<HashMap<String, String>> UpComparatorForDuration = new Comparator<HashMap<String, String>>() {
        @Override
        public int compare(HashMap<String, String> hashMap, HashMap<String, String> hashMap1) {
            String VectorSpeed = hashMap.get("TimeStamp");
            String VectorSpeed1 = hashMap1.get("TimeStamp");

            try {
                return VectorSpeed1.compareTo(VectorSpeed);

            } catch (NumberFormatException e) {
                return VectorSpeed1.compareTo(VectorSpeed);
            }
        }
    };

    /**
     * Android recreates fragments through a public no-argument constructor, which is why setup
     * goes through newInstance and the arguments Bundle instead.
     */
    public Frag_Detail_View_Admin() {
    }

    /**
     * Stores both values in the arguments Bundle, which the framework keeps across recreation;
     * onCreate reads them back from there.
     */
    public static Frag_Detail_View_Admin newInstance(String param1, String param2) {
        Frag_Detail_View_Admin fragment = new Frag_Detail_View_Admin();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has no arguments, and mParam1 and mParam2 then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Registered on the host activity; onDetach must unregister the same object, or the
        // activity keeps a receiver that is never released.
        fragmentReceiver1 = new Updatedetailadmin();
        getActivity().registerReceiver(fragmentReceiver1,
                new IntentFilter("updatedetailadmin"));

    }

    /**
     * On each "updatedetailadmin" broadcast, it binds the list to whatever adapter
     * Act_Main_Admin.adapter holds at that moment. That lets other code replace the shared adapter
     * and then refresh this view.
     */
    public class Updatedetailadmin extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            object_list_admin.setAdapter(Act_Main_Admin.adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frag__detail__view__admin, container, false);
        // Any exception during wiring is only logged, and the view is still returned, possibly
        // with some listeners missing.
        try {

            object_list_admin = (ListView) view.findViewById(R.id.list_object_list_admin);

            object_list_admin.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                    // Only SCROLL_STATE_FLING lies above SCROLL_STATE_TOUCH_SCROLL; touch scrolling
                    // and idle show no snackbar, so the counts appear only after a fling.
                    if (scrollState > SCROLL_STATE_TOUCH_SCROLL) {
                        // The message passed here is hidden just below; make needs it, but the
                        // counts are actually shown through the custom layout added to the
                        // snackbar.
                        final Snackbar snackbar = Snackbar.make(absListView, "Total Objects : " + Act_Main_Admin.ObjectCounts + "\n Moving Objects : " + Act_Main_Admin.MovingObjectCounts + " Stop Objects : " + Act_Main_Admin.StopObjectCounts, Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbarView;
                        TextView textView = (TextView) snackbarLayout.findViewById(R.id.snackbar_text);
                        // INVISIBLE instead of GONE keeps the default text's space in the layout
                        // while the custom view is drawn over it at child index 0.
                        textView.setVisibility(View.INVISIBLE);
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated with no parent so it can be added to the snackbar layout as a
                        // child below.
                        View snackView = inflater.inflate(R.layout.snack_bar_view, null);

                        TextView textViewTop = (TextView) snackView.findViewById(R.id.textView4);
                        textViewTop.setTextColor(Color.BLACK);
                        textViewTop.setText(Act_Main_Admin.ObjectCounts+"");

                        TextView textViewMoving = (TextView) snackView.findViewById(R.id.textView6);
                        textViewMoving.setTextColor(Color.BLACK);
                        textViewMoving.setText(Act_Main_Admin.MovingObjectCounts+"");

                        TextView textViewStop = (TextView) snackView.findViewById(R.id.textView7);
                        textViewStop.setTextColor(Color.BLACK);
                        textViewStop.setText(Act_Main_Admin.StopObjectCounts+"");

                        // White background plus black text on all three counts keeps the custom
                        // view readable against the default dark snackbar.
                        snackbarLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        snackbarLayout.addView(snackView, 0);
                        snackbar.show();
                    }

                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });

            mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);

            mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark));
            // A pull only broadcasts "loadinglistagain"; reloading the data is left to whatever
            // receives that broadcast.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    Intent intent = new Intent("loadinglistagain");
                    getActivity().sendBroadcast(intent);
                }
            });


            Act_Main_Admin.adapter = new LazyAdapterObjectList(getActivity(),
                    Act_Main_Admin.songsList);
            duration = (TextView) view.findViewById(R.id.duration);

            // The click handlers below read title, sortList and EnginSort when clicked, not when
            // registered, so it is enough that all of them are found before the first click.
            duration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No sorting here: each branch swaps in a prebuilt list. songsListorig is
                    // shown with the down icon, and songsListorigDownSort with the up icon.
                    if (sortOrderForUpdate == 0) {
                        duration.setBackgroundResource(R.drawable.sorting_down);
                        sortOrderForUpdate = 1;
                        Act_Main_Admin.adapter = new LazyAdapterObjectList(
                                getActivity(), Act_Main_Admin.songsListorig);
                        object_list_admin.setAdapter(Act_Main_Admin.adapter);
                        // Clearing the other controls' icons and toggles keeps exactly one control
                        // showing an active state.
                        title.setBackgroundColor(0);
                        sortOrderForName = 0;
                        sortList.setImageResource(R.drawable.ic_meter);
                        sortOrder = 0;
                        EnginSort.setImageResource(R.drawable.ic_engin);
                        enginOrder = 0;
                    } else {
                        duration.setBackgroundResource(R.drawable.sorting_up);
                        sortOrderForUpdate = 0;
                        Act_Main_Admin.adapter = new LazyAdapterObjectList(
                                getActivity(),
                                Act_Main_Admin.songsListorigDownSort);
                        object_list_admin.setAdapter(Act_Main_Admin.adapter);
                        title.setBackgroundColor(0);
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
                    // Sorts songsList in place, so the new adapter is built on the very list that
                    // was just reordered, and the previous order is lost.
                    if (sortOrderForName == 0) {
                        title.setBackgroundResource(R.drawable.sorting_down);
                        sortOrderForName = 1;
                        Collections.sort(Act_Main_Admin.songsList, DownComparatorForTitle);
                        Act_Main_Admin.adapter = new LazyAdapterObjectList(
                                getActivity(), Act_Main_Admin.songsList);
                        object_list_admin.setAdapter(Act_Main_Admin.adapter);
                        sortList.setImageResource(R.drawable.ic_meter);
                        sortOrder = 0;
                        duration.setBackgroundColor(0);
                        sortOrderForUpdate = 0;
                        EnginSort.setImageResource(R.drawable.ic_engin);
                        enginOrder = 0;
                    } else {
                        title.setBackgroundResource(R.drawable.sorting_up);
                        sortOrderForName = 0;
                        Collections.sort(Act_Main_Admin.songsList,
                                UpComparatorForTitle);
                        Act_Main_Admin.adapter = new LazyAdapterObjectList(
                                getActivity(), Act_Main_Admin.songsList);
                        object_list_admin.setAdapter(Act_Main_Admin.adapter);
                        sortList.setImageResource(R.drawable.ic_meter);
                        sortOrder = 0;
                        duration.setBackgroundColor(0);
                        sortOrderForUpdate = 0;
                        EnginSort.setImageResource(R.drawable.ic_engin);
                        enginOrder = 0;
                    }

                }
            });

            EnginSort = (ImageView) view.findViewById(R.id.ObjectList_EnginSort);
            EnginSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same speed comparators as the speed control, so the first click
                    // gives ascending speed with ic_engin_off, and the next gives descending speed
                    // with ic_engin_on.
                    if (enginOrder == 0) {
                        enginOrder = 1;
                        EnginSort.setImageResource(R.drawable.ic_engin_off);
                        Collections.sort(Act_Main_Admin.songsList,
                                DownComparator);
                        Act_Main_Admin.adapter = new LazyAdapterObjectList(
                                getActivity(), Act_Main_Admin.songsList);
                        object_list_admin.setAdapter(Act_Main_Admin.adapter);
                        title.setBackgroundColor(0);
                        sortOrderForName = 0;
                        sortList.setImageResource(R.drawable.ic_meter);
                        sortOrder = 0;
                        duration.setBackgroundColor(0);
                        sortOrderForUpdate = 0;
                    } else {
                        enginOrder = 0;
                        EnginSort.setImageResource(R.drawable.ic_engin_on);
                        Collections.sort(Act_Main_Admin.songsList, UpComparator);
                        Act_Main_Admin.adapter = new LazyAdapterObjectList(
                                getActivity(), Act_Main_Admin.songsList);
                        object_list_admin.setAdapter(Act_Main_Admin.adapter);
                        title.setBackgroundColor(0);
                        sortOrderForName = 0;
                        sortList.setImageResource(R.drawable.ic_meter);
                        sortOrder = 0;
                        duration.setBackgroundColor(0);
                        sortOrderForUpdate = 0;
                    }
                }
            });
            sortList = (ImageView) view.findViewById(R.id.ObjectList_SpeedSort);

            sortList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First click sorts ascending by speed (DownComparator) with ic_meter_down;
                    // the second sorts descending with ic_meter_up; the toggle then flips back.
                    if (sortOrder == 0) {
                        sortList.setImageResource(R.drawable.ic_meter_down);
                        sortOrder = 1;
                        Collections.sort(Act_Main_Admin.songsList,
                                DownComparator);
                        Act_Main_Admin.adapter = new LazyAdapterObjectList(
                                getActivity(), Act_Main_Admin.songsList);
                        object_list_admin.setAdapter(Act_Main_Admin.adapter);
                        title.setBackgroundColor(0);
                        sortOrderForName = 0;
                        duration.setBackgroundColor(0);
                        sortOrderForUpdate = 0;
                        EnginSort.setImageResource(R.drawable.ic_engin);
                        enginOrder = 0;
                    } else {
                        sortList.setImageResource(R.drawable.ic_meter_up);
                        sortOrder = 0;
                        Collections.sort(Act_Main_Admin.songsList, UpComparator);
                        Act_Main_Admin.adapter = new LazyAdapterObjectList(
                                getActivity(), Act_Main_Admin.songsList);
                        object_list_admin.setAdapter(Act_Main_Admin.adapter);
                        title.setBackgroundColor(0);
                        sortOrderForName = 0;
                        duration.setBackgroundColor(0);
                        sortOrderForUpdate = 0;
                        EnginSort.setImageResource(R.drawable.ic_engin);
                        enginOrder = 0;

                    }
                }
            });
            // Binds the adapter created above, which any later sort click or broadcast replaces.
            object_list_admin.setAdapter(Act_Main_Admin.adapter);
            object_list_admin.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent,
                                        final View view, int position, long id) {
                    // getting values from selected ListItem
                    HashMap<String, String> current = null;
                    current = new HashMap<>();
                    // The row comes from the adapter's own data at the tapped position, because
                    // songsList may have been sorted away from the order of Act_Main_Admin's
                    // parallel arrays.
                    current = Act_Main_Admin.adapter.data.get(position);
                    String hashmapValue = current.get("Number");
                    String ObjectNamePut = current.get("Number");
                    // Maps the row back to its index in the parallel arrays through the "Number"
                    // value. If two objects share a name, the first match wins, so both rows open
                    // the same object.
                    int findobjectname = findobjectname(
                            Act_Main_Admin.ObjectNameArray, ObjectNamePut);
                    // Every array below is read at that same index, so these arrays must stay
                    // aligned one-to-one by object.
                    ObjectId = Act_Main_Admin.ObjectIdArray[findobjectname].toString();
                    ObjectName = Act_Main_Admin.ObjectNameArray[findobjectname].toString();
                    Latitude = Act_Main_Admin.LatitudeArray[findobjectname].toString();
                    Longitude = Act_Main_Admin.LongitudeArray[findobjectname].toString();
                    LandMark = Act_Main_Admin.LandMarkArray[findobjectname].toString();
                    Speed = Act_Main_Admin.SpeedArray[findobjectname].toString();
                    timeStamp = Act_Main_Admin.TimeStamp[findobjectname].toString();

                    comments = Act_Main_Admin.commentsArray[findobjectname].toString();
                    angle = Act_Main_Admin.angleArray[findobjectname].toString();
                    ImageCode = Act_Main_Admin.imageCodeArray[findobjectname].toString();

                    // Stores the tapped object's location in shared static state as well, so code
                    // outside this fragment can read it without the intent.
                    ApplicationStatistics._CurrentLocationsga = new CurrentLocation(
                            Act_Main_Admin.ObjectIdArray[findobjectname].toString(),
                            Act_Main_Admin.ObjectNameArray[findobjectname].toString(),
                            Act_Main_Admin.LatitudeArray[findobjectname].toString(),
                            Act_Main_Admin.LongitudeArray[findobjectname].toString(),
                            Act_Main_Admin.LandMarkArray[findobjectname].toString(),
                            Act_Main_Admin.SpeedArray[findobjectname].toString(),
                            Act_Main_Admin.TimeStamp[findobjectname].toString());
                    // The extras mirror the static fields set above; the keys are the names the
                    // details screen receives.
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
                    // Each optional extra has its own try block, so a short array or a null
                    // element skips only that extra and the rest are still sent.
                    try {
                        i.putExtra("satellites", Act_Main_Admin.satellitesArray[findobjectname].toString());
                    } catch (Exception e) {
                    }
                    try {
                        // HashMap.get returns null for a missing key without throwing, so a row
                        // without "SMS_User" sends a null extra rather than skipping it.
                        i.putExtra("identifier", current.get("SMS_User"));
                    } catch (Exception e) {
                    }
                    try {
                        i.putExtra("password", current.get("SMS_Password"));
                    } catch (Exception e) {
                    }

                    try {
                        i.putExtra("imageCode", ImageCode);
                    } catch (Exception e) {
                    }
                    try {
                        i.putExtra("phoneNumber", Act_Main_Admin.phoneNumberArry[findobjectname].toString());
                    } catch (Exception e) {
                    }

                    try {
                        i.putExtra("imei", current.get("imei"));
                    } catch (Exception e) {
                    }
                    try {
                        // The alarm extra is read from the row under key "236".
                        i.putExtra("Alarm", current.get("236"));
                    } catch (Exception e) {
                    }

                    // The "N/A" branch runs only if putExtra throws; a missing "Alarm Cause" key
                    // gives a null extra instead.
                    try {
                        i.putExtra("Alar_Act_Cause", current.get("Alarm Cause"));
                    } catch (Exception e) {
                        i.putExtra("Alar_Act_Cause", "N/A");
                    }
                    try {
                        i.putExtra("ButtonID", current.get("ButtonID"));
                    } catch (Exception e) {
                    }

                    // Key "113" gives "N/A" both when the stored value is the text "null" and when
                    // the key is missing, since the null result makes contentEquals throw and the
                    // catch then supplies "N/A".
                    try {
                        if (current.get(
                                "113").contentEquals("null")) {
                            i.putExtra("Battery", "N/A");
                        } else {
                            i.putExtra("Battery", current.get("113"));
                        }
                    } catch (Exception e) {
                        i.putExtra("Battery", "N/A");
                    }

                    // Same handling as Battery, for key "21": the text "null" or a missing key
                    // both become "N/A".
                    try {
                        if (current.get("21")
                                .contentEquals("null")) {
                            i.putExtra("GSM Signal", "N/A");
                        } else {
                            i.putExtra("GSM Signal", current.get("21"));
                        }
                    } catch (Exception e) {
                        i.putExtra("GSM Signal", "N/A");
                    }

                    // Not in a try block: if this lookup throws, no details screen is started.
                    i.putExtra("DetailedList", Act_Main_Admin.detailedObjectList
                            .get(findobjectname));
                    // The static fields above are already overwritten before this starts, so they
                    // hold the last tapped object even if the activity fails to open.
                    startActivity(i);
                }
            });

        } catch (Exception e) {
            // Logs only the message; the stack trace is not logged.
            LOG.error("Frag_Detail_View_Admin " + e.getLocalizedMessage());
        }

        return view;
    }

    /**
     * Returns the index of the element that is valuetoFind itself, else of the first one equal to
     * it. Returns array.length when none is, which is one past the last valid index of the
     * parallel arrays.
     */
    public static int findobjectname(String[] array, String valuetoFind) {
        int count = 0;
        for (count = 0; count < array.length; count++) {
            // The first pass checks reference identity only, so it finds the very String object
            // that came from the array.
            if (array[count] == valuetoFind) {
                return count;
            }
        }
        // The second pass compares contents. A null element in the array makes equals throw
        // NullPointerException here.
        for (count = 0; count < array.length; count++) {
            if (array[count].equals(valuetoFind)) {
                return count;
            }
        }
        // When nothing matches, count has reached array.length once the second loop ends.
        return count;

    }

    /**
     * Name-value pair also typed as Serializable. Being an inner class, each instance holds a
     * reference to its enclosing fragment.
     */
    public class NVP extends BasicNameValuePair implements Serializable {
        public NVP(String name, String value) {
            super(name, value);
        }
    }

    @Override
    public void onDetach() {
        // Unregisters before super.onDetach, while getActivity still returns the activity that was
        // used to register the receiver.
        getActivity().unregisterReceiver(fragmentReceiver1);
        super.onDetach();
    }
}
