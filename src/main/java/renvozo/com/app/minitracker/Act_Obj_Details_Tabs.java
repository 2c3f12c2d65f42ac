/*
 * An Android screen for one tracked object. It shows the object in four swipeable tabs (details,
 * alarms, track, SMS/calls). onCreate copies the launching intent's extras into public static
 * fields, so other classes can read the selected object's data without being handed the intent.
 * The toolbar's filter item opens a dialog whose buttons work out a lower time bound as a string.
 * Each button stores that string and a label in static fields, then sends a broadcast with no
 * extras, so anything reacting to it has to read those fields. A custom range option instead fills
 * starttimeFilter and endtimeFilter through two date/time picker dialogs before it broadcasts.
 */
package renvozo.com.app.minitracker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import renvozo.com.app.minitracker.Tavl.Domain.CurrentLocation;
import renvozo.com.app.minitracker.Tavl.StaticContent.ApplicationStatistics;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceStatistics;

public class Act_Obj_Details_Tabs extends AppCompatActivity {

    /**
     * Each pair of fields starts with the same string. onCreate uses the suffixed field
     * (ObjectNames, ObjectIds and so on) as the extra key and writes the extra's value into the
     * unsuffixed field. After onCreate runs, the unsuffixed field holds the object's value and no
     * longer holds the key.
     */
    public static String ObjectName="ObjectName";
    public static String ObjectId="ObjectId";
    public static String Latitude="Latitude";
    public static String Longitude="Longitude";
    public static String ObjectNames="ObjectName";
    public static String ObjectIds="ObjectId";
    public static String Latitudes="Latitude";
    public static String Longitudes="Longitude";

    /**
     * The same split as above, with a K_ prefix marking the field that keeps the key. The
     * unprefixed field is overwritten with the extra's value in onCreate.
     */
    public static String moduleId="moduleId";
    public static String K_moduleId="moduleId";
    public static String simCardId="simCardId";
    public static String K_simCardId="simCardId";
    public static String imei="imei";
    public static String K_imei="imei";
    public static String phoneNumber="phoneNumber";
    public static String K_phoneNumber="phoneNumber";
    public static String Alarm="Alarm";
    public static String K_Alarm="Alarm";
    /**
     * The key strings do not always match the field names. For example, battery uses "Battery" and
     * signal level uses "GSM Signal" with a space, so a sender must use exactly these strings.
     */
    public static String batteryLevel="Battery";
    public static String K_batteryLevel="Battery";
    public static String Alar_Act_Cause = "Alar_Act_Cause";
    public static String K_Alar_Act_Cause = "Alar_Act_Cause";
    public static String GSM_Signal_level = "GSM Signal";
    public static String K_GSM_Signal_Level = "GSM Signal";

    /**
     * These follow the plural-name pattern. The plural field keeps the key and the singular field
     * receives the value in onCreate.
     */
    public static String Speed="Speed";
    public static String Speeds="Speed";
    public static String LandMark="LandMark";
    public static String LandMarks="LandMark";
    public static String timeStamp="timeStamp";
    public static String timeStamps="timeStamp";
    /**
     * comments, angle, Identifier and Password have no separate key field. onCreate reads them
     * with string literals that equal these initial values, then overwrites the fields.
     */
    public static String comments="comments";
    public static String angle="angle";
    public static String imageCode="imageCode";
    public static String key_imageCode="imageCode";
    public static String satellites="satellites";
    public static String key_satellites="satellites";
    public static String Identifier="identifier";
    public static String Password="password";
    /**
     * Filled in onCreate from the ApplicationStatistics static reference rather than from the
     * intent, so it reflects whatever that field holds at creation time.
     */
    public static CurrentLocation currentLocations;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    /**
     * Reassigned by each picker dialog. The pickers size their window through setLayout, not
     * through this object.
     */
    WindowManager.LayoutParams lp;
    /**
     * These point into the custom-range dialog built by the select_date handler. The picker button
     * handlers write to them, so the pickers are reached only through buttons inside that dialog.
     */
    TextView startDate,endDtae;
    /**
     * Scratch state shared by both picker handlers. Each confirm click overwrites these values
     * with the latest picked date and time.
     */
    String min;
    int month, year,day, hours, minutes;
    String amPm = null;
    /**
     * Replaced in onCreate by the serializable "DetailedList" extra through an unchecked cast. It
     * becomes null when the extra is absent.
     */
    public static HashMap<String,String> arraylist= new HashMap<String, String>();
    /**
     * FilterValue is the label of the chosen quick filter and timeFilter its lower bound. Both are
     * static, so they outlive the dialog and can be read by other classes after the broadcast.
     */
    public static String FilterValue="FilterValue";
    public static String timeFilter="";
    /**
     * Bounds of a custom range. Both are empty until the select_date handler seeds them with
     * today's start and end.
     */
    public static String starttimeFilter="";
    public static String endtimeFilter="";
    /**
     * Order matters here. The toolbar is set up first, then the extras are copied into the static
     * fields, then the pager and tabs are built. The indexing client is created last, and onStart
     * relies on it being non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act__obj__details__tabs);


        //Toolbar Add Start
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_obj_details);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Tints the back-arrow drawable white with SRC_ATOP before it is installed as the up
        // indicator. Only the drawable's shape is kept and it is filled with the color.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        Intent intent = getIntent();

        /********Deatiled List********/
        arraylist=(HashMap<String,String>) getIntent().getSerializableExtra("DetailedList");

