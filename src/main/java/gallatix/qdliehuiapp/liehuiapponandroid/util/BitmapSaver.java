/*
 * Writes the bitmap as a quality-100 JPEG named fileName, replacing any file with that name. A
 * null bitmap, or any error while opening or writing, returns null.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.util;

import java.io.File;
import java.io.FileOutputStream;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Saves a bitmap as a JPEG file in the given folder (or, if that folder cannot be made, in the
 * app's files folder) and returns the file's path, or null on failure.
 */
public class BitmapSaver {

	public static String saveBitmap(Context context, String dir, String fileName, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File folder = new File(dir);
		// Only a folder that is missing and cannot be created switches to getFilesDir. A folder
		// that already exists is used as it is.
		if (!folder.exists() && !folder.mkdirs()) {
			folder = context.getFilesDir();
		}
		File file = new File(folder, fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The stream is closed on every path, including after a failed compress. An error
			// while closing is logged and does not change the return value.
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
