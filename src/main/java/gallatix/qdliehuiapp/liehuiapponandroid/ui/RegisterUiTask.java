/*
 * Reports registration on the UI thread from the shared UserSession.loginState: a value above zero
 * counts as success and closes RegistActivity, and otherwise the activity's errorMsg is shown.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

class RegisterUiTask implements Runnable {
    final RegisterTask task;

    RegisterUiTask(RegisterTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (UserSession.loginState > 0) {
            Toast.makeText(task.activity, "注册成功", Toast.LENGTH_SHORT).show();
            task.activity.finish();
        } else {
            Toast.makeText(task.activity, task.activity.errorMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
