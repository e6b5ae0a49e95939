/*
 * Runs checkVersion on the current thread, then posts VersionCheckDialogRunnable to the static
 * handler to act on the result.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class VersionCheckRunnable implements Runnable {
	final LoadingActivity activity;

	VersionCheckRunnable(LoadingActivity loadingActivity) {
		activity = loadingActivity;
	}

	@Override
	public void run() {
		activity.checkVersion();
		LoadingActivity.handler.post(new VersionCheckDialogRunnable(this));
	}

}
