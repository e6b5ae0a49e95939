/*
 * Dialog button handler that finishes the capture activity and then dismisses the dialog itself,
 * whichever button index is passed.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;

class CaptureCancelClickListener implements DialogInterface.OnClickListener {

	final MipcaActivityCapture activity;

	CaptureCancelClickListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.finish();
		dialog.dismiss();
	}
}
