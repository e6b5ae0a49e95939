/*
 * Keeps the banner indicator dots in step with the flipper: before each step the current child's
 * dot is disabled, and after it the newly shown child's dot is enabled.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import gallatix.qdliehuiapp.liehuiapponandroid.widget.NotifiableViewFlipper;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.ViewFlipperListener;

class MainPageFlipperListener implements ViewFlipperListener {

	final MainPageActivity activity;

	MainPageFlipperListener(MainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShowPrevious(NotifiableViewFlipper v) {
		// The modulo maps a child index onto the dots, e.g. child 5 with 4 dots enables dot 1, so
		// more children than dots wrap around.
		activity.pointViews[activity.bannerFlipper.getDisplayedChild()
				% activity.pointViews.length].setEnabled(true);
	}

	@Override
	public void onShowNext(NotifiableViewFlipper v) {
		activity.pointViews[activity.bannerFlipper.getDisplayedChild()
				% activity.pointViews.length].setEnabled(true);
	}

	@Override
	public void onBeforeShowPrevious(NotifiableViewFlipper v) {
		activity.pointViews[activity.bannerFlipper.getDisplayedChild()
				% activity.pointViews.length].setEnabled(false);

	}

	@Override
	public void onBeforeShowNext(NotifiableViewFlipper v) {
		activity.pointViews[activity.bannerFlipper.getDisplayedChild()
				% activity.pointViews.length].setEnabled(false);
	}
}
