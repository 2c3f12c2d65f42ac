/*
 * Binds a list of tracked objects, each a string-keyed map, to list rows and lets the user change
 * a row's icon code or comment from a popup. getView reads the row's map to fill the title,
 * duration and percentage text, derive a moving or stopped label from the speed, and pick a status
 * icon from the ImageCode value, a sensor reading and an age value from TimeAgo. Tapping a row's
 * menu opens a popup whose icon buttons and update button start background tasks that send the
 * change through ServiceCaller and, on a 200 response whose body is "true", broadcast an intent
 * with the action loadinglistagain. The tasks take their inputs from shared adapter fields
 * (objectID, imageCodeValue, commentData), so each field must be written before its task is
 * created or run. filter rebuilds the visible list from a copy of the rows taken in the
 * constructor.
 */
package renvozo.com.app.minitracker;

import Domains.ServiceResponse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renvozo.com.app.minitracker.Tavl.TimeAgo;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceCaller;

/**
 * Adapter over a list of row maps. It shows the caller's list, data, and keeps a second list,
 * datas, that filter searches. Its mutable fields also serve as the inputs for the two update
 * tasks, so the most recent write wins.
 */
public class LazyAdapterObjectList extends BaseAdapter {

	public static final String k_ObjectId = "unitId";
	public static final String k_Full_Name = "numberStr";
	public static final String k_LanMarks = "landMarksValue";
	public static final String k_Latitude = "latitude";
	public static final String k_Longitude = "longitude";
	public static final String k_ClientName = "clientName";
	public static final String k_ClientId = "clientId";
	public static final String k_Speed = "speed";
	public static final String k_MessageId = "messageId";
	public static final String k_GroupName = "groupName";
	public static final String k_GroupId = "groupId";
	public static final String k_TimeStamp = "gpsTime";

	public static final String KEY_Parent_tag = "Table1";

	/**
	 * Keys that getView reads from each row map: Number feeds the title and the popup heading,
	 * TimeStamp feeds both the age value and the duration text, and VectorSpeed feeds the moving
	 * or stopped label.
	 */
	public static final String KEY_ObjectId = "objectId";
	public static final String KEY_Full_Name = "Number";
	public static final String KEY_LanMarks = "LandMarks";
	public static final String KEY_Latitude = "Latitude";
	public static final String KEY_Longitude = "Longitude";
	public static final String KEY_MessageId = "MessageId";
	public static final String KEY_TimeStamp = "TimeStamp";
	public static final String KEY_Speed = "VectorSpeed";

	/**
	 * Device detail keys. getView copies the phoneNumber and imei values into the PhoneNumber and
	 * IMEI fields, using "0" and "---" when a key is absent.
	 */
	public static final String KEY_simCardId = "simCardId";
	public static final String KEY_imei = "imei";
	public static final String KEY_phoneNumber = "phoneNumber";
	public static final String KEY_moduleId = "moduleId";

	/**
	 * The list the ListView shows. It is the same object the caller passed in, so filter's clear
	 * and refill also change the caller's list.
	 */
	public ArrayList<HashMap<String, String>> data;
	/**
	 * Copy of the rows taken once in the constructor. filter always rebuilds data from this copy,
	 * so rows added to data afterwards are never found by a search.
	 */
	private ArrayList<HashMap<String, String>> datas;
	private LayoutInflater inflater = null;
	private Activity activity;
	/**
	 * Popup opened by the most recent menu tap. updateImageCode and the popup's buttons dismiss
	 * whichever popup this holds at that moment.
	 */
	private PopupWindow mpopup;
	public String ObjectCounts = "";

	/**
	 * Rebound on each getView call to the view of the row being bound, so it only ever refers to
	 * the last row bound.
	 */
	TextView batteryLevel;

	/**
	 * Icon code chosen in the popup, from 0 to 14. asyncUpdateImageCode reads it when its
	 * background work runs, not when the task is created.
	 */
	int imageCodeValue;
	String PhoneNumber;
	String IMEI;
	/**
	 * Shared object id. getView parses it from each row's objectId, and a failed parse keeps the
	 * previous value. The popup handlers then overwrite it with the tapped row's id just before
	 * creating a task.
	 */
	int objectID;
	/**
	 * Text taken from the popup's EditText when the update button is pressed. asyncUpdateComments
	 * reads it later, on its background thread.
	 */
	String commentData;
	/**
	 * EditText of the latest popup. The update button reads its text when pressed.
	 */
	EditText object_comments;

