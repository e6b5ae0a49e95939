/*
 * Finishes the password-reset submission on the UI side. It dismisses the progress dialog. On a
 * result of "1" it sets AppState.needFinish, shows a success toast and closes FindPwdActivity2.
 * Any other resultMessage is shown to the user as it is.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

class FindPwdResultRunnable implements Runnable {
    final FindPwdSubmitRunnable submitRunnable;

    FindPwdResultRunnable(FindPwdSubmitRunnable runnable) {
        submitRunnable = runnable;
    }

    @Override
    public void run() {
        if (submitRunnable.activity.progressDialog != null) {
           submitRunnable.activity.progressDialog.dismiss();
        }

        // Only the exact string "1" counts as success; a null message falls through to the else
        // branch.
        if ("1".equals(submitRunnable.activity.resultMessage)) {
            AppState.needFinish = true;
            Toast.makeText(submitRunnable.activity, "找回密码成功，您可以使用新密码登录",
                    Toast.LENGTH_SHORT).show();
            submitRunnable.activity.finish();
        } else {
            Toast.makeText(submitRunnable.activity, submitRunnable.activity.resultMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
