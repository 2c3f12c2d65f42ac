/*
 * Shows the SMS history stored in DB as a searchable list and, when a tapped message holds a
 * position, opens a popup map with a marker there. Two text fields filter the list by building a
 * new SMSAdapter over the matching records, leaving the loaded list untouched. A tap parses
 * latitude, longitude and details from the message text into Position and infoWindow, which
 * OpenWindow and onMapReady read, so both must be set before OpenWindow is called. The first popup
 * requests the map asynchronously and onMapReady places the first marker; later popups reuse the
 * ready map and add markers to it directly.
 */
package renvozo.com.app.minitracker;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import renvozo.com.app.minitracker.Tavl.Designs.MapInfoWindowAdapter;
import renvozo.com.app.minitracker.Tavl.StaticContent.ApplicationStatistics;
import renvozo.com.app.minitracker.Tavl.StaticContent.Values;

public class SMS_History extends AppCompatActivity implements
        OnMapReadyCallback {

    View LocView;
    private PopupWindow locationWindow;

    GoogleMap map;
    int status;
    SupportMapFragment maps;
    /**
     * Last parsed position; onMapReady reads it to place the marker, so it must be set before the
     * map is requested.
     */
    LatLng Position = null;
    /**
     * Marker snippet text built from the tapped message.
     */
    String infoWindow = "";
    ListView LVSMS;
    SMSAdapter adapter;
    EditText searchByObject, searchByNumber;
    DB db;

    /**
     * Full record list loaded once in onCreate; searches read it and never change it.
     */
    ArrayList<SMS_Data_Class> listSMS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms__history);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(
                getResources().getString(R.string.Sms_inbox));
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);


        searchByObject = (EditText) findViewById(R.id.searchByObject);
        searchByNumber = (EditText) findViewById(R.id.searchByNumber);

        searchByNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text restores the full list with a fresh adapter; otherwise the list shows
                // only the matches.
                if (s.length() != 0)
                    SearchList(String.valueOf(s));
                else {
                    adapter = new SMSAdapter(SMS_History.this, listSMS);
                    LVSMS.setAdapter(adapter);
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        });

        searchByObject.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same search as the number field: both match against a record's whole toString,
                // so either field filters on any of its text.
                if (s.length() != 0)
                    SearchList(String.valueOf(s));
                else {
                    adapter = new SMSAdapter(SMS_History.this, listSMS);
                    LVSMS.setAdapter(adapter);
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        });


        LVSMS = (ListView) findViewById(R.id.SMS_listView);

        db = new DB(this);

        // Read once here; nothing in this activity reloads it.
        listSMS = db.GetAllDATA();

        adapter = new SMSAdapter(this, listSMS);
        LVSMS.setAdapter(adapter);

        LVSMS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row tapped, from the list shown (the full one or a search result).
                String sms = ((SMS_Data_Class) parent.getItemAtPosition(position)).getMessage();

                // A message that does not read as a position opens nothing.
                try {
                    // A message such as "date time Lat:24.86 Long:67.01 speed status" splits on
                    // spaces into six tokens: token 2 loses its first four characters and token 3
                    // its first five, leaving "24.86" and "67.01". Tokens 4 and 5 are also read,
                    // so fewer than six tokens throws.
                    if (sms.contains("Long:")) {
                        String[] messages = sms.split(" ");
                        // substring throws StringIndexOutOfBoundsException, which is an
                        // IndexOutOfBoundsException, so a token that is too short is caught below
                        // just like a missing one.
                        String lat = messages[2].substring(4);
                        String lon = messages[3].substring(5);

                        Position = new LatLng(Double.parseDouble(lat),Double.parseDouble(lon));

                        String date = messages[0];
                        String time = messages[1];
                        String speed = messages[4];
                        String status = messages[5];
                        infoWindow = "Landmarks:" + lat + "," + lon
                                + "\r\n" + date + "\r\n" + time + "\r\n" + speed + "\r\n" + status;

                        // OpenWindow reads Position and infoWindow, so both are assigned before
                        // this call.
                        OpenWindow(Position);
                    } else if (sms.contains("http://maps.google.com")) {

                        // Tokens are read by position: date and time each lose two leading
                        // characters, speed loses one, latitude loses two and longitude is taken
                        // whole.
                        String[] m = sms.split(" ");
                        String lat = m[3].substring(2);
                        String lon = m[4];
                        String date =m[0].substring(2);
                        String time =m[1].substring(2);
                        String speed =m[2].substring(1);
                        infoWindow = "Landmarks:" + lat + "," + lon
                                + "\r\n" + date +" "+time + "\r\n" + "Speed" + speed;

                        Position = new LatLng(Double.parseDouble(lat),Double.parseDouble(lon));
                        OpenWindow(Position);
                    }
                } catch (IndexOutOfBoundsException | NumberFormatException e) {
                }
            }
        });


    }

    /**
     * Matches case-insensitively on each record's toString and shows the hits through a new
     * adapter; no hits gives an empty list.
     */
    private void SearchList(String search_for) {

        ArrayList<SMS_Data_Class> SMS_List = new ArrayList<>();

        for (SMS_Data_Class obj : listSMS) {
            if (obj.toString().toLowerCase().contains(search_for.toLowerCase())) {

                SMS_List.add(obj);
            }
        }

        adapter = new SMSAdapter(SMS_History.this, SMS_List);
        LVSMS.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar up arrow closes this screen.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the location popup and puts a marker at loc; the first call also sets up the map,
     * which draws the marker once it is ready.
     */
    public void OpenWindow(LatLng loc) {

        // First call: the layout is inflated once and kept in LocView, and Position is set before
        // initilizeMap because onMapReady reads it.
        if (locationWindow == null) {
            LocView = LayoutInflater.from(this)
                    .inflate(R.layout.alarm_location, null, false);
            locationWindow = new PopupWindow(LocView,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);

            locationWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            locationWindow.showAtLocation(LocView, Gravity.CENTER_VERTICAL, 0, 0);
            locationWindow.setFocusable(true);
            locationWindow.setOutsideTouchable(true);

            Position = loc;
            initilizeMap();

        } else {

            // Later calls build a new popup over the same LocView and draw on the map directly;
            // map.clear is not called here, so earlier markers stay.
            locationWindow = new PopupWindow(LocView,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);

            locationWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            locationWindow.showAtLocation(LocView, Gravity.CENTER_VERTICAL, 0, 0);
            locationWindow.setFocusable(true);
            locationWindow.setOutsideTouchable(true);

            MarkerOptions marker = new MarkerOptions().position(loc)
                    .snippet(infoWindow)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.red));
            map.addMarker(marker);
            // Zoom level 10, centred on the new marker.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 10));
        }
        // The close icon dismisses whichever popup locationWindow refers to at the time of the
        // tap.
        ImageView cancle = (ImageView) LocView.findViewById(R.id.object_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationWindow.dismiss();
            }
        });

    }



    @Override
    public void onMapReady(GoogleMap googleMapLoc) {
        // Called once the map requested through getMapAsync is ready; keeping it lets later
        // OpenWindow calls skip the async setup.
        map = googleMapLoc;
        status = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        map.setInfoWindowAdapter(new MapInfoWindowAdapter(this));
        map.clear();
        map.getUiSettings().setZoomControlsEnabled(true);

        // Chooses the map type by matching the stored setting against the five entries of
        // GetMapTypeArray in order: normal, hybrid, satellite, terrain, none. No match keeps the
        // current type.
        if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[0])) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else if (ApplicationStatistics.MapType.equals(Values
                .GetMapTypeArray()[1])) {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (ApplicationStatistics.MapType.equals(Values
                .GetMapTypeArray()[2])) {
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (ApplicationStatistics.MapType.equals(Values
                .GetMapTypeArray()[3])) {
            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        } else if (ApplicationStatistics.MapType.equals(Values
                .GetMapTypeArray()[4])) {
            map.setMapType(GoogleMap.MAP_TYPE_NONE);
        }


        if (map != null) {
            // Clears the map and draws a single marker at Position with the parsed details as its
            // snippet.
            map.clear();
            MarkerOptions marker = new MarkerOptions().position(Position)
                    .snippet(infoWindow)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.red));
            map.addMarker(marker);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(Position, 10));
        }
    }


    /**
     * Requests the map only when none is held yet; otherwise it reapplies the stored map type to
     * the existing map.
     */
    private void initilizeMap() {


        if (map == null) {
            maps =(SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.loc);
            maps.getMapAsync(this);
        } else {


            if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[0])) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            } else if (ApplicationStatistics.MapType.equals(Values
                    .GetMapTypeArray()[1])) {
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            } else if (ApplicationStatistics.MapType.equals(Values
                    .GetMapTypeArray()[2])) {
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            } else if (ApplicationStatistics.MapType.equals(Values
                    .GetMapTypeArray()[3])) {
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            } else if (ApplicationStatistics.MapType.equals(Values
                    .GetMapTypeArray()[4])) {
                map.setMapType(GoogleMap.MAP_TYPE_NONE);
            }
        }
    }
}
