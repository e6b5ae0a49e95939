/*
 * Lets any thread show a short Toast, posted through runOnUiThread. The two-argument form passes
 * level "i", which only shows the toast.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

/**
 * Shows share results as a Toast on the UI thread; level "e" also logs the message as an error.
 */
public class ShareHelper {

	public static void showMessage(Activity activity, String message) {
		showMessage(activity, message, "i");
	}

	public static void showMessage(final Activity activity, final String message, String level) {
		// Any level other than "e", null included, skips the log; calling equals on the literal
		// keeps a null level from throwing.
		if ("e".equals(level)) {
			Log.e("ShareHelper", message);
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
