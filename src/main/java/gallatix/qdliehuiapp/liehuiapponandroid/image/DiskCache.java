package gallatix.qdliehuiapp.liehuiapponandroid.image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloaded image bytes kept as files (one per URL) in a cache directory.
 */
public class DiskCache {

	final File dir;

	public DiskCache(File dir) {
		this.dir = dir;
	}

	/** The cached file for url, or null when none. */
	public File get(String url) {
		if (dir == null)
			return null;
		File f = new File(dir, fileName(url));
		return f.exists() ? f : null;
	}

	public void put(String url, byte[] data) {
		if (dir == null)
			return;
		if (!dir.exists() && !dir.mkdirs())
			return;
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, fileName(url)));
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void clear() {
		if (dir == null)
			return;
		File[] files = dir.listFiles();
		if (files != null)
			for (File f : files)
				f.delete();
	}

	static String fileName(String url) {
		return Integer.toHexString(url.hashCode()) + "_" + url.length();
	}
}
