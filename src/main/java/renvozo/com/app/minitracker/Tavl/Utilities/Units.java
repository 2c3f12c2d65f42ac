/*
 * Holds the unit names, display suffixes and option lists used by the tracker's settings, and
 * converts a numeric string from one distance or speed unit to another. Callers pick names from
 * the Get...Array option lists and pass them to ConvertTo as the old and new units. ConvertTo
 * looks up the new unit's suffix through GetUnitSign and appends it to every result it builds.
 * Conversions use the javax.measure Measure, SI and NonSI types where a matching unit pair exists,
 * and plain arithmetic otherwise.
 */
package renvozo.com.app.minitracker.Tavl.Utilities;

import javax.measure.Measure;
import javax.measure.quantity.Length;
import javax.measure.quantity.Velocity;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;

import renvozo.com.app.minitracker.MainApplication;
import renvozo.com.app.minitracker.R;

public class Units {

    // Distance Unit List
    public static final String Kilo_Meter = "Kilo Meter";
    public static final String Meter = "Meter";
    public static final String Mile = "Mile";
    /**
     * GetUnitSign and ConvertTo compare names ignoring case, so this upper-case value still
     * matches "Foot" there.
     */
    public static final String Foot = "FOOT";
    public static final String Inch = "Inch";
    // Metric Speeds
    public static final String Kilo_Meter_Per_Hour = "Km/h";
    public static final String Kilo_Meter_Per_Second = "Km/s";
    public static final String Meter_Per_Second = "m/s";
    /**
     * Here "m/m" means metres per minute: ConvertTo builds it by multiplying m/s by 60.
     */
    public static final String Meter_Per_Minute = "m/m";
    //Imperial Unit List
    public static final String Mile_Per_Hour = "mph";
    public static final String Mile_Per_Second = "mps";
    public static final String Foot_Per_Second = "fps";  // Foot Per Second
    public static final String Foot_Per_Minute = "fpm";  // Foot Per Minute
    // Show Unit
    public static final String UnitTypeDistance = "Distance";
    public static final String UnitTypeSpeed = "Speed";
    // Icon Change time
    public static final String One_Min = "1 Min";
    public static final String Five_Min = "5 Min";
    public static final String Ten_Min = "10 Min";
    public static final String Fifteen_Min = "15 Min";
    public static final String Thirty_Min = "30 Min";
    public static final String Sixty_Min = "60 Min";
    // Enable disable
    public static final String Enable = "Enable";
    public static final String Disable = "Disable";
    /**
     * This is read from resources once, when the class is initialized, so
     * MainApplication.getAppContext() must already return a usable context the first time Units is
     * touched.
     */
    public static final String Event_Yes = MainApplication.getAppContext().getResources().getString(R.string.Yes);
    /**
     * Unlike Event_Yes, this is read again for each new Units instance.
     */
    public String Event_No = MainApplication.getAppContext().getResources().getString(R.string.No);
    private String metricUnit = "Metric";
    private String imperialUnit = "Imperial";
    /**
     * These are the defaults; only getters exist here, so nothing in this class changes them.
     */
    private String CurrentDistanceUnit = " Km";
    private String CurrentSpeedUnit = " Km/h";
    // Distance Unit with Sign List
    public String p_Kilo_Meter = " Km";
    public String p_Meter = " m";
    public String p_Mile = " Mi";
    public String p_Foot = " Ft";
    public String p_Inch = " In";
    // Speed with Sign
    public String p_Kilo_Meter_Per_Hour = " Km/h";
    public String p_Kilo_Meter_Per_Second = " Km/s";
    public String p_Meter_Per_Second = " m/s";
    public String p_Meter_Per_Minute = " m/m";
    public String p_Mile_Per_Hour = " mph";
    public String p_Mile_Per_Second = " mps";
    public String p_Foot_Per_Second = " fps";
    public String p_Foot_Per_Minute = " fpm";