        // getStringExtra returns null for a missing key, so any field whose extra was not sent
        // becomes null here.
        ObjectName=intent.getStringExtra(ObjectNames);
        ObjectId=intent.getStringExtra(ObjectIds);
        Latitude=intent.getStringExtra(Latitudes);
        Longitude=intent.getStringExtra(Longitudes);
        Speed=intent.getStringExtra(Speeds);
        LandMark=intent.getStringExtra(LandMarks);
        timeStamp=intent.getStringExtra(timeStamps);
        // This reference is not taken from the intent but copied from ApplicationStatistics.
        currentLocations = ApplicationStatistics._CurrentLocationsga;
        comments=intent.getStringExtra("comments");
        angle=intent.getStringExtra("angle");
        imageCode=intent.getStringExtra(key_imageCode);
        satellites=intent.getStringExtra(key_satellites);
        Identifier=intent.getStringExtra("identifier");
        Password=intent.getStringExtra("password");

        /*****New Details Parsing *************/
        try{
            // getStringExtra returns null rather than throwing for a missing key. If anything does
            // throw, the empty catch leaves the field at its previous value, which on the first
            // launch is the key string itself.
            moduleId=intent.getStringExtra(K_moduleId);
        }catch (Exception e){

        }
        try{
            simCardId=intent.getStringExtra(K_simCardId);
        }catch (Exception e){

        }
        try{
            imei=intent.getStringExtra(K_imei);
        }catch (Exception e){

        }
        try{
            phoneNumber=intent.getStringExtra(K_phoneNumber);
        }catch (Exception e){

        }
        try{
            Alarm=intent.getStringExtra(K_Alarm);
        }catch (Exception e){

        }
        try{
            batteryLevel=intent.getStringExtra(K_batteryLevel);
        }catch (Exception e){

        }
        try{
            Alar_Act_Cause=intent.getStringExtra(K_Alar_Act_Cause);
        }catch (Exception e){

        }
        try{
            GSM_Signal_level=intent.getStringExtra(K_GSM_Signal_Level);
        }catch (Exception e){

        }



        // Uses the value read from the ObjectNames extra, which can be null.
        toolbar.setTitle(ObjectName);

        mViewPager = (ViewPager) findViewById(R.id.container_obj_details);
        // The adapter must be attached before setupWithViewPager, because TabLayout builds its
        // tabs from the adapter's page count and titles at that call.
        setupViewPager(mViewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs_obj_details);
        tabLayout.setupWithViewPager(mViewPager);



