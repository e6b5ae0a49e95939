/*
 * Runs on the login activity's handler after login() returns. It dismisses the progress dialog and
 * toasts the activity's message. When UserSession.loginState is positive, it starts comInfoTask,
 * and also channelBindTask if a channelId exists, each on its own new thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

class LoginResultRunnable implements Runnable {
	final LoginRunnable task;

	LoginResultRunnable(LoginRunnable loginRunnable) {
		task = loginRunnable;
	}

	public void run() {
		if (task.activity.progressDialog != null)
			task.activity.progressDialog.dismiss();

		Toast.makeText(task.activity, task.activity.message, Toast.LENGTH_LONG)
				.show();
		if (UserSession.loginState > 0) {
			if (AppState.channelId != null)
				new Thread(task.activity.channelBindTask).start();
			new Thread(task.activity.comInfoTask).start();
		}

	}
}
