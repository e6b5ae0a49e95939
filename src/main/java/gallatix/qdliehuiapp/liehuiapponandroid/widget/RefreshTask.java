/*
 * Uses the same 20-pixel stepping as LoadTask, but toward hiddenMargin. Values are published while
 * the header slides; the clamped final value is returned, and onPostExecute applies it and sets
 * the idle state on the UI thread. Unlike LoadTask, progress updates do not call updateHeader.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.widget;

import android.os.AsyncTask;

/**
 * Slides the RefreshableView header back up until it is hidden, then leaves the view idle
 * (state 3).
 */
class RefreshTask extends AsyncTask<Void, Integer, Integer> {

	final RefreshableView view;

	RefreshTask(RefreshableView view) {
		this.view = view;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		int topMargin = view.headerLayoutParams.topMargin;
		while (true) {
			topMargin = topMargin - 20;
			// With a hiddenMargin of -60 and a start of 0: -20 and -40 are shown, then -60 is
			// reached and clamped. That last value is applied only in onPostExecute.
			if (topMargin <= view.hiddenMargin) {
				topMargin = view.hiddenMargin;
				break;
			}
			publishProgress(topMargin);
			view.sleep(10);
		}
		return topMargin;
	}

	@Override
	protected void onProgressUpdate(Integer... topMargin) {
		view.headerLayoutParams.topMargin = topMargin[0];
		view.headerView.setLayoutParams(view.headerLayoutParams);
	}

	@Override
	protected void onPostExecute(Integer topMargin) {
		view.headerLayoutParams.topMargin = topMargin;
		view.headerView.setLayoutParams(view.headerLayoutParams);
		view.state = 3;
	}
}
