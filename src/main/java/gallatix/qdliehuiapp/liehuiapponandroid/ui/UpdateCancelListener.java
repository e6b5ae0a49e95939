/*
 * When the update dialog is cancelled, tells the user and deletes the APK file at a fixed /sdcard
 * path. It then flags the cancellation on the activity, closes the dialog and enters the app.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class UpdateCancelListener implements DialogInterface.OnCancelListener {
    final LoadingActivity activity;

    UpdateCancelListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Toast.makeText(activity, "已取消更新", Toast.LENGTH_SHORT).show();
        File file = new File("/sdcard/GallaTixOnAndroid.apk");
        activity.removeFile(file);
        activity.updateCancelled = true;
        activity.progressDialog.dismiss();
        activity.enterApp();
    }
}
