/*
 * When the locating dialog is cancelled, this dismisses the dialog if it is still showing, logs
 * the cancellation and closes the map activity.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;
import android.util.Log;

class LocateCancelListener implements DialogInterface.OnCancelListener {
	final LocMapActivity activity;

	LocateCancelListener(LocMapActivity locMapActivity) {
		activity = locMapActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.locDialog.isShowing()) {
			activity.locDialog.dismiss();
		}
		Log.d("map", "cancel retrieve location");
		activity.finish();
	}
}
