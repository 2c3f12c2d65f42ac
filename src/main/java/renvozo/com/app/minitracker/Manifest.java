/*
 * Holds permission and permission-group names as string constants: one permission under the app's
 * own package, plus platform storage names.
 */
package renvozo.com.app.minitracker;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="renvozo.com.app.minitracker.permission.MAPS_RECEIVE";

        public static final String WRITE_EXTERNAL_STORAGE="android.permission.WRITE_EXTERNAL_STORAGE";
    }
    public static final class permission_group {
        public static final String STORAGE="android.permission-group.STORAGE";
    }
}