        // Used by onStart and onStop. Creating it here means it exists before onStart runs in the
        // activity lifecycle.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    /**
     * Supplies the four tab pages. FragmentPagerAdapter calls getItem only when a position has no
     * fragment yet in the FragmentManager, so each position's fragment is created once per
     * manager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Every page fragment gets its own label plus the same "MyCar" argument
                    // through its newInstance factory.
                    return Frag_Obj_Details.newInstance("Details", "MyCar");
                case 1:
                    return Frag_Alarms.newInstance("Alarms", "MyCar");
                case 2:
                    return Frag_Track.newInstance("Tracks", "MyCar");
                case 3:
                    return Frag_Calls.newInstance("SMS/Calls", "MyCar");
            }
            // Reached only for a position outside 0 to 3, which the pager does not request because
            // getCount is 4.
            return null;
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of cases in getItem and getPageTitle, or the pager
            // would ask for a page that returns null.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same position order as getItem: Details, Alarms, Track, Sms.
            switch (position) {
                case 0:
                    return getString(R.string.Details);
                case 1:
                    return getString(R.string.Alarms);

                case 2:
                    return getString(R.string.Track);
                case 3:
                    return getString(R.string.Sms);
            }
            return null;
        }
    }
    /**
     * The adapter uses the support fragment manager, which owns the page fragments across pager
     * swipes.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    /**
     * Client for the App Indexing API.
     */
    private GoogleApiClient client;

    /**
     * Connects the client, then starts a view action. onStop builds an identical action so that
     * end matches this start.
     */
    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Act_Obj_Details_Tabs Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://renvozo.com.app.minitracker/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    /**
     * Steps run in reverse of onStart: the view action is ended while the client is still
     * connected, and only then is the client disconnected.
     */
    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Act_Obj_Details_Tabs Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://renvozo.com.app.minitracker/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    /**
     * Inflates the menu that holds the ic_menu_filter item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.act__trip__menu,menu);
        return false;
    }

    /**
     * There are three outcomes. Home finishes the activity, the filter item builds and shows the
     * time-filter dialog, and anything else goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if(itemId == android.R.id.home)
        {
            finish();
            return true;
        }


        if(itemId == R.id.ic_menu_filter) {


            // The dialog is sized from the screen width. For example, 1080 pixels wide times 0.8
            // gives a width of 864.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            final Dialog MyDialog = new Dialog(Act_Obj_Details_Tabs.this, R.style.FilterDialogTheme);
            MyDialog.setContentView(R.layout.custom_dialog_filter);
            // Copying the window's current attributes first means only width, height and gravity
            // change. The rest of the theme's window settings stay as they are.
            params.copyFrom(MyDialog.getWindow().getAttributes());
            params.width = (int) (displayMetrics.widthPixels * 0.8);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            MyDialog.getWindow().setAttributes(params);

            /*****Alarms Section****/

            if (Frag_Alarms._isAlarmVisibleToUser)
            {
                MyDialog.setTitle(getResources().getString(R.string.Alarm_title));
                MyDialog.findViewById(R.id.filter_1hour).setVisibility(View.GONE);
                MyDialog.findViewById(R.id.filter_3hour).setVisibility(View.GONE);
                MyDialog.findViewById(R.id.filter_2hour).setVisibility(View.GONE);
                MyDialog.findViewById(R.id.filter_6hour).setVisibility(View.GONE);
                MyDialog.findViewById(R.id.filter_10min).setVisibility(View.GONE);
                MyDialog.findViewById(R.id.filter_20min).setVisibility(View.GONE);
                MyDialog.findViewById(R.id.filter_30min).setVisibility(View.GONE);
                MyDialog.findViewById(R.id.select_date).setVisibility(View.GONE);
                MyDialog.findViewById(R.id.filter_24hours).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Goes back exactly one day from now and keeps the time of day. The
                        // 12-hour pattern with an English AM/PM marker turns, for example, 15:30
                        // into "03:30:00 PM".
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a",Locale.ENGLISH);
                        cal.add(Calendar.DAY_OF_YEAR,-1);
                        Date date = new Date(cal.getTimeInMillis());
                        timeFilter=sdf.format(date);
                        FilterValue=getString(R.string.hours24);
                        // The broadcast carries no extras; the chosen bound is passed only through
                        // the static timeFilter and FilterValue. The dialog is cancelled after
                        // sending.
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();
                    }
                });
                MyDialog.findViewById(R.id.filter_today).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a",Locale.ENGLISH);
                        // Month and day are joined without padding, for example "-3-5". Formatting
                        // the parsed Date with sdf then yields zero-padded fields whatever the
                        // padding of the input.
                        String today=cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE);
                        Date latestDate = null;
                        try {
                            latestDate = ServiceStatistics.GetConvertedDate(today + " 12:00:00 AM", "yyyy-MM-dd hh:mm:ss a");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        timeFilter=sdf.format(latestDate);
                        FilterValue="Today";
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();
                    }
                });
                MyDialog.findViewById(R.id.filter_1week).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        Calendar cal = Calendar.getInstance();
                        // Only the date is formatted and a fixed midnight suffix is appended. The
                        // bound is therefore the start of the day seven days back, not the same
                        // time of day.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

                        cal.add(Calendar.DAY_OF_YEAR,-7);
                        Date date = new Date(cal.getTimeInMillis());
                        timeFilter=sdf.format(date);
                        timeFilter=timeFilter+" 12:00:00 AM";
                        FilterValue=getString(R.string.Days);
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();
                    }
                });
                MyDialog.findViewById(R.id.filter_twoWeeks).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

                        // The same as the one-week case, with 14 days back and the same midnight
                        // suffix.
                        cal.add(Calendar.DAY_OF_YEAR,-14);
                        Date date = new Date(cal.getTimeInMillis());
                        timeFilter=sdf.format(date);
                        timeFilter=timeFilter+" 12:00:00 AM";
                        FilterValue=getString(R.string.two_weeks);
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();
                    }
                });
                MyDialog.findViewById(R.id.filter_thisWeek).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Date d = new Date();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(d);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
                        int day = cal.get(Calendar.DAY_OF_WEEK);
                        // Moves back to the locale's first day of the week. For example, with
                        // Sunday first (1) and today Wednesday (4), it moves back 3 days; with
                        // Monday first (2) and today Sunday (1), it moves back 6.
                        cal.add(Calendar.DAY_OF_MONTH, -((day - cal.getFirstDayOfWeek() + 7) % 7));
                        // The week start found above is formatted as a date and given the same
                        // midnight suffix.
                        timeFilter=sdf.format(cal.getTime());
                        timeFilter=timeFilter+" 12:00:00 AM";
                        FilterValue=getString(R.string.week1);
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();
                    }
                });
                MyDialog.findViewById(R.id.filter_1month).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

                        // Goes back a fixed 30 days, not one calendar month, so the span does not
                        // depend on month length.
                        cal.add(Calendar.DAY_OF_YEAR,-30);
                        Date date = new Date(cal.getTimeInMillis());
                        timeFilter=sdf.format(date);
                        timeFilter=timeFilter+" 12:00:00 AM";
                        FilterValue=getString(R.string.month);
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();
                    }
                });
            }
            else
            {
            /*****Tracks Section****/

                MyDialog.setTitle(getResources().getString(R.string.Track_title));
                // The tracks branch shows every option. The minute and hour filters keep the
                // current time of day, while the day-based ones below snap to midnight.
                MyDialog.findViewById(R.id.filter_10min).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a",Locale.ENGLISH);
                        // Subtracting minutes rolls back across hour and day boundaries. For
                        // example, ten minutes before 00:05 gives 11:55 PM of the previous day.
                        cal.add(Calendar.MINUTE,-10);
                        timeFilter=sdf.format(cal.getTime());
                        FilterValue="10 Mins";
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();

                    }
                });
                MyDialog.findViewById(R.id.filter_20min).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a",Locale.ENGLISH);
                        cal.add(Calendar.MINUTE,-20);
                        timeFilter=sdf.format(cal.getTime());
                        FilterValue="20 Mins";
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();
                    }
                });
                MyDialog.findViewById(R.id.filter_30min).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a",Locale.ENGLISH);
                        cal.add(Calendar.MINUTE,-30);
                        timeFilter=sdf.format(cal.getTime());
                        FilterValue="30 Mins";
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();
                    }
                });
                MyDialog.findViewById(R.id.filter_24hours).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a",Locale.ENGLISH);
                        cal.add(Calendar.DAY_OF_YEAR,-1);
                        Date date = new Date(cal.getTimeInMillis());
                        timeFilter=sdf.format(date);
                        FilterValue=getString(R.string.hours24);
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();
                    }
                });
                MyDialog.findViewById(R.id.filter_1hour).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a",Locale.ENGLISH);
                        // Calendar.add with HOUR moves the time back by that many hours. Like
                        // MINUTE above, it carries across day boundaries.
                        cal.add(Calendar.HOUR,-1);
                        Date date = new Date(cal.getTimeInMillis());
                        timeFilter=sdf.format(date);
                        FilterValue="1 Hour";
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();
                    }
                });
                MyDialog.findViewById(R.id.filter_2hour).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a",Locale.ENGLISH);
                        cal.add(Calendar.HOUR,-2);
                        Date date = new Date(cal.getTimeInMillis());
                        timeFilter=sdf.format(date);
                        FilterValue="2 Hours";
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();
                    }
                });
                MyDialog.findViewById(R.id.filter_3hour).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a",Locale.ENGLISH);
                        cal.add(Calendar.HOUR,-3);
                        Date date = new Date(cal.getTimeInMillis());
                        timeFilter=sdf.format(date);
                        FilterValue="3 Hours";
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();
                    }
                });
                MyDialog.findViewById(R.id.filter_6hour).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a",Locale.ENGLISH);
                        cal.add(Calendar.HOUR,-6);
                        Date date = new Date(cal.getTimeInMillis());
                        timeFilter=sdf.format(date);
                        FilterValue="6 Hours";
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();
                    }
                });
                MyDialog.findViewById(R.id.filter_today).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a",Locale.ENGLISH);
                        String today=cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE);
                        Date latestDate = null;
                        try {
                            // The same parse-and-reformat as the alarms branch's today filter. It
                            // produces a zero-padded date at 12:00:00 AM.
                            latestDate = ServiceStatistics.GetConvertedDate(today + " 12:00:00 AM", "yyyy-MM-dd hh:mm:ss a");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        timeFilter=sdf.format(latestDate);
                        FilterValue="Today";
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();
                    }
                });
                MyDialog.findViewById(R.id.filter_1week).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

                        cal.add(Calendar.DAY_OF_YEAR,-7);
                        Date date = new Date(cal.getTimeInMillis());
                        timeFilter=sdf.format(date);
                        timeFilter=timeFilter+" 12:00:00 AM";
                        FilterValue=getString(R.string.Days);
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();
                    }
                });
                MyDialog.findViewById(R.id.filter_twoWeeks).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

                        cal.add(Calendar.DAY_OF_YEAR,-14);
                        Date date = new Date(cal.getTimeInMillis());
                        timeFilter=sdf.format(date);
                        timeFilter=timeFilter+" 12:00:00 AM";
                        FilterValue=getString(R.string.two_weeks);
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();
                    }
                });
                MyDialog.findViewById(R.id.filter_thisWeek).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Date d = new Date();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(d);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
                        int day = cal.get(Calendar.DAY_OF_WEEK);
                        // Uses the same rollback to the locale's first day of the week as the
                        // alarms branch.
                        cal.add(Calendar.DAY_OF_MONTH, -((day - cal.getFirstDayOfWeek() + 7) % 7));
                        timeFilter=sdf.format(cal.getTime());
                        timeFilter=timeFilter+" 12:00:00 AM";
                        FilterValue=getString(R.string.week1);
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();
                    }
                });
                MyDialog.findViewById(R.id.filter_1month).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

                        cal.add(Calendar.DAY_OF_YEAR,-30);
                        Date date = new Date(cal.getTimeInMillis());
                        timeFilter=sdf.format(date);
                        timeFilter=timeFilter+" 12:00:00 AM";
                        FilterValue=getString(R.string.month);
                        Intent intent = new Intent("FragmentReceiverFilter");
                        sendBroadcast(intent);
                        MyDialog.cancel();
                    }
                });
                // Opens a separate range dialog. Both range bounds and both text views are seeded
                // with today before the user picks anything.
                MyDialog.findViewById(R.id.select_date).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Act_Obj_Details_Tabs.this);
                        LayoutInflater inflater=getLayoutInflater();
                        View view=inflater.inflate(R.layout.dialog_datepicker, null);
                        builder.setView(view);
                        startDate=(TextView)view.findViewById(R.id.startDate);
                        String starttime=todayStartDate();
                        // Only the first whitespace-separated token, the date, is shown.
                        // todayStartDate gives a zero-padded date, while todayEndDate does not pad
                        // month or day.
                        String todaysDate[]=starttime.split("\\s+");
                        // Seeding both filters means Search finds neither bound empty, even when
                        // the user never opens a picker.
                        starttimeFilter=todayStartDate();
                        startDate.setText(todaysDate[0]);

                        endDtae=(TextView)view.findViewById(R.id.endDate);
                        String endtime=todayEndDate();
                        String todaysDate1[]=endtime.split("\\s+");
                        endtimeFilter=todayEndDate();
                        endDtae.setText(""+todaysDate1[0]);


                        // The two picker buttons overwrite startDate/endDtae and the matching
                        // filter fields when their dialog is confirmed.
                        view.findViewById(R.id.start_date_picker).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialogForStartDate(v.getContext());
                            }
                        });
                        view.findViewById(R.id.end_date_picker).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialogForEndDate(v.getContext());
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton("Search", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // contentEquals("") tests for an empty bound. In that case a toast
                                // is shown and nothing is broadcast, but the dialog still closes
                                // on the button press.
                                if(starttimeFilter.contentEquals("")||endtimeFilter.contentEquals("")){
                                    Toast.makeText(Act_Obj_Details_Tabs.this, "Please Select Date", Toast.LENGTH_SHORT).show();
                                }else {
                                // This action string differs from the quick filters'
                                // "FragmentReceiverFilter". A custom range is sent as
                                // "ReceiverFilter", again with no extras; the bounds are only in
                                // the static fields.
                                Intent intent = new Intent("ReceiverFilter");
                                sendBroadcast(intent);
                                dialog.dismiss();
                                }
                            }
                        });
                        // The filter dialog is cancelled before the range dialog appears, so only
                        // one of them is on screen at a time.
                        MyDialog.cancel();
                        builder.show();
                    }
                });
            }

            // Shown only after every listener in the chosen branch has been attached.
            MyDialog.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the start of today as "yyyy-MM-dd hh:mm:ss a". Callers take the date from the first
     * whitespace-separated token.
     */
    public static String todayStartDate() {
        // Builds an unpadded "year-month-day" string from the current calendar. Month is shifted
        // by one because Calendar months start at 0.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a",Locale.ENGLISH);
        String today = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE);
        Date latestDate = null;
        try {
            latestDate = ServiceStatistics.GetConvertedDate(today + " 12:00:00 AM", "yyyy-MM-dd hh:mm:ss a");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Formatting the parsed midnight Date with sdf yields zero-padded month and day with
        // "12:00:00 AM".
        today = sdf.format(latestDate);
        return today;
    }

    /**
     * Returns today with a fixed "11:59:59 PM" suffix, built by string joining only. Month and day
     * are not padded, so day 5 of month 3 gives "-3-5 11:59:59 PM".
     */
    public static String todayEndDate() {
        Calendar cal = Calendar.getInstance();
        String today = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE);

        today=today+" 11:59:59 PM";
        return today;
    }
    /**
     * Shows a date and time picker for the range start. On confirm it writes the picked day to the
     * startDate view and a midnight-of-that-day string to starttimeFilter. The picked time is read
     * but does not change the stored bound.
     */
    public void showDialogForStartDate(Context context) {

        final AppCompatDialog date_time_picker = new AppCompatDialog(
                this);
        date_time_picker.requestWindowFeature(Window.FEATURE_NO_TITLE);

        lp = new WindowManager.LayoutParams();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        lp.copyFrom(date_time_picker.getWindow().getAttributes());
        // The dialog takes 95 percent of the screen width and 80 percent of its height. For
        // example, a 1080 by 1920 screen gives 1026 by 1536, applied later through setLayout.
        int width = (int) (displayMetrics.widthPixels * 0.95);
        int height = (int) (displayMetrics.heightPixels * 0.8);
        lp.width = width;
        lp.height = height;

        date_time_picker.setContentView(R.layout.dialog_time_date);

        TabHost tabs = (TabHost) date_time_picker.findViewById(R.id.tabHost);

        TabWidget tw = (TabWidget) tabs.findViewById(android.R.id.tabs);

        // Bolds the title text of each tab view the widget holds at this point, before any tab has
        // been added below.
        for (int i = 0; i < tw.getChildCount(); i++) {
            View tabView = tw.getChildTabViewAt(i);
            TextView tv = (TextView) tabView.findViewById(android.R.id.title);
            tv.setTypeface(null, Typeface.BOLD);
        }

        // setup must run before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        tabs.setup();

        // Two tabs share the dialog. "Date" shows the tab1_Units content holding the date picker,
        // and "Time" shows tab2_Map holding the time picker.
        TabSpec unitsTab = tabs.newTabSpec("Date");
        unitsTab.setContent(R.id.tab1_Units); // Set the tab's content with
        // layout defined in
        // XML

        unitsTab.setIndicator(" Date ");

        TabSpec mapTab = tabs.newTabSpec("Time");
        mapTab.setContent(R.id.tab2_Map);
        mapTab.setIndicator("  Time ");
        tabs.addTab(unitsTab); // Add the tab to the dialog
        tabs.addTab(mapTab);

        final DatePicker datePicker = (DatePicker) date_time_picker.findViewById(R.id.datePicker);
        final TimePicker timePicker = (TimePicker) date_time_picker.findViewById(R.id.timePicker);

        Button button = (Button) date_time_picker.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // DatePicker months start at 0, so month is one less than the calendar month
                // number used in the text below.
                month = datePicker.getMonth();
                year = datePicker.getYear();
                day = datePicker.getDayOfMonth();
                hours = timePicker.getCurrentHour();
                minutes = timePicker.getCurrentMinute();

                Calendar calendar = Calendar.getInstance();
                // Calendar.set with five fields treats hours as the 24-hour hour of day.
                calendar.set(year, month, day, hours, minutes);

                Date date = calendar.getTime();
                // Calendar.HOUR gives the 12-hour value from 0 to 11. For example, hour of day 15
                // becomes 3 with AM_PM equal to PM, and noon becomes 0.
                hours = calendar.get(Calendar.HOUR);

                amPm = null;

                // Pads single-digit minutes, so 7 becomes "07".
                if (minutes > -1 && minutes < 10)
                    min = "0" + Integer.toString(minutes);
                else
                    min = Integer.toString(minutes);
                if (calendar.get(Calendar.AM_PM) == Calendar.AM)
                    amPm = "AM";
                else if (calendar.get(Calendar.AM_PM) == Calendar.PM)
                    amPm = "PM";


                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a",Locale.ENGLISH);

                // Month indexes 9 to 11 give two-digit months. Lower ones get a literal "0" before
                // them, so index 2 becomes "03". The day is appended as is, so 5 stays "5".
                if((month+1)>=10){
                    Date latestDate = null;
                    String todaysdate= ""+year+"-"+(month+1)+"-"+day;
                    startDate.setText(todaysdate);
                    try {
                        latestDate = ServiceStatistics.GetConvertedDate(todaysdate+" 12:00:00 AM","yyyy-MM-dd hh:mm:ss a");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The stored bound is midnight of the picked day, reformatted by sdf with zero
                    // padding. The hours and minutes chosen in the time tab are not part of it.
                    starttimeFilter=sdf.format(latestDate);
                }else{
                    Date latestDate = null;
                    String todaysdate= ""+year+"-"+0+(month+1)+"-"+day;
                    startDate.setText(todaysdate);
                    try {
                        latestDate = ServiceStatistics.GetConvertedDate(todaysdate+" 12:00:00 AM","yyyy-MM-dd hh:mm:ss a");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    starttimeFilter=sdf.format(latestDate);
                }
                // Closing the picker leaves the range dialog open with the updated start text.
                date_time_picker.dismiss();

                System.out.println("latestDate is Greater than my currentDate");

            }
        });

        date_time_picker.getWindow().setLayout(width, height);
        date_time_picker.show();
    }

    /**
     * The end-date twin of showDialogForStartDate, with the same layout, tabs and sizing. On
     * confirm it writes endDtae and endtimeFilter.
     */
    public void showDialogForEndDate(Context context) {

        final AppCompatDialog date_time_picker = new AppCompatDialog(
                this);
        date_time_picker.requestWindowFeature(Window.FEATURE_NO_TITLE);

        lp = new WindowManager.LayoutParams();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        lp.copyFrom(date_time_picker.getWindow().getAttributes());
        int width = (int) (displayMetrics.widthPixels * 0.95);
        int height = (int) (displayMetrics.heightPixels * 0.8);
        lp.width = width;
        lp.height = height;

        date_time_picker.setContentView(R.layout.dialog_time_date);

        TabHost tabs = (TabHost) date_time_picker.findViewById(R.id.tabHost);

        TabWidget tw = (TabWidget) tabs.findViewById(android.R.id.tabs);

        for (int i = 0; i < tw.getChildCount(); i++) {
            View tabView = tw.getChildTabViewAt(i);
            TextView tv = (TextView) tabView.findViewById(android.R.id.title);
            tv.setTypeface(null, Typeface.BOLD);
        }

        tabs.setup();

        TabSpec unitsTab = tabs.newTabSpec("Date");
        unitsTab.setContent(R.id.tab1_Units); // Set the tab's content with
        // layout defined in
        // XML

        unitsTab.setIndicator(" Date ");

        TabSpec mapTab = tabs.newTabSpec("Time");
        mapTab.setContent(R.id.tab2_Map);
        mapTab.setIndicator("  Time ");
        tabs.addTab(unitsTab); // Add the tab to the dialog
        tabs.addTab(mapTab);

        final DatePicker datePicker = (DatePicker) date_time_picker.findViewById(R.id.datePicker);
        final TimePicker timePicker = (TimePicker) date_time_picker.findViewById(R.id.timePicker);

        Button button = (Button) date_time_picker.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The month is again 0-based from DatePicker, and the hour is 24-hour from
                // TimePicker, before the Calendar below converts it to a 12-hour value.
                month = datePicker.getMonth();
                year = datePicker.getYear();
                day = datePicker.getDayOfMonth();
                hours = timePicker.getCurrentHour();
                minutes = timePicker.getCurrentMinute();

                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day, hours, minutes);

                Date date = calendar.getTime();
                hours = calendar.get(Calendar.HOUR);

                amPm = null;

                if (minutes > -1 && minutes < 10)
                    min = "0" + Integer.toString(minutes);
                else
                    min = Integer.toString(minutes);
                if (calendar.get(Calendar.AM_PM) == Calendar.AM)
                    amPm = "AM";
                else if (calendar.get(Calendar.AM_PM) == Calendar.PM)
                    amPm = "PM";


                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a",Locale.ENGLISH);

                // The same month padding as the start picker: index 2 gives "03", and the day
                // stays unpadded.
                if((month+1)>=10){
                    Date latestDate = null;
                    String todaysdate= ""+year+"-"+(month+1)+"-"+day;
                    endDtae.setText(todaysdate);
                    try {
                        latestDate = ServiceStatistics.GetConvertedDate(todaysdate+" 11:59:59 PM","yyyy-MM-dd HH:mm:ss a");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // endtimeFilter is built straight from the text plus " 11:59:59 PM", not from
                    // the parsed Date. It keeps the unpadded day, for example "-03-5 11:59:59 PM".
                    endtimeFilter = todaysdate+" 11:59:59 PM";
                }else{
                    Date latestDate = null;
                    String todaysdate= ""+year+"-"+0+(month+1)+"-"+day;
                    endDtae.setText(todaysdate);
                    try {
                        latestDate = ServiceStatistics.GetConvertedDate(todaysdate+" 11:59:59 PM","yyyy-MM-dd HH:mm:ss a");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    endtimeFilter=todaysdate+" 11:59:59 PM";
                }
                // Dismissing returns to the range dialog, whose Search button then reads
                // starttimeFilter and endtimeFilter.
                date_time_picker.dismiss();

                System.out.println("latestDate is Greater than my currentDate");

            }
        });

        date_time_picker.getWindow().setLayout(width, height);
        date_time_picker.show();
    }
}
