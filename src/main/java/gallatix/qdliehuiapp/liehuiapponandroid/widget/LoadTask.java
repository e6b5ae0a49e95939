/*
 * Runs as an AsyncTask. doInBackground steps topMargin down by 20 and publishes each value;
 * onProgressUpdate applies it to the header on the UI thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.widget;

import android.os.AsyncTask;

/**
 * Slides the released RefreshableView header to fully shown, holds it there in the loading state
 * (2) and asks the listener to reload. The header is hidden again by startRefresh once the reload
 * reports completion.
 */
class LoadTask extends AsyncTask<Void, Integer, Void> {

	final RefreshableView view;

	LoadTask(RefreshableView view) {
		this.view = view;
	}

	@Override
	protected Void doInBackground(Void... params) {
		int topMargin = view.headerLayoutParams.topMargin;
		while (true) {
			topMargin = topMargin - 20;
			// Starting from 95, the values 75, 55, 35 and 15 are shown, then -5 is clamped to 0,
			// the fully shown position.
			if (topMargin <= 0) {
				topMargin = 0;
				break;
			}
			publishProgress(topMargin);
			view.sleep(10);
		}
		// state is set on the worker thread. publishProgress(0) then has onProgressUpdate refresh
		// the header for that state and place it at 0.
		view.state = 2;
		publishProgress(0);
		if (view.listener != null) {
			// onReload runs on this background thread, so the listener may block but has to post
			// any view changes.
			view.listener.onReload();
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... topMargin) {
		view.updateHeader();
		view.headerLayoutParams.topMargin = topMargin[0];
		view.headerView.setLayoutParams(view.headerLayoutParams);
	}
}
