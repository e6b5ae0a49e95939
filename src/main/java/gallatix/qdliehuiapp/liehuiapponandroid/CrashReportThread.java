package gallatix.qdliehuiapp.liehuiapponandroid;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

/**
 * Writes the crash report of CrashHandler's uncaught exception (app and device info, time, stack
 * trace) to crash/crash-<time>.log under the app's files directory.
 */
public class CrashReportThread extends Thread {

	final CrashHandler handler;

	public CrashReportThread(CrashHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		Context context = handler.context;
		if (context == null) {
			return;
		}
		Date now = new Date();
		StringBuilder sb = new StringBuilder();
		sb.append("time=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now)).append("\n");
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			sb.append("versionName=").append(info.versionName).append("\n");
			sb.append("versionCode=").append(info.versionCode).append("\n");
		} catch (Exception e) {
			Log.e("CrashReportThread", "package info", e);
		}
		sb.append("brand=").append(Build.BRAND).append("\n");
		sb.append("model=").append(Build.MODEL).append("\n");
		sb.append("device=").append(Build.DEVICE).append("\n");
		sb.append("sdk=").append(Build.VERSION.SDK_INT).append("\n");
		sb.append("release=").append(Build.VERSION.RELEASE).append("\n\n");
		if (handler.exception != null) {
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			handler.exception.printStackTrace(printWriter);
			printWriter.close();
			sb.append(writer.toString());
		}

		FileOutputStream out = null;
		try {
			File dir = context.getExternalFilesDir("crash");
			if (dir == null) {
				dir = new File(context.getFilesDir(), "crash");
			}
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String fileName = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(now) + ".log";
			out = new FileOutputStream(new File(dir, fileName));
			out.write(sb.toString().getBytes("UTF-8"));
			out.flush();
		} catch (Exception e) {
			Log.e("CrashReportThread", "write report", e);
		} finally {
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
