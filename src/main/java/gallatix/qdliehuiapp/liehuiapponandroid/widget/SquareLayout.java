/*
 * A relative layout forced to be square: it takes its width from the parent's spec and measures
 * its children again with that width as both exact dimensions.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize gives the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED, so an
		// unconstrained width produces a 0 × 0 layout.
		int width = this.getDefaultSize(0, widthMeasureSpec);
		int height = this.getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		final int ww = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
				MeasureSpec.EXACTLY);
		super.onMeasure(ww, ww);
	}
}
