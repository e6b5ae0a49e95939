/*
 * Receives broadcasts for the map screen. The "network error" action shows a short toast; the
 * "permission check error" action is accepted but does nothing.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class NetworkErrorReceiver extends BroadcastReceiver {

	final LocMapActivity activity;

	public NetworkErrorReceiver(LocMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String s = intent.getAction();
		if (s.equals("permission check error")) {
		} else if (s
				.equals("network error")) {
			// The toast uses the static LocMapActivity.appContext rather than the activity field.
			Toast.makeText(LocMapActivity.appContext, "网络异常", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
