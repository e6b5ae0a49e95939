/*
 * Handles the verify-code result on the UI thread: it closes the progress dialog and shows the
 * message, and starts the resend countdown only when the message equals the exact success text.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class VerifyCodeUiTask implements Runnable {
    final VerifyCodeTask task;

    VerifyCodeUiTask(VerifyCodeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.progressDialog != null) {
            task.activity.progressDialog.dismiss();
        }
        if ("获取验证码成功".equals(task.activity.message)) {
            // The duration is countdownSeconds times 1000 ms, with ticks one second apart.
            new VerifyCountDownTimer(this, task.activity.countdownSeconds * 1000, 1000L).start();
        }
        Toast.makeText(task.activity, task.activity.message, Toast.LENGTH_SHORT).show();
    }
}
