/*
 * Lets the user build text commands for a tracked device and pass them to the phone's SMS or
 * dialer app. onCreate copies the identifier and password from static fields of
 * Act_Obj_Details_Tabs, and onCreateView fills the number box from
 * Act_Obj_Details_Tabs.phoneNumber and wires the buttons. Each preset button writes "<identifier>
 * <password> <command>" into the message box, and the send button hands that text to sendSMS,
 * which stores it through DB and opens the SMS app. onPause and onResume fill the number box again
 * from the same static phone number, replacing whatever the user typed.
 */
package renvozo.com.app.minitracker;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class Frag_Calls extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public Frag_Calls() {
    }
    static boolean _isAlarmVisibleToUser;

    /**
     * Starts false and is then set to whatever the framework passes to setUserVisibleHint.
     */
    boolean _isVisibleToUser = false;
    Button SMS_GetPosition_btn, SMS_GetInfo_btn, SMS_GoogleLink_btn, SMS_GetVer_btn, SMS_ModemStatus_btn, SMS_OldRecord_btn, SMS_Send_btn,SMS_mailbox;
    SMS_Data_Class mySMS;
    EditText messageNumber;
    EditText messageText;
    DB db;
    ArrayAdapter<SMS_Data_Class> adapter;
    ListView LVSMS;
    TextView SMS_getContact_TV;
    Button CALL_btn;
    private AlertDialog progressDialog;
    /**
     * Puts both strings in the argument Bundle, which the framework keeps with the fragment;
     * onCreate reads them back into mParam1 and mParam2.
     */
    public static Frag_Calls newInstance(String param1, String param2) {
        Frag_Calls fragment = new Frag_Calls();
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
        // These values are read once, when the fragment is created, so later changes to the static
        // fields reach the command buttons only after the fragment is created again.
        _identifier = Act_Obj_Details_Tabs.Identifier;
        _password = Act_Obj_Details_Tabs.Password;
    }
    String _identifier,_password;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_frag__io__elements,container, false);


        messageNumber = (EditText) view.findViewById(R.id.SMS_ContactNumber_ET);

        messageText = (EditText) view.findViewById(R.id.SMS_Text_view);
        SMS_mailbox = (Button) view.findViewById(R.id.SMS_mailbox);
        SMS_mailbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the SMS_History screen, which lists the rows that sendSMS stores.
                Intent mailbox = new Intent(getActivity().getApplicationContext(), SMS_History.class);
                getActivity().startActivity(mailbox);

            }
        });
        // phoneNumber may be the literal text "null", which is shown as N/A. If the field itself
        // is null, contentEquals throws and the catch leaves the box empty.
        try {

            if (Act_Obj_Details_Tabs.phoneNumber.contentEquals("null")) {
                messageNumber.setText("N/A");

            } else {
                messageNumber.setText(Act_Obj_Details_Tabs.phoneNumber);
            }
        } catch (Exception e) {
            messageNumber.setText("");
        }

        SMS_GetPosition_btn = (Button) view.findViewById(R.id.SMS_GetPosition_btn);
        SMS_GetPosition_btn.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Input longer than six characters counts as a number: "1234567" (7) passes, while
                // "123456" shows the enter-number toast. "N/A" (3 characters) never passes.
                if(messageNumber.getText().length() > 6){
                    // This only fills the message box; nothing is sent until the send button is
                    // pressed.
                    messageText.setText(_identifier + " "+_password+" getgps");
                }else{
                    Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.Enter_Number), Toast.LENGTH_SHORT).show();
                }

            }
        });

        SMS_GetInfo_btn = (Button) view.findViewById(R.id.SMS_GetInfo_btn);
        SMS_GetInfo_btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(messageNumber.getText().length() > 6){
                    messageText.setText(_identifier + " "+_password+" getinfo");
                }else{
                    Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.Enter_Number), Toast.LENGTH_SHORT).show();
                }
            }
        });

        SMS_GoogleLink_btn = (Button) view.findViewById(R.id.SMS_glink);
        SMS_GoogleLink_btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(messageNumber.getText().length() > 6){
                    messageText.setText(_identifier + " "+_password+" ggps");
                }else{
                    Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.Enter_Number), Toast.LENGTH_SHORT).show();
                }            }
        });

        SMS_GetVer_btn = (Button) view.findViewById(R.id.SMS_getVer_btn);
        SMS_GetVer_btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(messageNumber.getText().length() > 6){
                    messageText.setText(_identifier + " "+_password+" getver");
                }else{
                    Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.Enter_Number), Toast.LENGTH_SHORT).show();
                }
            }
        });

        SMS_ModemStatus_btn = (Button) view.findViewById(R.id.SMS_modemStatus_btn);
        SMS_ModemStatus_btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(messageNumber.getText().length() > 6){
                    messageText.setText(_identifier + " "+_password+" getstatus");
                }else{
                    Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.Enter_Number), Toast.LENGTH_SHORT).show();
                }
            }
        });

        SMS_OldRecord_btn = (Button) view.findViewById(R.id.SMS_dltRecords_btn);
        SMS_OldRecord_btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(messageNumber.getText().length() > 6){
                    messageText.setText(_identifier + " "+_password+" deleterecords");
                }else{
                    Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.Enter_Number), Toast.LENGTH_SHORT).show();
                }
            }
        });

        SMS_Send_btn = (Button) view.findViewById(R.id.SMS_Send_btn);
        SMS_Send_btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sending needs a number of at least seven characters and non-empty text. If
                // either check fails, the same enter-number toast is shown.
                if(messageNumber.getText().length() > 6 && messageText.getText().length() > 0){
                    sendSMS(messageText.getText().toString());
                }else{
                    Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.Enter_Number), Toast.LENGTH_SHORT).show();
                }
            }
        });
        CALL_btn = (Button) view.findViewById(R.id.CALL_btn);
        CALL_btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shorter input does nothing here; unlike the other buttons, no toast is shown.
                if(messageNumber.getText().length() > 6){

                    String number = messageNumber.getText().toString();

                    Intent dialIntent;
                    // A missing leading "+" is added, so "5551234" becomes "tel:+5551234".
                    // ACTION_DIAL opens the dialer with the number filled in; the user still
                    // places the call.
                    if (String.valueOf(number.charAt(0)).contentEquals("+")){
                        dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + messageNumber.getText().toString()));
                    }
                    else{
                        number = "+" + number;
                        dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                    }


                    startActivity(dialIntent);
                }

            }
        });


        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        _isVisibleToUser = isVisibleToUser;
    }

    //SMS Text Sending Variables
    String message_Text;

    /**
     * Builds an smsto: intent that carries the text as "sms_body", so the user still confirms
     * sending in the SMS app. charAt(0) needs a non-empty number, which the send button's length
     * check ensures before it calls this method.
     */
    public void sendSMS(String Text){
        String number = messageNumber.getText().toString();

        if (String.valueOf(number.charAt(0)).contentEquals("+") == false)
            number = "+" + number;
        message_Text = Text;
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("smsto:" + number));
        sendIntent.putExtra("sms_body", message_Text);

        // resolveActivity returns null when no installed app handles smsto:. In that case no row
        // is stored and only a toast is shown.
        if (sendIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // The command handed to the SMS app is kept as a "Send" row for SMS_History.
            mySMS = new SMS_Data_Class();
            mySMS.setType("Send");
            mySMS.setNumber(number);
            mySMS.setMessage(message_Text);
            // A new DB helper is made for each send, and the row goes in through insertUser before
            // the SMS app is started.
            db = new DB(getActivity());
            db.insertUser(mySMS);
            getActivity().startActivity(sendIntent);
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Default App to send SMS not found", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onPause() {
        // This repeats the fill from onCreateView, so a number the user typed is replaced whenever
        // the screen pauses and again when it resumes.
        try {

            if (Act_Obj_Details_Tabs.phoneNumber.contentEquals("null")) {
                messageNumber.setText("N/A");
            } else {
                messageNumber.setText(Act_Obj_Details_Tabs.phoneNumber);
            }
        } catch (Exception e) {
            messageNumber.setText("");
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {

            if (Act_Obj_Details_Tabs.phoneNumber.contentEquals("null")) {
                messageNumber.setText("N/A");
            } else {
                messageNumber.setText(Act_Obj_Details_Tabs.phoneNumber);
            }
        } catch (Exception e) {
            messageNumber.setText("");
        }
        super.onResume();
    }


}
