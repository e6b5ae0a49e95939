package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoadCallback;

/**
 * Puts the loaded drawable on whichever view DrawableLoader hands back. SelectableShopAdapter makes
 * one per image request.
 */
class SelectableShopImageCallback implements DrawableLoadCallback {
	final SelectableShopAdapter adapter;

	SelectableShopImageCallback(SelectableShopAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable drawable, ImageView view, String imageUri) {
		view.setImageDrawable(drawable);
	}
}