    public String[] GetIconChangeArray() {
        return new String[]{One_Min, Five_Min, Ten_Min, Fifteen_Min, Thirty_Min, Sixty_Min};
    }

    public String[] GetEnableDisableArray() {
        return new String[]{Enable, Disable};
    }


    public String getMetricUnit() {
        return metricUnit;
    }

    public String getImperialUnit() {
        return imperialUnit;
    }

    public String getCurrentDistanceUnit() {
        return CurrentDistanceUnit;
    }

    public String getCurrentSpeedUnit() {
        return CurrentSpeedUnit;
    }

    /**
     * Metric comes first, then imperial; the entries are the same strings returned by
     * getMetricUnit and getImperialUnit.
     */
    public String[] GetUnitFormatArray() {
        return new String[]{metricUnit, imperialUnit};
    }

    /**
     * Inch, Km/s and mps are not offered in any of these option lists, though ConvertTo and the
     * sign table accept them as targets.
     */
    public String[] GetMetricDistanceUnitArray() {
        return new String[]{Kilo_Meter, Meter};
    }

    public String[] GetMetricSpeedUnitArray() {
        return new String[]{Kilo_Meter_Per_Hour, Meter_Per_Minute, Meter_Per_Second};
    }

    public String[] GetImperialDistanceUnitArray() {
        return new String[]{Mile, Foot};
    }

    public String[] GetImperialSpeedUnitArray() {
        return new String[]{Mile_Per_Hour, Foot_Per_Minute, Foot_Per_Second};
    }

    /**
     * Column 0 holds a unit name and column 1 its display suffix. A new array is built on every
     * call. GetUnitSign only finds names listed here.
     */
    public String[][] GetUnitsWithSignArray(){

        return  new String[][] {
                {Kilo_Meter ,  p_Kilo_Meter },
                {Meter , p_Meter},
                {Mile ,p_Mile},
                {Foot ,p_Foot},
                {Inch ,p_Inch},
                {Kilo_Meter_Per_Hour , p_Kilo_Meter_Per_Hour},
                {Kilo_Meter_Per_Second , p_Kilo_Meter_Per_Second},
                {Meter_Per_Minute , p_Meter_Per_Minute},
                {Meter_Per_Second , p_Meter_Per_Second},
                {Mile_Per_Hour , p_Mile_Per_Hour},
                {Mile_Per_Second , p_Mile_Per_Second},
                {Foot_Per_Minute , p_Foot_Per_Minute},
                {Foot_Per_Second , p_Foot_Per_Second},
        };
    }

    /**
     * Does a linear, case-insensitive search of column 0 and returns the empty string for an
     * unknown name, so a result in such a unit gets no suffix. A null UnitName throws
     * NullPointerException.
     */
    public String GetUnitSign(String UnitName) {

        for (int i = 0; i < GetUnitsWithSignArray().length; i++) {
            if (UnitName.equalsIgnoreCase(GetUnitsWithSignArray()[i][0])) {
                return GetUnitsWithSignArray()[i][1];
            }
        }
        return "";
    }

