/*
 * Wraps a call to the given LoginActivity's bindChannel in a Runnable so it can run later.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class ChannelBindRunnable implements Runnable {
	final LoginActivity activity;

	ChannelBindRunnable(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void run() {
		activity.bindChannel();
	}

}
