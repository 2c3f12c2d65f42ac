package renvozo.com.app.minitracker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * About screen: shows the app's name and version. The view is built in code, no layout is used.
 */
public class Act_TAVL_AboutUs extends AppCompatActivity {

    TextView tvAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvAbout = new TextView(this);
        tvAbout.setGravity(Gravity.CENTER);
        tvAbout.setText(getString(R.string.app_name) + "\n" + getString(R.string.app_version));
        setContentView(tvAbout);
    }
}
