/*
 * A relative layout whose width comes from the parent's spec and whose height is forced to that
 * width divided by 3.5.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 宽高比例为3.5的矩形Layout class.
 */
public class BannerRectLayout extends RelativeLayout {

	public BannerRectLayout(Context context) {
		super(context);
	}

	public BannerRectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerRectLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = this.getDefaultSize(0, widthMeasureSpec);
		int height = this.getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		// The children are measured again with exact specs, so they see the derived size rather
		// than the parent's.
		final int ww = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
				MeasureSpec.EXACTLY);
		// Example: a 700 px wide banner is measured 200 px tall. The int cast drops any fraction,
		// so 701 px wide also gives 200.
		int hh = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth()/3.5),
				MeasureSpec.EXACTLY);
		super.onMeasure(ww, hh);
	}

}
