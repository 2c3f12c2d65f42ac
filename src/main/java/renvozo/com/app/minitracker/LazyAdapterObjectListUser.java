/*
 * Shows a list of tracked objects in a list view and lets the user change an object's icon or
 * comment on a server. Each row is a map of string fields. getView reads the row map and fills the
 * row: title, elapsed time, the key "113" value with a percent sign, and a moving or stopped
 * label. It picks a drawable from the row's ImageCode and the minutes passed since its TimeStamp.
 * The row's menu icon opens a popup; its buttons store the object id, image code or comment text
 * in shared fields and start an AsyncTask that calls ServiceCaller off the UI thread, which on
 * success shows a toast and broadcasts "loadinglistagainuser". filter narrows the shown rows by
 * searching a copy of the rows taken in the constructor.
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
 * Adapter over a list of string maps. A list position indexes straight into data, and the list
 * hands back recycled row views for rebinding.
 */
public class LazyAdapterObjectListUser extends BaseAdapter {

    /** The Constant KEY_phoneNumber. */
    public static final String KEY_phoneNumber = "phoneNumber";

    /** The Constant KEY_imei. */
    public static final String KEY_imei = "imei";

    /**
     * The Constant KEY_Longitude.
     */
    public static final String KEY_Longitude     = "Longitude";

    /**
     * The Constant KEY_Full_Name.
     */
    public static final String KEY_Full_Name     = "Number";

    /**
     * The Constant KEY_LanMarks.
     */
    public static final String KEY_LanMarks     = "LandMarks";

    /**
     * The Constant KEY_TimeStamp.
     */
    public static final String KEY_TimeStamp     = "TimeStamp";

    /**
     * The Constant KEY_Speed.
     */
    public static final String KEY_Speed         = "VectorSpeed";

    /**
     * The Constant KEY_Latitude.
     */
    public static final String KEY_Latitude      = "Latitude";

    /**
     * The Constant KEY_MessageId.
     */
    public static final String KEY_MessageId     = "MessageId";

    /**
     * The Constant KEY_Parent_tag.
     */
    public static final String KEY_Parent_tag    = "Table1";

    /**
     * The Constant KEY_ObjectId.
     */
    public static final String KEY_ObjectId      = "objectId";

    /**
     * Public key names. In this class getView reads rows by the upper-case KEY_ constants above
     * and by literal keys such as "Comment", "ImageCode", "113" and "236".
     */
    public static final String KEY_moduleId = "moduleId";
    public static final String KEY_simCardId = "simCardId";
    public static final String k_TimeStamp = "gpsTime";
    public static final String k_Latitude = "latitude";
    public static final String k_Longitude = "longitude";
    public static final String k_Speed = "speed";
    public static final String k_MessageId = "messageId";
    public static final String k_Full_Name = "numberStr";
    public static final String k_LanMarks = "landMarksValue";
    public static final String k_ObjectId = "unitId";
    public static final String k_ClientId = "clientId";
    public static final String k_ClientName = "clientName";
    public static final String k_GroupId = "groupId";
    public static final String k_GroupName = "groupName";

    public String ObjectCounts = "";

    /**
     * The activity.
     */
    private Activity activity;

    /**
     * The data.
     */
    public ArrayList<HashMap<String, String>> data;

    /**
     * The inflater.
     */
    private LayoutInflater inflater = null;

    /**
     * Copy of the rows as they were in the constructor. filter searches this copy and refills data
     * from it, so rows added to data later are not seen by filter.
     */
    private ArrayList<HashMap<String, String>> datas;

