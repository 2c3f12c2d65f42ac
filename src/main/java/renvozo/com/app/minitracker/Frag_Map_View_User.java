package renvozo.com.app.minitracker;

import android.annotation.SuppressLint;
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
 * Its layout must contain a SupportMapFragment with id map that the child fragment manager can
 * find; implementing OnMapReadyCallback lets initilizeMap pass this fragment to getMapAsync, so
 * the map comes back to onMapReady.
 */
public class Frag_Map_View_User extends Fragment implements
		OnMapReadyCallback {
	/**
	 * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
	 * mParam1 and mParam2; both sides must use the same constants.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	/**
	 * Written once per drawn row in TAVLAllObjectOnMap, so after a draw it holds the position of
	 * the last row that got past the 0.0 filter; the pre-Honeycomb camera move centres on it.
	 * Because it is static, it outlives this fragment and is shared by every instance.
	 */
	public static LatLng MapLoc;
	/**
	 * Screen name handed to MenuController.Menu_Logout when checklogin finds no valid login.
	 */
	private String ActivityName = "Frag_Map_View_User";
	/**
	 * The logger name includes its leading and trailing spaces, so any logging configuration keyed
	 * on it must match that exact string.
	 */
	private final Logger LOG = LoggerFactory
			.getLogger(" OBJECT_LIST_SCREEN ");
	/**
	 * Null until onMapReady runs; initilizeMap uses that null to choose between requesting the map
	 * and redrawing. TAVLAllObjectOnMap and MapViewBindToAllMarkerorPolyLine use it directly, so
	 * they may only run once it is set.
	 */
	private GoogleMap mMap;

	/**
	 * Filled from the tapped object's index by the info window click handler and then copied into
	 * the details intent; as public statics they keep the last tapped object's values after the
	 * click. The local Speed inside TAVLAllObjectOnMap shadows the field of the same name, so the
	 * drawing code never writes this one.
	 */
	public static String Speed = "", LandMark = "", Latitude = "",
			Longitude = "", timeStamp = "", ObjectId = "", ObjectName = "",
			comments = "", MessageId = "", angle = "";
	public static final String KEY_ObjectId = "objectId";
	/**
	 * Row key whose value picks the marker icon family in TAVLAllObjectOnMap; a missing or
	 * non-integer value falls back to 0.
	 */
	public static final String k_ImageCode= "ImageCode";

	/**
	 * Alias for ApplicationStatistics._ObjectListMap, reassigned at the start of every
	 * TAVLAllObjectOnMap call; it is the same list object, not a copy.
	 */
	private ArrayList<HashMap<String, String>> ObjectListMap;
	/**
	 * status holds the Play services check made in onMapReady and decides in TAVLAllObjectOnMap
	 * whether anything is drawn; objectID holds the parsed ImageCode of the row currently being
	 * drawn and is reassigned for every row.
	 */
	int status, objectID;
	private ArrayList<LatLng> arrayPoints = null;
	/**
	 * Child SupportMapFragment found by R.id.map; its getMapAsync call leads to onMapReady.
	 */
	SupportMapFragment mapFragment;
	PolylineOptions polylineOptions;
	/**
	 * Bounds of the positions drawn in the current pass; TAVLAllObjectOnMap replaces it with a
	 * fresh builder before drawing so positions from earlier passes do not widen the fit, and
	 * MapViewBindToAllMarkerorPolyLine builds it afterwards, either at once or after the next
	 * layout.
	 */
	LatLngBounds.Builder bc = new LatLngBounds.Builder();
	/**
	 * Snapshot of ApplicationStatistics._CurrentLocation, taken again at each draw.
	 */
	private CurrentLocation _currentLocation;
	/**
	 * Created and registered in onCreate and unregistered in onDetach; the same instance must be
	 * passed to both calls for the unregister to find it.
	 */
	updatemap fragmentReceiver1;

	private String mParam1;
	private String mParam2;

	/**
	 * Puts the two strings in the arguments bundle rather than in constructor parameters, so they
	 * are still there when the framework recreates the fragment through the empty constructor.
	 */
	public static Frag_Map_View_User newInstance(String param1, String param2) {
		Frag_Map_View_User fragment = new Frag_Map_View_User();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public Frag_Map_View_User() {
		// Required empty public constructor
	}

	/**
	 * Reads the optional arguments and starts listening for updatemap broadcasts before any view
	 * exists, so a broadcast received while mMap is still null makes initilizeMap request the map
	 * rather than redraw.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is null when the fragment was built with the constructor alone, which
		// leaves both params null.
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
		// A fresh receiver per onCreate; its onReceive runs on the main thread, so the map calls
		// it triggers stay on the UI thread.
		fragmentReceiver1 = new updatemap();
		// Registered on the host activity for the plain action string updatemap, so any broadcast
		// carrying that action reaches initilizeMap until onDetach unregisters it.
		getActivity().registerReceiver(fragmentReceiver1,
				new IntentFilter("updatemap"));
	}

	/**
	 * Receives the map from getMapAsync, configures it and draws the first set of markers. The
	 * click listener set at the end stays on the map across later redraws, since GoogleMap.clear
	 * removes markers and shapes but not listeners.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		// From here on initilizeMap takes its redraw branch instead of requesting the map again.
		this.mMap = googleMap;
		// The ConnectionResult code stored here decides in TAVLAllObjectOnMap whether markers are
		// drawn or the Play services error dialog is shown; it is only read again on the next
		// onMapReady.
		status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getActivity());
		// Info windows for every marker added later are rendered by MapInfoWindowAdapter instead
		// of the default window.
		mMap.setInfoWindowAdapter(new MapInfoWindowAdapter(getActivity()));
		mMap.clear();
		mMap.getUiSettings().setZoomControlsEnabled(true);
		// Maps ApplicationStatistics.MapType onto a map type by comparing it with entries 0 to 4
		// of Values.GetMapTypeArray(): entry 0 gives normal, 1 hybrid, 2 satellite, 3 terrain and
		// 4 none. A value matching no entry leaves the map's current type unchanged, MapType must
		// not be null because equals is called on it, and the array needs as many entries as the
		// comparisons reach. initilizeMap repeats this chain, so the two copies must stay in step.
		if (ApplicationStatistics.MapType
				.equals(Values.GetMapTypeArray()[0])) {
			mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		} else if (ApplicationStatistics.MapType.equals(Values
				.GetMapTypeArray()[1])) {
			mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		} else if (ApplicationStatistics.MapType.equals(Values
				.GetMapTypeArray()[2])) {
			mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		} else if (ApplicationStatistics.MapType.equals(Values
				.GetMapTypeArray()[3])) {
			mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
		} else if (ApplicationStatistics.MapType.equals(Values
				.GetMapTypeArray()[4])) {
			mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
		}
		if (mMap == null) {
			Toast.makeText(
					getActivity(),
					getResources().getString(
							R.string.Sorry_Unable_Create_Map),
					Toast.LENGTH_SHORT).show();
		}
		// Draws before the click listener is attached. The draw may start a logout through
		// checklogin or show the connection alert, and it leaves the map empty when the search
		// list is empty.
		callActivityDrawAllObjectsOnMap();
		// Setting an info window click listener for markers
		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

			// Turns the tapped marker back into an index through its title, which
			// TAVLAllObjectOnMap sets from the row's Number value. A match is therefore only found
			// where an entry of Act_Main_User.ObjectNameArray equals, ignoring case, the Number of
			// the row the marker came from.
			@Override
			public void onInfoWindowClick(Marker MapMarker) {
				String Markertitle = MapMarker.getTitle();
				// The search runs on a copy of the array. The index found is then applied to the
				// live Act_Main_User arrays and to detailedObjectList. Those must all be
				// parallel, with the same index naming the same object in each.
				String[] ObjectNameArray_Temp = Act_Main_User.ObjectNameArray
						.clone();
				// The match ignores case and the first hit wins, so when names repeat, the first
				// such object is always opened. When no name matches, nothing opens.
				int index = findObjectNameByMarkerTitle(ObjectNameArray_Temp,
						Markertitle);
				if (index == ObjectNameArray_Temp.length) return;
				// songsList follows the list's sorts, so its row is found by the title as well.
				HashMap<String, String> row = null;
				// The row == null test keeps the first case-insensitive match, like the array
				// search, while the loop still runs to the end of songsList. row stays null when
				// no entry's Number matches, and each extra read from row below then falls into
				// its catch.
				for (HashMap<String, String> song : Act_Main_User.songsList) {
					if (Markertitle.equalsIgnoreCase(song.get("Number")) && row == null) row = song;
				}
				// These reads sit outside any try, so every one of these arrays must be at least
				// index + 1 long and hold a non-null entry there, or the click throws instead of
				// opening the details.
				ObjectId = Act_Main_User.ObjectIdArray[index].toString();
				ObjectName = Act_Main_User.ObjectNameArray[index].toString();
				Latitude = Act_Main_User.LatitudeArray[index].toString();
				Longitude = Act_Main_User.LongitudeArray[index].toString();
				LandMark = Act_Main_User.LandMarkArray[index].toString();
				Speed = Act_Main_User.SpeedArray[index].toString();
				timeStamp = Act_Main_User.TimeStamp[index].toString();
				comments = Act_Main_User.commentsArray[index].toString();
				angle = Act_Main_User.angleArray[index].toString();

				// Publishes the tapped object in ApplicationStatistics._CurrentLocationsga, built
				// from seven of the values above; comments and angle are not part of it.
				ApplicationStatistics._CurrentLocationsga = new CurrentLocation(
						Act_Main_User.ObjectIdArray[index].toString(),
						Act_Main_User.ObjectNameArray[index].toString(),
						Act_Main_User.LatitudeArray[index].toString(),
						Act_Main_User.LongitudeArray[index].toString(),
						Act_Main_User.LandMarkArray[index].toString(),
						Act_Main_User.SpeedArray[index].toString(),
						Act_Main_User.TimeStamp[index].toString());
				// Everything the details screen receives travels as extras under these exact
				// names, case included (timeStamp, not TimeStamp), so whatever reads them must use
				// the same keys.
				Intent Obj_Detailes_intent = new Intent(getActivity(),
						Act_Obj_Details_Tabs.class);
				Obj_Detailes_intent.putExtra("ObjectId", ObjectId);
				Obj_Detailes_intent.putExtra("ObjectName", ObjectName);
				Obj_Detailes_intent.putExtra("Latitude", Latitude);
				Obj_Detailes_intent.putExtra("Longitude", Longitude);
				Obj_Detailes_intent.putExtra("LandMark", LandMark);
				Obj_Detailes_intent.putExtra("Speed", Speed);
				Obj_Detailes_intent.putExtra("timeStamp", timeStamp);
				Obj_Detailes_intent.putExtra("comments", comments);
				// satellitesArray and imageCodeArray are read at the same index without a try, so
				// they are held to the same length and non-null rule as the arrays above.
				Obj_Detailes_intent
						.putExtra("satellites",
								Act_Main_User.satellitesArray[index].toString());
				Obj_Detailes_intent.putExtra("imageCode",
						Act_Main_User.imageCodeArray[index].toString());

				try {
					Obj_Detailes_intent.putExtra("satellites",
							Act_Main_User.satellitesArray[index].toString());
				} catch (Exception e) {
				}
				// passing tracker identifier (user name and password)
				try {
					// A missing key makes get return null, which is stored as a null extra rather
					// than thrown. The catch only covers a title with no row in songsList.
					Obj_Detailes_intent
							.putExtra(
									"identifier",
									row.get(
											"SMS_User"));
				} catch (Exception E) {
				}

				// password follows the identifier rule, read from the SMS_Password key of the same
				// row.
				try {
					Obj_Detailes_intent
							.putExtra(
									"password",
									row.get(
											"SMS_Password"));
				} catch (Exception E) {
				}

				try {
					Obj_Detailes_intent.putExtra("imageCode",
							Act_Main_User.imageCodeArray[index].toString());
				} catch (Exception E) {
				}
				// A shorter phoneNumberArry or a null entry at index only leaves the phoneNumber
				// extra unset, because the catch swallows the exception.
				try {
					Obj_Detailes_intent.putExtra("phoneNumber",
							Act_Main_User.phoneNumberArry[index].toString());
				} catch (Exception E) {
				}
				// imei, Alarm, Alar_Act_Cause and ButtonID are copied straight from the matched
				// row. Each is unset only when row is null, while a row without the key stores a
				// null extra.
				try {
					Obj_Detailes_intent.putExtra("imei",
							row.get("imei"));
				} catch (Exception E) {
				}
				// The value under key 236 sent here as Alarm is the same value TAVLAllObjectOnMap
				// parses to choose a red marker for this object.
				try {
					Obj_Detailes_intent.putExtra("Alarm",
							row.get("236"));
				} catch (Exception E) {
				}
				try {
					Obj_Detailes_intent
							.putExtra(
									"Alar_Act_Cause",
									row.get(
											"Alarm Cause"));
				} catch (Exception E) {
				}
				try {
					Obj_Detailes_intent.putExtra("ButtonID",
							row.get("ButtonID"));
				} catch (Exception E) {
				}
				// Battery always ends up set. The row's value under key 113 is passed as it is,
				// the literal text null becomes N/A, and a null row or a missing key makes
				// contentEquals throw, which the catch also turns into N/A. For example 87 stays
				// 87, while the text null and an absent key both give N/A.
				try {
					if ((row.get("113"))
							.contentEquals("null")) {
						Obj_Detailes_intent.putExtra("Battery", "N/A");
					} else {
						Obj_Detailes_intent.putExtra("Battery",
								row.get("113"));
					}
				} catch (Exception E) {
					Obj_Detailes_intent.putExtra("Battery", "N/A");
				}
				// GSM Signal
				try {
					// GSM Signal follows the Battery rule with key 21, so it is always set and
					// falls back to N/A.
					if ((row.get("21"))
							.contentEquals("null")) {
						Obj_Detailes_intent.putExtra("GSM Signal", "N/A");
					} else {
						Obj_Detailes_intent
								.putExtra("GSM Signal",
										row
												.get("21"));
					}
				} catch (Exception E) {
					Obj_Detailes_intent.putExtra("GSM Signal", "N/A");
				}
				// detailedObjectList.get(index) is outside any try, so that list needs an element
				// at index; putExtra chooses its overload from that element's static type.
				Obj_Detailes_intent.putExtra("DetailedList",
						Act_Main_User.detailedObjectList.get(index));
				startActivity(Obj_Detailes_intent);
			}
		});

	}

	/**
	 * Inflates the layout holding the map fragment and only then calls initilizeMap, so the lookup
	 * of the child fragment by R.id.map happens after the layout exists.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View View_Fragment_MAP = inflater.inflate(
				R.layout.fragment_frag__map__view__user, container, false);
		// A failure while requesting the map is printed and swallowed, so the view is still
		// returned and the screen appears without markers.
		try {
			initilizeMap();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return View_Fragment_MAP;
	}

	/**
	 * Linear, case-insensitive search that returns the first matching index, or arr.length rather
	 * than -1 when nothing matches, so callers test against the length. With arr {A1, b2} a target
	 * of B2 gives 1 and c3 gives 2. A null target never matches, while a null element or a null
	 * arr throws NullPointerException.
	 */
	public int findObjectNameByMarkerTitle(String[] arr, String targetValue) {
		int k;
		for (k = 0; k < arr.length; k++) {
			arr[k].equalsIgnoreCase(targetValue);
			if (arr[k].equalsIgnoreCase(targetValue)) {
				return k;
			}

		}
		// Reached only after the loop has passed the last element, so k equals arr.length here.
		return k;
	}

	/**
	 * Requests the map if it is not loaded yet, otherwise applies the map
	 * type and redraws all objects.
	 * */
	private void initilizeMap() {

		// Branches on whether onMapReady has stored the map yet.
		if (mMap == null) {
			// Until onMapReady has stored the map, every call here, each updatemap broadcast
			// included, issues another getMapAsync request, and each request ends in its own
			// onMapReady run that clears and redraws.
			mapFragment = ((SupportMapFragment) getChildFragmentManager()
					.findFragmentById(R.id.map));
			mapFragment.getMapAsync(this);
		} else {
			// Same MapType chain as onMapReady, reapplied on each redraw so a changed
			// ApplicationStatistics.MapType takes effect without recreating the map.
			if (ApplicationStatistics.MapType.equals(Values.GetMapTypeArray()[0])) {
				mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			} else if (ApplicationStatistics.MapType.equals(Values
					.GetMapTypeArray()[1])) {
				mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			} else if (ApplicationStatistics.MapType.equals(Values
					.GetMapTypeArray()[2])) {
				mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			} else if (ApplicationStatistics.MapType.equals(Values
					.GetMapTypeArray()[3])) {
				mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			} else if (ApplicationStatistics.MapType.equals(Values
					.GetMapTypeArray()[4])) {
				mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
			}
			// Redraws from the current shared lists. This path does not clear the map itself;
			// clearing comes from TAVLAllObjectOnMap or from the empty-list branch of
			// callActivityDrawAllObjectsOnMap.
			callActivityDrawAllObjectsOnMap();
		}

	}

	/**
	 * Ends the updatemap subscription started in onCreate. unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered, so registration and
	 * unregistration must stay paired one to one.
	 */
	@Override
	public void onDetach() {
		getActivity().unregisterReceiver(fragmentReceiver1);
		super.onDetach();
	}


	/**
	 * Inner, non-static class so onReceive can reach this fragment's initilizeMap; the intent's
	 * contents are ignored and only its arrival matters.
	 */
	public class updatemap extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			initilizeMap();
		}

	}

	/**
	 * Chooses the list to show, checks that at least one row has a position, verifies login and
	 * connectivity and then hands off to TAVLAllObjectOnMap; an empty list clears the map instead.
	 */
	private void callActivityDrawAllObjectsOnMap() {
		LOG.info("clcik to draw All Objects on Maps ....");

		// An absent or empty search list is replaced by a new empty list, which sends control to
		// the clearing branch at the end. A non-empty one is shared by reference, not copied, so
		// later changes to Act_Main_User.objectSearchList show up in
		// ApplicationStatistics._ObjectListMap too.
		if (Act_Main_User.objectSearchList != null&& Act_Main_User.objectSearchList.size() > 0) {
			ApplicationStatistics._ObjectListMap = Act_Main_User.objectSearchList;
		} else {
			ApplicationStatistics._ObjectListMap = new ArrayList<HashMap<String, String>>();
		}
		boolean latLong = false; 
		// Looks for one row whose Latitude and Longitude both differ from the text 0.0, the same
		// test TAVLAllObjectOnMap uses to skip rows. With rows (0.0, 5.1) and (3.2, 4.4) the first
		// is skipped and the second sets latLong. The test compares text, so 0 or 0.00 counts as a
		// position, and every row scanned must have both keys or equals throws on null.
		if (ApplicationStatistics._ObjectListMap.size() > 0) {
			for (int i = 0; i < ApplicationStatistics._ObjectListMap.size(); i++) {
				if (ApplicationStatistics._ObjectListMap.get(i).get("Latitude").equals("0.0") || ApplicationStatistics._ObjectListMap.get(i).get("Longitude").equals("0.0")) {
					continue;
				}else{
					latLong = true; 
					break;
				}
				
			}
			// When rows exist but none has a position, nothing on the map changes; only an empty
			// list clears it.
			if(latLong){
			// checklogin returns nothing, so drawing continues below whether or not it started a
			// logout.
			checklogin();

			this._currentLocation = ApplicationStatistics._CurrentLocation;
			// The shared ApplicationStatistics.MapsScreenAction is set right before it is tested,
			// so from this method the chain always takes the TAVLAllObjectOnMap branch, and the
			// new value stays in the field for any other reader.
			ApplicationStatistics.MapsScreenAction = "TAVLAllObjectOnMap";
			if (ApplicationStatistics.MapsScreenAction.equals("TAVLCurrentLocation")) {
				if (new InternetStatus().CheckandEnableInterNet(true,getActivity())) {
				} else {
					new MenuController(getActivity())
							.showAlertDialog(
									getActivity(),
									getResources()
											.getString(
													R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail),
									"", false);
				}
			} else if (ApplicationStatistics.MapsScreenAction.equals("TAVLEventOccurrLocation")) {
							if (new InternetStatus().CheckandEnableInterNet(true,getActivity())) {
							} else {
								new MenuController(getActivity())
										.showAlertDialog(
												getActivity(),
												getResources()
														.getString(
																R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail),
												"", false);
							}
			} else if (ApplicationStatistics.MapsScreenAction.equals("TAVLFindMyCar")) {
									if (new InternetStatus().CheckandEnableInterNet(true,getActivity())) {
									} else {
										new MenuController(getActivity())
												.showAlertDialog(
														getActivity(),
														getResources()
																.getString(
																		R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail),
														"", false);
									}
			} else if (ApplicationStatistics.MapsScreenAction.equals("TAVLLiveTrack")) {
										if (new InternetStatus() .CheckandEnableInterNet(true,getActivity())) {
										} else {
											new MenuController(getActivity())
													.showAlertDialog(getActivity(), getResources() .getString(R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail),"", false);
										}
			} else if (ApplicationStatistics.MapsScreenAction.equals("TAVLAllObjectOnMap")) {
			// Drawing happens only when CheckandEnableInterNet returns true; otherwise the
			// connection-failure alert is shown and the markers already on the map stay as they
			// are.
			if (new InternetStatus().CheckandEnableInterNet(true, getActivity())) {
						TAVLAllObjectOnMap();
					} else {
						new MenuController(getActivity())
								.showAlertDialog(
										getActivity(),
										getResources()
												.getString(
														R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail),
										"", false);
					}
			}
				} else {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});
				}
		} else {
			// Removes markers left from an earlier draw when there is nothing to show.
			if (mMap != null) {
			mMap.clear();
		}
		}

	}

	/**
	 * Treats the user as logged in only when Act_TAVL_Login.loginstatus is 1 and filterAdminUser
	 * is neither null nor empty; any other combination calls MenuController.Menu_Logout with this
	 * screen's name.
	 */
	private void checklogin() {
		if (Act_TAVL_Login.loginstatus == 1
				&& Act_TAVL_Login.filterAdminUser != null
				&& !Act_TAVL_Login.filterAdminUser.isEmpty()) {
		} else {
			new MenuController(getActivity()).Menu_Logout(ActivityName);
		}

	}

	
	/**
	 * Rebuilds every marker from ApplicationStatistics._ObjectListMap. For each row with a
	 * position it builds a snippet from the row and the info-window preferences, picks an icon
	 * family from ImageCode and a colour from key 236 and the timestamp, adds the marker and
	 * includes the position in bc, and after the loop it fits the camera. mMap must already be
	 * set, since it is cleared first without a check.
	 */
	public void TAVLAllObjectOnMap() {
		arrayPoints = new ArrayList<LatLng>();
		// Removes every marker, bubble markers included, so each pass starts from an empty map.
		mMap.clear();
		// A new builder each pass so the camera fit covers only this pass's positions.
		bc = new LatLngBounds.Builder();
		ObjectListMap = ApplicationStatistics._ObjectListMap;
		this._currentLocation = ApplicationStatistics._CurrentLocation;
		// Drawing depends on the Play services result stored by onMapReady; any other code shows
		// the library's error dialog instead and leaves the map cleared.
		if (status == ConnectionResult.SUCCESS) {
			for (int i = 0; i < ObjectListMap.size(); i++) {

				String IntLatitude = ObjectListMap.get(i).get("Latitude");
				String IntLongitude = ObjectListMap.get(i).get("Longitude");
				// objects without a position are neither drawn nor included in the bounds
				if(ObjectListMap.get(i).get("Latitude").equals("0.0")||ObjectListMap.get(i).get("Longitude").equals("0.0"))
				{
					continue;
				}
				// Positions are parsed from text; a value that is not a number throws
				// NumberFormatException out of this method, leaving the markers added so far on
				// the map and the camera unmoved.
				MapLoc = new LatLng(Double.parseDouble(ObjectListMap.get(i).get("Latitude")),Double.parseDouble(ObjectListMap.get(i).get("Longitude")));
				
				// Read again for every row. Each visibility switch in MyPREFERENCES defaults to
				// true, so a line whose switch was never stored is shown.
				final SharedPreferences pref_info_Window = getActivity().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
				boolean BatteryLevels = pref_info_Window.getBoolean("BatteryLevels", true);
				String strDetails = "";
				// The snippet is built as lines that each start with \r\n, so it begins with a
				// line break. With battery 87, satellites 9 and no key 21 it reads Battery level :
				// 87%, Satellites : 9 and GSM Level : N/A on three lines.
				if (BatteryLevels) {// Check the visibility of Battery Levels
					try {
						// A present key is appended as stored, so a key holding null renders as
						// null% through string concatenation, while an absent key shows N/A.
						if (ObjectListMap.get(i).containsKey("113")) {
							// Battery level of the Vehicle
							strDetails += "\r\nBattery level : "
									+ (String) ObjectListMap.get(i).get(
											"113")
									+ "%";
						} else {
							strDetails += "\r\nBattery level : N/A";
						}
					} catch (Exception e1) {
					}
				}

				/**
				 * Satellite
				 */
				boolean Satellites = pref_info_Window.getBoolean("Satellites",true);
				// Satellites has no presence check, so a row without the key shows Satellites :
				// null.
				if (Satellites) {// Check the visibility of Satellites
					// satellites level of the Vehicle
					strDetails += "\r\nSatellites : "
							+ (String) ObjectListMap.get(i).get("satellites");
				}

				/**
				 * GSM Levels
				 */
				boolean GSMLevels = pref_info_Window.getBoolean("GsmLevels",true);
				// GSM follows the battery rule with key 21: present values appear as stored, an
				// absent key gives N/A, and no percent sign is added.
				if (GSMLevels) {// Check the visibility of GSM Levels
					// GsmLevels level of the Vehicle
					if (ObjectListMap.get(i).containsKey("21")) {
						strDetails += "\r\nGSM Level : " + (String) ObjectListMap.get(i).get("21");
					} else {
						strDetails += "\r\nGSM Level : N/A";
					}
				}

				/**
				 * Movement
				 */
				boolean Movement = pref_info_Window.getBoolean("Movements",true);
				// A missing ImageCode makes parseInt throw, as does non-numeric text; both fall
				// back to 0, so such rows draw with the code-0 icons when VectorSpeed allows it.
				try {
					objectID = Integer.parseInt(ObjectListMap.get(i).get(k_ImageCode));
				} catch (Exception e) {
					objectID = 0;
				}
				// Everything from here to the end of the objectID == 0 block runs only when
				// VectorSpeed is not the text N/A: the movement, address and last-update lines and
				// the whole code-0 marker. A code-0 row whose speed is N/A therefore gets no
				// marker, though its position still goes into bc, while codes 1 to 14 are still
				// drawn with a snippet lacking those three lines. A missing VectorSpeed passes
				// this test and then throws on contains.
				if (!"N/A".equals(ObjectListMap.get(i).get("VectorSpeed"))) {
					String Speed;
					// The speed text is normalised before parsing: a decimal comma becomes a dot,
					// then the regex drops everything from the first space that has text after it.
					// So 12,5 km/h becomes 12.5 and 40 km/h becomes 40.
					if (ObjectListMap.get(i).get("VectorSpeed").contains(","))
					{
						Speed = ObjectListMap.get(i).get("VectorSpeed").replace(",", ".");
						Speed = Speed.replaceAll(" .+", "");
					} else {
						Speed = ObjectListMap.get(i).get("VectorSpeed");
						Speed = Speed.replaceAll(" .+", "");
					}
					if (Movement) {// Check the visibility of Movements
						// More than 3 counts as moving, so 3 or 3,0 shows On Stop and 3.5 shows
						// Moving. The parse runs only when the Movements switch is on, and a speed
						// that is still not a number after normalising throws
						// NumberFormatException here.
						if (Double.parseDouble(Speed) > 3) {
							strDetails += "\r\nMovement : Moving";
						} else {
							strDetails += "\r\nMovement : On Stop";
						}
					}

					/**
					 * Address
					 */
					boolean Addresss = pref_info_Window.getBoolean("Addresss",true);
					// The address line shows the Infowindow_Landmarks label followed by the raw
					// latitude and longitude text joined by a comma. The preference key is spelled
					// Addresss, and whatever stores the switch must use that same spelling.
					if (Addresss) {// Check the visibility of Addresss
						// Address of the Vehicle
						strDetails += "\r\n"
								+ getResources().getText(
										R.string.Infowindow_Landmarks)
										.toString()							
										+ (String) ObjectListMap.get(i).get("Latitude") + "," + (String) ObjectListMap.get(i).get("Longitude");
					}

					/**
					 * LastUpdates
					 */
					boolean LastUpdates = pref_info_Window.getBoolean("LastUpdates",true);
					// Appends the Infowindow_Date_Time label and the TimeStamp text exactly as the
					// row holds it.
					if (LastUpdates) {
						// Last Date Update time of the Vehicle
						strDetails += "\r\n"
								+ getResources().getText(
										R.string.Infowindow_Date_Time).toString()
								+ (String) ObjectListMap.get(i).get("TimeStamp");
					}
						
					// Code 0 draws the ic_marker_man_* set. A value under key 236 that parses to
					// more than 0 picks the red icon; a null, non-numeric, zero or negative value
					// leaves AlramLatLong at 0.0, and the colour then follows the minutes since
					// TimeStamp.
					if (objectID == 0) {
						Double AlramLatLong = 0.0;
						if (ObjectListMap.get(i).get("236") != "null") {
							try {
								AlramLatLong = Double
										.valueOf(ObjectListMap.get(i).get("236"));
							} catch (Exception ex) {
							}
						} else {
							AlramLatLong = 0.0;
						}
						// A value above 0 overrides the time bands: the red icon is drawn whatever
						// the TimeStamp is, so a row with 236 set to 1 stays red even if its last
						// report is days old.
						if (AlramLatLong > 0.0) {
							TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
							mMap.addMarker(new MarkerOptions().position(
									MapLoc).title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails).icon(
											BitmapDescriptorFactory
													.fromResource(R.drawable.ic_marker_man_red)));
							// With the map_marker_type preference set to 1, a second marker is
							// added at the same spot: a text bubble showing the row's Number,
							// turned a quarter turn with its text turned back so the label stays
							// upright, anchored where the bubble's tip lands. Both markers share
							// the title, so tapping either opens the same details. Any other
							// value, including the default 0, keeps the single icon marker, and in
							// this red case the bubble uses the green style.
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_GREEN);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon((ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
							
							
						} else {
							
							// The result is used as minutes and split into three bands with
							// integer division: up to 10 is green, above 10 while DiffMinute / 60
							// is at most 24 is blue, and anything else orange. So 10 is green, 11
							// and 1499 are blue (1499 / 60 = 24), and 1500 is orange (25). A
							// negative value falls in the green band, and the three bands together
							// cover every value, so each such row gets exactly one icon marker.
							long DiffMinute = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
							// Display to the Map View
							// if the last update is at most 10 minutes old
							if (DiffMinute <= 10) {
								mMap.addMarker(new MarkerOptions().position(
										MapLoc)
										.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails).icon(
												BitmapDescriptorFactory
														.fromResource(R.drawable.ic_marker_man_green)));
								int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
								if(MarkerType == 1){
									IconGenerator factory = new IconGenerator(
											getActivity().getApplication());
									factory.setRotation(90);
									factory.setContentRotation(-90);
									factory.setStyle(IconGenerator.STYLE_GREEN);
									MarkerOptions markeroptions = new MarkerOptions()
											.icon(BitmapDescriptorFactory
													.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
													.position(MapLoc)
													.title(ObjectListMap.get(i).get("Number"))
											.snippet(strDetails)
											.anchor(factory.getAnchorU(),factory.getAnchorV());
									mMap.addMarker(markeroptions);
								}
							} else if (DiffMinute > 10 && DiffMinute / 60 <= 24) {
								// Display to the Map View
								// if the last update is within 24 hours
								mMap.addMarker(new MarkerOptions().position(
										MapLoc)
										.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails).icon(
												BitmapDescriptorFactory
														.fromResource(R.drawable.ic_marker_man_blue)));
								// The bubble style follows the icon colour in the time bands, blue
								// here and orange for the oldest band.
								int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
								if(MarkerType == 1){
									IconGenerator factory = new IconGenerator(
											getActivity().getApplication());
									factory.setRotation(90);
									factory.setContentRotation(-90);
									factory.setStyle(IconGenerator.STYLE_BLUE);
									MarkerOptions markeroptions = new MarkerOptions()
											.icon(BitmapDescriptorFactory
													.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
													.position(MapLoc)
													.title(ObjectListMap.get(i).get("Number"))
											.snippet(strDetails)
											.anchor(factory.getAnchorU(),factory.getAnchorV());
									mMap.addMarker(markeroptions);
								}
							} else if (DiffMinute / 60 > 24) {
								// Display to the Map View
								// if the last update is older than 24 hours
								mMap.addMarker(new MarkerOptions()
										.position(MapLoc)
										.title(ObjectListMap.get(i).get( "Number"))
										.snippet(strDetails).icon(
												BitmapDescriptorFactory
														.fromResource(R.drawable.ic_marker_man_orange)));
								int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
								if(MarkerType == 1){
									IconGenerator factory = new IconGenerator(
											getActivity().getApplication());
									factory.setRotation(90);
									factory.setContentRotation(-90);
									factory.setStyle(IconGenerator.STYLE_ORANGE);
									MarkerOptions markeroptions = new MarkerOptions()
											.icon(BitmapDescriptorFactory
													.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
													.position(MapLoc)
													.title(ObjectListMap.get(i).get("Number"))
											.snippet(strDetails)
											.anchor(factory.getAnchorU(),factory.getAnchorV());
									mMap.addMarker(markeroptions);
								}
							}
						}

					}
				}
				// Code 1 uses the ic_marker_girl_* set with the same rules as code 0: red when key
				// 236 parses above 0, otherwise green, blue or orange by the minute bands, plus an
				// optional bubble. Unlike code 0, this block and those for codes 2 to 14 run even
				// when VectorSpeed is N/A.
				if (objectID == 1) {
					Double AlramLatLong = 0.0;
					if (ObjectListMap.get(i).get("236") != "null") {
						try {
							AlramLatLong = Double
									.valueOf(ObjectListMap.get(i).get("236"));
						} catch (Exception ex) {
						}
					} else {
						AlramLatLong = 0.0;
					}
					if (AlramLatLong > 0.0) {
						TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						mMap.addMarker(new MarkerOptions().position(
								MapLoc).title(ObjectListMap.get(i).get("Number"))
								.snippet(strDetails).icon(
										BitmapDescriptorFactory
												.fromResource(R.drawable.ic_marker_girl_red)));
						int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
						if(MarkerType == 1){
							IconGenerator factory = new IconGenerator(
									getActivity().getApplication());
							factory.setRotation(90);
							factory.setContentRotation(-90);
							factory.setStyle(IconGenerator.STYLE_GREEN);
							MarkerOptions markeroptions = new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromBitmap(factory.makeIcon((ObjectListMap.get(i).get("Number")))))
											.position(MapLoc)
											.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.anchor(factory.getAnchorU(),factory.getAnchorV());
							mMap.addMarker(markeroptions);
						}
						
					} else {
						long DiffMinute = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						if (DiffMinute <= 10) {
							mMap.addMarker(new MarkerOptions().position(
									MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails).icon(
											BitmapDescriptorFactory
													.fromResource(R.drawable.ic_marker_girl_green)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_GREEN);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute > 10 && DiffMinute / 60 <= 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_girl_blue)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_BLUE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute / 60 > 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get( "Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_girl_orange)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_ORANGE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						}
					}
				}
				// Code 2 uses the ic_marker_baby_* set with the same colour rules. A row with
				// ImageCode 2, a 236 value of 0 and 5 minutes since its TimeStamp gets the green
				// baby icon.
				if (objectID == 2) {
					Double AlramLatLong = 0.0;
					if (ObjectListMap.get(i).get("236") != "null") {
						try {
							AlramLatLong = Double
									.valueOf(ObjectListMap.get(i).get("236"));
						} catch (Exception ex) {
						}
					} else {
						AlramLatLong = 0.0;
					}
					if (AlramLatLong > 0.0) {
						TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						mMap.addMarker(new MarkerOptions().position(
								MapLoc).title(ObjectListMap.get(i).get( "Number"))
								.snippet(strDetails).icon(
										BitmapDescriptorFactory
												.fromResource(R.drawable.ic_marker_baby_red)));
						int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
						if(MarkerType == 1){
							IconGenerator factory = new IconGenerator(
									getActivity().getApplication());
							factory.setRotation(90);
							factory.setContentRotation(-90);
							factory.setStyle(IconGenerator.STYLE_GREEN);
							MarkerOptions markeroptions = new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
											.position(MapLoc)
											.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.anchor(factory.getAnchorU(),factory.getAnchorV());
							mMap.addMarker(markeroptions);
						}
					} else {
						long DiffMinute = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						if (DiffMinute <= 10) {
							mMap.addMarker(new MarkerOptions().position(
									MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_baby_green)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_GREEN);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute > 10 && DiffMinute / 60 <= 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_baby_blue)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_BLUE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute / 60 > 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_baby_orange)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_ORANGE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon((ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						}
					}
				}
				// Code 3 uses the ic_marker_oldman_* set. A row with ImageCode 3, a 236 value of 0
				// and 45 minutes since its TimeStamp lands in the blue band, because 45 is above
				// 10 and 45 / 60 is 0.
				if (objectID == 3) {
					Double AlramLatLong = 0.0;
					if (ObjectListMap.get(i).get("236") != "null") {
						try {
							AlramLatLong = Double
									.valueOf(ObjectListMap.get(i).get("236"));
						} catch (Exception ex) {
						}
					} else {
						AlramLatLong = 0.0;
					}
					if (AlramLatLong > 0.0) {
						TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						mMap.addMarker(new MarkerOptions().position(
								MapLoc).title(ObjectListMap.get(i).get( "Number"))
								.snippet(strDetails).icon(
										BitmapDescriptorFactory
												.fromResource(R.drawable.ic_marker_oldman_red)));
						int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
						if(MarkerType == 1){
							IconGenerator factory = new IconGenerator(
									getActivity().getApplication());
							factory.setRotation(90);
							factory.setContentRotation(-90);
							factory.setStyle(IconGenerator.STYLE_GREEN);
							MarkerOptions markeroptions = new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
											.position(MapLoc)
											.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.anchor(factory.getAnchorU(),factory.getAnchorV());
							mMap.addMarker(markeroptions);
						}
					} else {
						long DiffMinute = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						if (DiffMinute <= 10) {
							mMap.addMarker(new MarkerOptions().position(
									MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_oldman_green)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_GREEN);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute > 10 && DiffMinute / 60 <= 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_oldman_blue)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_BLUE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}

						} else if (DiffMinute / 60 > 24) {

							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_oldman_orange)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_ORANGE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						}
					}
				}
				// Code 4 uses the ic_marker_oldwoman_* set. With 2000 minutes and no positive 236
				// value, 2000 / 60 gives 33, above 24, so the orange icon is drawn.
				if (objectID == 4) {
					Double AlramLatLong = 0.0;
					if (ObjectListMap.get(i).get("236") != "null") {
						try {
							AlramLatLong = Double
									.valueOf(ObjectListMap.get(i).get("236"));
						} catch (Exception ex) {
						}
					} else {
						AlramLatLong = 0.0;
					}
					if (AlramLatLong > 0.0) {
						TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						mMap.addMarker(new MarkerOptions().position(
								MapLoc).title(ObjectListMap.get(i).get("Number"))
								.snippet(strDetails).icon(
										BitmapDescriptorFactory
												.fromResource(R.drawable.ic_marker_oldwoman_red)));
						int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
						if(MarkerType == 1){
							IconGenerator factory = new IconGenerator(
									getActivity().getApplication());
							factory.setRotation(90);
							factory.setContentRotation(-90);
							factory.setStyle(IconGenerator.STYLE_GREEN);
							MarkerOptions markeroptions = new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
											.position(MapLoc)
											.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.anchor(factory.getAnchorU(),factory.getAnchorV());
							mMap.addMarker(markeroptions);
						}
					} else {
						long DiffMinute = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						if (DiffMinute <= 10) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_oldwoman_green)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_GREEN);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute > 10 && DiffMinute / 60 <= 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_oldwoman_blue)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_BLUE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute / 60 > 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_oldwoman_orange)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_ORANGE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}

						}
					}
				}
				// Code 5 uses the ic_marker_cat_* set; a 236 value such as 2.5 parses above 0 and
				// gives the red icon regardless of age.
				if (objectID == 5) {
					Double AlramLatLong = 0.0;
					if (ObjectListMap.get(i).get("236") != "null") {
						try {
							AlramLatLong = Double
									.valueOf(ObjectListMap.get(i).get("236"));
						} catch (Exception ex) {
						}
					} else {
						AlramLatLong = 0.0;
					}

					if (AlramLatLong > 0.0) {
						TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						mMap.addMarker(new MarkerOptions().position(
								MapLoc).title(ObjectListMap.get(i).get("Number"))
								.snippet(strDetails).icon(
										BitmapDescriptorFactory
												.fromResource(R.drawable.ic_marker_cat_red)));
						int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
						if(MarkerType == 1){
							IconGenerator factory = new IconGenerator(
									getActivity().getApplication());
							factory.setRotation(90);
							factory.setContentRotation(-90);
							factory.setStyle(IconGenerator.STYLE_GREEN);
							MarkerOptions markeroptions = new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
											.position(MapLoc)
											.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.anchor(factory.getAnchorU(),factory.getAnchorV());
							mMap.addMarker(markeroptions);
						}
					} else {
						long DiffMinute = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						if (DiffMinute <= 10) {
							mMap.addMarker(new MarkerOptions().position(
									MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_cat_green)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_GREEN);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute > 10 && DiffMinute / 60 <= 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_cat_blue)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_BLUE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute / 60 > 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_cat_orange)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_ORANGE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						}
					}
				}
				// Code 6 uses the ic_marker_dog_* set. A 236 value of abc fails to parse, the
				// catch keeps 0.0, and the colour falls back to the minute bands.
				if (objectID == 6) {
					Double AlramLatLong = 0.0;
					if (ObjectListMap.get(i).get("236") != "null") {
						try {
							AlramLatLong = Double
									.valueOf(ObjectListMap.get(i).get("236"));
						} catch (Exception ex) {
						}
					} else {
						AlramLatLong = 0.0;
					}
					if (AlramLatLong > 0.0) {
						TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						mMap.addMarker(new MarkerOptions().position(
								MapLoc).title(ObjectListMap.get(i).get("Number"))
								.snippet(strDetails).icon(
										BitmapDescriptorFactory
												.fromResource(R.drawable.ic_marker_dog_red)));
						int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
						if(MarkerType == 1){
							IconGenerator factory = new IconGenerator(
									getActivity().getApplication());
							factory.setRotation(90);
							factory.setContentRotation(-90);
							factory.setStyle(IconGenerator.STYLE_GREEN);
							MarkerOptions markeroptions = new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
											.position(MapLoc)
											.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.anchor(factory.getAnchorU(),factory.getAnchorV());
							mMap.addMarker(markeroptions);
						}
					} else {
						long DiffMinute = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						if (DiffMinute <= 10) {
							mMap.addMarker(new MarkerOptions().position(
									MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_dog_green)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_GREEN);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute > 10 && DiffMinute / 60 <= 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_dog_blue)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_BLUE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon( ( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute / 60 > 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get( "Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_dog_orange)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_ORANGE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						}
					}
				}
				// Code 7 uses the ic_marker_star_* set with the same colour rules; with
				// map_marker_type 1 it also gets the rotated Number bubble in the matching style.
				if (objectID == 7) {
					Double AlramLatLong = 0.0;
					if (ObjectListMap.get(i).get("236") != "null") {
						try {
							AlramLatLong = Double
									.valueOf(ObjectListMap.get(i).get("236"));
						} catch (Exception ex) {
						}
					} else {
						AlramLatLong = 0.0;
					}
					if (AlramLatLong > 0.0) {
						TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						mMap.addMarker(new MarkerOptions().position(
								MapLoc).title(ObjectListMap.get(i).get("Number"))
								.snippet(strDetails).icon(
										BitmapDescriptorFactory
												.fromResource(R.drawable.ic_marker_star_red)));
						int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
						if(MarkerType == 1){
							IconGenerator factory = new IconGenerator(
									getActivity().getApplication());
							factory.setRotation(90);
							factory.setContentRotation(-90);
							factory.setStyle(IconGenerator.STYLE_GREEN);
							MarkerOptions markeroptions = new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
											.position(MapLoc)
											.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.anchor(factory.getAnchorU(),factory.getAnchorV());
							mMap.addMarker(markeroptions);
						}
					} else {
						long DiffMinute = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						if (DiffMinute <= 10) {
							mMap.addMarker(new MarkerOptions().position(
									MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_star_green)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_GREEN);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute > 10 && DiffMinute / 60 <= 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_star_blue)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_BLUE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute / 60 > 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_star_orange)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_ORANGE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						}
					}
					}
				// Code 8 uses the ic_marker_suitecase_* set, the drawable names keeping that
				// spelling. Exactly 10 minutes is still green, 11 minutes turns blue.
				if (objectID == 8) {
					Double AlramLatLong = 0.0;
					if (ObjectListMap.get(i).get("236") != "null") {
						try {
							AlramLatLong = Double
									.valueOf(ObjectListMap.get(i).get("236"));
						} catch (Exception ex) {
						}
					} else {
						AlramLatLong = 0.0;
					}
					if (AlramLatLong > 0.0) {
						TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						mMap.addMarker(new MarkerOptions().position(
								MapLoc).title(ObjectListMap.get(i).get("Number"))
								.snippet(strDetails).icon(
										BitmapDescriptorFactory
												.fromResource(R.drawable.ic_marker_suitecase_red)));
						int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
						if(MarkerType == 1){
							IconGenerator factory = new IconGenerator(
									getActivity().getApplication());
							factory.setRotation(90);
							factory.setContentRotation(-90);
							factory.setStyle(IconGenerator.STYLE_GREEN);
							MarkerOptions markeroptions = new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
											.position(MapLoc)
											.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.anchor(factory.getAnchorU(),factory.getAnchorV());
							mMap.addMarker(markeroptions);
						}
					
					} else {
						long DiffMinute = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

						if (DiffMinute <= 10) {
							mMap.addMarker(new MarkerOptions().position(
									MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_suitecase_green)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_GREEN);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute > 10 && DiffMinute / 60 <= 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_suitecase_blue)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_BLUE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute / 60 > 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_suitecase_orange)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_ORANGE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						}
					}
				}

				// Code 9 follows the same red, green, blue and orange rules with its own drawable
				// set.
				if (objectID == 9) {
					Double AlramLatLong = 0.0;
					if (ObjectListMap.get(i).get("236") != "null") {
						try {
							AlramLatLong = Double
									.valueOf(ObjectListMap.get(i).get("236"));
						} catch (Exception ex) {
						}
					} else {
						AlramLatLong = 0.0;
					}
					if (AlramLatLong > 0.0) {
						TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						mMap.addMarker(new MarkerOptions().position(
								MapLoc).title(ObjectListMap.get(i).get("Number"))
								.snippet(strDetails).icon(
										BitmapDescriptorFactory
												.fromResource(R.drawable.ic_marker_renvozo_red)));
						int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
						if(MarkerType == 1){
							IconGenerator factory = new IconGenerator(
									getActivity().getApplication());
							factory.setRotation(90);
							factory.setContentRotation(-90);
							factory.setStyle(IconGenerator.STYLE_GREEN);
							MarkerOptions markeroptions = new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
											.position(MapLoc)
											.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.anchor(factory.getAnchorU(),factory.getAnchorV());
							mMap.addMarker(markeroptions);
						}
					} else {
						long DiffMinute = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

						if (DiffMinute <= 10) {
							mMap.addMarker(new MarkerOptions().position(
									MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_renvozo_green)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_GREEN);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute > 10 && DiffMinute / 60 <= 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_renvozo_blue)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_BLUE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute / 60 > 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_renvozo_oragne)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_ORANGE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						}
					}
				}

				// Code 10 uses the ic_marker_number_* set. At 1440 minutes, 1440 / 60 is 24, which
				// is not above 24, so the icon is still blue.
				if (objectID == 10) {
					Double AlramLatLong = 0.0;
					if (ObjectListMap.get(i).get("236") != "null") {
						try {
							AlramLatLong = Double
									.valueOf(ObjectListMap.get(i).get("236"));
						} catch (Exception ex) {
						}
					} else {
						AlramLatLong = 0.0;
					}

					if (AlramLatLong > 0.0) {
						TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

						mMap.addMarker(new MarkerOptions().position(
								MapLoc).title(ObjectListMap.get(i).get("Number"))
								.snippet(strDetails).icon(
										BitmapDescriptorFactory
												.fromResource(R.drawable.ic_marker_number_red)));
						int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
						if(MarkerType == 1){
							IconGenerator factory = new IconGenerator(
									getActivity().getApplication());
							factory.setRotation(90);
							factory.setContentRotation(-90);
							factory.setStyle(IconGenerator.STYLE_GREEN);
							MarkerOptions markeroptions = new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
											.position(MapLoc)
											.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.anchor(factory.getAnchorU(),factory.getAnchorV());
							mMap.addMarker(markeroptions);
						}
					} else {
						long DiffMinute = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

						if (DiffMinute <= 10) {
							mMap.addMarker(new MarkerOptions().position(
									MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_number_green)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_GREEN);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute > 10 && DiffMinute / 60 <= 24) {

							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_number_blue)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_BLUE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute / 60 > 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_number_orange)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_ORANGE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						}
					}
				}
				// Code 11 uses the ic_marker_bike_* set with the same colour rules and optional
				// bubble.
				if (objectID == 11) {
					Double AlramLatLong = 0.0;
					if (ObjectListMap.get(i).get("236") != "null") {
						try {
							AlramLatLong = Double
									.valueOf(ObjectListMap.get(i).get("236"));
						} catch (Exception ex) {
						}
					} else {
						AlramLatLong = 0.0;
					}
					if (AlramLatLong > 0.0) {
						TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

						mMap.addMarker(new MarkerOptions().position(
								MapLoc).title(ObjectListMap.get(i).get("Number"))
								.snippet(strDetails).icon(
										BitmapDescriptorFactory
												.fromResource(R.drawable.ic_marker_bike_red)));
						int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
						if(MarkerType == 1){
							IconGenerator factory = new IconGenerator(
									getActivity().getApplication());
							factory.setRotation(90);
							factory.setContentRotation(-90);
							factory.setStyle(IconGenerator.STYLE_GREEN);
							MarkerOptions markeroptions = new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromBitmap(factory.makeIcon((ObjectListMap.get(i).get("Number")))))
											.position(MapLoc)
											.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.anchor(factory.getAnchorU(),factory.getAnchorV());
							mMap.addMarker(markeroptions);
						}
					} else {
						long DiffMinute = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

						if (DiffMinute <= 10) {
							mMap.addMarker(new MarkerOptions().position(
									MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_bike_green)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_GREEN);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute > 10 && DiffMinute / 60 <= 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_bike_blue)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_BLUE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute / 60 > 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_bike_orange)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_ORANGE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						}
					}
				}
				// Code 12 uses the ic_marker_motorbike_* set; 1500 minutes give 1500 / 60 = 25, so
				// the orange icon is chosen.
				if (objectID == 12) {
					Double AlramLatLong = 0.0;
					if (ObjectListMap.get(i).get("236") != "null") {
						try {
							AlramLatLong = Double
									.valueOf(ObjectListMap.get(i).get("236"));
						} catch (Exception ex) {
						}
					} else {
						AlramLatLong = 0.0;
					}

					if (AlramLatLong > 0.0) {
						TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

						mMap.addMarker(new MarkerOptions().position(
								MapLoc).title(ObjectListMap.get(i).get("Number"))
								.snippet(strDetails).icon(
										BitmapDescriptorFactory
												.fromResource(R.drawable.ic_marker_motorbike_red)));
						int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
						if(MarkerType == 1){
							IconGenerator factory = new IconGenerator(
									getActivity().getApplication());
							factory.setRotation(90);
							factory.setContentRotation(-90);
							factory.setStyle(IconGenerator.STYLE_GREEN);
							MarkerOptions markeroptions = new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
											.position(MapLoc)
											.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.anchor(factory.getAnchorU(),factory.getAnchorV());
							mMap.addMarker(markeroptions);
						}
					} else {
						long DiffMinute = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						if (DiffMinute <= 10) {
							mMap.addMarker(new MarkerOptions().position(
									MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_motorbike_green)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_GREEN);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title( ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}

						} else if (DiffMinute > 10 && DiffMinute / 60 <= 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_motorbike_blue)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_BLUE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute / 60 > 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_motorbike_orange)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_ORANGE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						}
					}
				}
				// Code 13 uses the ic_marker_car_* set; a 236 value of 0 or below never gives red,
				// even though the branch tests only for a value above 0.
				if (objectID == 13) {
					Double AlramLatLong = 0.0;
					if (ObjectListMap.get(i).get("236") != "null") {
						try {
							AlramLatLong = Double.valueOf(ObjectListMap.get(i).get("236"));
						} catch (Exception ex) {
						}
					} else {
						AlramLatLong = 0.0;
					}

					if (AlramLatLong > 0.0) {
						TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						mMap.addMarker(new MarkerOptions().position(
								MapLoc).title(ObjectListMap.get(i).get("Number"))
								.snippet(strDetails).icon(
										BitmapDescriptorFactory
												.fromResource(R.drawable.ic_marker_car_red)));
						int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
						if(MarkerType == 1){
							IconGenerator factory = new IconGenerator(
									getActivity().getApplication());
							factory.setRotation(90);
							factory.setContentRotation(-90);
							factory.setStyle(IconGenerator.STYLE_GREEN);
							MarkerOptions markeroptions = new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
											.position(MapLoc)
											.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.anchor(factory.getAnchorU(),factory.getAnchorV());
							mMap.addMarker(markeroptions);
						}

					} else {
						long DiffMinute = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

						if (DiffMinute <= 10) {
							mMap.addMarker(new MarkerOptions().position(
									MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_car_green)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_GREEN);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute > 10 && DiffMinute / 60 <= 24) {

							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_car_blue)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_BLUE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute / 60 > 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_car_orange)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_ORANGE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						}
					}
				}
				// Code 14 uses the ic_marker_truck_* set. A row passes through at most one of
				// these blocks, since each tests the single objectID value; an ImageCode outside 0
				// to 14 draws no marker, yet its position is still added to bc and so still
				// affects the camera fit.
				if (objectID == 14) {
					Double AlramLatLong = 0.0;
					if (ObjectListMap.get(i).get("236") != "null") {
						try {
							AlramLatLong = Double
									.valueOf(ObjectListMap.get(i).get("236"));
						} catch (Exception ex) {
						}
					} else {
						AlramLatLong = 0.0;
					}
					if (AlramLatLong > 0.0) {
						TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));
						mMap.addMarker(new MarkerOptions().position(
								MapLoc).title(ObjectListMap.get(i).get("Number"))
								.snippet(strDetails).icon(
										BitmapDescriptorFactory
												.fromResource(R.drawable.ic_marker_truck_red)));
						int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
						if(MarkerType == 1){
							IconGenerator factory = new IconGenerator(
									getActivity().getApplication());
							factory.setRotation(90);
							factory.setContentRotation(-90);
							factory.setStyle(IconGenerator.STYLE_GREEN);
							MarkerOptions markeroptions = new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
											.position(MapLoc)
											.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.anchor(factory.getAnchorU(),factory.getAnchorV());
							mMap.addMarker(markeroptions);
						}
					} else {
						long DiffMinute = TimeAgo.timeCheck24HoursAgo(ObjectListMap.get(i).get("TimeStamp"));

						if (DiffMinute <= 10) {
							mMap.addMarker(new MarkerOptions().position(
									MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_truck_green)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_GREEN);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute > 10 && DiffMinute / 60 <= 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails).icon(
											BitmapDescriptorFactory
													.fromResource(R.drawable.ic_marker_truck_blue)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_BLUE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						} else if (DiffMinute / 60 > 24) {
							mMap.addMarker(new MarkerOptions()
									.position(MapLoc)
									.title(ObjectListMap.get(i).get("Number"))
									.snippet(strDetails)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.ic_marker_truck_orange)));
							int MarkerType = pref_info_Window.getInt("map_marker_type", 0);
							if(MarkerType == 1){
								IconGenerator factory = new IconGenerator(
										getActivity().getApplication());
								factory.setRotation(90);
								factory.setContentRotation(-90);
								factory.setStyle(IconGenerator.STYLE_ORANGE);
								MarkerOptions markeroptions = new MarkerOptions()
										.icon(BitmapDescriptorFactory
												.fromBitmap(factory.makeIcon(( ObjectListMap.get(i).get("Number")))))
												.position(MapLoc)
												.title(ObjectListMap.get(i).get("Number"))
										.snippet(strDetails)
										.anchor(factory.getAnchorU(),factory.getAnchorV());
								mMap.addMarker(markeroptions);
							}
						}
					}
				}

				// Including The Marker in the Bound
				bc.include(MapLoc);
			}
			// Below API level 11 the camera centres on MapLoc, the last position drawn, at zoom 12
			// instead of fitting bc.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MapLoc,
						12));

			} else {
				// Fits every position collected in bc, deferring to the next layout when the map
				// view is not ready.
				MapViewBindToAllMarkerorPolyLine();
			}
		} else {
			// Request code 10 is what the error dialog's resolution activity reports back to the
			// host activity's result handling.
			int requestApi = 10;
			GooglePlayServicesUtil.getErrorDialog(status, getActivity(),
					requestApi).show();
		}
	}

	/**
	 * Moves the camera so every position in bc fits, with ApplicationStatistics.MapPadding pixels
	 * of padding on each side, so a value of 50 leaves a 50-pixel margin. newLatLngBounds throws
	 * IllegalStateException when the map view has no size yet, and bc.build() throws it when
	 * nothing was included; either case defers one retry to the next layout of the map view.
	 * MapPadding must parse as an integer, since a NumberFormatException is not caught here.
	 */
	public void MapViewBindToAllMarkerorPolyLine() {
		try {
			mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(),
					Integer.parseInt(ApplicationStatistics.MapPadding)));
		} catch (IllegalStateException ex) {
			// The retry hangs off the map fragment's own view, because that is the view whose
			// layout gives the map its size.
			final View mapFragment = (getChildFragmentManager()
					.findFragmentById(R.id.map))
					.getView();
			// A dead observer rejects new listeners with IllegalStateException, so when it is not
			// alive no retry is scheduled and the camera stays where it was.
			if (mapFragment.getViewTreeObserver().isAlive()) {
				mapFragment.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							@SuppressWarnings("deprecation")
							// We use the new method when supported
							@SuppressLint("NewApi")
							// We check which build version we are using.
							@Override
							public void onGlobalLayout() {
								// The listener removes itself on the first layout pass, so it runs
								// once, then fits the camera as above (nothing moves when bc is empty).
								// removeOnGlobalLayoutListener exists only from Jelly Bean on, and
								// older releases use removeGlobalOnLayoutListener.
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
									mapFragment.getViewTreeObserver()
											.removeGlobalOnLayoutListener(this);
								} else {
									mapFragment.getViewTreeObserver()
											.removeOnGlobalLayoutListener(this);
								}
								// The listener reads bc and MapPadding when it runs, not when it
								// was added, so if another draw rebuilt bc in between, that newer
								// set of positions is the one fitted; a second
								// IllegalStateException is dropped.
								try {
									mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(),
											Integer.parseInt(ApplicationStatistics.MapPadding)));
								} catch (IllegalStateException e) {
								}
							}
						});
			}
		}

	}
}
