package gallatix.qdliehuiapp.liehuiapponandroid.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads images by URL (cached in memory and on disk) and hands them over as Drawables.
 */
public class DrawableLoader {

	private static DrawableLoader instance;

	public static synchronized DrawableLoader getInstance() {
		if (instance == null)
			instance = new DrawableLoader();
		return instance;
	}

	/** Loads url and gives the drawable to callback (at once when cached). */
	public void display(final String url, final ImageView view, final DisplayImageOptions options,
			final DrawableLoadCallback callback) {
		if (url == null || url.length() == 0 || view == null)
			return;
		Bitmap cached = ImageFetch.cached(url, 0, view);
		if (cached != null) {
			callback.onImageLoaded(new BitmapDrawable(view.getResources(), cached), view, url);
			return;
		}
		ImageFetch.load(url, view, options, 0, new ImageFetch.Result() {
			public void done(Bitmap bitmap, Exception error) {
				if (bitmap != null)
					callback.onImageLoaded(new BitmapDrawable(view.getResources(), bitmap), view, url);
				else
					ImageFetch.showFailImage(view, options);
			}
		});
	}

	/** Loads url into view and reports to a universal-image-loader listener. */
	public void display(final String url, final ImageView view, final DisplayImageOptions options,
			final ImageLoadingListener listener) {
		if (url == null || url.length() == 0 || view == null)
			return;
		listener.onLoadingStarted(url, view);
		Bitmap cached = ImageFetch.cached(url, 0, view);
		if (cached != null) {
			view.setImageBitmap(cached);
			listener.onLoadingComplete(url, view, cached);
			return;
		}
		ImageFetch.load(url, view, options, 0, new ImageFetch.Result() {
			public void done(Bitmap bitmap, Exception error) {
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
					listener.onLoadingComplete(url, view, bitmap);
				} else {
					ImageFetch.showFailImage(view, options);
					listener.onLoadingFailed(url, view,
							new FailReason(FailReason.FailType.IO_ERROR, error));
				}
			}
		});
	}
}
