/*
 * Background job that runs submitPassword first and only then posts ChangePwdResultRunnable to the
 * activity's handler, so the result message is set before it is shown.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class ChangePwdRunnable implements Runnable {
	final ChangePwdActivity activity;

	ChangePwdRunnable(final ChangePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.submitPassword();
		activity.handler.post(new ChangePwdResultRunnable(this));
	}
}
