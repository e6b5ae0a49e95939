/*
 * Touch handler for the main page's banner flipper that tells swipes from taps by the horizontal
 * distance between press and release, kept on the activity as touchDownX and touchUpX. A swipe
 * steps the flipper back or forward with slide animations; a tap opens a screen chosen by the type
 * of the shown entry in AppState.banners.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.model.BannerItem;

class MainPageFlipTouchListener implements View.OnTouchListener {

	final MainPageActivity activity;

	MainPageFlipTouchListener(MainPageActivity activity) {
		this.activity = activity;
	}

	// A horizontal move over 50px flips the banner; a shorter one opens the
	// shown banner's target.
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Auto-flipping stops on every touch event and restarts on ACTION_UP or ACTION_CANCEL only
		// when there is more than one banner.
		activity.bannerFlipper.stopFlipping();
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			// Returning true on the press is what makes the view deliver the following move and
			// release events to this listener.
			activity.touchDownX = event.getX();
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.touchUpX = event.getX();
			// A rightward drag, e.g. down at 100 and up at 180 giving 80, shows the previous
			// banner; with one banner nothing flips, and since 80 is outside ±50, no page opens
			// either.
			if (activity.touchUpX - activity.touchDownX > 50
					&& AppState.banners.size() > 1) {
				Animation rInAnim = AnimationUtils.loadAnimation(activity,
						R.anim.push_right_in);
				Animation rOutAnim = AnimationUtils.loadAnimation(activity,
						R.anim.push_right_out);

				activity.bannerFlipper.setInAnimation(rInAnim);
				activity.bannerFlipper.setOutAnimation(rOutAnim);
				activity.bannerFlipper.showPrevious();
			} else if (activity.touchDownX - activity.touchUpX > 50
					&& AppState.banners.size() > 1) {
				Animation lInAnim = AnimationUtils.loadAnimation(activity,
						R.anim.push_left_in);
				Animation lOutAnim = AnimationUtils.loadAnimation(activity,
						R.anim.push_left_out);

				activity.bannerFlipper.setInAnimation(lInAnim);
				activity.bannerFlipper.setOutAnimation(lOutAnim);
				activity.bannerFlipper.showNext();
			} else if (activity.touchDownX - activity.touchUpX <= 50
					&& activity.touchDownX - activity.touchUpX >= -50) {
				activity.bannerFlipper.setInAnimation(null);
				activity.bannerFlipper.setOutAnimation(null);
				// The displayed child index is used directly as the banner list index, so the
				// flipper's children must be in the same order as AppState.banners.
				int index = activity.bannerFlipper.getDisplayedChild();
				Intent intent;
				// Type 0 opens the link as a web page, type 1 passes the link as a shop uid, and
				// any other type opens WebActivity with no extras.
				if ("0".equals(((BannerItem) AppState.banners.get(index)).type)) {
					intent = new Intent(activity, WebDetailActivity.class);
					intent.putExtra("url", ((BannerItem) AppState.banners.get(index)).link);
					intent.putExtra("title", "首页链接");
				} else if ("1".equals(((BannerItem) AppState.banners.get(index)).type)) {
					intent = new Intent(activity, ShopDetails.class);
					intent.putExtra("uid", ((BannerItem) AppState.banners.get(index)).link);
				} else {
					intent = new Intent(activity, WebActivity.class);
				}

				activity.startActivity(intent);
			}

			if (AppState.banners.size() > 1) {
				activity.bannerFlipper.startFlipping();
			}

			// The left-push animations are restored after every release, so auto-flipping slides
			// forward even right after a rightward swipe.
			Animation lInAnim = AnimationUtils.loadAnimation(activity,
					R.anim.push_left_in);
			Animation lOutAnim = AnimationUtils.loadAnimation(activity,
					R.anim.push_left_out);

			activity.bannerFlipper.setInAnimation(lInAnim);
			activity.bannerFlipper.setOutAnimation(lOutAnim);
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				&& AppState.banners.size() > 1) {
			// a parent that takes over the gesture sends a cancel instead of the release
			activity.bannerFlipper.startFlipping();
		}
		// Move events, and a cancel with one banner or none, reach this line.
		return false;
	}
}
