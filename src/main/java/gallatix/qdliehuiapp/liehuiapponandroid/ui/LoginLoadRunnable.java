package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class LoginLoadRunnable implements Runnable {
	final LoginActivity activity;

	LoginLoadRunnable(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void run() {
		activity.bindChannel();
	}

}
