/*
 * Main-thread completion step for a password change: dismisses the progress dialog if one exists,
 * toasts activity.resultMessage, and finishes the activity only when that message exactly equals
 * the success text.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class ChangePwdResultRunnable implements Runnable {
	final ChangePwdRunnable owner;

	ChangePwdResultRunnable(final ChangePwdRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.activity.progressDialog != null) {
			owner.activity.progressDialog.dismiss();
		}

		Toast.makeText(owner.activity, owner.activity.resultMessage,
				Toast.LENGTH_SHORT).show();

		if (owner.activity.resultMessage.equals("修改成功")) {
			owner.activity.finish();
		}
	}
}
