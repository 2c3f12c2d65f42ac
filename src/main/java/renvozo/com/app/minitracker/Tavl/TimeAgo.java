/*
 * Measures how long ago a timestamp string was, relative to the current time. Both methods parse
 * the input with ServiceStatistics.DateStandardFormat in the English locale, then format and
 * reparse "now" through the same pattern so both times carry the same fields, and subtract.
 * toDuration names the largest unit that fits, while timeCheck24HoursAgo returns whole minutes.
 */
package renvozo.com.app.minitracker.Tavl;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import renvozo.com.app.minitracker.Tavl.WebAPI.ServiceStatistics;

public class TimeAgo {

        /**
         * Units run from largest to smallest and match timesString by index; a month counts as 30
         * days and a year as 365.
         */
        public static final List<Long> times = Arrays.asList(
                TimeUnit.DAYS.toMillis(365),
                TimeUnit.DAYS.toMillis(30),
                TimeUnit.DAYS.toMillis(1),
                TimeUnit.HOURS.toMillis(1),
                TimeUnit.MINUTES.toMillis(1),
                TimeUnit.SECONDS.toMillis(1));
        public static final List<String> timesString = Arrays.asList("Y","M","Day","Hr","Min","Sec");

        public static String toDuration(String asString) {

                SimpleDateFormat formatter = new SimpleDateFormat(ServiceStatistics.DateStandardFormat, Locale.ENGLISH);
                Date startDates = null;
                try {
                        startDates = formatter.parse(asString);
                } catch (ParseException e) {
                        e.printStackTrace();
                }
                long timeMax = startDates.getTime();

                // Passing now through the pattern drops any fields the pattern does not keep,
                // matching the precision of the parsed input.
                DateFormat sdf = new SimpleDateFormat(ServiceStatistics.DateStandardFormat);
                String tempStdDate = sdf.format(Calendar.getInstance().getTime());
                Date tempDate = null;
                try {
                        tempDate = sdf.parse(tempStdDate);
                } catch (ParseException e) {
                        e.printStackTrace();
                }
                long remaimingTime = tempDate.getTime() - timeMax ;

                StringBuffer res = new StringBuffer();
                // The first unit with a non-zero quotient wins: a 90,000,000 ms gap gives 0 years
                // and 0 months, then 1 day, so "1 Day"; two days would give "2 Day's".
                for(int i=0; i< times.size(); i++) {
                        Long current = times.get(i);
                        long temp = remaimingTime/current;
                        if(temp>0) {
                                res.append(temp).append(" ").append( timesString.get(i) ).append(temp > 1 ? "'s" : "");
                                break;
                        }
                }
                // Nothing is appended when the gap is under one second or negative, as for a
                // future time, so "0 sec" is returned.
                if("".equals(res.toString()))
                        return "0 sec";
                else
                        return res.toString();
        }


        public static long timeCheck24HoursAgo(String asString) {

                SimpleDateFormat formatter = new SimpleDateFormat(ServiceStatistics.DateStandardFormat, Locale.ENGLISH);
                Date startDates = null;
                try {
                        startDates = formatter.parse(asString);
                } catch (ParseException e) {
                        e.printStackTrace();
                }
                long timeMax = startDates.getTime();

                DateFormat sdf = new SimpleDateFormat(ServiceStatistics.DateStandardFormat);
                String tempStdDate = sdf.format(Calendar.getInstance().getTime());
                Date tempDate = null;
                try {
                        tempDate = sdf.parse(tempStdDate);
                } catch (ParseException e) {
                        e.printStackTrace();
                }

                long remaimingTime = tempDate.getTime() - timeMax;
                // Integer division truncates to whole minutes, e.g. 1,500,000 ms gives 25; a
                // future time gives zero or a negative value.
                return remaimingTime / (60 * 1000);
        }
}
