package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoadCallback;

/**
 * Puts the loaded drawable on whichever view DrawableLoader passes back. One instance is made per
 * bind.
 */
class ContentImageCallback implements DrawableLoadCallback {
	final ContentListAdapter adapter;

	ContentImageCallback(ContentListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable drawable, ImageView view, String imageUri) {
		view.setImageDrawable(drawable);
	}
}
