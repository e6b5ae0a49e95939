/*
 * A view flipper that calls an optional listener just before and just after each showNext and
 * showPrevious, passing itself as the argument.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class NotifiableViewFlipper extends ViewFlipper {

	/**
	 * Null until setOnFlipListener is called, and setting null removes it again. With no listener,
	 * flipping behaves as plain ViewFlipper.
	 */
	private ViewFlipperListener flipListener;

	public NotifiableViewFlipper(Context context) {
		super(context);
	}

	public NotifiableViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean hasListener() {
		return null != flipListener;
	}

	public void setOnFlipListener(ViewFlipperListener l) {
		flipListener = l;
	}

	@Override
	public void showNext() {
		// The before-call runs while the outgoing child is still displayed; the after-call runs
		// once the super call has switched children.
		if (hasListener())
			flipListener.onBeforeShowNext(this);
		super.showNext();
		if (hasListener())
			flipListener.onShowNext(this);
	}

	@Override
	public void showPrevious() {
		if (hasListener())
			flipListener.onBeforeShowPrevious(this);
		super.showPrevious();
		if (hasListener())
			flipListener.onShowPrevious(this);
	}
}
