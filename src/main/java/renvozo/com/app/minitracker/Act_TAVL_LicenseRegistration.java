/*
 * Registers this device's license. It sends the license key and IP address the user typed, the
 * device ID from TelephonyManager and a fixed ApplicationId "1" to a SOAP license operation, and
 * opens the login screen when the reply text contains "true". The button handler first checks
 * connectivity; with no connection it shows an alert whose OK button closes this screen. Below API
 * 11 the SOAP call runs inline through legacyLicenseAuthentication. From API 11 on,
 * asyncLicenseAuthentication runs it off the UI thread and passes its reply to bindingList. Either
 * way, any reply without "true" is shown in a failure toast.
 */
package renvozo.com.app.minitracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParserException;

import renvozo.com.app.minitracker.Tavl.Utilities.ConnectionDetector;
import renvozo.com.app.minitracker.Tavl.menu.MenuController;

/**
 * This class knows how to register your application
 */
public class Act_TAVL_LicenseRegistration extends Activity {

    public static String btnclickNameFilter = "";
    static int selectedfilterindex;
    EditText tb_licenseKey, tb_ipAddress;
    /**
     * Static and public, so it can be read without an instance of this activity. Initialization
     * sets it once, from the IP field's text as it stands when the screen is built, and not from
     * what the user types later.
     */
    public static String LicenceIpAddress = "";
    public static String IPAddress;
    /**
     * Filled in Initialization and only read afterwards, by the debug log in the async task.
     */
    public String IMEINumber;
    public String License_Key;
    int mFlipping = 0;
    TextView tvIMEI;
    private String ActivityName = "TAVLLicense";
    private final Logger LOG = LoggerFactory.getLogger(" LICENSE_SCREEN ");

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The try covers layout inflation and Initialization, so an exception there (for example
        // from reading the device ID) is logged through MenuController instead of crashing the
        // activity, and the remaining setup steps are skipped.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_tavl_license_registration);
            Initialization();
            LOG.info("Initialized..");
        } catch (Exception ex) {
            MenuController menuController = new MenuController(getApplicationContext());
            menuController.LogExpection(LOG, ex, "NONE");
        }
    }

    /**
     * All Initialization of the controls are placed in this method
     */
    private void Initialization() {
        tb_licenseKey = (EditText) findViewById(R.id.etLicensekey);
        tb_ipAddress = (EditText) findViewById(R.id.etIPAddress);
        tvIMEI = (TextView) findViewById(R.id.tvImei);

        // These copies hold the field contents at creation time only; both network paths reread
        // the text fields when the button is pressed.
        License_Key = tb_licenseKey.getText().toString();
        IPAddress= tb_ipAddress.getText().toString();

        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs phone-state permission; if it throws, control jumps to onCreate's
        // catch and the IMEI label is never set.
        IMEINumber = tm.getDeviceId();
        tvIMEI.setText("IMEI: " + IMEINumber);



        LicenceIpAddress = IPAddress;
    }

    /**
     * Click event
     *
     * @param v
     */
    public void btnLicense_Click(View v) {
        Boolean isInternetPresent = false;
        // get Internet status
        isInternetPresent = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();

        // The license request is attempted only when ConnectionDetector reports a connection;
        // otherwise the user gets the connection-failure alert.
        if (isInternetPresent) {
            execute();
        } else {
            // Internet Connection is not present
            showAlertDialog(this, getResources().getString(R.string.app_name),
                    getResources().getString(R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail), false);
        }
    }

    /**
     * Function to display simple Alert Dialog
     *
     * @param context - application context
     * @param title   - alert dialog title
     * @param message - alert message
     * @param status  - success/failure (used to set icon)
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        // Shared by any caller that needs a one-button alert; status only chooses between the
        // success and failure icons.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog
                .setIcon((status) ? R.drawable.ic_dialog_succeess : R.drawable.ic_dialog_fail);

        // Setting OK Button
        alertDialog.setButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
            // OK always finishes this activity, whatever the status, so dismissing the
            // no-connection alert closes the registration screen.
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Going to the New Activity
     */
    private void callnewclass() {
        LOG.info("MOVING TO LOGIN Screen");
        Intent k = new Intent();
        k.setClass(Act_TAVL_LicenseRegistration.this, Act_TAVL_Login.class);
        // Request code 0 is passed, but this class has no onActivityResult, so the login screen's
        // result is not read here.
        startActivityForResult(k, 0);
    }

    private void execute() {
        // From API 11 on, Android rejects network access on the main thread by default, so the
        // request moves into an AsyncTask there; below that it runs inline and blocks the UI until
        // the server answers. The else-if test is always true when reached.
        if (android.os.Build.VERSION.SDK_INT < 11) {
            String result = legacyLicenseAuthentication();
            // A substring test, so a reply such as "true" or "isValid:true" counts as success;
            // "null" (call threw) or "false" falls to the toast.
            if (result.contains("true")) {
                Toast.makeText(this, getResources().getString(R.string.License_Authentication_Successful), Toast.LENGTH_LONG).show();
                callnewclass();
                // This legacy branch also closes the registration screen after starting login, so
                // back navigation from login skips it.
                finish();
            } else {
                Toast.makeText(this, getResources().getString(R.string.License_Authentication_Fail) + " " + result, Toast.LENGTH_LONG).show();
            }
        } else if (android.os.Build.VERSION.SDK_INT >= 11) {
            new asyncLicenseAuthentication().execute();
        }
    }


    /**
     * Runs on the UI thread from onPostExecute. Besides the server's own text, the result may be
     * "1" (I/O failure) or "2" (XML parse failure); neither contains "true", so both end in the
     * failure toast showing that code.
     */
    private void bindingList(String result) {
        if (result.contains("true")) {
            Toast.makeText(this, getResources().getString(R.string.License_Authentication_Successful), Toast.LENGTH_LONG).show();
            callnewclass();
        } else {
            Toast.makeText(this, getResources().getString(R.string.License_Authentication_Fail) + " " + result, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rereads both text fields and the device ID at call time. The request carries four string
     * properties named key, imei, ip and ApplicationId. Any exception leaves result null, so the
     * method returns the text "null".
     */
    private String legacyLicenseAuthentication() {
        String key = tb_licenseKey.getText().toString();
        String ip = tb_ipAddress.getText().toString();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        Object result = null;
        String method = "androidLicenseCheck_UpdateOne";
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", method);
            PropertyInfo pi = new PropertyInfo();
            pi.setName("key");
            pi.setValue(key);
            pi.setType(String.class);
            request.addProperty(pi);
            PropertyInfo pi1 = new PropertyInfo();
            pi1.setName("imei");
            pi1.setValue(imei);
            pi1.setType(String.class);
            request.addProperty(pi1);
            PropertyInfo pi2 = new PropertyInfo();
            pi2.setName("ip");
            pi2.setValue(ip);
            pi2.setType(String.class);
            request.addProperty(pi2);
            PropertyInfo pi3 = new PropertyInfo();
            pi3.setName("ApplicationId");
            pi3.setValue("1");
            pi3.setType(String.class);
            request.addProperty(pi3);
            SoapSerializationEnvelope envelope = new
                    SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet = true makes ksoap2 serialize the request in the form an ASP.NET web service
            // expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://license-server.example/LicenseApp/WebService1.asmx");
            // The SOAP action passed here is the namespace followed by the operation name,
            // matching the SoapObject built above.
            androidHttpTransport.call("http://tempuri.org/androidLicenseCheck_UpdateOne", envelope);
            Object idExample = envelope.getResponse();
            result = idExample;
        } catch (Exception ex) {
        }
        LOG.info("key:***, imei:" + imei + ", ip:" + ip + ", ApplicationId:" + "1" + ", Result:" + result);
        // Concatenating with "" turns a null result into "null" rather than throwing, so execute
        // can always call contains on it.
        return "" + result;
    }

    /**
     * Its fields are initialized when the task is constructed on the UI thread, so the text fields
     * and device ID are read before doInBackground runs on a worker thread.
     */
    public class asyncLicenseAuthentication extends AsyncTask<Void, Void, String> {

        private ProgressDialog progressDialog;
        public String key = tb_licenseKey.getText().toString();
        public String ip = tb_ipAddress.getText().toString();
        TelephonyManager tm1 = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm1.getDeviceId();
        public String SOAP_ACTION_IsValidUser = "http://tempuri.org/androidLicenseCheck_UpdateOne";
        public String OPERATION_NAME_IsValidUser = "androidLicenseCheck_UpdateOne";
        public String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        public String SOAP_ADDRESS = "http://license-server.example/LicenseApp/WebService1.asmx";

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Act_TAVL_LicenseRegistration.this);
            progressDialog.setTitle(getResources().getString(R.string.app_name));
            progressDialog.setMessage(getResources().getString(R.string.License_Authentication_Loading));
            // Not cancelable, so the user cannot press the button again while a request is in
            // flight.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME_IsValidUser);
            PropertyInfo pi = new PropertyInfo();
            pi.setName("key");
            pi.setValue(key);
            pi.setType(String.class);
            request.addProperty(pi);
            PropertyInfo pi1 = new PropertyInfo();
            pi1.setName("imei");
            pi1.setValue(imei);
            pi1.setType(String.class);
            request.addProperty(pi1);
            PropertyInfo pi2 = new PropertyInfo();
            pi2.setName("ip");
            pi2.setValue(ip);
            pi2.setType(String.class);
            request.addProperty(pi2);
            PropertyInfo pi3 = new PropertyInfo();
            pi3.setName("ApplicationId");
            pi3.setValue("1");
            pi3.setType(String.class);
            request.addProperty(pi3);
            SoapSerializationEnvelope envelope = new
                    SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            String response = new String();
            HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
            try {
                transport.call(SOAP_ACTION_IsValidUser, envelope);
                // getResponse yields the operation's single return value; its string form is the
                // reply text that bindingList inspects.
                SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
                response = resultsRequestSOAP.toString();
                Log.d("imei no : " + IMEINumber, "test");
                Log.d("Code : ***", "test");
                Log.d("response no : " + response.toString(), "test");
            } catch (IOException ex) {
                // Failures are mapped to short codes instead of thrown: "1" for network I/O errors
                // and "2" for a malformed SOAP reply.
                response = "1";
            } catch (XmlPullParserException ex) {
                response = "2";
            }
            LOG.info("key:***, imei:" + imei + ", ip:" + ip + ", ApplicationId:" + "1" + ", Result:" + response.toString());
            return "" + response.toString();
        }

        @Override
        public void onPostExecute(String result) {
            bindingList(result);
            // Called after bindingList, so the dialog is still showing while the toast appears and
            // the login activity is being started.
            progressDialog.hide();
        }
    }
}
