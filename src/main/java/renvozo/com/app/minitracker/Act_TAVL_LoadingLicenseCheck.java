/*
 * Startup screen that decides, from a cached license status, whether to open the login screen, the
 * license registration screen or an error alert. Initialization reads the device ID, falling back
 * to ANDROID_ID, and checks connectivity. preExecuteCheck then consults SessionManager: a stored
 * status of "false", or a last success too old, triggers a SOAP check with the device ID and
 * ApplicationId "1"; a recent success goes straight to login. A reply containing "true" stores
 * "true" and today's date, then opens login. One containing "false" stores "false" and opens
 * registration. Anything else shows an alert whose OK closes the app screen; both navigation
 * helpers finish this activity.
 */
package renvozo.com.app.minitracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.EditText;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParserException;

import renvozo.com.app.minitracker.Tavl.StaticContent.ApplicationStatistics;
import renvozo.com.app.minitracker.Tavl.Storage.SessionManager;
import renvozo.com.app.minitracker.Tavl.Utilities.ConnectionDetector;
import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceStatistics;
import renvozo.com.app.minitracker.Tavl.menu.MenuController;

public class Act_TAVL_LoadingLicenseCheck extends Activity {

    public static String btnclickNameFilter = "";
    static int selectedfilterindex;
    EditText licenseKey;
    int mFlipping = 0;
    public String IMEINumber;
    private String ActivityName = "TAVLLoading";
    private final Logger LOG = LoggerFactory.getLogger(" LOADING_SCREEN ");
    /**
     * Created in Initialization before preExecuteCheck runs; every read and write of the cached
     * status and date goes through it.
     */
    private SessionManager session;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);
            String startingmsg = "Application Start.. " +
                    "Application Name : " + this.getResources().getString(R.string.app_name) +
                    ", Created : " + this.getResources().getString(R.string.app_creation_date);
            LOG.info(startingmsg);
            Initialization();
            LOG.info("Initialized..");


        } catch (Exception ex) {
            MenuController menuController = new MenuController(getApplicationContext());
            menuController.LogExpection(LOG, ex, "");
        }
    }

    private void Initialization() {
        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // getDeviceId throws a SecurityException when phone-state permission is not granted; the
        // catch then falls back to the Settings.Secure ANDROID_ID so a device identifier is still
        // sent.
        try {
            IMEINumber = tm.getDeviceId();
        } catch (Exception ex) {
            IMEINumber = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            Log.d("Exeption At IEMO get :" + ex, "test");
        }
        Log.d("imei no : " + IMEINumber, "test");

        session = new SessionManager(getApplicationContext());
        Boolean isInternetPresent = false;
        // get Internet status
        isInternetPresent = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();

        // With no connection no check is made, and the alert's OK button finishes the splash
        // screen.
        if (isInternetPresent) {
            preExecuteCheck();
        } else {
            // Internet Connection is not present
            showAlertDialog(this, getResources().getString(R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail), "", false);

        }

    }

    private void preExecuteCheck() {
        /**
         * If the stored "lastLicenseAthenticationStatus" is "false", the license status is fetched from the server.
         * Otherwise the server is asked again only when "lastLicenseAthenticationDate" is at least
         * the maximum days limit old; else the login screen is opened.
         */
        String strLastLicenseStatus = session.getInformationUsingKey("lastLicenseAthenticationStatus", "false");
        // The default "false" means a first run, with nothing stored yet, always asks the server.
        if (strLastLicenseStatus.equals("false")) {
            execute();
        } else {
            try {
                String lastLicenseDateStr = session.getInformationUsingKey("lastLicenseAthenticationDate", "");
                // The date is parsed with the same LoadingCheckDateFormat that execute and
                // bindingList use when storing it.
                Date LastLicenseAthenticationDate = ServiceStatistics.GetConvertedDate(lastLicenseDateStr, ApplicationStatistics.LoadingCheckDateFormat);
                Date today = new Date();
                // Uses >=, so if dateDiff yields exactly the limit (say 7 with a limit of 7) the
                // server is asked again; 6 would go straight to login.
                if (ServiceStatistics.dateDiff(today, LastLicenseAthenticationDate) >= ApplicationStatistics.LoadingCheckMaxDaysLimit) {
                    execute();
                } else {
                    callnewclass();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void execute() {
        // Below API 11 the SOAP call runs inline on the UI thread; from API 11 on it runs in
        // asyncCheckingLicense, because main-thread network access is rejected there. The else-if
        // test is always true when reached.
        if (android.os.Build.VERSION.SDK_INT < 11) {
            String result = legacyCheckingLicense();
            // "true" is tested before "false", so a reply containing both words counts as success.
            if (result.contains("true")) {
                session.setInformationUsingkeyValue("lastLicenseAthenticationStatus", "true");
                // Saving today's date restarts the window in which preExecuteCheck skips the
                // server.
                session.setInformationUsingkeyValue("lastLicenseAthenticationDate", ServiceStatistics.GetDateStandardFormat(new Date(), ApplicationStatistics.LoadingCheckDateFormat));
                callnewclass();
            } else if (result.contains("false")) {
                session.setInformationUsingkeyValue("lastLicenseAthenticationStatus", "false");
                callLicenseclass();
            } else {
                showAlertDialog(this,
                        getResources().getString(R.string.app_name),
                        getResources().getString(R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail) + ". " +
                                getResources().getString(R.string.Meesage_From_Server) + ": " + result,
                        false);
            }
        } else if (android.os.Build.VERSION.SDK_INT >= 11) {
            new asyncCheckingLicense().execute();
        }
    }


    /**
     * Going to the New Activity
     */
    private void callnewclass() {
        LOG.info("MOVING LOGIN SCRENN");
        Intent k = new Intent();
        k.setClass(Act_TAVL_LoadingLicenseCheck.this, Act_TAVL_Login.class);
        startActivityForResult(k, 0);
        // Finishing removes the splash from the back stack, so back from login does not return
        // here.
        finish();
    }


    /**
     * Called from onPostExecute on the UI thread; it applies the same three-way outcome as the
     * legacy branch of execute, so the two should be kept in step.
     */
    private void bindingList(String result) {
        if (result.contains("true")) {
            session.setInformationUsingkeyValue("lastLicenseAthenticationStatus", "true");
            session.setInformationUsingkeyValue("lastLicenseAthenticationDate", ServiceStatistics.GetDateStandardFormat(new Date(), ApplicationStatistics.LoadingCheckDateFormat));
            callnewclass();
        } else if (result.contains("false")) {
            session.setInformationUsingkeyValue("lastLicenseAthenticationStatus", "false");
            callLicenseclass();
        } else {
            showAlertDialog(this,
                    getResources().getString(R.string.app_name),
                    getResources().getString(R.string.TAVL_Login_Msg_Pmt_Internet_Conn_Fail) + ". " +
                            getResources().getString(R.string.Meesage_From_Server)
                            + ": " + result, false);
        }
    }

    /**
     * Sends only the device ID and ApplicationId "1", with no license key. Any exception,
     * including one from the debug log if the response is null, is swallowed and leaves result
     * null, so the method returns "null".
     */
    public String legacyCheckingLicense() {
        Object result = null;
        String method = "androidLicenseLoadingCheck_UpdateOne";
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", method);
            PropertyInfo pi1 = new PropertyInfo();
            pi1.setName("imei");
            pi1.setValue(IMEINumber);
            pi1.setType(String.class);
            request.addProperty(pi1);
            PropertyInfo pi3 = new PropertyInfo();
            pi3.setName("ApplicationId");
            pi3.setValue("1");
            pi3.setType(String.class);
            request.addProperty(pi3);
            SoapSerializationEnvelope envelope = new
                    SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://license-server.example/LicenseApp/WebService1.asmx");
            Log.d("response ", " before call http: ");
            androidHttpTransport.call("http://tempuri.org/androidLicenseLoadingCheck_UpdateOne", envelope);
            Log.d("response ", " after call http: ");
            Object idExample = envelope.getResponse();
            result = idExample;
            Log.d("response value", "" + result.toString());

        } catch (Exception ex) {
        }
        LOG.info("imei," + IMEINumber + ", ApplicationId:" + "1" + ", Result:" + result);
        return "" + result;
    }

    public class asyncCheckingLicense extends AsyncTask<Void, Void, String> {

        /**
         * Typed as AlertDialog because the SpotsDialog assigned in onPreExecute is used only
         * through show and dismiss.
         */
        private AlertDialog progressDialog;
        public String SOAP_ACTION_IsValidUser = "http://tempuri.org/androidLicenseLoadingCheck_UpdateOne";
        public String OPERATION_NAME_IsValidUser = "androidLicenseLoadingCheck_UpdateOne";
        public String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        public String SOAP_ADDRESS = "http://license-server.example/LicenseApp/WebService1.asmx";

        @Override
        protected void onPreExecute() {
            // The dialog uses the Custom style from the app's resources.
            progressDialog = new SpotsDialog(Act_TAVL_LoadingLicenseCheck.this, R.style.Custom);
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME_IsValidUser);
            PropertyInfo pi1 = new PropertyInfo();
            pi1.setName("imei");
            pi1.setValue(IMEINumber);
            pi1.setType(String.class);
            request.addProperty(pi1);
            PropertyInfo pi3 = new PropertyInfo();
            pi3.setName("ApplicationId");
            pi3.setValue("1");
            pi3.setType(String.class);
            request.addProperty(pi3);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            String response = new String();
            HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
            try {
                transport.call(SOAP_ACTION_IsValidUser, envelope);
                SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
                response = resultsRequestSOAP.toString();
                Log.d("imei no : " + IMEINumber, "test");
                Log.d("response no : " + response.toString(), "test");
            } catch (IOException ex) {
                // "1" and "2" contain neither "true" nor "false", so network and parse failures
                // reach the server-error alert with that code instead of changing the stored
                // status.
                response = "1";
            } catch (XmlPullParserException ex) {
                response = "2";
            }
            LOG.info("imei," + IMEINumber + ", ApplicationId:" + "1" + ", Result:" + response.toString());
            return "" + response.toString();
        }

        @Override
        public void onPostExecute(String result) {
            bindingList(result);
            // Dismissed after bindingList has already started the next activity or shown the
            // alert.
            progressDialog.dismiss();
        }
    }

    /**
     * Sends the user to license registration after the server reports "false"; finishing means
     * back from there leaves the app rather than returning to the splash.
     */
    private void callLicenseclass() {
        LOG.info("MOVING to LICENSE SCREEN");
        Intent k = new Intent();
        k.setClass(Act_TAVL_LoadingLicenseCheck.this, Act_TAVL_LicenseRegistration.class);
        startActivityForResult(k, 0);
        finish();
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
        // Same one-button alert as in the registration screen; status only picks the icon.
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
            public void onClick(DialogInterface dialog, int which) {
                // OK always finishes this activity, so after a connection or server error the user
                // must relaunch to retry.
                finish();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
}
