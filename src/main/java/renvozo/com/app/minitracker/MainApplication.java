package renvozo.com.app.minitracker;

import android.app.Application;
import android.content.Context;

/**
 * Application class named in the manifest. It keeps the application context in a static field so
 * that classes without a context of their own (DB, ServiceCaller, Units...) can reach it.
 */
public class MainApplication extends Application {

	/**
	 * Set in onCreate, which runs before any activity, service or receiver of the app.
	 */
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getAppContext() {
		return context;
	}
}
