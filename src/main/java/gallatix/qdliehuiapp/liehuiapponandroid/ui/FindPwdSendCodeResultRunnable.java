/*
 * Reports the result of the code request on the handler's thread. It closes the progress dialog,
 * starts the button cool-down when the request succeeded, and shows the activity's message as a
 * toast.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class FindPwdSendCodeResultRunnable implements Runnable {
    final FindPwdSendCodeRunnable sendCodeRunnable;

    FindPwdSendCodeResultRunnable(FindPwdSendCodeRunnable runnable) {
        sendCodeRunnable = runnable;
    }

    @Override
    public void run() {
        if (sendCodeRunnable.activity.progressDialog != null) {
            sendCodeRunnable.activity.progressDialog.dismiss();
        }

        // In the shown code savedPhone is set only on success. When it is non-empty, a
        // countdownSeconds-long timer starts and ticks every second; for example, 60 gives 60000
        // ms.
        if (sendCodeRunnable.activity.savedPhone != null && sendCodeRunnable.activity.savedPhone.length() > 0) {
            new CodeCountdownTimer(this,
                    sendCodeRunnable.activity.countdownSeconds * 1000,
                    1000).start();
        }
        Toast.makeText(sendCodeRunnable.activity, sendCodeRunnable.activity.message, Toast.LENGTH_SHORT).show();
    }

}
