/*
 * Displays the details of one tracker notification handed over by the launching intent: it marks
 * that notification read in the local DB, shows it in a single-row ListView through
 * LazyAdapterNotification, and pins its position on a Google map. onCreate stores the notification
 * and its coordinates in fields before requesting the map asynchronously, and onMapReady later
 * reads those fields to pick the map type, drop the marker and centre the camera.
 */
package renvozo.com.app.minitracker;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import renvozo.com.app.minitracker.Tavl.StaticContent.ApplicationStatistics;
import renvozo.com.app.minitracker.Tavl.StaticContent.Values;
import renvozo.com.app.minitracker.Tavl.Utilities.Notification;

public class Act_Tavl_Notification_View extends AppCompatActivity implements
        OnMapReadyCallback {
    ImageView BackImageView;
    public ListView list_report_start;
    public LazyAdapterNotification adapter_report_start;
    FrameLayout frameLayoutBox;
    /**
     * Backing list handed to the list adapter; onCreate puts exactly one notification in it.
     */
    public ArrayList<Notification> songsList_report_start = new ArrayList<Notification>();
    /**
     * Holds the notification received from the intent; element 0 supplies the message id,
     * coordinates and marker title.
     */
    public ArrayList<Notification> songsList_report_starts = new ArrayList<Notification>();
    public TextView tvObjectName;
    DB db;
    private GoogleMap googleMap;
    public int positionofarray = 0;
    /**
     * Position of the notification, set in onCreate and read in onMapReady.
     */
    private LatLng TPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tavl_notification_view);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        final Drawable upArrow = getResources().getDrawable(
                R.drawable.ic_arrow_back_black_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.white),
                PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        getSupportActionBar().setTitle("Notifcation Details");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The caller must put a serializable Notification under the key "notifacationLists",
        // matching that key exactly.
        Bundle bundle = getIntent().getExtras();
        Notification use = (Notification) bundle.getSerializable("notifacationLists");

        songsList_report_starts = new ArrayList<>();
        songsList_report_starts.add(use);

        tvObjectName = (TextView) findViewById(R.id.tvUnitName_trip);

        //update notification as read
        db = new DB(this);
        // Done in onCreate, so opening this screen is enough to mark the notification read.
        db.markNotificationAsRead(songsList_report_starts.get(0).getMessageId());

        // Y becomes latitude and X longitude, e.g. a Y of 35.7 and an X of 51.4 give LatLng(35.7,
        // 51.4); this must run before getMapAsync so onMapReady finds TPoint set.
        TPoint = new LatLng(Double.valueOf(songsList_report_starts.get(0).getY()), Double.valueOf(songsList_report_starts.get(0).getX()));


        // The same object goes into the adapter's list, giving a one-row list.
        songsList_report_start.add(songsList_report_starts.get(0));
        tvObjectName.setText(getString(R.string.Alarms)
                + " "
                + getString(R.string.additional_info));
        list_report_start = (ListView) findViewById(R.id.list_trip);
        adapter_report_start = new LazyAdapterNotification(
                Act_Tavl_Notification_View.this, songsList_report_start);
        list_report_start.setAdapter(adapter_report_start);

        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later with the map and depends on TPoint and
        // songsList_report_starts already being filled above.
        mapFragment.getMapAsync(this);

    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;

        // Compares the stored map type name with the first five entries of Values.GetMapTypeArray
        // in order; if none matches, setMapType is never called and the map keeps its default
        // type.
        if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[0])) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else if (ApplicationStatistics.MapType
                .equals(Values.GetMapTypeArray()[1])) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else if (ApplicationStatistics.MapType
                .equals(Values.GetMapTypeArray()[2])) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (ApplicationStatistics.MapType
                .equals(Values.GetMapTypeArray()[3])) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        } else if (ApplicationStatistics.MapType
                .equals(Values.GetMapTypeArray()[4])) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
        }

        // The marker is titled with the notification's name, and the camera jumps without
        // animation to the point at zoom level 12.
        googleMap.addMarker(new MarkerOptions().position(
                TPoint).title(songsList_report_starts.get(0).getName().toString()));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                TPoint, 12));
    }
}
