/*
 * Reports the outcome of loading user info after login. A non-empty UserSession.userId counts as
 * success: it shows a success toast, starts push work with the api_key read from the app's
 * meta-data, and closes the activity. Otherwise it shows a failure toast and the activity stays
 * open.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;

import gallatix.qdliehuiapp.liehuiapponandroid.push.MetaDataUtils;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

class LoginSuccessRunnable implements Runnable {

	final ComInfoLoadRunnable task;

	LoginSuccessRunnable(ComInfoLoadRunnable loginInfo) {
		task = loginInfo;
	}

	public void run() {
		if (UserSession.userId != null && UserSession.userId.length() > 0) {
			Toast.makeText(task.activity, "登录成功", Toast.LENGTH_LONG).show();
			PushManager.startWork(task.activity.getApplicationContext(),
					0, MetaDataUtils
							.getMetaData(task.activity, "api_key"));
			task.activity.finish();
		} else {
			Toast.makeText(task.activity, "获取信息失败", Toast.LENGTH_LONG).show();
		}
	}

}
