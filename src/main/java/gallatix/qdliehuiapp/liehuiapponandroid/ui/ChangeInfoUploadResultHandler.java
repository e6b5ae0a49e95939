/*
 * Second step of the save chain, run after the avatar upload. A success message starts the submit
 * task and leaves the progress dialog open for it. Any other message dismisses the dialog. Both
 * cases toast the message.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class ChangeInfoUploadResultHandler implements Runnable {
    final ChangeInfoUploadTask task;

    ChangeInfoUploadResultHandler(ChangeInfoUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // resultMessage must not be null here, because equals is called on it.
        if (task.activity.resultMessage.equals("上传成功")) {
            new Thread(task.activity.submitInfoTask).start();
            Toast.makeText(task.activity, task.activity.resultMessage, Toast.LENGTH_SHORT).show();
        } else {
            if (task.activity.progressDialog != null) {
                task.activity.progressDialog.dismiss();
            }
            Toast.makeText(task.activity, task.activity.resultMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
