package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import gallatix.qdliehuiapp.liehuiapponandroid.widget.Reloader;

class MainPageReloadCallback implements Reloader {

	final MainPageActivity activity;

	MainPageReloadCallback(MainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReload() {
		// loading is set before either thread starts; productTask and regionTask then run in
		// parallel.
		activity.loading = true;
		Thread t = new Thread(activity.productTask);
		t.start();
		t = new Thread(activity.regionTask);
		t.start();
	}

}
