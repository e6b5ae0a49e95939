/*
 * Builds the POI list through buildPoiItems on the running thread, then posts
 * PoiListUpdateRunnable to the activity handler to display it.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

class PoiListRunnable implements Runnable {
	final LocMapActivity activity;

	PoiListRunnable(LocMapActivity locMapActivity) {
		activity = locMapActivity;
	}

	@Override
	public void run() {
		ArrayList poiList = activity.buildPoiItems();
		activity.handler.post(
				new PoiListUpdateRunnable(this, poiList));
		
	}

}
