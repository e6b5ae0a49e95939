/*
 * Shows the rating result on the UI thread after closing the progress dialog. A serverCode of 1
 * means success and closes PingFenActivity; any other code keeps the screen open for another try.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class RatingSubmitUiTask implements Runnable {
    final RatingSubmitTask task;

    RatingSubmitUiTask(RatingSubmitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.progressDialog != null) {
            task.activity.progressDialog.dismiss();
        }
        if (task.activity.serverCode == 1) {
            Toast.makeText(task.activity, "评价成功", Toast.LENGTH_SHORT).show();
            task.activity.finish();
        } else {
            Toast.makeText(task.activity, "评价失败", Toast.LENGTH_SHORT).show();
        }
    }
}
