package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.ImageLoadCallback2;

/**
 * Puts the loaded drawable on whichever view ImageLoader2 hands back. SelectableShopAdapter makes
 * one per image request.
 */
class SelectableShopImageCallback implements ImageLoadCallback2 {
	final SelectableShopAdapter adapter;

	SelectableShopImageCallback(SelectableShopAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable drawable, ImageView view, String imageUri) {
		view.setImageDrawable(drawable);
	}
}
