/*
 * Shows a user-role screen that loads the tracked objects from the web service and displays them
 * in a detail tab and a map tab. Initialization starts an AsyncTask that fetches the object list
 * and the last event id in the background. bindingListAsyncWhenUser then turns the JSON into
 * parallel static arrays and static lists of row maps, and broadcasts "updatedetail" and
 * "updatemap" so the fragments redraw from those statics. The search box filters the same lists by
 * object name. A "loadinglistagainuser" broadcast, or an OK result from the settings screen, runs
 * the whole load again. Every logout path sets "isLogin" to 0 in shared preferences and finishes
 * the activity.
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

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
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renvozo.com.app.minitracker.Tavl.Domain.UserInfo;
import renvozo.com.app.minitracker.Tavl.StaticContent.ApplicationStatistics;
import renvozo.com.app.minitracker.Tavl.Utilities.Units;
import renvozo.com.app.minitracker.Tavl.WebAPI.ObjectListData;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceCaller;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceStatistics;
import renvozo.com.app.minitracker.Tavl.menu.MenuController;

/**
 * Static state here is shared with the fragments and adapters, which read it after each broadcast,
 * so it outlives this activity instance and holds the previous load until a new one replaces it.
 */
public class Act_Main_User extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Parallel per-object arrays: index y in each one is element y of the "landMarks" JSON array.
     * All are reallocated to that array's length on each successful parse, and a missing field
     * gets a per-field default instead of null.
     */
    public static String[] ObjectNameArray, ObjectIdArray, angleArray, satellitesArray, imageCodeArray,
            GsmSignalArray, moduleIdArray, simCardIdArry, imeiArray, phoneNumberArry, TimeStamp,
            commentsArray, LandMarkArray, SpeedArray, LatitudeArray, LongitudeArray, messageIdArray;
    Toolbar toolbar;
    /**
     * Full result of the last successful load, one map per object keyed by the KEY_ constants plus
     * message source ids. Search always filters against this list, never against the filtered
     * copies.
     */
    public static ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
    /**
     * Copy of the currently shown rows (all rows or the search result) in load order, rebuilt on
     * every load and every search keystroke.
     */
    public static ArrayList<HashMap<String, String>> songsListorig = new ArrayList<HashMap<String, String>>();
    /**
     * The same rows as songsListorig in reverse order, built by walking the source list from its
     * last index down to 0.
     */
    public static ArrayList<HashMap<String, String>> songsListorigDownSort = new ArrayList<HashMap<String, String>>();
    /**
     * Rows currently matching the search box, or all rows when the box is empty.
     */
    public static ArrayList<HashMap<String, String>> objectSearchList = new ArrayList<HashMap<String, String>>();
    /**
     * One map per object, parallel to songsList, holding only imei, comment, satellites, landmark,
     * speed and the message data values.
     */
    public static ArrayList<HashMap<String, String>> detailedObjectList = new ArrayList<HashMap<String, String>>();
    /**
     * ObjectCounts is the number of "landMarks" entries as text, set before the empty-list check,
     * so it can be "0".
     */
    public static String clientName = "", groupName = "", returnDataisdata = "",
            ObjectCounts = "";
    /**
     * "YES" once either the last-event-id array or the landmark list is non-empty, and "NO" when
     * the landmark list comes back empty.
     */
    public static String ObjectListisLoaded = "";
    /**
     * Counts of the last load split by converted speed: above 3.0 is moving, 3.0 or below is
     * stopped. Rows whose speed cannot be read add to neither count.
     */
    public static int StopObjectCounts, MovingObjectCounts;
    /**
     * Scratch values reused for each row. tempStdDate always holds the current row's formatted
     * time or "N/A" before it is put into the row map.
     */
    public Date tempDate;
    public ListView object_list_user;
    /**
     * Replaced with a new adapter on every load and search, rather than having its data updated in
     * place.
     */
    public static LazyAdapterObjectListUser adapter;
    public String tempStdDate = "";

    // JSON Node names
    public static final String KEY_ObjectId = "ObjectId";
    /**
     * KEY_ constants are the keys of the row maps in songsList and detailedObjectList. The k_
     * constants further down are the field names read from the service JSON.
     */
    public static final String KEY_ImageCode = "ImageCode";
    public static final String KEY_Angle = "Angle";
    public static final String KEY_Satellites = "satellites";
    public static final String KEY_UserName = "SMS_User";
    public static final String KEY_Password = "SMS_Password";
    public static final String KEY_LanMarks = "LandMarks";
    public static final String KEY_Comment = "Comment";
    public static final String KEY_gsmSignal = "GSM Signal";
    public static final String KEY_phoneNumber = "phoneNumber";
    public static final String KEY_TimeStamp = "TimeStamp";
    public static final String KEY_Full_Name = "Number";
    public static final String KEY_Speed = "VectorSpeed";
    public static final String KEY_AlarmCause = "Alarm Cause";
    public static final String KEY_Latitude = "Latitude";
    public static final String KEY_Longitude = "Longitude";
    public static final String KEY_MessageId = "MessageId";
    /**
     * Used both as the JSON field name in the last-event response and as the shared-preferences
     * key for the stored id.
     */
    public static final String KEY_EventLastId="eventLastId";
    /**
     * Starts with the key text itself and is overwritten by the id returned from
     * GetLastEventIdUser.
     */
    public static String eventLastId = "eventLastId";
    public static final String KEY_moduleId = "moduleId";
    public static final String KEY_simCardId = "simCardId";
    public static final String KEY_imei = "imei";

    // Service Node names
    public static final String k_ClientName = "clientName";
    /**
     * Field names read from each element of the "landMarks" array. The list holds one per object
     * attribute and is mapped onto the KEY_ names when rows are built.
     */
    public static final String k_GroupName = "groupName";
    public static final String k_ObjectId = "objectId";
    public static final String k_ImageCode = "imageCode";
    public static final String k_Angle = "angle";
    public static final String k_Satellites = "satellites";
    public static final String k_LanMarks = "landMark";
    public static final String k_Comment = "comment";
    public static final String k_GsmSignal = "GSM Signal";
    public static final String k_phoneNumber = "phoneNumber";
    public static final String k_TimeStamp = "gpsTime";
    public static final String k_Full_Name = "number";
    public static final String k_Speed = "speed";
    public static final String k_AlarmCause = "Alarm Cause";
    public static final String k_Latitude = "latitude";
    public static final String k_Longitude = "longitude";
    public static final String k_MessageId = "messageId";
    public static final String k_moduleId = "moduleId";
    public static final String k_simCardId = "simCardId";
    public static final String k_imei = "imei";

    /**
     * Gson view of the same "landMarks" array, read by index y during parsing to pull each
     * object's message data. It therefore has to stay in the same order as the org.json array.
     */
    public static ArrayList<ObjectListData> tableList;

    private ViewPager mViewPager;
    private TabLayout tabLayout;
    /**
     * Icon order matches the tab order built in setupViewPager: index 0 is the detail tab and
     * index 1 is the map tab.
     */
    private int[] tabIcons = {
            R.drawable.calendar159,
            R.drawable.map4
    };
    /**
     * Passed to MenuController.Menu_Logout to identify the screen that logs out.
     */
    private String ActivityName = "Act_Main_User";
    /**
     * Written by doInBackground on the worker thread and read afterwards in
     * bindingListAsyncWhenUser. It stays null if the background work throws before the second
     * service call.
     */
    ServiceResponse _serviceResponseforLastEventId;
    Spinner spinnerGroup;

    /**
     * Logger name is the simple class name padded with a space on each side.
     */
    private final Logger LOG = LoggerFactory.getLogger(" " + Act_Main_User.class.getSimpleName() + " ");
    /**
     * Registered in onCreate and unregistered in onDestroy. Every broadcast it receives starts a
     * full reload.
     */
    Loadinglistagainuser broadcastReceiverforlistloading;

    /**
     * Builds the toolbar, drawer and tabs, starts the background load, and then seeds the search
     * lists from whatever songsList holds at that moment. The async result arrives later and
     * replaces those lists. Any exception here is logged with the user's identity, the user is
     * logged out, "isLogin" is cleared and the activity closes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_act__main__user);

            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Title text is hidden; the toolbar shows only the drawer toggle and menu actions.
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // The back arrow drawable is tinted white with SRC_ATOP before being set as the
            // home-as-up icon.
            Drawable backIcon = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
            backIcon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(backIcon);


            final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            // The toggle links the toolbar's hamburger button to the drawer, and syncState makes
            // the icon match the drawer's current open or closed state.
            drawer.setDrawerListener(toggle);
            toggle.syncState();

            // Load Event from webservice in this method
            Initialization();
            // Menu Items Set Listerner
            navigationView.setNavigationItemSelectedListener(this);
            // Set up tabs with detail and map views
            mViewPager = (ViewPager) findViewById(R.id.container);
            // The adapter must be set on the ViewPager before setupWithViewPager so the TabLayout
            // can create one tab per page with its title.
            setupViewPager(mViewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(mViewPager);

            // Because songsList is static, this copies the rows from a previous load, or an empty
            // list on first launch, until the async task publishes fresh data.
            objectSearchList = new ArrayList<HashMap<String, String>>();
            objectSearchList.addAll(songsList);
            songsListorig = new ArrayList<HashMap<String, String>>();
            songsListorig.addAll(songsList);
            songsListorigDownSort = new ArrayList<HashMap<String, String>>();
            // Fills songsListorigDownSort with songsList reversed: with three rows A, B, C it
            // becomes C, B, A.
            for (int i = songsList.size() - 1; i >= 0; i--) {
                songsListorigDownSort.add(songsList.get(i));
            }

            broadcastReceiverforlistloading = new Loadinglistagainuser();
            // Any component that sends the "loadinglistagainuser" action makes this screen fetch
            // the object list again.
            registerReceiver(broadcastReceiverforlistloading, new IntentFilter("loadinglistagainuser"));


        } catch (Exception ex) {
            // Startup failure path: logs the exception together with user name, client code and
            // role, then forces a logout.
            MenuController menuCtrl = new MenuController(getApplicationContext());
            menuCtrl.LogExpection(LOG, ex, "UserName : " + UserInfo.get_name()
                    + ", ClientID : " + UserInfo.get_clientCode()
                    + ", ClientCode : " + UserInfo.get_clientCode()
                    + ", Role : " + UserInfo.getRoleId());
            new MenuController(Act_Main_User.this).Menu_Logout(ActivityName);
            SharedPreferences mPrefs = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
            SharedPreferences.Editor sharedPrefEditor = mPrefs.edit();
            // Setting "isLogin" to 0 marks the session as ended in the shared "MyPREFERENCES"
            // file, and commit writes it synchronously before finish.
            sharedPrefEditor.putInt("isLogin", 0);
            sharedPrefEditor.commit();

            finish();
        }

    }

    /**
     * Back first closes an open drawer; only when the drawer is already closed does it ask whether
     * to log out.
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
     * Confirmation dialog for logout. "Yes" is on the neutral button and runs Menu_Logout, clears
     * "isLogin" and finishes. "No" only dismisses the dialog.
     */
    private void LogoutAlert() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        alertDialog.setMessage(getResources().getString(R.string.TAVL_Login_Msg_Pmt_Logout_Prompt));
        alertDialog.setIcon(R.drawable.ic_dialog_warning);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                new MenuController(Act_Main_User.this.getApplicationContext()).Menu_Logout(ActivityName);
                SharedPreferences mPrefs = Act_Main_User.this.getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                SharedPreferences.Editor sharedPrefEditor = mPrefs.edit();
                sharedPrefEditor.putInt("isLogin", 0);
                sharedPrefEditor.commit();
                Act_Main_User.this.finish();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Button views exist only once the dialog is shown, so the black text color is applied in
        // the show listener rather than before show().
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(alertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
                alertDialog.getButton(alertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.black));
            }
        });

        alertDialog.show();
    }

    /**
     * Tab indexes 0 and 1 must already exist, which holds only after setupWithViewPager has run
     * with the two-page adapter.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);

    }

    /**
     * Fragments are added in tab order: detail first at position 0, map second at position 1.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Frag_Detail_View_User(), getString(R.string.DetailView));
        adapter.addFragment(new Frag_Map_View_User(), getString(R.string.MapView));
        viewPager.setAdapter(adapter);
    }

    /**
     * Inflates the menu and wires the search view. Search filtering is attached only on API level
     * HONEYCOMB and above; on older levels the menu has no query listener.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.act__main__user, menu);
        MenuItem searchItem;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            searchItem = menu.findItem(R.id.ic_menu_search);
            SearchView mSearchView = (SearchView) searchItem.getActionView();
            mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            mSearchView.setIconifiedByDefault(false);
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                // Runs on every keystroke. A non-empty query rebuilds the adapter and the three
                // derived lists from the filtered rows. An empty query rebuilds them from the full
                // songsList. Both cases broadcast "updatedetail" and "updatemap" so both tabs
                // redraw.
                public boolean onQueryTextChange(String newText) {
                    if (newText.length() > 0) {
                        ArrayList<HashMap<String, String>> filterList = SearchObjectInList(newText);
                        // Filtered rows are fresh map copies from SearchObjectInList, so changing
                        // them does not alter songsList.
                        adapter = new LazyAdapterObjectListUser(Act_Main_User.this, filterList);
                        adapter.notifyDataSetChanged();

                        objectSearchList = new ArrayList<HashMap<String, String>>();
                        objectSearchList.addAll(filterList);
                        songsListorig = new ArrayList<HashMap<String, String>>();
                        songsListorig.addAll(filterList);
                        songsListorigDownSort = new ArrayList<HashMap<String, String>>();
                        for (int i = filterList.size() - 1; i >= 0; i--) {
                            songsListorigDownSort.add(filterList.get(i));
                        }

                        Intent i = new Intent("updatedetail");
                        sendBroadcast(i);
                        i = new Intent("updatemap");
                        sendBroadcast(i);
                    } else {
                        adapter = new LazyAdapterObjectListUser(Act_Main_User.this, songsList);
                        adapter.notifyDataSetChanged();
                        objectSearchList = new ArrayList<HashMap<String, String>>();
                        objectSearchList.addAll(songsList);
                        songsListorig = new ArrayList<HashMap<String, String>>();
                        songsListorig.addAll(songsList);
                        songsListorigDownSort = new ArrayList<HashMap<String, String>>();
                        for (int i = songsList.size() - 1; i >= 0; i--) {
                            songsListorigDownSort.add(songsList.get(i));
                        }
                        Intent i = new Intent("updatemap");
                        sendBroadcast(i);
                        i = new Intent("updatedetail");
                        sendBroadcast(i);
                    }

                    // Returning false leaves the SearchView's default query-change handling in
                    // place after this filtering.
                    return false;
                }

                // Submitting the query adds nothing; filtering already happened while typing.
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

            });
        }

        return true;
    }

    /**
     * Returns copies of the rows whose "Number" value contains objectName, ignoring case. For
     * example, "ab" matches "Cab-12" and "AB7" but not "A-B". Rows without a "Number" key are
     * skipped, and matches keep songsList order.
     */
    private ArrayList<HashMap<String, String>> SearchObjectInList(String objectName) {
        ArrayList<HashMap<String, String>> filterList = new ArrayList<HashMap<String, String>>();
        for (HashMap<String, String> map : songsList) {
            for (String key : (map.keySet())) {
                if (key.equals("Number")) {
                    String tempName = map.get(key).toLowerCase();
                    String tempNametoCompare = objectName.toString().toLowerCase();
                    // Both sides are lower-cased with the default locale before the substring
                    // test.
                    if (map.get(key).toLowerCase().contains(objectName.toString().toLowerCase())) {
                        HashMap<String, String> resultHashMap = new HashMap<String, String>();
                        // putAll into a new HashMap gives a shallow copy, so the filtered list
                        // never shares map objects with songsList.
                        resultHashMap.putAll(map);
                        filterList.add(resultHashMap);
                    }
                }
            }
        }
        return filterList;
    }

    /**
     * The toolbar home button clears "isLogin" and finishes. Unlike the drawer logout item, it
     * does not call Menu_Logout.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            SharedPreferences mPrefs = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
            SharedPreferences.Editor sharedPrefEditor = mPrefs.edit();
            sharedPrefEditor.putInt("isLogin", 0);
            sharedPrefEditor.commit();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // when Handel Menu Item After Click

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Settings is opened for a result with request code 44, which onActivityResult uses to
        // reload after a save. The static Act_TAVL_Settings.ActivityName is set first to tell that
        // screen which activity opened it.
        if (id == R.id.nav_settings) {
            Act_TAVL_Settings.ActivityName = "Act_Main_User";
            startActivityForResult(new Intent(Act_Main_User.this, Act_TAVL_Settings.class), 44);
        } else if (id == R.id.nav_inbox) {
            Intent intent = new Intent(Act_Main_User.this, Act_TAVL_Inbox_Notification.class);
            startActivity(intent);
        } else if (id == R.id.nav_aboutus) {
            Intent intent = new Intent(Act_Main_User.this, Act_TAVL_AboutUs.class);
            startActivity(intent);
        } else if (id == R.id.nav_logout) {
            new MenuController(Act_Main_User.this).Menu_Logout(ActivityName);
            SharedPreferences mPrefs = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
            SharedPreferences.Editor sharedPrefEditor = mPrefs.edit();
            sharedPrefEditor.putInt("isLogin", 0);
            sharedPrefEditor.commit();
            finish();
        }

        // The drawer is closed after any item, including logout, and true marks the item as
        // handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Keeps fragments and titles in two lists appended together by addFragment, so a position
     * indexes the same page in both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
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
     * Starts a load only on API level HONEYCOMB or higher, only with an active connected network,
     * and only when Act_TAVL_Login.roleId passes the "user" check. With no network it just shows a
     * toast and leaves the current lists untouched.
     */
    private void Initialization() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (isNetworkAvailable()) {
                if (Act_TAVL_Login.roleId == "user") {
                    new asyncObjectListWhenUser().execute();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * True only when there is an active network and it reports connected; no active network gives
     * null and so false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Request 44 with RESULT_OK means settings were saved. SettingWhenSave is raised and the list
     * reloads so speeds and times use the new settings. bindingListAsyncWhenUser sets the flag
     * back to false after a successful parse. Any exception from starting the reload is swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 44) {
            if (resultCode == RESULT_OK) {
                ApplicationStatistics.SettingWhenSave = true;
                try {
                    Initialization();
                } catch (Exception ex) {
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before the activity is torn down.
        unregisterReceiver(broadcastReceiverforlistloading);
        super.onDestroy();

    }

    /**
     * Fetches the object list and the last event id off the UI thread, then hands the object list
     * to bindingListAsyncWhenUser on the UI thread.
     */
    public class asyncObjectListWhenUser extends AsyncTask<Void, Void, ServiceResponse> {

        private android.app.AlertDialog progressDialog;

        /**
         * A SpotsDialog progress spinner is shown before the background work starts and dismissed
         * in onPostExecute.
         */
        protected void onPreExecute() {
            // Initialize Progress Dialog properties
            progressDialog = new SpotsDialog(Act_Main_User.this, R.style.Custom);
            super.onPreExecute();
            progressDialog.show();
        }

        /**
         * Makes two service calls. The landmark response is returned for onPostExecute, and the
         * last-event-id response is kept in a field. Any exception becomes a ServiceResponse with
         * code -4, which binding treats as a non-200 failure, and also logs the user out.
         */
        protected ServiceResponse doInBackground(Void... arg0) {
            ServiceResponse serviceResponse = null;
            try {
                SharedPreferences mPrefs = MainApplication.getAppContext().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
                String clientId = mPrefs.getString("clientId","");
                int clientIdd = Integer.parseInt(clientId);
                // Asks the service for the client's landmarks using Act_TAVL_Login.clientId and
                // the current geocoding setting from ApplicationStatistics.
                serviceResponse = new ServiceCaller().GetAdvanceLandMarks(
                        Act_TAVL_Login.clientId,
                        0,
                        1,
                        ApplicationStatistics.MapGeoCoding,
                        LOG);
                _serviceResponseforLastEventId = new ServiceCaller().GetLastEventIdUser(LOG);
            } catch (Exception ex) {
                // Code -4 marks an activity-side exception. The message and stack trace go into
                // the response so they can be logged below.
                serviceResponse = new ServiceResponse(-4, ex.getMessage(), new ServiceCaller().getExceptionStackTrackString(ex));
                LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + serviceResponse.getResponseCode()
                        + ", \n ResponseContent : " + serviceResponse.getContent()
                        + ", \n ResponseExpection : " + serviceResponse.getException());
                new MenuController(Act_Main_User.this).Menu_Logout(ActivityName);
                SharedPreferences mPrefs = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                SharedPreferences.Editor sharedPrefEditor = mPrefs.edit();
                sharedPrefEditor.putInt("isLogin", 0);
                sharedPrefEditor.commit();

                finish();
            }
            return serviceResponse;
        }

        /**
         * Binds the data first, then clears the swipe-refresh indicator if a pull-to-refresh
         * started this load, and dismisses the spinner.
         */
        public void onPostExecute(ServiceResponse serviceResponse) {
            bindingListAsyncWhenUser(serviceResponse);
            if (Frag_Detail_View_User.mSwipeRefreshLayout.isRefreshing()) {
                Frag_Detail_View_User.mSwipeRefreshLayout.setRefreshing(false);
            } else {
                progressDialog.dismiss();
            }

            progressDialog.dismiss();

        }
    }

    /**
     * Two independent phases, each with its own catch. First it stores the latest event id, then
     * it rebuilds every list and array from the landmark response. A failure in the first phase
     * never blocks the second.
     */
    private void bindingListAsyncWhenUser(ServiceResponse serviceResponse) {
        // Store the latest event id from the GetLastEventIdUser response
        try {
            // A null or non-200 last-event response throws or skips into the empty catch, so the
            // stored event id keeps its previous value.
            if (_serviceResponseforLastEventId.getResponseCode() == 200) {
                // The service content is wrapped under a parent tag before being parsed as a JSON
                // object; the "eventsData" array is then read from that object.
                _serviceResponseforLastEventId.setContent(new ServiceCaller().AddParentTagToJason(_serviceResponseforLastEventId.getContent(), "GetLandMarks"));
                JSONObject mainObject = new JSONObject(_serviceResponseforLastEventId.getContent());

                JSONArray uArray = mainObject.getJSONArray("eventsData");
                if (uArray.length() > 0) {
                    ObjectListisLoaded = "YES";
                    // Only the first element's id is used. Integer.valueOf throws on non-numeric
                    // text, which lands in the empty catch before commit, so no id is saved in
                    // that case.
                    eventLastId = uArray.getJSONObject(0).getString(KEY_EventLastId);
                    SharedPreferences mPrefs_eventLastId= getSharedPreferences("MyPREFERENCES" , MODE_PRIVATE);
                    SharedPreferences.Editor sharedPref_EventLastId_Editor = mPrefs_eventLastId.edit();
                    int isNotify = mPrefs_eventLastId.getInt("isNotify", 0);
                    sharedPref_EventLastId_Editor.putInt(KEY_EventLastId, Integer.valueOf(eventLastId));
                    sharedPref_EventLastId_Editor.commit();
                }
            }
        } catch (Exception ex) {

        }


        try {
            // On any non-200 code, including -4 from a failed background call, the lists and
            // adapter are emptied but nothing is broadcast. The fragments therefore refresh only
            // when they next read the statics.
            if (serviceResponse.getResponseCode() != 200) {
                songsList = new ArrayList<HashMap<String, String>>();
                songsListorig = new ArrayList<HashMap<String, String>>();
                songsListorigDownSort = new ArrayList<HashMap<String, String>>();
                adapter = new LazyAdapterObjectListUser(Act_Main_User.this, songsList);
                return;
            }

            // Wrapped under a parent tag so the text parses as an object with a "landMarks" array.
            serviceResponse.setContent(new ServiceCaller().AddParentTagToJason(serviceResponse.getContent(), "GetLandMarks2"));

            Gson gson = new Gson();
            // Gson turns each "landMarks" element into an ObjectListData so the nested message
            // data can be read as typed objects in the row loop.
            JsonObject jo = (JsonObject) new JsonParser().parse(serviceResponse.getContent());
            JsonArray jsonArray = jo.getAsJsonArray("landMarks");
            tableList = gson.fromJson(jsonArray, new TypeToken<List<ObjectListData>>() {
            }.getType());


            // The same content is parsed again with org.json for per-field reads, where each
            // missing field can get its own default.
            JSONObject mainObject = new JSONObject(serviceResponse.getContent());
            JSONArray uArray = mainObject.getJSONArray("landMarks");

            ObjectCounts = String.valueOf(uArray.length());

            // Counters are reset before the loop because they are static and would otherwise add
            // to the previous load.
            StopObjectCounts = 0;
            MovingObjectCounts = 0;
            messageIdArray = new String[uArray.length()];
            ObjectNameArray = new String[uArray.length()];
            ObjectIdArray = new String[uArray.length()];
            LatitudeArray = new String[uArray.length()];
            LongitudeArray = new String[uArray.length()];
            SpeedArray = new String[uArray.length()];
            LandMarkArray = new String[uArray.length()];
            TimeStamp = new String[uArray.length()];
            commentsArray = new String[uArray.length()];
            angleArray = new String[uArray.length()];
            satellitesArray = new String[uArray.length()];
            imageCodeArray = new String[uArray.length()];
            GsmSignalArray = new String[uArray.length()];
            moduleIdArray = new String[uArray.length()];
            simCardIdArry = new String[uArray.length()];
            imeiArray = new String[uArray.length()];
            phoneNumberArry = new String[uArray.length()];

            songsList = new ArrayList<HashMap<String, String>>();
            detailedObjectList = new ArrayList<HashMap<String, String>>();
            returnDataisdata = "";

            // Empty result: marks the list as not loaded, publishes the empty lists, broadcasts
            // both updates and clears SettingWhenSave, so the tabs show no objects instead of
            // stale ones.
            if (uArray.length() <= 0) {
                ObjectListisLoaded = "NO";
                ApplicationStatistics._ObjectListMap = songsList;
                adapter = new LazyAdapterObjectListUser(Act_Main_User.this, songsList);
                objectSearchList = new ArrayList<HashMap<String, String>>();
                objectSearchList.addAll(songsList);
                songsListorig = new ArrayList<HashMap<String, String>>();
                songsListorig.addAll(songsList);
                songsListorigDownSort = new ArrayList<HashMap<String, String>>();
                for (int i = songsList.size() - 1; i >= 0; i--) {
                    songsListorigDownSort.add(songsList.get(i));
                }
                Intent i = new Intent("updatedetail");
                sendBroadcast(i);
                i = new Intent("updatemap");
                sendBroadcast(i);
                ApplicationStatistics.SettingWhenSave = false;
                return;
            }
            ObjectListisLoaded = "YES";
            String VectorSpeed = "";
            // Each field is read in its own try, so one missing or bad field only defaults that
            // field. Defaults differ by field: "" for name, id, angle and comment; "0.0" for
            // coordinates; "NA" for device ids; "N/A" for speed, time and landmark.
            for (int y = 0; y < uArray.length(); y++) {

                HashMap<String, String> map = new HashMap<String, String>();
                HashMap<String, String> detailmap = new HashMap<String, String>();

                try {
                    ObjectNameArray[y] = (uArray.getJSONObject(y).getString(k_Full_Name));
                } catch (Exception ex) {
                    ObjectNameArray[y] = "";
                }
                try {
                    ObjectIdArray[y] = (uArray.getJSONObject(y).getString(k_ObjectId));
                } catch (Exception ex) {
                    ObjectIdArray[y] = "";
                }
                try {
                    LatitudeArray[y] = (uArray.getJSONObject(y).getString(k_Latitude));
                } catch (Exception ex) {
                    LatitudeArray[y] = "0.0";
                }
                try {
                    LongitudeArray[y] = (uArray.getJSONObject(y).getString(k_Longitude));
                } catch (Exception ex) {
                    LongitudeArray[y] = "0.0";
                }
                try {
                    angleArray[y] = (uArray.getJSONObject(y).getString(k_Angle));
                } catch (Exception ex) {
                    angleArray[y] = "";
                }
                try {
                    satellitesArray[y] = (uArray.getJSONObject(y).getString(k_Satellites));
                } catch (Exception ex) {
                    satellitesArray[y] = "";
                }
                try {
                    imageCodeArray[y] = (uArray.getJSONObject(y).getString(k_ImageCode));
                } catch (Exception ex) {
                    imageCodeArray[y] = "";
                }
                try {
                    GsmSignalArray[y] = (uArray.getJSONObject(y).getString(k_GsmSignal));
                } catch (Exception ex) {
                    GsmSignalArray[y] = "";
                }

                try {
                    moduleIdArray[y] = (uArray.getJSONObject(y).getString(k_moduleId));
                } catch (Exception ex) {
                    moduleIdArray[y] = "NA";
                }

                try {
                    simCardIdArry[y] = (uArray.getJSONObject(y).getString(k_simCardId));
                } catch (Exception ex) {
                    simCardIdArry[y] = "NA";
                }

                try {
                    imeiArray[y] = (uArray.getJSONObject(y).getString(k_imei));
                } catch (Exception ex) {
                    imeiArray[y] = "NA";
                }
                try {
                    phoneNumberArry[y] = (uArray.getJSONObject(y).getString(k_phoneNumber));
                } catch (Exception ex) {
                    phoneNumberArry[y] = "NA";
                }
                try {
                    commentsArray[y] = (uArray.getJSONObject(y).getString(k_Comment));
                } catch (Exception ex) {
                    commentsArray[y] = "";
                }
                try {
                    // Converts the raw speed from the server unit to the user's unit and decimal
                    // places. The first space-separated token is then compared with 3.0: a
                    // converted text starting "12.5 " counts as moving, and one starting "2 "
                    // counts as stopped. If conversion or parsing fails, the speed becomes "N/A"
                    // and neither counter changes.
                    VectorSpeed = new Units().ConvertTo(uArray.getJSONObject(y).getString(k_Speed), ServiceStatistics.ServerUnitSpeed, ServiceStatistics.CurrentUnitSpeed, ServiceStatistics.CurrentDecimalPlaces, "Speed");
                    SpeedArray[y] = (VectorSpeed);
                    if (Double.parseDouble(VectorSpeed.split(" ")[0]) > 3.0)
                        MovingObjectCounts = MovingObjectCounts + 1;
                    else
                        StopObjectCounts = StopObjectCounts + 1;
                } catch (Exception ex) {
                    SpeedArray[y] = VectorSpeed = "N/A";
                }

                try {
                    // Parses the GPS time with the service format, moves it from the server time
                    // zone to the device's default zone, and formats it in the standard display
                    // format. Any failure gives "N/A".
                    tempDate = ServiceStatistics.GetConvertedDate(uArray.getJSONObject(y).getString(k_TimeStamp), ServiceStatistics.LandMarkServiceDateFormat);
                    tempDate = ServiceStatistics.convertTimeZone(tempDate, TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId), TimeZone.getDefault());
                    tempStdDate = ServiceStatistics.GetDateStandardFormat(tempDate);
                    TimeStamp[y] = tempStdDate;
                } catch (Exception ex) {
                    TimeStamp[y] = tempStdDate = "N/A";
                }
                try {
                    LandMarkArray[y] = (uArray.getJSONObject(y).getString(k_LanMarks));
                } catch (Exception ex) {
                    LandMarkArray[y] = "N/A";
                }

                // Builds the row map shown in the list and map. Keys whose field is missing are
                // left out, except latitude, longitude, comment, satellites and alarm cause, which
                // get defaults.
                try {
                    map.put(KEY_Full_Name, uArray.getJSONObject(y).getString(k_Full_Name));
                } catch (Exception ex) {
                }
                try {
                    // The service's "identifier" and "password" fields are stored under the
                    // KEY_UserName and KEY_Password row keys.
                    map.put(KEY_UserName, uArray.getJSONObject(y).getString("identifier"));
                } catch (Exception ex) {
                }
                try {
                    map.put(KEY_Password, uArray.getJSONObject(y).getString("password"));
                } catch (Exception ex) {
                }
                try {
                    map.put(KEY_LanMarks, uArray.getJSONObject(y).getString(k_LanMarks));
                } catch (Exception ex) {
                }
                try {
                    // Uses this row's formatted time or "N/A", since tempStdDate is set in both
                    // branches of the time block above.
                    map.put(KEY_TimeStamp, tempStdDate);
                } catch (Exception ex) {
                }
                try {
                    map.put(KEY_Speed, VectorSpeed);
                } catch (Exception ex) {
                }
                try {
                    map.put(KEY_Latitude, uArray.getJSONObject(y).getString(k_Latitude));
                } catch (Exception ex) {
                    map.put(KEY_Latitude, "0.0");
                }
                try {
                    map.put(KEY_Longitude, uArray.getJSONObject(y).getString(k_Longitude));
                } catch (Exception ex) {
                    map.put(KEY_Longitude, "0.0");
                }
                try {
                    map.put(k_ObjectId, uArray.getJSONObject(y).getString(k_ObjectId));
                } catch (Exception ex) {
                }
                try {
                    map.put(KEY_Angle, uArray.getJSONObject(y).getString(k_Angle));
                } catch (Exception ex) {
                }
                try {
                    map.put(KEY_Comment, uArray.getJSONObject(y).getString(k_Comment));
                } catch (Exception ex) {
                    map.put(KEY_Comment, "");
                }
                try {
                    map.put(KEY_gsmSignal, uArray.getJSONObject(y).getString(k_GsmSignal));
                } catch (Exception ex) {
                }
                try {
                    map.put(KEY_Satellites, uArray.getJSONObject(y).getString(k_Satellites));
                } catch (Exception ex) {
                    map.put(KEY_Satellites, "N/A");
                }

                try {
                    map.put(KEY_ImageCode, uArray.getJSONObject(y).getString(k_ImageCode));
                } catch (Exception ex) {
                }

                try {
                    map.put(KEY_phoneNumber, uArray.getJSONObject(y).getString(k_phoneNumber));
                } catch (Exception ex) {
                }

                try {
                    map.put(KEY_imei, uArray.getJSONObject(y).getString(k_imei));
                } catch (Exception ex) {
                }

                try {
                    map.put(KEY_moduleId, uArray.getJSONObject(y).getString(k_moduleId));
                } catch (Exception ex) {
                }

                try {
                    map.put(KEY_simCardId, uArray.getJSONObject(y).getString(k_simCardId));
                } catch (Exception ex) {
                }

                try {
                    map.put(KEY_AlarmCause, uArray.getJSONObject(y).getString(k_AlarmCause));
                } catch (Exception ex) {
                    map.put(KEY_AlarmCause, "N/A");
                }


                // detailmap is the smaller per-object map for the detail view. Comment and
                // satellites default to "N/A" here, while the row map defaults comment to "".
                try {
                    detailmap.put(KEY_imei, uArray.getJSONObject(y).getString(k_imei));
                } catch (Exception ex) {
                }

                try {
                    detailmap.put(KEY_Comment, uArray.getJSONObject(y).getString(k_Comment));
                } catch (Exception ex) {
                    detailmap.put(KEY_Comment, "N/A");
                }

                try {
                    detailmap.put(KEY_Satellites, uArray.getJSONObject(y).getString(k_Satellites));
                } catch (Exception ex) {
                    detailmap.put(KEY_Satellites, "N/A");
                }

                try {
                    detailmap.put(KEY_LanMarks, uArray.getJSONObject(y).getString(k_LanMarks));
                } catch (Exception ex) {
                }
                try {
                    detailmap.put("Speed", VectorSpeed);
                } catch (Exception ex) {
                }

                // Reads message data by the same index y, which requires tableList and uArray to
                // have the same order and length. Each entry adds its source name id as a key with
                // its value to both maps; a source id equal to an existing key replaces that
                // value.
                ArrayList<ObjectListData.MessageData> messageType = tableList.get(y).getMessageData();
                try {
                    for (int k = 0; k < messageType.size(); k++) {
                        map.put(String.valueOf(messageType.get(k).getSourceNameId()), String.valueOf(messageType.get(k).getValue()));
                        detailmap.put(String.valueOf(messageType.get(k).getSourceNameId()), String.valueOf(messageType.get(k).getValue()));
                    }
                } catch (Exception ex) {

                }
                // songsList and detailedObjectList grow together, so index y refers to the same
                // object in both and in every parallel array.
                songsList.add(map);
                detailedObjectList.add(detailmap);
                // Every landmark text of this load is appended to returnDataisdata.
                returnDataisdata = returnDataisdata + LandMarkArray[y].toString();
            }

            // _ObjectListMap is assigned the same list object as songsList. The derived copies are
            // rebuilt, both tabs are told to redraw, and SettingWhenSave is cleared now that
            // settings have been applied.
            ApplicationStatistics._ObjectListMap = songsList;
            adapter = new LazyAdapterObjectListUser(Act_Main_User.this, songsList);
            objectSearchList = new ArrayList<HashMap<String, String>>();
            objectSearchList.addAll(songsList);
            songsListorig = new ArrayList<HashMap<String, String>>();
            songsListorig.addAll(songsList);
            songsListorigDownSort = new ArrayList<HashMap<String, String>>();
            for (int i = songsList.size() - 1; i >= 0; i--) {
                songsListorigDownSort.add(songsList.get(i));
            }
            Intent i = new Intent("updatedetail");
            sendBroadcast(i);
            i = new Intent("updatemap");
            sendBroadcast(i);

            ApplicationStatistics.SettingWhenSave = false;

        } catch (Exception ex) {
            // Parse failure: the exception is logged with the user's identity. Lists already
            // reassigned before the failure keep their partial state and no update broadcast is
            // sent.
            MenuController menuCtrl = new MenuController(Act_Main_User.this);
            menuCtrl.LogExpection(LOG, ex, "Error during Prasing Information UserName : " + UserInfo.get_name()
                    + ", ClientID : " + UserInfo.get_clientCode()
                    + ", ClientCode : " + UserInfo.get_clientCode()
                    + ", Role : " + UserInfo.getRoleId());
        }


    }

    /**
     * Orders rows by lower-cased "Number" in ascending order. A row without that key throws
     * NullPointerException, which the NumberFormatException handler does not catch; both branches
     * return the same comparison.
     */
    private Comparator<HashMap<String, String>> DownComparatorForTitle =
            new Comparator<HashMap<String, String>>() {
                public int compare(HashMap<String, String> o1,
                                   HashMap<String, String> o2) {
                    String Name1 = (String) o1.get(KEY_Full_Name).toLowerCase();
                    String Name2 = (String) o2.get(KEY_Full_Name).toLowerCase();
                    //ascending order
                    try {
                        return Name1.compareTo(Name2);
                    } catch (NumberFormatException e) {
                        return Name1.compareTo(Name2);
                    }

                }
            };

    /**
     * Any "loadinglistagainuser" broadcast reruns Initialization, with the same network and role
     * checks as the first load.
     */
    public class Loadinglistagainuser extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Initialization();
        }
    }
}
