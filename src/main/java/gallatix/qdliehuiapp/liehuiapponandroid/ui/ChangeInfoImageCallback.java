/*
 * Image-load callback for ChangeInfoActivity: when a drawable arrives it is set on the ImageView
 * handed to the callback, so one instance can serve any number of views.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoadCallback;

class ChangeInfoImageCallback implements DrawableLoadCallback {
	final ChangeInfoActivity activity;

	ChangeInfoImageCallback(final ChangeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(final Drawable d, final ImageView imageView,
			final String url) {
		imageView.setImageDrawable(d);
	}
}
