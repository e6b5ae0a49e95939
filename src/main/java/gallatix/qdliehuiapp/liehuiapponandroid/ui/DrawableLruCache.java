/*
 * An LRU cache for drawables, sized by the byte count of each one's underlying bitmap, so its
 * capacity is in bytes.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

class DrawableLruCache extends LruCache {
	final LoadingActivity activity;

	DrawableLruCache(LoadingActivity loadingActivity, int i) {
		super(i);
		activity = loadingActivity;
	}

	protected int drawableSize(String key, Drawable value) {
		// Every value must be a BitmapDrawable. Any other Drawable fails this cast with
		// ClassCastException when the cache sizes it.
		return ((BitmapDrawable) value).getBitmap().getByteCount();
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return drawableSize((String) key, (Drawable) value);
	}
}
