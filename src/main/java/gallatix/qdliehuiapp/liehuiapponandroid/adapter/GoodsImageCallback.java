/*
 * When DrawableLoader delivers a drawable for GoodsListAdapter, sets it straight onto the
 * ImageView passed back with it, without checking the url.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoadCallback;

class GoodsImageCallback implements DrawableLoadCallback {

	final GoodsListAdapter adapter;

	GoodsImageCallback(GoodsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable drawable, ImageView imageView, String url) {
		imageView.setImageDrawable(drawable);
	}
}
