/*
 * Handles the update dialog's button: it closes the dialog, shows download progress, then runs
 * downloadTask on a new thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {
	final LoadingActivity activity;

	UpdateDialogClickListener(LoadingActivity loadingActivity) {
		activity = loadingActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.showDownloadProgress();
		new Thread(activity.downloadTask).start();
	}

}
