/*
 * Settings screen for the tracker that shows the current date, unit, map-marker, info-switch and
 * event-notification choices and writes them back when the user confirms. onCreate checks the
 * login state, then Initialization fills the interval field and seven switches from the
 * "MyPREFERENCES" preferences file and wires the spinners, which record chosen indices in the
 * position fields. SetChanges_Click turns those indices back into values through the same lookup
 * arrays, copies them into the static ServiceStatistics and ApplicationStatistics fields, persists
 * them to preferences and SessionManager, then starts or cancels the repeating notification
 * broadcast and closes the screen. Switch listeners and the unit-format and map-marker spinners
 * change shared state as soon as they are touched, before any save.
 */
package renvozo.com.app.minitracker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renvozo.com.app.minitracker.Tavl.Domain.UserInfo;
import renvozo.com.app.minitracker.Tavl.StaticContent.ApplicationStatistics;
import renvozo.com.app.minitracker.Tavl.StaticContent.Values;
import renvozo.com.app.minitracker.Tavl.Storage.SessionManager;
import renvozo.com.app.minitracker.Tavl.Utilities.DateTimeFormat;
import renvozo.com.app.minitracker.Tavl.Utilities.Units;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceStatistics;
import renvozo.com.app.minitracker.Tavl.menu.MenuController;

public class Act_TAVL_Settings extends AppCompatActivity {
    Timer timers;
    /**
     * Passed to MenuController when logging out or showing toasts, so those calls know which
     * screen made them.
     */
    public static String ActivityName = "TavlSettings";
    AlarmManager manager;
    /**
     * Set by both StartTimer and StopTimer from the same target class and request code 0, so both
     * refer to one alarm registration.
     */
    PendingIntent pendingIntent;
    /**
     * Indices into the lookup arrays of Units, Values and DateTimeFormat. Each starts as the
     * indexOf result for the current stored value, so it is -1 when that value is not in its
     * array, and SetChanges_Click later uses it directly as an array subscript.
     */
    private int position_date, position_unit_format, position_unit_distance, position_unit_speed,
            position_alaram_enable_disable, position_event_notification, position_Map_type,
            position_detail_track_history, position_icon_change_timeout;
    private Spinner spinner_date_format, spinner_unit_format, spinner_Event_Notification, map_marker_type_EnableDisable;
    private EditText editText_Event_Notification_Time_Interval;
    private final Logger LOG = LoggerFactory.getLogger(" SETTING_SCREEN ");

    private Switch switchBatteryLevel;
    private Switch switchMovement;
    private Switch switchAddress;
    private Switch switchLastUpdate;
    private Switch switchLastAlarm;
    private Switch switchGsmLevel;
    private Switch switchSatellite;

