/*
 * Decides whether to offer an update by checking the fetched version code with isNewVersion;
 * otherwise it continues without updating.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class VersionCheckDialogRunnable implements Runnable {
	final VersionCheckRunnable task;

	VersionCheckDialogRunnable(VersionCheckRunnable versionCheckRunnable) {
		task = versionCheckRunnable;
	}

	public void run() {
		// A null or empty code becomes "0" so that parseInt cannot throw on it.
		if (task.activity.versionCode == null
				|| task.activity.versionCode.length() < 1)
			task.activity.versionCode = "0";
		if (task.activity.isNewVersion(Integer
				.parseInt(task.activity.versionCode))) {
			task.activity
					.showUpdateDialog(
							task.activity,
							"您的版本不是最新，是否现在更新至最新版？最好在WLAN下更新哦！");
		} else {
			task.activity.proceedWithoutUpdate();
		}
	}
}
