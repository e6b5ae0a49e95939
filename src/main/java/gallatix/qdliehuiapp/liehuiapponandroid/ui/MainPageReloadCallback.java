package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import gallatix.qdliehuiapp.liehuiapponandroid.widget.ReloadListener;

class MainPageReloadCallback implements ReloadListener {

	final MainPageActivity activity;

	MainPageReloadCallback(MainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReload() {
		// loading is set before either thread starts; reloadProductsTask and reloadTask then run in
		// parallel.
		activity.loading = true;
		Thread t = new Thread(activity.reloadProductsTask);
		t.start();
		t = new Thread(activity.reloadTask);
		t.start();
	}

}
