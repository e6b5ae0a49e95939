package gallatix.qdliehuiapp.liehuiapponandroid.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Bitmaps by URL, bounded by size in bytes; shared by ImageLoader and DrawableLoader.
 */
public class MemoryCache extends LruCache<String, Bitmap> {

	public MemoryCache(int maxBytes) {
		super(maxBytes);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getRowBytes() * value.getHeight();
	}

	public void clear() {
		evictAll();
	}
}
