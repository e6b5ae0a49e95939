package gallatix.qdliehuiapp.liehuiapponandroid.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Receives an image loaded by ImageLoader2, on the main thread.
 */
public interface ImageLoadCallback2 {

	void onImageLoaded(Drawable drawable, ImageView view, String url);
}
