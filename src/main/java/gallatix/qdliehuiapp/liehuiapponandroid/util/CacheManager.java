/*
 * Empties the internal and external cache folders but keeps the folders themselves. It recurses
 * into subfolders first because File.delete removes only empty directories. A null external cache
 * dir or an unlistable folder is skipped, and a failed delete is ignored.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.util;

import java.io.File;

import android.content.Context;

/**
 * Deletes the contents of the app's internal and external cache folders.
 */
public class CacheManager {

	public static void clearCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleteContents(f);
			}
			f.delete();
		}
	}
}