    /**
     * 0 when the marker spinner is at position 0, 1 for any other position. It starts at 0, so
     * SetChanges_Click writes 0 unless a spinner callback has set it first.
     */
    int restored_map_marker_typeValue = 0;
    final Handler myHandler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception here is logged with the current user's details, and the screen keeps
        // whatever was set up before the failure.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_settings_ga);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
            // The back-arrow drawable is tinted white with SRC_ATOP so only its opaque pixels take
            // the colour.
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
            upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            // Runs before Initialization. A failed check calls the logout path, but onCreate still
            // goes on to Initialization after that call returns.
            checklogin();
            LOG.info("Authorization Verified..");
            Initialization();
            LOG.info("Initialized..");

        } catch (Exception e) {
            MenuController menuController = new MenuController(getApplicationContext());
            menuController.LogExpection(LOG, e, "UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientCode() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId());
        }
    }

    private void Initialization() {
        Button btnSetChanges = (Button) findViewById(R.id.btnSetChanges);
        btnSetChanges.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SetChanges_Click();
            }
        });

        editText_Event_Notification_Time_Interval = (EditText) findViewById(R.id.edit_Event_Notification_Time_Interval);
        // NotificationInterval holds milliseconds as text, and the field shows whole seconds, e.g.
        // "90500" becomes 90 through integer division. A non-numeric value throws here, and
        // onCreate's catch then skips the rest of the setup.
        editText_Event_Notification_Time_Interval.setText(((Long.parseLong(ApplicationStatistics.NotificationInterval)) / 1000) + "");
        SharedPreferences prefs = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);

        switchBatteryLevel = (Switch) findViewById(R.id.switchBatteryLevel);
        // Every switch key defaults to true, so on first run, with no saved preferences, each
        // switch shows as on.
        boolean restoredBatteryLevel = prefs.getBoolean("BatteryLevels", true);
        switchBatteryLevel.setChecked(restoredBatteryLevel);
        // The listener writes the static flag at once, so leaving by the up arrow keeps the
        // toggled value in memory even though nothing is written to preferences.
        switchBatteryLevel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ApplicationStatistics.InfoBatteryLevel = true;
                } else {
                    ApplicationStatistics.InfoBatteryLevel = false;
                }
            }
        });

        switchMovement = (Switch) findViewById(R.id.switchMovement);
        boolean restoredMovement = prefs.getBoolean("Movements", true);
        switchMovement.setChecked(restoredMovement);
        switchMovement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ApplicationStatistics.InfoMovement = true;
                } else {
                    ApplicationStatistics.InfoMovement = false;
                }
            }
        });

        switchLastUpdate = (Switch) findViewById(R.id.switchLastUpdate);
        // The "Addresss" key drives switchLastUpdate and InfoAddress. SetChanges_Click saves it
        // back the same way, so the stored value and the switch stay paired.
        boolean restoredAddress = prefs.getBoolean("Addresss", true);
        switchLastUpdate.setChecked(restoredAddress);
        switchLastUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ApplicationStatistics.InfoAddress = true;
                } else {
                    ApplicationStatistics.InfoAddress = false;
                }
            }
        });


        switchAddress = (Switch) findViewById(R.id.switchAddress);
        boolean restoredLastUpdate = prefs.getBoolean("LastUpdates", true);
        switchAddress.setChecked(restoredLastUpdate);
        switchAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ApplicationStatistics.InfoLastUpdate = true;
                } else {
                    ApplicationStatistics.InfoLastUpdate = false;
                }
            }
        });


        switchLastAlarm = (Switch) findViewById(R.id.switchLastAlarm);
        boolean restoredLastAlarm = prefs.getBoolean("LastAlarms", true);
        switchLastAlarm.setChecked(restoredLastAlarm);
        switchLastAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ApplicationStatistics.InfoLastAlarm = true;
                } else {
                    ApplicationStatistics.InfoLastAlarm = false;
                }
            }
        });


        switchGsmLevel = (Switch) findViewById(R.id.switchGsmLevel);
        boolean restoredGsmLevel = prefs.getBoolean("GsmLevels", true);
        switchGsmLevel.setChecked(restoredGsmLevel);
        switchGsmLevel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ApplicationStatistics.InfoGsmLevel = true;
                } else {
                    ApplicationStatistics.InfoGsmLevel = false;
                }
            }
        });


        switchSatellite = (Switch) findViewById(R.id.switchSatellite);
        boolean restoredSatellite = prefs.getBoolean("Satellites", true);
        switchSatellite.setChecked(restoredSatellite);
        switchSatellite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ApplicationStatistics.InfoSatellite = true;
                } else {
                    ApplicationStatistics.InfoSatellite = false;
                }
            }
        });
        // Called last, after the switches, so a failure in spinner setup leaves the switches
        // already restored.
        addListenerOnSpinnerItemSelectionForSettings();
    }

    private void checklogin() {
        // Logged in means loginstatus is exactly 1 and a non-empty filterAdminUser. Any other
        // state sends the user through the logout flow.
        if (Act_TAVL_Login.loginstatus != 1 || Act_TAVL_Login.filterAdminUser == null || Act_TAVL_Login.filterAdminUser.isEmpty()) {
            MenuController menuController = new MenuController(getApplicationContext());
            menuController.Menu_Logout(ActivityName);
        }
    }

    private void addListenerOnSpinnerItemSelectionForSettings() {
        spinner_Event_Notification = (Spinner) findViewById(R.id.spinner_Event_Notification);
        // Only this spinner gets an adapter in code. It is filled from GetEventNotificatioArray,
        // so spinner positions match that array's indices.
        ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, new Units().GetEventNotificatioArray());
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_Event_Notification.setAdapter(arrayadapter);
        // Spinner position is found by value: the index of CurrentEventInformation in the same
        // array, or -1 if it is not in it.
        position_event_notification = Arrays.asList(new Units().GetEventNotificatioArray()).indexOf(ServiceStatistics.CurrentEventInformation);
        spinner_Event_Notification.setSelection(position_event_notification);
        spinner_Event_Notification.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                position_event_notification = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Positions of this spinner are read as indices into GetDateFormatArray, so its entries
        // must be in that array's order for the saved format to match the one shown.
        spinner_date_format = (Spinner) findViewById(R.id.spinner_date_format);
        // Values this screen has no spinner for are saved again as they stand.
        position_alaram_enable_disable = Arrays.asList(new Units().GetEnableDisableArray()).indexOf(ServiceStatistics.CurrentAlaramValue);
        position_Map_type = Arrays.asList(Values.GetMapTypeArray()).indexOf(ApplicationStatistics.MapType);
        position_detail_track_history = Arrays.asList(Values.GetEableDisableArray()).indexOf(ApplicationStatistics.MapDetailedTrackHistory);
        position_icon_change_timeout = Arrays.asList(new Units().GetIconChangeArray()).indexOf(ApplicationStatistics.IconChangeTimeOut);
        position_date = Arrays.asList(new DateTimeFormat().GetDateFormatArray()).indexOf(ServiceStatistics.DateStandardFormat);
        spinner_date_format.setSelection(position_date);
        spinner_date_format.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                position_date = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        spinner_unit_format = (Spinner) findViewById(R.id.spinner_Unit_Format);
        // Same index contract as the date spinner, here against GetUnitFormatArray.
        position_unit_format = Arrays.asList(new Units().GetUnitFormatArray()).indexOf(ServiceStatistics.CurrentUnitFormat);
        spinner_unit_format.setSelection(position_unit_format);
        spinner_unit_format.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                position_unit_format = position;
                // Position 0 is taken as metric and any other position as imperial. Each choice
                // resets distance and speed to the first entry of the matching unit arrays, in
                // memory and before any save.
                if (position_unit_format == 0) {
                    ServiceStatistics.CurrentUnitDistance = new Units().GetMetricDistanceUnitArray()[0];
                    ServiceStatistics.CurrentUnitSpeed = new Units().GetMetricSpeedUnitArray()[0];
                } else {
                    ServiceStatistics.CurrentUnitDistance = new Units().GetImperialDistanceUnitArray()[0];
                    ServiceStatistics.CurrentUnitSpeed = new Units().GetImperialSpeedUnitArray()[0];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });


        // This is the same view as the first lookup above. This block reruns the index lookup and
        // replaces the listener with an equivalent one, and the adapter from the first setup stays
        // in place.
        spinner_Event_Notification = (Spinner) findViewById(R.id.spinner_Event_Notification);
        position_event_notification = Arrays.asList(new Units().GetEventNotificatioArray()).indexOf(ServiceStatistics.CurrentEventInformation);
        spinner_Event_Notification.setSelection(position_event_notification);
        spinner_Event_Notification.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                position_event_notification = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Here the format is matched by string, not by position. A value equal to neither the
        // metric nor the imperial name leaves distance and speed unchanged.
        if (ServiceStatistics.CurrentUnitFormat.equalsIgnoreCase(new Units().getMetricUnit())) {
            ServiceStatistics.CurrentUnitDistance = new Units().GetMetricDistanceUnitArray()[0];
            ServiceStatistics.CurrentUnitSpeed = new Units().GetMetricSpeedUnitArray()[0];
        } else if (ServiceStatistics.CurrentUnitFormat.equalsIgnoreCase(new Units().getImperialUnit())) {
            ServiceStatistics.CurrentUnitDistance = new Units().GetImperialDistanceUnitArray()[0];
            ServiceStatistics.CurrentUnitSpeed = new Units().GetImperialSpeedUnitArray()[0];
        }

        map_marker_type_EnableDisable = (Spinner) findViewById(R.id.spinner_map_marker_type_EnableDisable);
        SharedPreferences prefs_restore = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
        // Stored marker type defaults to 0 when the key is absent.
        int spinnerValue = prefs_restore.getInt("map_marker_type", 0);
        map_marker_type_EnableDisable.setSelection(spinnerValue);
        map_marker_type_EnableDisable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int selected_position, long id) {
                // Each selection is committed to preferences immediately, so the marker choice
                // persists even if the user leaves without pressing the save button.
                if (selected_position == 0) {
                    restored_map_marker_typeValue = 0;
                    SharedPreferences prefs_restore = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs_restore.edit();
                    editor.putInt("map_marker_type", 0);
                    editor.commit();
                } else {
                    restored_map_marker_typeValue = 1;
                    SharedPreferences prefs_restore = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs_restore.edit();
                    editor.putInt("map_marker_type", 1);
                    editor.commit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // This only updates the field from the current position. Nothing is written to
                // preferences here.
                restored_map_marker_typeValue = map_marker_type_EnableDisable.getSelectedItemPosition();
            }
        });
    }

    public void SetChanges_Click() {
        try {
            LOG.info("Set Changes Button Clicked");
            // Values below 1 are refused with a toast and the screen stays open. Empty or
            // non-numeric text throws in parseInt and gets the same toast, so nothing is saved.
            if (Integer.parseInt(editText_Event_Notification_Time_Interval.getText().toString()) < 1) {
                MenuController menuController = new MenuController(getApplicationContext());
                menuController.Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Settings_Msg_Pmt_Map_Padding));
            } else {
                // If an index is -1, the subscript throws ArrayIndexOutOfBoundsException, which
                // the general catch below logs, and the screen stays open. Assignments made on
                // earlier lines before the failure remain in the static fields.
                ServiceStatistics.DateStandardFormat = new DateTimeFormat().GetDateFormatArray()[position_date];
                ServiceStatistics.CurrentUnitFormat = new Units().GetUnitFormatArray()[position_unit_format];
                ServiceStatistics.CurrentAlaramValue = new Units().GetEnableDisableArray()[position_alaram_enable_disable];
                ServiceStatistics.CurrentEventInformation = new Units().GetEventNotificatioArray()[position_event_notification];
                if (ServiceStatistics.CurrentUnitFormat.equalsIgnoreCase(new Units().getMetricUnit())) {
                    // Nothing here assigns position_unit_distance or position_unit_speed, so they
                    // keep the int default 0. That picks the first unit, the same one the format
                    // spinner chose.
                    ServiceStatistics.CurrentUnitDistance = new Units().GetMetricDistanceUnitArray()[position_unit_distance];
                    ServiceStatistics.CurrentUnitSpeed = new Units().GetMetricSpeedUnitArray()[position_unit_speed];
                } else if (ServiceStatistics.CurrentUnitFormat.equalsIgnoreCase(new Units().getImperialUnit())) {
                    ServiceStatistics.CurrentUnitDistance = new Units().GetImperialDistanceUnitArray()[position_unit_distance];
                    ServiceStatistics.CurrentUnitSpeed = new Units().GetImperialSpeedUnitArray()[position_unit_speed];
                }

                // Geocoding is forced off on every save, whatever it was before.
                ApplicationStatistics.MapGeoCoding = "DISABLE";
                ApplicationStatistics.MapType = Values.GetMapTypeArray()[position_Map_type];
                ApplicationStatistics.MapDetailedTrackHistory = Values.GetEableDisableArray()[position_detail_track_history];
                ApplicationStatistics.IconChangeTimeOut = new Units().GetIconChangeArray()[position_icon_change_timeout];
                // The field's seconds are stored back as milliseconds, e.g. "30" becomes "30000",
                // matching the division done when the field was filled.
                ApplicationStatistics.NotificationInterval = (Long.parseLong(editText_Event_Notification_Time_Interval.getText().toString()) * 1000) + "";

                ApplicationStatistics.InfoBatteryLevel = switchBatteryLevel.isChecked();
                ApplicationStatistics.InfoMovement = switchMovement.isChecked();
                // switchLastUpdate is loaded from and toggles the address setting, switchAddress the last-update one
                ApplicationStatistics.InfoAddress = switchLastUpdate.isChecked();
                ApplicationStatistics.InfoLastUpdate = switchAddress.isChecked();
                ApplicationStatistics.InfoLastAlarm = switchLastAlarm.isChecked();
                ApplicationStatistics.InfoGsmLevel = switchGsmLevel.isChecked();
                ApplicationStatistics.InfoSatellite = switchSatellite.isChecked();

                // Keys mirror the ones read in Initialization, so the next visit shows what was
                // saved here.
                SharedPreferences Preferences = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                SharedPreferences.Editor editor = Preferences.edit();
                editor.putBoolean("BatteryLevels", ApplicationStatistics.InfoBatteryLevel);
                editor.putBoolean("Movements", ApplicationStatistics.InfoMovement);
                editor.putBoolean("Addresss", ApplicationStatistics.InfoAddress);
                editor.putBoolean("LastUpdates", ApplicationStatistics.InfoLastUpdate);
                editor.putBoolean("LastAlarms", ApplicationStatistics.InfoLastAlarm);
                editor.putBoolean("GsmLevels", ApplicationStatistics.InfoGsmLevel);
                editor.putBoolean("Satellites", ApplicationStatistics.InfoSatellite);
                editor.commit();

                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.TAVL_Settings_Msg_Pmt_Map_Changes_Seted_Successfully), Toast.LENGTH_SHORT);
                toast.show();

                SessionManager session = new SessionManager(getApplicationContext());
                // The last argument is the raw seconds text from the field, while
                // NotificationInterval now holds the millisecond value.
                session.SaveUnitsInforamtionSession(ServiceStatistics.DateStandardFormat, ServiceStatistics.CurrentUnitFormat, ServiceStatistics.CurrentUnitDistance, ServiceStatistics.CurrentUnitSpeed, ServiceStatistics.CurrentAlaramValue, ApplicationStatistics.MapGeoCoding, ApplicationStatistics.MapPadding, ApplicationStatistics.MapLiveTrackMakerShown, ApplicationStatistics.MapType, ApplicationStatistics.MapDetailedTrackHistory, ApplicationStatistics.IconChangeTimeOut,
                        ApplicationStatistics.InfoBatteryLevel, ApplicationStatistics.InfoMovement, ApplicationStatistics.InfoAddress, ApplicationStatistics.InfoLastUpdate, ApplicationStatistics.InfoLastAlarm, ApplicationStatistics.InfoGsmLevel, ApplicationStatistics.InfoSatellite, ServiceStatistics.CurrentEventInformation, editText_Event_Notification_Time_Interval.getText().toString());
                LOG.info("Setting Going To Save :- {DateStandardFormat:" + ServiceStatistics.DateStandardFormat + ",CurrentUnitFormat:" + ServiceStatistics.CurrentUnitFormat + ",CurrentUnitDistance:" + ServiceStatistics.CurrentUnitDistance + ",CurrentUnitSpeed:" + ServiceStatistics.CurrentUnitSpeed + ",MapGeoCoding:" + ApplicationStatistics.MapGeoCoding + ",MapPadding:" + ApplicationStatistics.MapPadding + ",MapLiveTrackMakerShown:" + ApplicationStatistics.MapLiveTrackMakerShown + ",MapType:" + ApplicationStatistics.MapType + "}");
                LOG.info("Moving to Login");
                // Tells the calling activity the settings were saved. Leaving through the up arrow
                // does not set this result.
                setResult(RESULT_OK);

                SharedPreferences pref = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                // The default of 0 passes the check below. Only a stored negative ID skips both
                // starting and stopping the broadcast.
                int eventLastID = pref.getInt("eventLastId", 0);
                if (eventLastID >= 0) {
                    // Spinner position 0 turns notifications on. Any other position turns them
                    // off, clears the last event ID and cancels the alarm.
                    if (spinner_Event_Notification.getSelectedItemPosition() == 0) {
                        SharedPreferences pref1 = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = pref1.edit();
                        editor1.putInt("isNotify", 1);
                        editor1.commit();
                        StartTimer();
                    } else {
                        SharedPreferences pref1 = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = pref1.edit();
                        editor1.putInt("isNotify", 0);
                        editor1.putInt("eventLastId", 0);
                        editor1.commit();
                        StopTimer();
                    }
                }

                // Rewrites the marker type from the field, which may differ from the value the
                // spinner callback committed if onNothingSelected ran last.
                if (restored_map_marker_typeValue == 0) {
                    SharedPreferences prefs_restore1 = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = prefs_restore1.edit();
                    editor1.putInt("map_marker_type", 0);
                    editor1.commit();
                } else {
                    SharedPreferences prefs_restore1 = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = prefs_restore1.edit();
                    editor1.putInt("map_marker_type", 1);
                    editor1.commit();
                }
                // Reached only after every step above succeeds. A failure keeps the screen open.
                finish();
            }

        } catch (NumberFormatException e) {
            new MenuController(getApplicationContext()).Show_Toast_message(ActivityName, getResources().getString(R.string.TAVL_Settings_Msg_Pmt_Map_Padding));
        } catch (Exception e) {
            // Any other failure is logged with user details and nothing further runs, so values
            // saved before the failing line stay saved.
            MenuController menuController = new MenuController(getApplicationContext());
            menuController.LogExpection(LOG, e, "Set Changes Clicked UserName : " + UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientCode() + ", ClientCode : " + UserInfo.get_clientCode() + ", Role : " + UserInfo.getRoleId());
        }
    }

    private void StartTimer() {
        Intent myIntent = new Intent(MainApplication.getAppContext(), BroadCastForEventNotification.class);
        // Request code 0 and no flags. StopTimer builds the same intent and code so its
        // PendingIntent matches this one.
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent, 0);
        manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        try {
            // The interval string is used both as the start time and as the repeat period. As an
            // RTC time, e.g. 30000 ms after the epoch, it is long past, so AlarmManager delivers
            // the first broadcast right away and then every 30000 ms.
            manager.setRepeating(AlarmManager.RTC_WAKEUP, Long.parseLong(ApplicationStatistics.NotificationInterval),
                    (Long.parseLong(ApplicationStatistics.NotificationInterval)), pendingIntent);
        } catch (Exception ex) {

            // A failure to schedule is only shown as a toast with the exception text. The save
            // flow has already finished its other steps.
            Toast.makeText(this, ex.toString(), Toast.LENGTH_SHORT).show();

        }
    }

    private void StopTimer() {
        Intent myIntent = new Intent(MainApplication.getAppContext(), BroadCastForEventNotification.class);
        // An intent with the same target class and the same request code gives a PendingIntent
        // equal to StartTimer's, which is what cancel needs to find the registration.
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        System.out.println("Stop Timer BroadCast Fired");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow closes the screen without calling SetChanges_Click. Only changes
            // already pushed by listeners, such as switch flags, units and marker type, survive.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