    /**
     * Formatter is a pattern for the numeric part, such as "%.2f"; "%s" is appended for the
     * suffix, so the pattern must consume exactly one double. Only kilometres as a distance
     * source, and m/s or km/h as a speed source, are handled. A non-numeric value throws
     * NumberFormatException from Double.parseDouble.
     */
    public String ConvertTo(String value, String OldUnit, String NewUnit, String Formatter, String TypeOfUnit) {
        String CurrentSign = GetUnitSign(NewUnit);
        // Null, empty and "0" return before any parsing, but "0.0" still goes through the
        // conversion.
        if (value == null || value.equals("") || value.equals("0")) {
            return "0" + CurrentSign;
        }

        // When the units match, the input text is returned without applying Formatter. This check
        // is case-sensitive and trims only NewUnit.
        if (OldUnit.equals(NewUnit.trim())) {
            return value + CurrentSign;
        }


        if (TypeOfUnit.equalsIgnoreCase(UnitTypeDistance)) {
            if (OldUnit.equalsIgnoreCase(Kilo_Meter)) {
                if (NewUnit.equalsIgnoreCase(Mile)) {
                    // For example, 1 km gives about 0.6214 mi, shown as "0.62 Mi" with "%.2f".
                    Measure<Double, Length> measure = Measure.valueOf(Double.parseDouble(value), SI.KILOMETRE);
                    double converted = measure.doubleValue(NonSI.MILE);
                    return String.format(Formatter + "%s", converted, CurrentSign);

                } else if (NewUnit.equalsIgnoreCase(Foot)) {
                    Measure<Double, Length> measure = Measure.valueOf(Double.parseDouble(value), SI.KILOMETRE);
                    double converted = measure.doubleValue(NonSI.FOOT);
                    return String.format(Formatter + "%s", converted, CurrentSign);

                } else if (NewUnit.equalsIgnoreCase(Inch)) {
                    Measure<Double, Length> measure = Measure.valueOf(Double.parseDouble(value), SI.KILOMETRE);
                    double converted = measure.doubleValue(NonSI.INCH);
                    return String.format(Formatter + "%s", converted, CurrentSign);
                } else if (NewUnit.equalsIgnoreCase(Meter)) {
                    Measure<Double, Length> measure = Measure.valueOf(Double.parseDouble(value), SI.KILOMETRE);
                    double converted = measure.doubleValue(SI.METER);
                    return String.format(Formatter + "%s", converted, CurrentSign);

                }

            }
        } else if (TypeOfUnit.equalsIgnoreCase(UnitTypeSpeed)) {
            if (OldUnit.equalsIgnoreCase(Meter_Per_Second)) {
                if (NewUnit.equalsIgnoreCase(Kilo_Meter_Per_Hour)) {
                    // For example, 10 m/s gives 36 km/h.
                    Measure<Double, Velocity> measure = Measure.valueOf(Double.parseDouble(value), SI.METERS_PER_SECOND);
                    double converted = measure.doubleValue(NonSI.KILOMETERS_PER_HOUR);
                    return String.format(Formatter + "%s", converted, CurrentSign);


                } else if (NewUnit.equalsIgnoreCase(Kilo_Meter_Per_Second)) {
                    // Going from m/s to km/s uses the same factor as metres to kilometres, so it
                    // is converted as a length: 10 m/s gives 0.01 km/s.
                    Measure<Double, Length> measure = Measure.valueOf(Double.parseDouble(value), SI.METER);
                    double converted = measure.doubleValue(SI.KILOMETER);
                    return String.format(Formatter + "%s", converted, CurrentSign);
                } else if (NewUnit.equalsIgnoreCase(Meter_Per_Minute)) {
                    // m/s to m/m

                    return String.format(Formatter + "%s", Double.parseDouble(value) * 60, CurrentSign);
                } else if (NewUnit.equalsIgnoreCase(Mile_Per_Hour)) {
                    Measure<Double, Velocity> measure = Measure.valueOf(Double.parseDouble(value), SI.METERS_PER_SECOND);
                    double converted = measure.doubleValue(NonSI.MILES_PER_HOUR);
                    return String.format(Formatter + "%s", converted, CurrentSign);
                } else if (NewUnit.equalsIgnoreCase(Mile_Per_Second)) {
                    // The same length shortcut applies here: metres to miles gives m/s to miles
                    // per second.
                    Measure<Double, Length> measure = Measure.valueOf(Double.parseDouble(value), SI.METER);
                    double converted = measure.doubleValue(NonSI.MILE);
                    return String.format(Formatter + "%s", converted, CurrentSign);
                } else if (NewUnit.equalsIgnoreCase(Foot_Per_Second)) {
                    Measure<Double, Length> measure = Measure.valueOf(Double.parseDouble(value), SI.METER);
                    double converted = measure.doubleValue(NonSI.FOOT);
                    return String.format(Formatter + "%s", converted, CurrentSign);

                } else if (NewUnit.equalsIgnoreCase(Foot_Per_Minute)) {

                    // Multiplying by 60 first turns m/s into metres per minute, and the length
                    // conversion then gives feet per minute: 1 m/s is 60 m, about 196.85 ft per
                    // minute.
                    Measure<Double, Length> measure = Measure.valueOf(Double.parseDouble(value) * 60, SI.METER);
                    double converted = measure.doubleValue(NonSI.FOOT);
                    return String.format(Formatter + "%s", converted, CurrentSign);
                }
            } else if (OldUnit.equalsIgnoreCase(Kilo_Meter_Per_Hour)) {
                if (NewUnit.equalsIgnoreCase(Meter_Per_Second)) {
                    Measure<Double, Velocity> measure = Measure.valueOf(Double.parseDouble(value), NonSI.KILOMETERS_PER_HOUR);
                    double converted = measure.doubleValue(SI.METERS_PER_SECOND);
                    return String.format(Formatter + "%s", converted, CurrentSign);
                } else if (NewUnit.equalsIgnoreCase(Kilo_Meter_Per_Second)) {
                    // An hour has 3600 seconds, so 36 km/h gives 0.01 km/s.
                    return String.format(Formatter + "%s", Double.parseDouble(value) / 3600, CurrentSign);
                } else if (NewUnit.equalsIgnoreCase(Meter_Per_Minute)) {
                    // Dividing by 60 gives kilometres per minute, which are then turned into
                    // metres: 60 km/h is 1 km per minute, or 1000 m/m.
                    Measure<Double, Length> measure = Measure.valueOf(Double.parseDouble(value) / 60, SI.KILOMETRE);
                    double converted = measure.doubleValue(SI.METER);
                    return String.format(Formatter + "%s", converted, CurrentSign);
                } else if (NewUnit.equalsIgnoreCase(Mile_Per_Hour)) {
                    // Km/h -> mph
                    Measure<Double, Velocity> measure = Measure.valueOf(Double.parseDouble(value), NonSI.KILOMETERS_PER_HOUR);
                    double converted = measure.doubleValue(NonSI.MILES_PER_HOUR);
                    return String.format(Formatter + "%s", converted, CurrentSign);
                } else if (NewUnit.equalsIgnoreCase(Mile_Per_Second)) {

                    // Dividing by 3600 gives kilometres per second before the length conversion to
                    // miles.
                    Measure<Double, Length> measure = Measure.valueOf(Double.parseDouble(value) / 3600, SI.KILOMETER);
                    double converted = measure.doubleValue(NonSI.MILE);
                    return String.format(Formatter + "%s", converted, CurrentSign);
                } else if (NewUnit.equalsIgnoreCase(Foot_Per_Second)) {
                    Measure<Double, Length> measure = Measure.valueOf(Double.parseDouble(value) / 3600, SI.KILOMETER);
                    double converted = measure.doubleValue(NonSI.FOOT);
                    return String.format(Formatter + "%s", converted, CurrentSign);
                } else if (NewUnit.equalsIgnoreCase(Foot_Per_Minute)) {
                    // This converts kilometres per minute to feet: 60 km/h gives about 3280.84
                    // fpm.
                    Measure<Double, Length> measure = Measure.valueOf(Double.parseDouble(value) / 60, SI.KILOMETER);
                    double converted = measure.doubleValue(NonSI.FOOT);
                    return String.format(Formatter + "%s", converted, CurrentSign);
                }
            }
        }
        // This is reached for any unsupported source, target or unit type, and carries no suffix.
        return "";
    }

    public String[] GetEventNotificatioArray() {
        // Both labels come from string resources resolved when the values were read.
        return new String[]{Event_Yes, Event_No};
    }


}
