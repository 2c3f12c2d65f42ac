/*
 * Shows a summary of one tracked object. Values already held in static fields of
 * Act_Obj_Details_Tabs (IMEI, GSM level, satellites, battery, position, speed, timestamp and
 * comments) are written straight into text views. Distance, maximum and average speed, and last
 * stop time come from the web service: onCreateView starts ayncLoadDistanceInformation, and each
 * swipe-to-refresh starts another. Each task shows a blocking SpotsDialog, calls
 * ServiceCaller.GetDistanceData off the UI thread, then passes the ServiceResponse to
 * bindingListAyncLoadDistanceInformation. That method converts units, fills the views and the
 * static objectListDetails map, and shows or hides the dataToHide block based on
 * TimeAgo.timeCheck24HoursAgo.
 */
package renvozo.com.app.minitracker;

import Domains.ServiceResponse;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dmax.dialog.SpotsDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renvozo.com.app.minitracker.Tavl.Domain.UserInfo;
import renvozo.com.app.minitracker.Tavl.TimeAgo;
import renvozo.com.app.minitracker.Tavl.Utilities.Units;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceCaller;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceStatistics;
import renvozo.com.app.minitracker.Tavl.menu.MenuController;

public class Frag_Obj_Details extends Fragment {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;

	public Frag_Obj_Details() {
	}

	public static Frag_Obj_Details newInstance(String param1, String param2) {
		Frag_Obj_Details fragment = new Frag_Obj_Details();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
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
		// Without this call the framework would not call onPrepareOptionsMenu for this fragment,
		// and the filter item would not be hidden.
		setHasOptionsMenu(true);
	}

	private String ActivityName = "Act_Main_User";
	public String tempStdDate = "";

	SwipeRefreshLayout swipeRefreshLayout;
	public ListView list;
	public LazyAdapterObjectDetails adapter;
	LinearLayout dataToHide;
	/**
	 * Static, so other classes read it directly. Each successful parse swaps in a new map holding
	 * a copy of Act_Obj_Details_Tabs.arraylist plus the converted Distance, MaxSpeed and AvgSpeed.
	 * LastStopTime is added only when the server sent an empty value.
	 */
	public static HashMap<String, String> objectListDetails = new HashMap<String, String>();
	static final String k_Total_Distance = "total_Distance";
	static final String k_Max_Speed = "max_Speed";
	static final String k_Avg_Speed = "avg_Speed";
	static final String k_LastStopTime = "last_Stop_Time";
	static final String k_Ignition = "ignition";

	String Distance = "", MaxSpeed = "", AvgSpeed = "", LastStopTime = "", Ignition = "";
	String GSM_Signal = "";
	/**
	 * Starts empty; the parse loop sets it to "YES" for each entry it reads.
	 */
	public String noDataFilter = "";
	public Date tempDate;
	ListView Detailedlist;
	private final Logger LOG = LoggerFactory.getLogger(" OBJECT_LIST_SCREEN ");
	HashMap<String, String> map = new HashMap<String, String>();
	TextView tvObject, tvGsm, tvSatellite, tvBattery, tvLandmark, tvMaxSpeed, tvAvgSpeed,
			tvSpeed, tvDistance, tvLastStopTime, tvComments, tvTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		View view = inflater.inflate(R.layout.fragment_frag_obj_details, container,
				false);
		dataToHide = (LinearLayout) view.findViewById(R.id.dataToHide);

