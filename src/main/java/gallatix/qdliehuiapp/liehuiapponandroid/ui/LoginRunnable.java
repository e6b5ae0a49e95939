/*
 * Calls login() on whichever thread runs it, then posts LoginResultRunnable to the activity's
 * handler to report the outcome.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class LoginRunnable implements Runnable {
	final LoginActivity activity;
	
	LoginRunnable(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	
	@Override
	public void run() {
		activity.login();
		activity.handler.post(new LoginResultRunnable(this));
	}

}
