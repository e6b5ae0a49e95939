/*
 * An LRU cache for bitmaps whose capacity is counted in bytes, because each entry is weighed by
 * its bitmap's byte count.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache {

	final LoadingActivity activity;

	/**
	 * The int passed to super is the maximum total byte count the cache holds.
	 */
	BitmapLruCache(LoadingActivity loadingActivity, int i) {
		super(i);
		activity = loadingActivity;
	}

	protected int bitmapSize(String key, Bitmap value) {
		return value.getByteCount();
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return bitmapSize((String) key, (Bitmap) value);
	}
}
