package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoadCallback;

/**
 * Puts the loaded drawable on whichever view DrawableLoader hands back. ShopListAdapter makes a new
 * instance on each bind.
 */
class ShopImageCallback implements DrawableLoadCallback {
	final ShopListAdapter adapter;

	ShopImageCallback(ShopListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable drawable, ImageView view, String imageUri) {
		view.setImageDrawable(drawable);
	}
}
