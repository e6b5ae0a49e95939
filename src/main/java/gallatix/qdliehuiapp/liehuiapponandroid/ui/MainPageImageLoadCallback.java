/*
 * Image load callback that sets the loaded drawable on the ImageView passed in with it.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoadCallback;

class MainPageImageLoadCallback implements DrawableLoadCallback {

	final MainPageActivity activity;

	MainPageImageLoadCallback(MainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Drawable drawable, ImageView view, String src) {
		view.setImageDrawable(drawable);
	}
}