	/**
	 * Logger passed into every ServiceCaller request made by the two tasks.
	 */
	private final Logger LOG = LoggerFactory
			.getLogger(" ADMIN_CLIENTS_AND_GROUPS_SELECTION_SCREEN ");

	/**
	 * Keeps the caller's list as data, copies its rows into datas for filtering, and gets the
	 * inflater from the activity. Both lists hold the same map objects, since addAll copies
	 * references and not the maps.
	 */
	public LazyAdapterObjectList(Activity a,
			ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;

		this.datas = new ArrayList<HashMap<String, String>>();
		this.datas.addAll(this.data);
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		notifyDataSetChanged();
	}

	/**
	 * The count follows data, so after a filter it equals the number of matching rows.
	 */
	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself, not the row map. Code that needs the row reads
	 * data.get(position) instead.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row from data.get(position) and wires that row's menu button to the edit popup. A
	 * recycled view is reused when convertView is given, so every field shown must be set on every
	 * call, or it keeps the previous row's value.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// Inflates a new row only when no recycled view is offered. With a null parent, the list's
		// layout params are not applied at inflation.
		if (convertView == null)
			vi = inflater.inflate(R.layout.custom_objectlist_new, null);

		TextView title = (TextView) vi.findViewById(R.id.title);

		batteryLevel = (TextView) vi.findViewById(R.id._batteryLevel_);

		TextView duration = (TextView) vi.findViewById(R.id.duration);
		ImageView thumb_image = (ImageView) vi.findViewById(R.id.list_image);
		ImageView menu = (ImageView) vi.findViewById(R.id.object_list_menu);
		ImageView imgIgnition = (ImageView) vi.findViewById(R.id.imgIgnition);
		final TextView tvSpeed = (TextView) vi.findViewById(R.id.tvSpeed);

		long diff;

		// Declared final so the menu's click listener can still read this row's map when tapped
		// later, after other rows have been bound.
		final HashMap<String, String> finalSong = data.get(position);

		String currentDateandTime = finalSong.get(KEY_TimeStamp);

		// diff drives the icon state chosen below. It is compared with 10 directly and, after
		// integer division by 60, with 24.
		diff = TimeAgo.timeCheck24HoursAgo(currentDateandTime);

		// Both a stored text "null" and a missing key produce N/A. A missing key reaches the catch
		// because contentEquals is then called on null. For example, the value "87" displays as
		// 87%.
		try {
			if (!finalSong.get("113").contentEquals("null")) {
				String _batteryLevel_ = finalSong.get("113");
				batteryLevel.setText(_batteryLevel_ + "%");
			} else {
				batteryLevel.setText("N/A");
			}
		} catch (Exception ex) {
			batteryLevel.setText("N/A");
		}
		// Both readings start at 0.0. Either one being above zero selects the red icon and the
		// alarm text further down.
		Double _lightLevel_ = 0.0;
		Double doorSensor = 0.0;

		// A value under key 236 that Double.valueOf cannot parse falls into the empty catch and
		// leaves doorSensor at 0.0. For example, "1" gives 1.0 and so the red state.
		try {

			if (finalSong.get("236") != "null") {
				doorSensor = Double.valueOf(finalSong.get("236"));
			} else {

				doorSensor = 0.0;
			}
		} catch (Exception ex) {
		}

		// A missing phone number falls back to "0". The field only holds the value of the last row
		// bound.
		try {

			if (finalSong.get(KEY_phoneNumber) != null) {
				PhoneNumber = finalSong.get(KEY_phoneNumber);
			} else {
				PhoneNumber = "0";
			}

		} catch (Exception ex) {
		}
		// A missing IMEI falls back to "---", in the same last-row-wins field.
		try {
			if (finalSong.get(KEY_imei) != null) {
				IMEI = finalSong.get(KEY_imei);
			} else {
				IMEI = "---";
			}
		} catch (Exception ex) {
		}
		// A missing or non-numeric objectId throws, and the catch then leaves objectID at the
		// previous row's value.
		try {
			objectID = Integer.parseInt(finalSong.get("objectId"));
		} catch (Exception ex) {
		}

