/*
 * Follows SMS commands and tracker replies through the details screen and the SMS_History inbox.
 * The test opens Act_Obj_Details_Tabs straight from an intent with the object's extras. It sends
 * commands through the SMS/Calls tab and feeds replies in as SMS_RECEIVED broadcasts built from
 * hand-made PDUs. It then checks the inbox's order and its number and text filters, and that
 * tapping a reply with coordinates opens a map there. Sleeps keep the steps a second apart, since
 * the inbox lists messages in time order.
 */
package renvozo.com.app.minitracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J19: commands sent from the SMS/Calls tab and the tracker's replies in SMS_History. */
@RunWith(RobolectricTestRunner.class)
public class SmsInboxTest {
    /**
     * The object's phone number; replies from it are the ones the inbox lists.
     */
    private static final String TRACKER = "+923001234567";
    /**
     * Its Lat and Long fields are where the inbox map is expected to put its marker.
     */
    private static final String REPLY = "2024-03-05 10:00:00 Lat:24.9 Long:67.05 12 Moving";

    @Test
    public void sentCommandsAndRepliesAreListedSearchedAndMapped() throws Exception {
        // An SMS app on the phone takes the hand-off.
        ComponentName smsApp = new ComponentName("sms.app", "sms.app.Compose");
        IntentFilter sendTo = new IntentFilter(Intent.ACTION_SENDTO);
        sendTo.addDataScheme("smsto");
        sendTo.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(smsApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(smsApp, sendTo);

        // Extras the details screen reads: name, id, the identifier and password that go into
        // command text, and the tracker's number.
        Intent object = new Intent(RuntimeEnvironment.getApplication(), Act_Obj_Details_Tabs.class)
                .putExtra("ObjectName", "TRK-1").putExtra("ObjectId", "101").putExtra("identifier", "abc")
                .putExtra("password", "pw").putExtra("phoneNumber", TRACKER);
        Act_Obj_Details_Tabs tabs = Robolectric.buildActivity(Act_Obj_Details_Tabs.class, object).setup().get();
        ((ViewPager) tabs.findViewById(R.id.container_obj_details)).setCurrentItem(3);
        // Idling the main looper lets the pager create the SMS/Calls fragment before its buttons
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        send(tabs, R.id.SMS_GetPosition_btn);
        Thread.sleep(1000); // a second apart, so the inbox lists them in this order
        receive(TRACKER, REPLY.substring(0, 30), REPLY.substring(30)); // a long SMS comes in parts
        // The toast shows both parts joined into one message, so the parts are read in order and
        // put back together.
        assertEquals("Data recieved from # :" + TRACKER + ", Message : " + REPLY, ShadowToast.getTextOfLatestToast());
        // A sender other than the tracker; its message is missing from the inbox rows below.
        receive("+15550001111", "unknown sender");
        Thread.sleep(1000);
        send(tabs, R.id.SMS_getVer_btn);

        tabs.findViewById(R.id.SMS_mailbox).performClick();
        SMS_History inbox = Robolectric.buildActivity(SMS_History.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        ListView list = (ListView) inbox.findViewById(R.id.SMS_listView);
        // Newest first: getver, then the reply, then getgps; each command is the identifier abc,
        // the password pw and the command word.
        assertEquals(Arrays.asList("Sent: |To:" + TRACKER + "|Message: abc pw getver",
                "Received: |From: " + TRACKER + "|Message: " + REPLY,
                "Sent: |To:" + TRACKER + "|Message: abc pw getgps"), rows(list));

        ((EditText) inbox.findViewById(R.id.searchByNumber)).setText("1111");
        // 1111 matches only the unknown sender, which is not listed, so no row is left.
        assertEquals(0, rows(list).size());
        ((EditText) inbox.findViewById(R.id.searchByNumber)).setText("3001234");
        // The number filter matches on part of the number, so all three tracker rows come back.
        assertEquals(3, rows(list).size());
        ((EditText) inbox.findViewById(R.id.searchByObject)).setText("long:");
        // The text filter applies on top of the number filter, and "long:" finds "Long:" in the
        // reply, so case is ignored.
        assertEquals(Arrays.asList("Received: |From: " + TRACKER + "|Message: " + REPLY), rows(list));

        // Tapping the reply opens a map at its coordinates once the main looper has run.
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        SupportMapFragment map = (SupportMapFragment) inbox.getSupportFragmentManager().findFragmentById(R.id.loc);
        assertEquals(new LatLng(24.9, 67.05), map.getMap().getMarkers().get(0).getPosition());

        // two replies in the same second are both listed; one that is no position opens nothing
        receive(TRACKER, "Long: no fix");
        receive(TRACKER, "door open");
        // Built without an intent, so it reads the stored messages afresh, including the two just
        // received.
        inbox = Robolectric.buildActivity(SMS_History.class).setup().get();
        list = (ListView) inbox.findViewById(R.id.SMS_listView);
        // Five rows: the three earlier ones plus both new replies, though no sleep separates them.
        assertEquals(5, rows(list).size());
        ((EditText) inbox.findViewById(R.id.searchByObject)).setText("no fix");
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The reply matching "no fix" has no coordinates, so tapping it adds no map fragment.
        assertEquals(null, inbox.getSupportFragmentManager().findFragmentById(R.id.loc));
    }

    private static void send(Act_Obj_Details_Tabs tabs, int command) {
        // Picks the command, then sends; every hand-off must go to the tracker's number on the
        // smsto scheme.
        tabs.findViewById(command).performClick();
        tabs.findViewById(R.id.SMS_Send_btn).performClick();
        assertEquals("smsto:" + TRACKER, shadowOf(tabs).getNextStartedActivity().getDataString());
    }

    /** Each row as the user reads it: time (without its value), number, message. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            String time = ((TextView) row.findViewById(R.id.time)).getText().toString();
            // The trailing yyyy-MM-dd HH:mm:ss stamp is replaced by "|", so rows compare without
            // the clock; the label before it, such as "Sent: ", stays.
            rows.add(time.replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d$", "|")
                    + ((TextView) row.findViewById(R.id.num)).getText() + "|" + ((TextView) row.findViewById(R.id.message)).getText());
        }
        return rows;
    }

    /** The system's SMS_RECEIVED broadcast with a GSM SMS-DELIVER PDU (UCS-2 text) for each part. */
    private static void receive(String from, String... parts) {
        // One PDU per part, in the order given.
        Object[] pdus = new Object[parts.length];
        for (int part = 0; part < parts.length; part++) {
            pdus[part] = pdu(from, parts[part]);
        }
        // The PDUs go in the "pdus" extra as an Object array.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", pdus));
        // The broadcast is delivered on the main looper, so idling it lets the receiver run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] pdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The number's digits without the "+", padded with F when their count is odd:
        // "+923001234567" has 12 digits and gets none, "+15550001111" has 11 and ends in F.
        String digits = from.substring(1) + (from.length() % 2 == 0 ? "F" : "");
        pdu.write(0x00); // no SMSC
        pdu.write(0x04); // SMS-DELIVER
        // The address length counts the digits only, not the "+" and not the F pad.
        pdu.write(from.length() - 1);
        pdu.write(0x91); // international number
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is written with its digits swapped: "92" becomes 0x29.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00); // protocol
        pdu.write(0x08); // UCS-2
        pdu.writeBytes(new byte[] {0x42, 0x30, 0x50, 0x01, 0, 0, 0}); // 2024-03-05 10:00:00
        // UCS-2 text is written as UTF-16BE, two bytes per character, and the length byte counts
        // bytes: "door open" gives 18.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }
}
