package gallatix.qdliehuiapp.liehuiapponandroid.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Loads images by URL (cached in memory and on disk) and hands them over as Bitmaps.
 * imageWidth, when positive, is the width to scale large images down to.
 */
public class ImageLoader {

	private static ImageLoader instance;

	public int imageWidth;

	public static synchronized ImageLoader getInstance() {
		if (instance == null)
			instance = new ImageLoader();
		return instance;
	}

	public void loadImage(final String url, final ImageView view, final DisplayImageOptions options,
			final ImageLoadCallback callback) {
		if (url == null || url.length() == 0 || view == null)
			return;
		final int width = imageWidth;
		Bitmap cached = ImageFetch.cached(url, width, view);
		if (cached != null) {
			callback.onImageLoaded(cached, view, url);
			return;
		}
		ImageFetch.load(url, view, options, width, new ImageFetch.Result() {
			public void done(Bitmap bitmap, Exception error) {
				if (bitmap != null)
					callback.onImageLoaded(bitmap, view, url);
				else
					ImageFetch.showFailImage(view, options);
			}
		});
	}
}