		Log.d("listing2", "getlist2 " + data.get(position).toString());
		// The title text is copied into the popup's object_name on a menu tap, so the popup
		// heading shows this row's Number.
		title.setText(finalSong.get(KEY_Full_Name));
		Log.d("listing", "getlist Number");
		// The duration text comes from TimeAgo.toDuration on the same timestamp that produced
		// diff.
		duration.setText(TimeAgo.toDuration((finalSong
				.get(KEY_TimeStamp))));

		System.out.println("Lazy Adapter Speed : "
				+ finalSong.get(KEY_Speed));

		// English display languages parse the speed text as it stands. Other languages first turn
		// commas into dots, so "12,5 km/h" also parses as 12.5 there.
		if (Locale.getDefault().getDisplayLanguage().toLowerCase()
				.contains("english")) {

			// This numeric text is replaced straight away by the Moves or On stop label, so only
			// the label is ever seen. The regex removes everything from the first space followed
			// by at least one character, so "12.5 km/h" becomes "12.5". A missing speed key throws
			// here, because replaceAll is then called on null.
			tvSpeed.setText(""
					+ Double.parseDouble(finalSong.get(
							KEY_Speed).replaceAll(
							" .+", "")));
			// Speeds above 3 count as moving, and 3 or below counts as stopped. For example, 3.5
			// gives Moves and 3.0 gives On stop.
			if (((Double.parseDouble(finalSong.get(KEY_Speed)
					.replaceAll(" .+", "")) > 3))) {
				tvSpeed.setText(activity.getResources().getString(
						R.string.Moves));
			} else {
				tvSpeed.setText(activity.getResources().getString(
						R.string.On_stop));
			}

			// A missing or non-numeric ImageCode leaves the code at 0, which selects the man icon
			// set.
			int imagecolor = 0;

			try {
				imagecolor = Integer.parseInt(finalSong
						.get("ImageCode"));
			} catch (Exception ex) {
			}

			// Each code picks one icon family, then one of four states checked in this order: red
			// when a sensor reading is above zero; green when diff < 10; blue when diff > 10 and
			// diff / 60 <= 24; orange when diff / 60 > 24. Examples: diff 5 gives green; 600 gives
			// 10, so blue; 1499 gives 24, so still blue; 1500 gives 25, so orange. A diff of
			// exactly 10 matches no state and leaves whatever image the view already had.
			if (imagecolor == 0) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_man_red);
					// In the red state the alarm text, shown in red, replaces the speed label only
					// while diff / 60 <= 24. Older data shows N/A instead of the alarm.
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}

				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_man_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_man_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_man_orange);
				}
			}

			// Code 1, the girl set, uses the same four states. The popup's girl button writes this
			// code.
			if (imagecolor == 1) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_girl_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_girl_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_girl_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_girl_orange);
				}
			}

			// Code 2, the baby set, which the popup's baby button writes.
			if (imagecolor == 2) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_baby_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_baby_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_baby_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_baby_orange);
				}
			}
			// Code 3 uses the oldman red drawable but the oldmam green, blue and orange drawables.
			// The popup's ic_oldmam button writes this code.
			if (imagecolor == 3) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_oldman_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_oldmam_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_oldmam_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_oldmam_orange);
				}
			}

			// Code 4, the old woman set, which the ic_oldwoman button writes.
			if (imagecolor == 4) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_oldwoman_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_oldwoman_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_oldwoman_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_oldwoman_orange);
				}
			}

			// Code 5, the cat set, which the ic_cat button writes.
			if (imagecolor == 5) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_cat_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_cat_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_cat_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_cat_orange);
				}
			}

			// Code 6, the dog set, which the ic_dog button writes.
			if (imagecolor == 6) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_dog_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_dog_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_dog_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_dog_orange);
				}
			}

			// Code 7, the star set, which the ic_star button writes.
			if (imagecolor == 7) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_star_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_star_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_star_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_star_orange);
				}
			}

			// Code 8, the suitecase set, which the ic_suitecase button writes.
			if (imagecolor == 8) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_suitecase_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_suitecase_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_suitecase_blue);
				} else if ((diff / 60) > 24) {
					thumb_image
							.setImageResource(R.drawable.ic_suitecase_orange);
				}
			}

			// Code 9, the renvozo set, which the ic_renvozo button writes.
			if (imagecolor == 9) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_renvozo_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_renvozo_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_renvozo_blue);
				} else if ((diff / 60) > 24) {
					thumb_image
							.setImageResource(R.drawable.ic_renvozo_orange);
				}
			}

			// Code 10, the number set, which the ic_number button writes.
			if (imagecolor == 10) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_number_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_number_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_number_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_number_orange);
				}
			}

			// Code 11, the bike set, which the ic_bike button writes.
			if (imagecolor == 11) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_bike_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_bike_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_bike_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_bike_orange);
				}
			}

			// Code 12, the motorbike set, which the ic_motorbike button writes.
			if (imagecolor == 12) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_motorbike_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_motorbike_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_motorbike_blue);
				} else if ((diff / 60) > 24) {
					thumb_image
							.setImageResource(R.drawable.ic_motorbike_orange);
				}
			}

			// Code 13, the car set, which the ic_car button writes.
			if (imagecolor == 13) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_car_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_car_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_car_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_car_orange);
				}
			}

			// Code 14, the truck set, is the highest code the popup writes.
			if (imagecolor == 14) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_truck_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_truck_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_truck_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_truck_orange);
				}
			}

		} else {
			// Non-English path. It applies the same label and icon rules as above, converts commas
			// to dots first, and has one extra rule for codes above 14.
			String speed = finalSong.get(KEY_Speed);

			// For example, "7,25 km/h" becomes "7.25 km/h", the regex then leaves "7.25", and
			// since that is above 3 the label reads Moves.
			speed = speed.replaceAll(",", ".");

			tvSpeed.setText(""
					+ Double.parseDouble(speed.replaceAll(" .+", "")));
			if (((Double.parseDouble(speed.replaceAll(" .+", "")) > 3))) {
				tvSpeed.setText(activity.getResources().getString(
						R.string.Moves));
			} else {
				tvSpeed.setText(activity.getResources().getString(
						R.string.On_stop));
			}

			// As in the English path, a missing or non-numeric ImageCode falls back to 0.
			int imagecolor = 0;

			try {
				imagecolor = Integer.parseInt(finalSong
						.get("ImageCode"));
			} catch (Exception ex) {
			}

			// Same four-state choice as in the English path. The code 0 block there gives the
			// thresholds and worked diff values.
			if (imagecolor == 0) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_man_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_man_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_man_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_man_orange);
				}

			}

			if (imagecolor == 1) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_girl_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_girl_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_girl_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_girl_orange);
				}

			}

			if (imagecolor == 2) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_baby_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_baby_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_baby_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_baby_orange);
				}

			}
			// Code 3 again combines the oldman red drawable with the oldmam drawables for the
			// other three states.
			if (imagecolor == 3) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_oldman_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_oldmam_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_oldmam_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_oldmam_orange);
				}

			}

			if (imagecolor == 4) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_oldwoman_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_oldwoman_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_oldwoman_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_oldwoman_orange);
				}

			}

			if (imagecolor == 5) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_cat_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_cat_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_cat_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_cat_orange);
				}

			}

			if (imagecolor == 6) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_dog_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_dog_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_dog_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_dog_orange);
				}

			}

			if (imagecolor == 7) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_star_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_star_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_star_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_star_orange);
				}

			}

			if (imagecolor == 8) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_suitecase_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_suitecase_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_suitecase_blue);
				} else if ((diff / 60) > 24) {
					thumb_image
							.setImageResource(R.drawable.ic_suitecase_orange);
				}

			}

			// Code 9 uses the renvozo set, the same set the block for codes above 14 uses.
			if (imagecolor == 9) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_renvozo_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_renvozo_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_renvozo_blue);
				} else if ((diff / 60) > 24) {
					thumb_image
							.setImageResource(R.drawable.ic_renvozo_orange);
				}

			}

			if (imagecolor == 10) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_number_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_number_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_number_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_number_orange);
				}

			}

			if (imagecolor == 11) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_bike_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_bike_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_bike_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_bike_orange);
				}

			}

			if (imagecolor == 12) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_motorbike_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_motorbike_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_motorbike_blue);
				} else if ((diff / 60) > 24) {
					thumb_image
							.setImageResource(R.drawable.ic_motorbike_orange);
				}

			}

			if (imagecolor == 13) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_car_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_car_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_car_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_car_orange);
				}

			}

			if (imagecolor == 14) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_truck_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_truck_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_truck_blue);
				} else if ((diff / 60) > 24) {
					thumb_image.setImageResource(R.drawable.ic_truck_orange);
				}

			}

			// Only this branch maps codes above 14, and it maps them to the renvozo icons. Codes
			// below 0 still set no image.
			if (imagecolor > 14) {
				if (_lightLevel_ > 0 || doorSensor > 0) {
					thumb_image.setImageResource(R.drawable.ic_renvozo_red);
					if (diff / 60 <= 24) {
						tvSpeed.setText(activity.getResources().getString(
								R.string.Alarm));
						tvSpeed.setTextColor(Color.RED);
					} else {
						tvSpeed.setText("N/A");
					}
				} else if (diff < 10) {
					thumb_image.setImageResource(R.drawable.ic_renvozo_green);
				} else if ((diff) > 10 && (diff / 60) <= 24) {
					thumb_image.setImageResource(R.drawable.ic_renvozo_blue);
				} else if ((diff / 60) > 24) {
					thumb_image
							.setImageResource(R.drawable.ic_renvozo_orange);
				}

			}
		}

		// The Comment key must be present in every row map, because toString is called on its
		// value just below.
		TextView comments = (TextView) vi.findViewById(R.id.artist);
		comments.setText(finalSong.get("Comment"));

		// The Comment view collapses when the text is empty. It is set VISIBLE again otherwise,
		// because a recycled view may arrive with it hidden.
		if (finalSong.get("Comment").toString().length() < 1) {
			comments.setVisibility(View.GONE);
		} else {
			comments.setVisibility(View.VISIBLE);
		}

		// The listener is set again on every bind, replacing the one left by the row this view
		// showed before, so a tap always acts on the row currently shown.
		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				LayoutInflater inflater = activity.getLayoutInflater();
				final View popupView = inflater.inflate(
						R.layout.custom_popup_for_comments_and_image, null,
						false);

				// The id used for updates does not come from objectId here. The row's Number is
				// looked up in Act_Main_Admin.ObjectNameArray and the id is read from
				// ObjectIdArray at that index, so both arrays must be in the same order and must
				// contain this Number.
				String number = finalSong.get("Number");

				int findobjectname = Frag_Detail_View_Admin.findobjectname(
						Act_Main_Admin.ObjectNameArray, number);

				String idc = Act_Main_Admin.ObjectIdArray[findobjectname]
						.toString();

				// Parsed once per tap and captured by every button listener below. A non-numeric
				// id throws here, before the popup opens.
				final int ID = Integer.parseInt(idc);

				// Creating the PopupWindow
				mpopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, true);
				// The constructor's last argument already made the popup focusable. It is shown
				// centred vertically, and focus and outside touch are set after it is shown.
				mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
				mpopup.showAtLocation(popupView, Gravity.CENTER_VERTICAL, 0, 0);

				mpopup.setFocusable(true);
				mpopup.setOutsideTouchable(true);

				ImageView object_cancle = (ImageView) popupView
						.findViewById(R.id.object_cancle);

				// The cancel icon only dismisses the popup and sends nothing.
				object_cancle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mpopup.dismiss();
					}

				});

				object_comments = (EditText) popupView
						.findViewById(R.id.object_comments);
				// Prefills the row's current comment, so pressing update without editing sends the
				// existing text and not an empty one.
				object_comments.setText(finalSong
						.get("Comment"));

				ImageView ic_man = (ImageView) popupView
						.findViewById(R.id.ic_man_green);
				ImageView ic_girl = (ImageView) popupView
						.findViewById(R.id.ic_girl_green);
				ImageView ic_baby = (ImageView) popupView
						.findViewById(R.id.ic_baby_green);
				ImageView ic_oldmam = (ImageView) popupView
						.findViewById(R.id.ic_oldmam_green);
				ImageView ic_oldwoman = (ImageView) popupView
						.findViewById(R.id.ic_oldwoman_green);
				ImageView ic_cat = (ImageView) popupView
						.findViewById(R.id.ic_cat_green);
				ImageView ic_dog = (ImageView) popupView
						.findViewById(R.id.ic_dog_green);
				ImageView ic_star = (ImageView) popupView
						.findViewById(R.id.ic_star_green);
				ImageView ic_suitecase = (ImageView) popupView
						.findViewById(R.id.ic_suitecase_green);
				ImageView ic_renvozo = (ImageView) popupView
						.findViewById(R.id.ic_renvozo_green);
				ImageView ic_number = (ImageView) popupView
						.findViewById(R.id.ic_number_green);
				ImageView ic_bike = (ImageView) popupView
						.findViewById(R.id.ic_bike_green);
				ImageView ic_motorbike = (ImageView) popupView
						.findViewById(R.id.ic_motorbike_green);
				ImageView ic_car = (ImageView) popupView
						.findViewById(R.id.ic_car_green);
				ImageView ic_truck = (ImageView) popupView
						.findViewById(R.id.ic_truck_green);

				// Icon buttons map to codes in the same order getView reads them: man 0, girl 1,
				// baby 2, old man 3, old woman 4, cat 5, dog 6, star 7, suitecase 8, renvozo 9,
				// number 10, bike 11, motorbike 12, car 13, truck 14. Changing one side without
				// the other makes a row show a different icon from the one tapped.
				ic_man.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						updateImageCode(ID, 0);
					}
				});

				ic_girl.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						updateImageCode(ID, 1);
					}
				});

				ic_baby.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						updateImageCode(ID, 2);
					}
				});

				ic_oldmam.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						updateImageCode(ID, 3);
					}
				});

				ic_oldwoman.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						updateImageCode(ID, 4);
					}
				});

				ic_cat.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						updateImageCode(ID, 5);
					}
				});

				ic_dog.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						updateImageCode(ID, 6);
					}
				});

				ic_star.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						updateImageCode(ID, 7);
					}
				});

				ic_suitecase.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						updateImageCode(ID, 8);
					}
				});

				// Code 9 is the renvozo set. In the non-English path that set also covers any
				// stored code above 14.
				ic_renvozo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						updateImageCode(ID, 9);
					}
				});

				ic_number.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						updateImageCode(ID, 10);
					}
				});
				ic_bike.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						updateImageCode(ID, 11);
					}
				});

				ic_motorbike.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						updateImageCode(ID, 12);
					}
				});
				ic_car.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						updateImageCode(ID, 13);
					}
				});
				ic_truck.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 14 is the highest code any button writes.
						updateImageCode(ID, 14);
					}
				});

				Button object_comments_upadte = (Button) popupView
						.findViewById(R.id.object_comments_updates);

				TextView object_name = (TextView) popupView
						.findViewById(R.id.object_name);

				// title is the row's own TextView captured by this listener, so the heading
				// matches the tapped row.
				object_name.setText(title.getText().toString());

				// Order matters here. commentData and objectID are written before the task is
				// created, because the task copies objectID in its field initializer and reads
				// commentData on its background thread.
				object_comments_upadte.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						commentData = object_comments.getText().toString();
						objectID = ID;
						new asyncUpdateComments().execute();
						// The popup closes at once. The outcome arrives later as a toast from the
						// task.
						mpopup.dismiss();
					}
				});

			}
		});

		return vi;

	}// Get View End

	/* updateImageCode start */
	private void updateImageCode(int id, int i) {
		// Both shared fields are set before the task is created, because the task copies the id at
		// construction and reads the code later in the background. mpopup is then dismissed, which
		// requires a popup to have been opened, as it has been whenever the popup's buttons call
		// this.
		this.imageCodeValue = i;
		this.objectID = id;
		new asyncUpdateImageCode().execute();
		mpopup.dismiss();
	}

	/* asyncUpdateImageCode start */

	public class asyncUpdateImageCode extends
			AsyncTask<Void, Void, ServiceResponse> {
		// The row's id as it was when the task was made; getView may rebind the shared field.
		private final int objectID = LazyAdapterObjectList.this.objectID;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Runs on a background thread. imageCodeValue is read from the adapter field at this
		 * point, while the id was fixed when the task was created.
		 */
		@Override
		protected ServiceResponse doInBackground(Void... param) {

			ServiceCaller caller = new ServiceCaller();

			ServiceResponse serviceResponse = caller.UpdateImageCode(objectID,
					imageCodeValue, LOG);

			return serviceResponse;
		}

		@Override
		protected void onPostExecute(ServiceResponse serviceResponse) {

			// Success needs both HTTP 200 and a body of exactly "true". A 200 response with any
			// other body gets the same failure toast as any other response code.
			if (serviceResponse.getResponseCode() == 200) {

				if (serviceResponse.getContent().contentEquals("true")) {

					// On success, an intent with the action loadinglistagain is broadcast from the
					// activity, and then a toast confirms the change.
					Intent intent_load_again = new Intent("loadinglistagain");

					activity.sendBroadcast(intent_load_again);

					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.Img_updated), Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.Img_not_updated),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.Img_not_updated), Toast.LENGTH_SHORT)
						.show();
			}

			super.onPostExecute(serviceResponse);

		}

	}

	// Filter
	public void filter(String charText) {
		// Lowercases the query in the default locale, the same way each row value is lowercased
		// below, so matching ignores case.
		charText = charText.toLowerCase(Locale.getDefault());
		// data is emptied first so it ends up holding only matches. An empty query restores every
		// row from datas.
		data.clear();
		if (charText.length() == 0) {
			data.addAll(datas);
		} else {

			// A row matches when any of its values contains the query, and break stops at the
			// first matching value so the row is added only once. For example, "AB" becomes "ab"
			// and matches a row whose Number is "XAB-12". Every value must be non-null, since
			// toLowerCase is called on each one.
			for (HashMap<String, String> wp : datas) {
				for (String key : wp.keySet()) {
					if (wp.get(key).toLowerCase(Locale.getDefault())
							.contains(charText)) {
						data.add(wp);
						break;
					}
				}
			}
		}
		// Makes the ListView redraw with the new contents and count of data.
		notifyDataSetChanged();
	}

	/*
	 * asyncUpdateComments start
	 */
	public class asyncUpdateComments extends
			AsyncTask<Void, Void, ServiceResponse> {
		// The row's id as it was when the task was made; getView may rebind the shared field.
		private final int objectID = LazyAdapterObjectList.this.objectID;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ServiceResponse doInBackground(Void... param) {

			// Runs on a background thread. commentData is read at this moment and passed through
			// Uri.parse before being sent with the id captured at construction.
			ServiceCaller caller = new ServiceCaller();

			ServiceResponse serviceResponse = caller.UpdateComment(objectID,
					Uri.parse(commentData).toString(), LOG);

			return serviceResponse;
		}

		@Override
		protected void onPostExecute(ServiceResponse serviceResponse) {

			// Same success rule as the image task: HTTP 200 and a body of exactly "true". Anything
			// else shows the comment failure toast.
			if (serviceResponse.getResponseCode() == 200) {

				if (serviceResponse.getContent().contentEquals("true")) {

					// On success the same loadinglistagain broadcast as the image task is sent,
					// followed by the comment confirmation toast.
					Intent intent_load_again = new Intent("loadinglistagain");

					activity.sendBroadcast(intent_load_again);

					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.Comment_updated),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.Comment_not_updated),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.Comment_not_updated),
						Toast.LENGTH_SHORT).show();
			}

			super.onPostExecute(serviceResponse);

		}

	}

	/*
	 * asyncUpdateComments end
	 */

}// Lazy Loader Class Ends
