/*
 * Looks up a string in the application's manifest meta-data, and holds a shared static log buffer
 * that the push receiver appends to.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtils {
	public static String logText = "";

	public static String getMetaData(Context context, String key) {
		String apiKey = null;
		// A null context or key, a missing package, or absent meta-data or key all give null
		// instead of an exception.
		if (context == null || key == null) {
			return apiKey;
		}
		try {
			String packageName = context.getPackageName();
			ApplicationInfo appInfo;
			appInfo = context.getPackageManager().getApplicationInfo(
					packageName, PackageManager.GET_META_DATA);

			Bundle bundle = null;
			if (appInfo != null) {
				bundle = appInfo.metaData;
			}
			if (bundle != null) {
				apiKey = bundle.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		return apiKey;
	}
}
