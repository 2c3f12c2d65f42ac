/*
 * Two small static helpers: one copies a stream in 1 KB chunks until end of input, and the other
 * formats a count of seconds as hours, minutes and seconds.
 */
package renvozo.com.app.minitracker.Tavl.Utilities;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    /**
     * Reads until read returns -1 and closes neither stream; any exception ends the copy silently.
     */
    public static void CopyStream(InputStream is, OutputStream os) {
        final int buffer_size = 1024;
        try {
            byte[] bytes = new byte[buffer_size];
            for (; ; ) {
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * For example, 3725 gives hours 1, minutes 62 - 60 = 2 and secs 5, so "1:02:05"; hours are not
     * capped at 24.
     */
    public static String durationInSecondsToString(int seconds){
        int hours = seconds / 3600;
        int minutes = (seconds / 60) - (hours * 60);
        int secs = seconds - (hours * 3600) - (minutes * 60);
        return String.format("%d:%02d:%02d", hours, minutes, secs);
    }
}
