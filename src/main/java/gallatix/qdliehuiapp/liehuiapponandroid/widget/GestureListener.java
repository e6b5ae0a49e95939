/*
 * Scroll callback for VerticalScrollView. It compares only this step's distances: dy 12 and dx 5
 * return true, dy 3 and dx 8 return false. Equal distances count as horizontal.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports a scroll as handled only when it is more vertical than horizontal, so
 * VerticalScrollView leaves sideways moves (banner swipes) to its children.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {

	final VerticalScrollView scrollView;

	public GestureListener(VerticalScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