    /**
     * Holds the popup most recently opened from any row. Each menu tap replaces it, and
     * updateImageCode and the save button dismiss whatever it holds at that moment.
     */
    private PopupWindow mpopup;
    /**
     * objectID, imageCodeValue and commentData carry values from the popup's click handlers to the
     * AsyncTasks, so each must be written before its task is built or run. getView also writes
     * objectID whenever a row's objectId parses, so outside a click it holds the last such row's
     * id.
     */
    int objectID;
    int imageCodeValue;
    String commentData;
    /**
     * Logger handed to each ServiceCaller request made by the two tasks below.
     */
    private final Logger LOG = LoggerFactory.getLogger(" ADMIN_CLIENTS_AND_GROUPS_SELECTION_SCREEN ");
    /**
     * Both are set on each getView call from the row map, so they hold the last bound row's
     * values. A missing phone number becomes "0" and a missing IMEI becomes "---".
     */
    String PhoneNumber ;
    String IMEI ;
    /**
     * Comment box of the popup opened last; the save button reads its text when clicked.
     */
    EditText object_comments ;
    /**
     * Reassigned on every getView call, so it ends up pointing at the view of the most recently
     * bound row, not any fixed one.
     */
    TextView batteryLevel;
    /**
     * Instantiates a new lazy adapter.
     *
     * @param a
     *            the a
     * @param d
     *            the d
     */
    public LazyAdapterObjectListUser(Activity a, ArrayList<HashMap<String, String>> d)
    {

        // The activity supplies the inflater, resources, layout inflater for popups and the
        // broadcasts sent after a successful update.
        activity = a;

        // Keeps the caller's list itself, not a copy, so filter's clear and add calls change the
        // caller's list as well.
        data = d;

        this.datas = new ArrayList<HashMap<String, String>>();

        // Copies the initial rows. They must be taken before any filter call empties data, since
        // filter restores and searches only this copy.
        this.datas.addAll(data);

        // Fetched once here so getView can inflate rows without looking up the service on every
        // call.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        notifyDataSetChanged();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    public int getCount()
    {
        // Counts the current list, which after filter holds only the matching rows.
        return data.size();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    public Object getItem(int position)
    {
        // Returns the position itself, boxed as an Integer, not the row map; a caller wanting the
        // row must read data.get(position).
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    public long getItemId(int position)
    {
        // The position doubles as the id, so an id refers to a different row once filter changes
        // the list.
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        // getView works in three stages: read the row map at position, fill the text views and
        // pick the icon and status label, then attach the menu handler that opens the edit popup
        // for this row's object.
        final ImageView list_image;

        View vi = convertView;

        // Inflates only when the list gives no recycled view. A recycled view keeps everything its
        // earlier row set, so each field shown must be set again on every call.
        if (convertView == null)

            vi = inflater.inflate(R.layout.custom_objectlist_new, null);

        // Final so the popup handler can copy this text into the popup header when the menu is
        // tapped.
        final TextView title = (TextView) vi.findViewById(R.id.title);
        batteryLevel = (TextView) vi.findViewById(R.id._batteryLevel_);

        // Receives the elapsed-time text from TimeAgo.toDuration, or an empty string when that
        // fails.
        TextView duration = (TextView) vi.findViewById(R.id.duration);

        // Final so it can be referenced from the long branch below that chooses the drawable for
        // this row.
        list_image = (ImageView) vi.findViewById(R.id.list_image);

        // Tapping this icon opens the comment and image popup set up near the end of this method.
        ImageView object_list_menu = (ImageView) vi.findViewById(R.id.object_list_menu);
        ImageView imgIgnition = (ImageView) vi.findViewById(R.id.imgIgnition);
        TextView tvSpeed = (TextView) vi.findViewById(R.id.tvSpeed);

        // position must be below data.size(). Final so the click handlers can read this row's
        // Number and Comment when tapped.
        final HashMap<String, String> finalSong = data.get(position);

        // minutes since the last timestamp
        long hm = TimeAgo.timeCheck24HoursAgo(finalSong.get(KEY_TimeStamp));

         try{
              // A missing key makes get return null, so contentEquals throws and the catch shows
              // "N/A"; the literal string "null" also shows "N/A". Any other value gets a percent
              // sign, e.g. "87" shows as "87%".
              if(!finalSong.get("113").contentEquals("null")) {
                  batteryLevel.setText(finalSong.get("113") + "%");
              } else {
                  batteryLevel.setText("N/A");
              }
         }catch(Exception e){
             batteryLevel.setText("N/A");
         }

        // Ignition and Alarm are both read from key "236" by the same steps, so they always end
        // with the same value.
        Double Ignition = 0.0;
        try {
            // When the value is missing or not a number, valueOf throws, the empty catch swallows
            // it, and Ignition stays 0.0, which counts as not red below.
            if(finalSong.get("236")!="null")
                Ignition = Double.valueOf(finalSong.get("236"));
        }catch (Exception e){
        }

         Double Alarm = 0.0;
        try {
           // Same read as Ignition: a missing or non-numeric value leaves Alarm at 0.0.
           if(finalSong.get("236")!="null"){
               Alarm = Double.valueOf(finalSong.get("236"));
           }
        }catch (Exception e){
        }
          try{
              // A missing phone number is stored as "0" so the field is never null after this row.
              if(finalSong.get(KEY_phoneNumber) != null){
                  PhoneNumber = finalSong.get(KEY_phoneNumber);
              }else{
                  PhoneNumber = "0";
              }
          }catch (Exception e){
          }
        try{
                // A missing IMEI is stored as "---".
                if(finalSong.get(KEY_imei) != null){
                    IMEI = finalSong.get(KEY_imei);
                }else{
                    IMEI = "---";
                }
        }catch(Exception e){
        }
        try{
            // If objectId is missing or not an integer, the exception is swallowed and objectID
            // keeps the value set by an earlier row or click.
            objectID = Integer.parseInt(finalSong.get(KEY_ObjectId));
        }catch(Exception e){
        }

        Log.d("listing2", "getlist2 " + data.get(position).toString());

        // Shows the value under the "Number" key, which KEY_Full_Name names.
        title.setText(finalSong.get(KEY_Full_Name));
        Log.d("listing", "getlist Number");
        try {
            // Any failure to format the timestamp blanks the duration, so a recycled row does not
            // keep the previous row's time.
            duration.setText(TimeAgo.toDuration(finalSong.get(KEY_TimeStamp)));
        }catch (Exception e){
            duration.setText("");
        }
        System.out.println("Lazy Adapter Speed : "+finalSong.get(KEY_Speed));
       // getDisplayLanguage names the default locale's language in that language, so an English
       // locale gives "English". Only the other branch turns commas into dots before parsing the
       // speed, and only the other branch has a fallback for image codes above 14.
       if(Locale.getDefault().getDisplayLanguage().toLowerCase().contains("english")) {
           // Drops everything from the first space on, e.g. "12.5 km/h" becomes "12.5", which
           // parses to 12.5. The numeric text set here is replaced at once by the label below. A
           // missing or non-numeric speed throws out of getView, since no try covers it.
           tvSpeed.setText(Double.parseDouble(finalSong.get(KEY_Speed).replaceAll(" .+", "")) + "");
           // Strictly above 3 shows Moving, so 12.5 gives Moving and exactly 3.0 gives On_stop.
           if (Double.parseDouble(finalSong.get(KEY_Speed).replaceAll(" .+", "")) > 3) {
               tvSpeed.setText(activity.getResources().getString(R.string.Moving));
           } else {
               tvSpeed.setText(activity.getResources().getString(R.string.On_stop));
           }

           int imageCodeIntg = 0;
           try {
               // ImageCode picks the icon family; a missing or non-integer code falls back to 0,
               // the ic_man set.
               imageCodeIntg = Integer.parseInt(finalSong.get("ImageCode"));
           } catch (Exception e) {
           }

           // Each code block follows one pattern. Red when the "236" value is above 0, with the
           // Alarm label in red if hm/60 is at most 24 and "N/A" otherwise. If not red: green
           // under 10 minutes, blue above 10 up to 24 hours, orange past 24 hours. hm/60 is
           // integer division: hm 1499 gives 24 and stays blue, hm 1500 gives 25 and turns orange.
           if (imageCodeIntg == 0) {
               // Because Ignition and Alarm hold the same value, this test comes to Alarm > 0, the
               // same test the other language branch uses.
               if (Ignition > 0 || Alarm > 0) {//red
                   list_image.setImageResource(R.drawable.ic_man_red);
                   // Example: hm 90 gives 90/60 = 1, at most 24, so the label becomes the red
                   // Alarm text; hm 2000 gives 33 and shows "N/A" with the red icon kept.
                   if (hm / 60 <= 24) {
                       tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                       tvSpeed.setTextColor(Color.RED);
                   } else {
                       tvSpeed.setText("N/A");
                   }
               } else {
                   // Not red: the icon color alone shows how recent the last timestamp is; the
                   // speed label keeps Moving or On_stop.
                   if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_man_green);
                   } else if (hm > 10 && (hm / 60) <= 24) {
                       list_image.setImageResource(R.drawable.ic_man_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_man_orange);
                   }
               }
           }
           // Code 1 uses the ic_girl drawables with the same checks as code 0.
           if (imageCodeIntg == 1) {

               if (Ignition > 0 || Alarm > 0) {//red
                   list_image.setImageResource(R.drawable.ic_girl_red);
                   if (hm / 60 <= 24) {
                       tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                       tvSpeed.setTextColor(Color.RED);
                   } else {
                       tvSpeed.setText("N/A");
                   }
               } else {
                   if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_girl_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_girl_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_girl_orange);
                   }
               }
           }

           // Code 2 uses the ic_baby drawables.
           if (imageCodeIntg == 2) {

               if (Ignition > 0 || Alarm > 0) {//red
                   list_image.setImageResource(R.drawable.ic_baby_red);
                   if (hm / 60 <= 24) {
                       tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                       tvSpeed.setTextColor(Color.RED);
                   } else {
                       tvSpeed.setText("N/A");
                   }
               } else {
                   if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_baby_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_baby_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_baby_orange);
                   }
               }
           }

           // Code 3 takes its red image from ic_oldman_red and its green, blue and orange images
           // from the ic_oldmam resources.
           if (imageCodeIntg == 3) {
               if (Ignition > 0 || Alarm > 0) {//red
                   list_image.setImageResource(R.drawable.ic_oldman_red);
                   if (hm / 60 <= 24) {
                       tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                       tvSpeed.setTextColor(Color.RED);
                   } else {
                       tvSpeed.setText("N/A");
                   }
               } else {
                   if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_oldmam_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_oldmam_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_oldmam_orange);
                   }
               }
           }

           // Code 4 uses the ic_oldwoman drawables.
           if (imageCodeIntg == 4) {
               if (Ignition > 0 || Alarm > 0) {//red
                   list_image.setImageResource(R.drawable.ic_oldwoman_red);
                   if (hm / 60 <= 24) {
                       tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                       tvSpeed.setTextColor(Color.RED);
                   } else {
                       tvSpeed.setText("N/A");
                   }
               } else {
                   if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_oldwoman_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_oldwoman_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_oldwoman_orange);
                   }
               }
           }

           // Code 5 uses the ic_cat drawables.
           if (imageCodeIntg == 5) {
               if (Ignition > 0 || Alarm > 0) {//red
                   list_image.setImageResource(R.drawable.ic_cat_red);
                   if (hm / 60 <= 24) {
                       tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                       tvSpeed.setTextColor(Color.RED);
                   } else {
                       tvSpeed.setText("N/A");
                   }
               } else {
                   if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_cat_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_cat_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_cat_orange);
                   }
               }
           }

           // Code 6 uses the ic_dog drawables.
           if (imageCodeIntg == 6) {
               if (Ignition > 0 || Alarm > 0) {//red
                   list_image.setImageResource(R.drawable.ic_dog_red);
                   if (hm / 60 <= 24) {
                       tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                       tvSpeed.setTextColor(Color.RED);
                   } else {
                       tvSpeed.setText("N/A");
                   }
               } else {
                   if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_dog_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_dog_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_dog_orange);
                   }
               }
           }

           // Code 7 uses the ic_star drawables.
           if (imageCodeIntg == 7) {
               if (Ignition > 0 || Alarm > 0) {//red
                   list_image.setImageResource(R.drawable.ic_star_red);
                   if (hm / 60 <= 24) {
                       tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                       tvSpeed.setTextColor(Color.RED);
                   } else {
                       tvSpeed.setText("N/A");
                   }
               } else {
                   if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_star_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_star_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_star_orange);
                   }
               }
           }

           // Code 8 uses the ic_suitecase drawables.
           if (imageCodeIntg == 8) {
               if (Ignition > 0 || Alarm > 0) {//red
                   list_image.setImageResource(R.drawable.ic_suitecase_red);
                   if (hm / 60 <= 24) {
                       tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                       tvSpeed.setTextColor(Color.RED);
                   } else {
                       tvSpeed.setText("N/A");
                   }
               } else {
                   if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_suitecase_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_suitecase_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_suitecase_orange);

                   }
               }
           }

           // Code 9 uses the ic_renvozo set, which the other language branch also uses for every
           // code above 14.
           if (imageCodeIntg == 9) {
               if (Ignition > 0 || Alarm > 0) {//red
                   list_image.setImageResource(R.drawable.ic_renvozo_red);
                   if (hm / 60 <= 24) {
                       tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                       tvSpeed.setTextColor(Color.RED);
                   } else {
                       tvSpeed.setText("N/A");
                   }
               } else {
                   if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_renvozo_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_renvozo_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_renvozo_orange);
                   }
               }
           }

           // Code 10 uses the ic_number drawables.
           if (imageCodeIntg == 10) {
               if (Ignition > 0 || Alarm > 0) {//red
                   list_image.setImageResource(R.drawable.ic_number_red);
                   if (hm / 60 <= 24) {
                       tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                       tvSpeed.setTextColor(Color.RED);
                   } else {
                       tvSpeed.setText("N/A");
                   }
               } else {
                   if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_number_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_number_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_number_orange);
                   }
               }
           }

           // Code 11 uses the ic_bike drawables.
           if (imageCodeIntg == 11) {
               if (Ignition > 0 || Alarm > 0) {//red
                   list_image.setImageResource(R.drawable.ic_bike_red);
                   if (hm / 60 <= 24) {
                       tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                       tvSpeed.setTextColor(Color.RED);
                   } else {
                       tvSpeed.setText("N/A");
                   }
               } else {
                   if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_bike_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_bike_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_bike_orange);
                   }
               }
           }

           // Code 12 uses the ic_motorbike drawables.
           if (imageCodeIntg == 12) {
               if (Ignition > 0 || Alarm > 0) {//red
                   list_image.setImageResource(R.drawable.ic_motorbike_red);
                   if (hm / 60 <= 24) {
                       tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                       tvSpeed.setTextColor(Color.RED);
                   } else {
                       tvSpeed.setText("N/A");
                   }
               } else {
                   if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_motorbike_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_motorbike_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_motorbike_orange);
                   }
               }
           }

           // Code 13 uses the ic_car drawables.
           if (imageCodeIntg == 13) {
               if (Ignition > 0 || Alarm > 0) {//red
                   list_image.setImageResource(R.drawable.ic_car_red);
                   if (hm / 60 <= 24) {
                       tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                       tvSpeed.setTextColor(Color.RED);
                   } else {
                       tvSpeed.setText("N/A");
                   }
               } else {
                   if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_car_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_car_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_car_orange);
                   }
               }
           }

           // Code 14 is the highest code this branch handles; for a code outside 0 to 14 no block
           // runs and list_image keeps whatever image it already had.
           if (imageCodeIntg == 14) {
               if (Ignition > 0 || Alarm > 0) {//red
                   list_image.setImageResource(R.drawable.ic_truck_red);
                   if (hm / 60 <= 24) {
                       tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                       tvSpeed.setTextColor(Color.RED);
                   } else {
                       tvSpeed.setText("N/A");
                   }
               } else {
                   if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_truck_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_truck_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_truck_orange);
                   }
               }
           }

       }else{
               // Turns commas into dots first, e.g. "12,5 km/h" becomes "12.5 km/h". Dropping from
               // the first space then gives "12.5"; Double.parseDouble does not accept a comma as
               // the decimal mark.
               String vectorSpeedString = finalSong.get(KEY_Speed).replaceAll(",", ".");
               tvSpeed.setText(Double.parseDouble(vectorSpeedString.replaceAll(" .+", "")) + "");
               // Strictly above 3 shows Moving, otherwise On_stop, e.g. "3,0" parses to 3.0 and
               // shows On_stop.
               if (Double.parseDouble(vectorSpeedString.replaceAll(" .+", "")) > 3) {
                   tvSpeed.setText(activity.getResources().getString(R.string.Moving));
               } else {
                   tvSpeed.setText(activity.getResources().getString(R.string.On_stop));
               }
               // Same ImageCode read as the English branch, defaulting to 0 on failure.
               int imageCodeIntg = 0;

               try {
                   imageCodeIntg = Integer.parseInt(finalSong.get("ImageCode"));
               } catch (Exception e) {
               }
               // Here the red test and the three time bands form one else-if chain per code. For
               // the same inputs the chosen drawable and label match the English branch, since
               // Ignition equals Alarm.
               if (imageCodeIntg == 0) {
                   if (Alarm > 0) {//red
                       list_image.setImageResource(R.drawable.ic_man_red);
                       if (hm / 60 <= 24) {
                           tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                           tvSpeed.setTextColor(Color.RED);

                       } else {

                           tvSpeed.setText("N/A");

                       }
                   } else if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_man_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_man_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_man_orange);
                   }
               }
               // Code 1 again uses ic_girl, in the same order as code 0.
               if (imageCodeIntg == 1) {

                   if (Alarm > 0) {//red
                       list_image.setImageResource(R.drawable.ic_girl_red);
                       if (hm / 60 <= 24) {
                           tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                           tvSpeed.setTextColor(Color.RED);

                       } else {

                           tvSpeed.setText("N/A");

                       }
                   } else if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_girl_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_girl_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_girl_orange);
                   }

               }


               if (imageCodeIntg == 2) {

                   if (Alarm > 0) {//red
                       list_image.setImageResource(R.drawable.ic_baby_red);
                       if (hm / 60 <= 24) {
                           tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                           tvSpeed.setTextColor(Color.RED);

                       } else {
                           tvSpeed.setText("N/A");

                       }
                   } else if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_baby_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_baby_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_baby_orange);
                   }


               }

               // As in the English branch, code 3 pairs ic_oldman_red with the ic_oldmam green,
               // blue and orange resources.
               if (imageCodeIntg == 3) {
                   if (Alarm > 0) {//red
                       list_image.setImageResource(R.drawable.ic_oldman_red);
                       if (hm / 60 <= 24) {
                           tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                           tvSpeed.setTextColor(Color.RED);

                       } else {
                           tvSpeed.setText("N/A");

                       }
                   } else if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_oldmam_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_oldmam_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_oldmam_orange);
                   }
               }

               if (imageCodeIntg == 4) {
                   if (Alarm > 0) {//red
                       list_image.setImageResource(R.drawable.ic_oldwoman_red);
                       if (hm / 60 <= 24) {
                           tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                           tvSpeed.setTextColor(Color.RED);

                       } else {
                           tvSpeed.setText("N/A");

                       }

                   } else if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_oldwoman_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_oldwoman_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_oldwoman_orange);
                   }

               }

               if (imageCodeIntg == 5) {
                   if (Alarm > 0) {//red
                       list_image.setImageResource(R.drawable.ic_cat_red);
                       if (hm / 60 <= 24) {
                           tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                           tvSpeed.setTextColor(Color.RED);

                       } else {
                           tvSpeed.setText("N/A");
                       }

                   } else if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_cat_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_cat_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_cat_orange);

                   }

               }


               if (imageCodeIntg == 6) {
                   if (Alarm > 0) {//red
                       list_image.setImageResource(R.drawable.ic_dog_red);
                       if (hm / 60 <= 24) {
                           tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                           tvSpeed.setTextColor(Color.RED);

                       } else {
                           tvSpeed.setText("N/A");
                       }

                   } else if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_dog_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_dog_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_dog_orange);

                   }

               }

               if (imageCodeIntg == 7) {
                   if (Alarm > 0) {//red

                       list_image.setImageResource(R.drawable.ic_star_red);
                       if (hm / 60 <= 24) {
                           tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                           tvSpeed.setTextColor(Color.RED);

                       } else {
                           tvSpeed.setText("N/A");
                       }

                   } else if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_star_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_star_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_star_orange);
                   }

               }

               if (imageCodeIntg == 8) {
                   if (Alarm > 0) {//red

                       list_image.setImageResource(R.drawable.ic_suitecase_red);
                       if (hm / 60 <= 24) {
                           tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                           tvSpeed.setTextColor(Color.RED);

                       } else {
                           tvSpeed.setText("N/A");
                       }

                   } else if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_suitecase_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_suitecase_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_suitecase_orange);

                   }

               }

               if (imageCodeIntg == 9) {
                   if (Alarm > 0) {//red

                       list_image.setImageResource(R.drawable.ic_renvozo_red);
                       if (hm / 60 <= 24) {
                           tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                           tvSpeed.setTextColor(Color.RED);

                       } else {
                           tvSpeed.setText("N/A");
                       }

                   } else if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_renvozo_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_renvozo_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_renvozo_orange);
                   }

               }

               if (imageCodeIntg == 10) {
                   if (Alarm > 0) {//red

                       list_image.setImageResource(R.drawable.ic_number_red);
                       if (hm / 60 <= 24) {
                           tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                           tvSpeed.setTextColor(Color.RED);

                       } else {
                           tvSpeed.setText("N/A");
                       }

                   } else if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_number_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_number_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_number_orange);
                   }

               }

               if (imageCodeIntg == 11) {
                   if (Alarm > 0) {//red

                       list_image.setImageResource(R.drawable.ic_bike_red);
                       if (hm / 60 <= 24) {
                           tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                           tvSpeed.setTextColor(Color.RED);

                       } else {
                           tvSpeed.setText("N/A");
                       }

                   } else if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_bike_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_bike_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_bike_orange);
                   }

               }

               if (imageCodeIntg == 12) {
                   if (Alarm > 0) {//red

                       list_image.setImageResource(R.drawable.ic_motorbike_red);
                       if (hm / 60 <= 24) {
                           tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                           tvSpeed.setTextColor(Color.RED);

                       } else {
                           tvSpeed.setText("N/A");
                       }

                   } else if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_motorbike_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_motorbike_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_motorbike_orange);
                   }

               }

               if (imageCodeIntg == 13) {
                   if (Alarm > 0) {//red

                       list_image.setImageResource(R.drawable.ic_car_red);
                       if (hm / 60 <= 24) {
                           tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                           tvSpeed.setTextColor(Color.RED);

                       } else {
                           tvSpeed.setText("N/A");
                       }

                   } else if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_car_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_car_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_car_orange);
                   }

               }

               if (imageCodeIntg == 14) {

                   if (Alarm > 0) {//red

                       list_image.setImageResource(R.drawable.ic_truck_red);
                       if (hm / 60 <= 24) {
                           tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                           tvSpeed.setTextColor(Color.RED);

                       } else {
                           tvSpeed.setText("N/A");
                       }

                   } else if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_truck_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_truck_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_truck_orange);
                   }

               }

               // Any code above 14 falls back to the ic_renvozo set. A negative code matches no
               // block, so list_image keeps its earlier image.
               if (imageCodeIntg > 14) {
                   if (Alarm > 0) {//red

                       list_image.setImageResource(R.drawable.ic_renvozo_red);
                       if (hm / 60 <= 24) {
                           tvSpeed.setText(activity.getResources().getString(R.string.Alarm));
                           tvSpeed.setTextColor(Color.RED);
                       } else {
                           tvSpeed.setText("N/A");
                       }

                   } else if (hm < 10) {
                       list_image.setImageResource(R.drawable.ic_renvozo_green);
                   } else if (hm > 10 && hm / 60 <= 24) {
                       list_image.setImageResource(R.drawable.ic_renvozo_blue);
                   } else if (hm / 60 > 24) {
                       list_image.setImageResource(R.drawable.ic_renvozo_orange);
                   }

               }

           }

        // The artist view holds the row's comment and is hidden when the comment is empty. The row
        // map must hold a non-null "Comment", since its length is read without a null check.
        TextView tvComment = (TextView) vi.findViewById(R.id.artist);
        tvComment.setText(finalSong.get("Comment"));

        if(finalSong.get("Comment").length() < 1){
            tvComment.setVisibility(View.GONE);
        }else{
            tvComment.setVisibility(View.VISIBLE);
        }


        // The handler is set on every bind and replaces any left on a recycled view, so a tap
        // always acts on this call's finalSong.
        object_list_menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final LayoutInflater inflater = activity.getLayoutInflater();
                final View popupView = inflater
                        .inflate(R.layout.custom_popup_for_comments_and_image, null, false);

                // The server id is found by looking up the row's Number in
                // Act_Main_User.ObjectNameArray and reading ObjectIdArray at the returned index,
                // not from the row's own objectId, so entries at the same index in the two arrays
                // must describe the same object.
                String objectNumber = finalSong.get(KEY_Full_Name);
                int objectIndex = Frag_Detail_View_Admin.findobjectname(Act_Main_User.ObjectNameArray, objectNumber);
                final int Id = Integer.parseInt(Act_Main_User.ObjectIdArray[objectIndex].toString());


                // The true flag makes the popup focusable so the comment box can take typing; it
                // is sized to its layout content.
                mpopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        true);
                mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
                mpopup.showAtLocation(popupView, Gravity.CENTER_VERTICAL, 0, 0);
                mpopup.setFocusable(true);
                mpopup.setOutsideTouchable(true);

                // The cancel icon only closes the popup; nothing is sent to the server.
                ImageView object_cancle = (ImageView) popupView.findViewById(R.id.object_cancle);
                object_cancle.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mpopup.dismiss();
                    }

                });


                // Stored in the shared field so the save handler reads the text typed here; it
                // starts out holding the row's current comment.
                object_comments = (EditText) popupView.findViewById(R.id.object_comments);
                object_comments.setText(finalSong.get("Comment"));

                // One icon per image code. The code each sends below matches the drawable family
                // getView shows for that code, from 0 for ic_man to 14 for ic_truck.
                ImageView ic_man_green = (ImageView) popupView.findViewById(R.id.ic_man_green);
                ImageView ic_girl_green = (ImageView) popupView.findViewById(R.id.ic_girl_green);
                ImageView ic_baby_green = (ImageView) popupView.findViewById(R.id.ic_baby_green);
                ImageView ic_oldmam_green = (ImageView) popupView.findViewById(R.id.ic_oldmam_green);
                ImageView ic_oldwoman_green = (ImageView) popupView.findViewById(R.id.ic_oldwoman_green);
                ImageView ic_cat_green = (ImageView) popupView.findViewById(R.id.ic_cat_green);
                ImageView ic_dog_green = (ImageView) popupView.findViewById(R.id.ic_dog_green);
                ImageView ic_star_green = (ImageView) popupView.findViewById(R.id.ic_star_green);
                ImageView ic_suitecase_green = (ImageView) popupView.findViewById(R.id.ic_suitecase_green);
                ImageView ic_renvozo_green = (ImageView) popupView.findViewById(R.id.ic_renvozo_green);
                ImageView ic_number_green = (ImageView) popupView.findViewById(R.id.ic_number_green);
                ImageView ic_bike_green = (ImageView) popupView.findViewById(R.id.ic_bike_green);
                ImageView ic_motorbike_green = (ImageView) popupView.findViewById(R.id.ic_motorbike_green);
                ImageView ic_car_green = (ImageView) popupView.findViewById(R.id.ic_car_green);
                ImageView ic_truck_green = (ImageView) popupView.findViewById(R.id.ic_truck_green);


                // Each icon passes the looked-up Id and its fixed code to updateImageCode, which
                // starts the upload and closes the popup.
                ic_man_green.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        updateImageCode(Id,0);
                    }

                });
                ic_girl_green.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateImageCode(Id,1);
                    }

                });

                ic_baby_green.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateImageCode(Id,2);
                    }

                });

                ic_oldmam_green.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateImageCode(Id,3);
                    }

                });

                ic_oldwoman_green.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateImageCode(Id,4);
                    }

                });

                ic_cat_green.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateImageCode(Id,5);
                    }

                });

                ic_dog_green.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateImageCode(Id,6);
                    }

                });

                ic_star_green.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateImageCode(Id,7);
                    }

                });

                ic_suitecase_green.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateImageCode(Id,8);
                    }
                });

                ic_renvozo_green.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateImageCode(Id,9);
                    }

                });

                ic_number_green.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateImageCode(Id,10);
                    }

                });

                ic_bike_green.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateImageCode(Id,11);
                    }

                });
                ic_motorbike_green.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateImageCode(Id,12);
                    }

                });

                ic_car_green.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateImageCode(Id,13);
                    }

                });

                ic_truck_green.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Code 14 is the highest code offered; getView's English branch also stops
                        // at 14.
                        updateImageCode(Id,14);
                    }

                });


                Button object_comments_updates = (Button) popupView.findViewById(R.id.object_comments_updates);

                TextView objectName = (TextView) popupView.findViewById(R.id.object_name);

                // The popup header repeats the row's title text.
                objectName.setText(title.getText().toString());

                // Order matters. commentData and objectID are written before the task is created,
                // because asyncUpdateComments copies objectID in its field initializer and reads
                // commentData in doInBackground. The popup closes right away, before any reply
                // arrives.
                object_comments_updates.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        commentData = object_comments.getText().toString();
                        objectID = Id;
                        new asyncUpdateComments().execute();
                        mpopup.dismiss();
                    }
                });

            }
        });

        return vi;
    }
    /**
     * Sets imageCodeValue and objectID, then creates and runs asyncUpdateImageCode. objectID must
     * be set first because the task copies it when constructed. It then dismisses mpopup, so it
     * needs a popup to have been opened.
     */
    private void updateImageCode(int ObjectNo,int ImageCode) {
        imageCodeValue = ImageCode;
        objectID = ObjectNo;
        new asyncUpdateImageCode().execute();
        mpopup.dismiss();

    }
    /**
     * Sends the chosen image code for one object to the server on a worker thread, then reports
     * the result on the UI thread with a toast.
     */
    public class asyncUpdateImageCode extends AsyncTask<Void, Void, ServiceResponse> {
        // The row's id as it was when the task was made; getView may rebind the shared field.
        private final int objectID = LazyAdapterObjectListUser.this.objectID;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected ServiceResponse doInBackground(Void... unused) {

            // A new ServiceCaller for each run; its UpdateImageCode result is returned as is for
            // onPostExecute to check.
            ServiceCaller serviceCaller = new ServiceCaller();
            // This runs off the UI thread and reads imageCodeValue as it is at that moment.
            ServiceResponse response = serviceCaller.UpdateImageCode(objectID,imageCodeValue,LOG);

            return response;

        }

        @Override
        protected void onPostExecute(ServiceResponse result) {
            // Success needs both HTTP status 200 and a body of exactly "true". Any other status or
            // body shows the failure toast, and only success broadcasts the "loadinglistagainuser"
            // action.
            if (result.getResponseCode() == 200) {
                if (result.getContent().contentEquals("true")) {

                    Intent intent = new Intent("loadinglistagainuser");
                    activity.sendBroadcast(intent);
                    Toast.makeText(activity, activity.getResources().getString(R.string.Img_updated), Toast.LENGTH_SHORT)
                            .show();

                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.Img_not_updated),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.Img_not_updated),
                        Toast.LENGTH_SHORT).show();
            }
            // Called after the toast is shown, so the superclass step runs last.
            super.onPostExecute(result);
        }

    }


    /**
     * Saves the popup's comment text for one object, with the same success rule as
     * asyncUpdateImageCode.
     */
    public class asyncUpdateComments extends AsyncTask<Void, Void, ServiceResponse> {
        // The row's id as it was when the task was made; getView may rebind the shared field.
        private final int objectID = LazyAdapterObjectListUser.this.objectID;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected ServiceResponse doInBackground(Void... unused) {

            ServiceCaller serviceCaller = new ServiceCaller();
            // Reads commentData when the task runs, so it must be set before execute.
            ServiceResponse response = serviceCaller.UpdateComment(objectID, Uri.parse(commentData).toString(), LOG);

            return response;

        }

        @Override
        protected void onPostExecute(ServiceResponse result) {
            // Here the success toast comes before the broadcast; neither failure path sends the
            // broadcast.
            if (result.getResponseCode() == 200) {
                if (result.getContent().contentEquals("true")) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.Comment_updated),
                            Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent("loadinglistagainuser");
                    activity.sendBroadcast(intent);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.Comment_not_updated),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.Comment_not_updated),
                        Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Filter.
     *
     * @param charText
     *            the char text
     */
    public void filter(String charText)
    {
        // Both the query and each value are lowercased with the default locale, so matching
        // ignores case, e.g. "AB" matches a Number of "xab12".
        charText = charText.toLowerCase(Locale.getDefault());

        // Clears the shared data list; since it is the caller's own list, the caller sees the
        // filtered contents too.
        data.clear();

        if (charText.length() == 0)
        {
            // An empty query restores every row from the snapshot, in its original order.
            data.addAll(this.datas);

        }

        else
        {
            // A row matches when any of its values contains the query, not only the title, so "12"
            // can match a speed or time as well as a name. Every value must be non-null, or
            // toLowerCase throws.
            for (HashMap<String, String> wp : this.datas)
            {
                for (String s : wp.keySet())
                {
                    if (wp.get(s).toLowerCase(Locale.getDefault()).contains(charText))
                    {
                        data.add(wp);
                        // Stops at the first matching key, so a row is added once even when
                        // several of its values match.
                        break;
                    }

                }

            }

        }

        // Redraws the list from the new contents; positions and item ids now refer to the filtered
        // list.
        notifyDataSetChanged();

    }

}
