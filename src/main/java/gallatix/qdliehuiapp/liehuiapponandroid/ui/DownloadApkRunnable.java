/*
 * Background task that downloads the update APK into the sdcard directory through the loading
 * activity. An IOException only prints its stack trace.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.io.IOException;

class DownloadApkRunnable implements Runnable {
	final LoadingActivity activity;

	DownloadApkRunnable(LoadingActivity loadingActivity) {
		activity = loadingActivity;
	}

	public void run() {
		try {
			activity.downloadApk(
					"http://203.0.113.10:8081/GallaTixOnAndroid.apk",
					"/sdcard/");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
