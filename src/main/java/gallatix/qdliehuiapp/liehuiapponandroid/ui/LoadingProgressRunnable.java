package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class LoadingProgressRunnable implements Runnable {
	final LoadingActivity activity;

	LoadingProgressRunnable(LoadingActivity loadingActivity) {
		activity = loadingActivity;
	}

	@Override
	public void run() {

		activity.loadItems(0);
		LoadingActivity.handler.post(new OpenMainRunnable(this));
	}

}
