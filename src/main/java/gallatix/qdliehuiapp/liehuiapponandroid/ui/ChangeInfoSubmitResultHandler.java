/*
 * Last step of the save chain, run on the UI thread after the profile submit. It dismisses any
 * progress dialog. If resultMessage is "1", it starts the fetch task to reload the profile and
 * close the screen. Otherwise it shows the message as a toast.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class ChangeInfoSubmitResultHandler implements Runnable {
    final ChangeInfoSubmitTask task;

    ChangeInfoSubmitResultHandler(ChangeInfoSubmitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.progressDialog != null) {
            task.activity.progressDialog.dismiss();
        }
        if ("1".equals(task.activity.resultMessage)) {
            new Thread(task.activity.fetchUserTask).start();
        } else {
            Toast.makeText(task.activity, task.activity.resultMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
