package gallatix.qdliehuiapp.liehuiapponandroid.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives a bitmap loaded by ImageLoader, on the main thread.
 */
public interface ImageLoadCallback {

	void onImageLoaded(Bitmap bitmap, ImageView view, String url);
}
