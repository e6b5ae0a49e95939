/*
 * Sets the loaded bitmap on whichever ImageView the loader passes back; the adapter reference is
 * kept but not read here.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.ImageLoadCallback;

class ProductImageCallback implements ImageLoadCallback {
	final ProductAdapter adapter;

	ProductImageCallback(final ProductAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, ImageView imageView, String url) {
		imageView.setImageBitmap(bitmap);
	}
}