		// Any exception while binding views is printed, and the inflated view is still returned,
		// partly filled.
		try {
			tvObject = (TextView) view.findViewById(R.id.tvIMEIShow);
			tvGsm = (TextView) view.findViewById(R.id.tvGsmShow);
			tvSatellite = (TextView) view.findViewById(R.id.tvSatellitesShow);
			tvLandmark = (TextView) view.findViewById(R.id.tvCurrentLocationShow);
			tvSpeed = (TextView) view.findViewById(R.id.tvSpeedShow);
			tvTime = (TextView) view.findViewById(R.id.tvLastRecordShow);
			tvDistance = (TextView) view.findViewById(R.id.tvDistanceShow);
			tvMaxSpeed = (TextView) view.findViewById(R.id.tvMaxSpeedShow);
			tvAvgSpeed = (TextView) view.findViewById(R.id.tvAvgSpeedShow);
			tvLastStopTime = (TextView) view.findViewById(R.id.tvLastStopTimeShow);
			tvBattery = (TextView) view.findViewById(R.id.tvBatteryShow);
			tvComments = (TextView) view.findViewById(R.id.tvComments);

			swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshData);

			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {

					ayncLoadDistanceInformation asy = new ayncLoadDistanceInformation();
					asy.execute();
				}
			});
			// These are copies of the static values at the time the view is built; a refresh does
			// not update them.
			tvComments.setText(Act_Obj_Details_Tabs.comments);
			tvSatellite.setText(Act_Obj_Details_Tabs.satellites);
			tvTime.setText(Act_Obj_Details_Tabs.timeStamp);
			// A null imei throws here, and the empty catch leaves the text view as the layout set
			// it.
			try {
				tvObject.setText(Act_Obj_Details_Tabs.imei.toString());
			} catch (Exception e) {

			}

			try {
				tvGsm.setText(Act_Obj_Details_Tabs.GSM_Signal_level.toString());
			} catch (Exception e) {
				tvGsm.setText("N/A");
			}

			// A battery level already equal to "N/A" is shown as it is, anything else gets " %"
			// added (so "87" becomes "87 %"), and a null level throws and shows N/A.
			try {
				if (Act_Obj_Details_Tabs.batteryLevel.toString().contentEquals("N/A")) {
					tvBattery.setText(Act_Obj_Details_Tabs.batteryLevel.toString());
				} else {
					tvBattery.setText(Act_Obj_Details_Tabs.batteryLevel.toString() + " %");
				}
			} catch (Exception e) {
				tvBattery.setText("N/A");
			}

			// Position is shown as raw "latitude,longitude" text, not resolved to a place.
			tvLandmark.setText(Act_Obj_Details_Tabs.Latitude + "," + Act_Obj_Details_Tabs.Longitude);
			tvSpeed.setText(Act_Obj_Details_Tabs.Speed);

			// The first load runs each time the view is created; later loads come from the swipe
			// listener.
			ayncLoadDistanceInformation asy = new ayncLoadDistanceInformation();
			asy.execute();
		} catch (Exception e2) {

			e2.printStackTrace();

		}

		return view;
	}

	/**
	 * An AsyncTask instance can run only once, which is why both callers create a new one for each
	 * load.
	 */
	public class ayncLoadDistanceInformation extends AsyncTask<Void, Void, ServiceResponse> {
		private AlertDialog progressDialog;

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled by touch or back, so the screen stays blocked until
			// onPostExecute dismisses it.
			progressDialog = new SpotsDialog(getActivity(), R.style.Custom);
			progressDialog.show();
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
		}

		@Override
		protected ServiceResponse doInBackground(Void... params) {
			ServiceCaller svc = new ServiceCaller();
			ServiceResponse response;
			// Any exception, including a non-numeric ObjectId in parseInt, becomes a response with
			// code -4 that holds the message and stack trace. Binding then sees a code other than
			// 200 instead of the task failing.
			try {
				response = svc.GetDistanceData(Integer.parseInt(Act_Obj_Details_Tabs.ObjectId),
						LOG);
			} catch (Exception e) {
				response = new ServiceResponse(-4, e.getMessage(),
						svc.getExceptionStackTrackString(e));
				LOG.error("Service Call Response (Activity Side) :  ResponseCode : " + response.getResponseCode() + ", \n ResponseContent : " + response.getContent() + ", \n ResponseExpection : " + response.getException());
			}
			return response;
		}

		@Override
		public void onPostExecute(ServiceResponse response) {

			// onPostExecute runs on the UI thread, so views are bound before the dialog is
			// dismissed.
			// A screen left while the load ran has nothing to show it in.
			if (isAdded()) bindingListAyncLoadDistanceInformation(response);

			// The dialog is dismissed even when the fragment is no longer added, so it never
			// outlives the load.
			progressDialog.dismiss();
			// Stops the pull-to-refresh spinner when a swipe started the load; after the first
			// load it is not refreshing, and nothing changes.
			if (swipeRefreshLayout.isRefreshing()) {
				swipeRefreshLayout.setRefreshing(false);
			}
		}
	};

	/**
	 * Only code 200 is parsed. Other codes change no views, and any exception, such as malformed
	 * JSON or a missing key, is logged while the views keep their earlier text.
	 */
	private void bindingListAyncLoadDistanceInformation(ServiceResponse response) {
		try {

			if (response.getResponseCode() == 200) {
				// Fresh maps replace the previous results, so values from an earlier load do not
				// carry over.
				objectListDetails = new HashMap<String, String>();
				map = new HashMap<String, String>();
				map.putAll(Act_Obj_Details_Tabs.arraylist);
				String Content = response.getContent();
				ServiceCaller svc = new ServiceCaller();
				// The wrapped content is parsed as a JSON object, and the array is read from it
				// under ServiceStatistics.JsonPreantTag.
				Content = svc.AddParentTagToJason(Content, "GetDistanceData");
				response.setContent(Content);
				JSONObject jsonObj = new JSONObject(response.getContent());
				final JSONArray array = jsonObj.getJSONArray(ServiceStatistics.JsonPreantTag);
				if (array.length() > 0) {
					// Each entry overwrites Distance, MaxSpeed, AvgSpeed, LastStopTime and
					// Ignition, so with several entries the views show the last one.
					for (int i = 0; i < array.length(); i++) {

						System.out.println("Distance:"
								+ array.getJSONObject(i).getString("total_Distance")
								+ "MaxSpeed:" + array.getJSONObject(i).getString("max_Speed")
								+ "AvgSpeed:" + array.getJSONObject(i).getString("avg_Speed"));

						// Converts from the server's distance unit to the current one with the
						// configured decimal places. The split below takes the number and unit
						// from this text, so without a space result[1] throws and the catch logs
						// the error.
						Distance = new Units().ConvertTo(
								array.getJSONObject(i).getString("total_Distance"),
								ServiceStatistics.ServerUnitDistacne,
								ServiceStatistics.CurrentUnitDistance,
								ServiceStatistics.CurrentDecimalPlaces, "Distance");
						map.put("Distance", new Units().ConvertTo(array.getJSONObject(i).getString("total_Distance"), ServiceStatistics.ServerUnitDistacne, ServiceStatistics.CurrentUnitDistance, ServiceStatistics.CurrentDecimalPlaces, "Distance"));

						MaxSpeed = new Units().ConvertTo(array.getJSONObject(i).getString("max_Speed"), ServiceStatistics.ServerUnitSpeed, ServiceStatistics.CurrentUnitSpeed, ServiceStatistics.CurrentDecimalPlaces, "Speed");
						map.put("MaxSpeed", new Units().ConvertTo(array.getJSONObject(i).getString("max_Speed"),
								ServiceStatistics.ServerUnitSpeed, ServiceStatistics.CurrentUnitSpeed, ServiceStatistics.CurrentDecimalPlaces, "Speed"));

						AvgSpeed = new Units().ConvertTo(array.getJSONObject(i).getString("avg_Speed"),
								ServiceStatistics.ServerUnitSpeed, ServiceStatistics.CurrentUnitSpeed,
								ServiceStatistics.CurrentDecimalPlaces, "Speed");
						map.put("AvgSpeed",new Units().ConvertTo(array.getJSONObject(i).getString("avg_Speed"),
								ServiceStatistics.ServerUnitSpeed, ServiceStatistics.CurrentUnitSpeed,
								ServiceStatistics.CurrentDecimalPlaces, "Speed"));

						// An empty value shows the R.string.None text. Otherwise the date is
						// parsed in LandMarkServiceDateFormat, moved from the server time zone to
						// the device's default zone, and formatted in the standard format.
						if (array.getJSONObject(i).getString("last_Stop_Time")
								.equals("")) {
							LastStopTime = getResources().getString(R.string.None);
							map.put("LastStopTime", LastStopTime);
						} else {
							tempDate = ServiceStatistics.GetConvertedDate(array.getJSONObject(i)
									.getString("last_Stop_Time"),
									ServiceStatistics.LandMarkServiceDateFormat);
							tempDate = ServiceStatistics.convertTimeZone(tempDate,
									TimeZone.getTimeZone(ServiceStatistics.ServerTimeZoneId),
									TimeZone.getDefault());
							tempStdDate = ServiceStatistics.GetDateStandardFormat(tempDate);
							LastStopTime = tempStdDate;
						}

						Ignition = array.getJSONObject(i).getString("ignition");

						noDataFilter = "YES";

						objectListDetails.putAll(map);
					}

					if (noDataFilter != "") {

						// Distance Format
						String[] result = Distance.split(" ", 2);
						String strDistance = result[0];
						String mDistanceUnit = result[1];
						Double mDistance = Double.valueOf(strDistance);
						mDistance = Math.round(mDistance * 100.0) / 100.0;
						String roundedDistance = mDistance.toString();
						tvDistance.setText(roundedDistance + " " + mDistanceUnit);

						// Max and Avg Speed Format
						String[] result1 = MaxSpeed.split(" ", 2);
						String strMaxSpeed = result1[0];
						String mSpeedUnit = result1[1];

						// A maximum speed of exactly "255" is shown as 0.0 with the same unit; any
						// other value is shown as converted.
						if (strMaxSpeed.contentEquals("255")) {
							tvMaxSpeed.setText("0.0 " + mSpeedUnit);
						} else {
							tvMaxSpeed.setText(MaxSpeed);
						}

						tvAvgSpeed.setText(AvgSpeed);
					} else {

						// Same formatting as above, except that the distance and its unit are
						// joined without a space.
						String[] result = Distance.split(" ", 2);
						String strDistance = result[0];
						String mDistanceUnit = result[1];
						Double mDistance = Double.valueOf(strDistance);
						mDistance = Math.round(mDistance * 100.0) / 100.0;
						String roundedDistance = mDistance.toString();
						tvDistance.setText(roundedDistance + mDistanceUnit);
						String[] result1 = MaxSpeed.split(" ", 2);
						String strMaxSpeed = result1[0];
						String mSpeedUnit = result1[1];

						if (strMaxSpeed.contentEquals("255")) {
							tvMaxSpeed.setText("0.0 " + mSpeedUnit);
						} else {
							tvMaxSpeed.setText(MaxSpeed);
						}
						tvAvgSpeed.setText(AvgSpeed);
					}
					tvLastStopTime.setText(LastStopTime);

					long dateDiff = TimeAgo.timeCheck24HoursAgo(LastStopTime);
					System.out.println("dateDiff" + dateDiff);
					// Integer division means values up to 1499 give 24 or less and show the block,
					// while 1500 gives 25 and hides it.
					if (dateDiff / 60 > 24) {
						dataToHide.setVisibility(View.GONE);
					} else {
						dataToHide.setVisibility(View.VISIBLE);
					}

				} else {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});
				}
			} else {

				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
		} catch (Exception e) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
			// Errors are logged through MenuController together with the user's name, client code
			// and role.
			new MenuController(getContext()).LogExpection(LOG, e, "Error during Prasing Information UserName : "
					+ UserInfo.get_name() + ", ClientID : " + UserInfo.get_clientCode()
					+ ", ClientCode : " + UserInfo.get_clientCode() + ", Role : "
					+ UserInfo.getRoleId());
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Hides the ic_menu_filter item each time the menu is prepared while this fragment adds to
		// the options menu.
		menu.findItem(R.id.ic_menu_filter).setVisible(false);
		super.onPrepareOptionsMenu(menu);
	}
}
