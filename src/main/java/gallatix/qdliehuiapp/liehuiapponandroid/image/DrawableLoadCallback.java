package gallatix.qdliehuiapp.liehuiapponandroid.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Receives an image loaded by DrawableLoader, on the main thread.
 */
public interface DrawableLoadCallback {

	void onImageLoaded(Drawable drawable, ImageView view, String url);
}
