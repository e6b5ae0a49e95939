// Stand-in for the com.mining.app.zxing ViewfinderView (capture code not served by any registry): a plain
// View over the camera preview that redraws when asked.
package com.mining.app.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This only redraws, while the demo's view also drops its last result bitmap and draws the
	 * frame and laser line.
	 */
	public void drawViewfinder() {
		invalidate();
	}
}
