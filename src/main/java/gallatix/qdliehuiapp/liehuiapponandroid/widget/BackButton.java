/*
 * An image view that finishes the activity it sits in when a touch that began on it is released;
 * it consumes every touch event it receives.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class BackButton extends ImageView {

	/**
	 * Set on ACTION_DOWN and cleared only on ACTION_HOVER_EXIT. ACTION_UP finishes the activity
	 * only while it is set.
	 */
	private boolean pressed;
	/**
	 * On release this is cast to Activity, so the view must be created with an Activity context.
	 */
	private Context context;

	public BackButton(final Context context) {
		super(context);

		this.context = context;
	}

	public BackButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
	}

	public BackButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent e) {

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			break;
		case MotionEvent.ACTION_UP:
			if (pressed) {
				((Activity) context).finish();
			}
			break;
		case MotionEvent.ACTION_HOVER_EXIT:
			pressed = false;
			break;
		default:
			break;
		}

		return true;
	}
}
