/*
 * Handles the download messages behind LoadingActivity's update dialog. Message 0 sets up the
 * percentage and 1 updates it, both computed from downloadedSize and fileSize. Message 2 closes
 * the dialog and installs the downloaded APK. Message -1 shows the error text from the message
 * bundle, and any other code shows an unknown-error toast.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoadingHandler extends Handler {
    final LoadingActivity activity;

    LoadingHandler(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive while the current thread is interrupted are skipped here but still
        // passed to super.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 0:
                    activity.progressDialog.setMax(100);
                    // A whole-number percentage; for example, downloadedSize 350 and fileSize 700
                    // give 50. It needs a non-zero fileSize.
                    activity.progress = activity.downloadedSize * 100 / activity.fileSize;
                    activity.progressDialog.setProgress(activity.progress);
                    break;
                case 1:
                    activity.progress = activity.downloadedSize * 100 / activity.fileSize;
                    activity.progressDialog.setProgress(activity.progress);
                    break;
                case 2:
                    activity.progressDialog.dismiss();
                    // The install path is built from /sdcard/ plus apkFileName, so the download
                    // must have been written there.
                    activity.installApk("/sdcard/" + activity.apkFileName);
                    break;
                case -1:
                    String error = msg.getData().getString("error");
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(activity, "未知错误", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
