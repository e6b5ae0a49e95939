/*
 * Runs loadComInfo on the current thread, then posts LoginSuccessRunnable to the activity's
 * handler after it returns.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class ComInfoLoadRunnable implements Runnable {
	final LoginActivity activity;

	ComInfoLoadRunnable(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public void run() {
		activity.loadComInfo();
		activity.handler.post(new LoginSuccessRunnable(this));
	}

}
