/*
 * When ImageLoader delivers a bitmap for FoundAdapter, sets it straight onto the ImageView passed
 * back with it, without checking the url.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.ImageLoadCallback;

class FoundImageCallback implements ImageLoadCallback {

	final FoundAdapter adapter;

	FoundImageCallback(FoundAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, ImageView imageView, String url) {
		imageView.setImageBitmap(bitmap);
	}
}
