package renvozo.com.app.minitracker.Tavl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * The client spinner of the admin drawer header. It behaves as a plain Spinner.
 */
public class SearchableSpinner extends Spinner {

	public SearchableSpinner(Context context) {
		super(context);
	}

	public SearchableSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
