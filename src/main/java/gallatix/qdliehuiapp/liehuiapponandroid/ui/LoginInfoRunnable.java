package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class LoginInfoRunnable implements Runnable {
	final LoginActivity activity;

	LoginInfoRunnable(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	public void run() {
		activity.loadComInfo();
		activity.handler.post(new LoginSuccessRunnable(this));
	}

}
