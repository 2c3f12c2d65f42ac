package renvozo.com.app.minitracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class SMSReceiver extends BroadcastReceiver {

	final SmsManager sms = SmsManager.getDefault();

	/**
	 * Stores the message in the "pdus" extra when its sender matches a number saved in DB.
	 */
	public void onReceive(Context context, Intent intent) {

		// Retrieves a map of extended data from the intent.
		final Bundle bundle = intent.getExtras();

		try {

			if (bundle != null) {

				final Object[] pdusObj = (Object[]) bundle.get("pdus");
				// The parts of one long message come as several PDUs: joined, it is stored once.
				String message = "";

				for (int i = 0; i < pdusObj.length; i++) {

					SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
					String senderNum = currentMessage.getDisplayOriginatingAddress();
					message += currentMessage.getDisplayMessageBody();
					if (i < pdusObj.length - 1) continue;

					Log.i("SmsReceiver", "senderNum: " + senderNum + "; message: " + message);


					DB db = new DB(context);

					ArrayList<String> storedNumbers = db.GetAllNumber();
					if (storedNumbers.size() > 0){

						for(String storedNumber: storedNumbers) {
							// Drops the first character of the stored number and checks
							// containment, so stored "+123456" matches sender "00123456". A stored
							// empty string throws here.
							if (senderNum.contains(storedNumber.substring(1))) {

								// Stores one record per matching saved number, so a sender that
								// matches two entries is stored twice.
								SMS_Data_Class smsdc = new SMS_Data_Class();
								smsdc.setType("Receive");
							    smsdc.setMessage(message);
								smsdc.setNumber(senderNum);
								db.insertUser(smsdc);

								Toast.makeText(context, "Data recieved from # :" + senderNum + ", Message : " + message, Toast.LENGTH_LONG).show();

							}
						}
					}



				} // end for loop
			}

		} catch (Exception e) {
			// Any exception is only logged, and the remaining PDUs of this broadcast are skipped.
			Log.e("SmsReceiver", "Exception smsReceiver" + e);

		}
	}
}
