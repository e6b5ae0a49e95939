/*
 * Drives app start-up. onCreate starts a Baidu location request and a background update check. The
 * update path either downloads and installs a new APK or calls enterApp, and enterApp goes through
 * the user info, or straight to loadItems, before the main screen opens. Worker threads report
 * back through the static handler, which onCreate sets. The download state in downloadedSize,
 * fileSize and updateCancelled is written by the worker and read from other threads.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.model.GoodsItem;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

/**
 * Splash screen and start chain: locate the device, check the version (offer the APK update),
 * load the user info when logged in, load the home lists, then open MainActivity.
 */
public class LoadingActivity extends Activity {

	/**
	 * Static so the runnables can post through LoadingActivity.handler; each onCreate replaces it
	 * with a LoadingHandler bound to the newest instance.
	 */
	static Handler handler;

	LocationClient locationClient;
	ProgressDialog progressDialog;
	int progress;
	int downloadedSize;
	int fileSize;
	String apkFileName = "GallaTixOnAndroid.apk";
	/**
	 * downloadApk checks this before each read; once it is true, no more bytes are written and no
	 * done message is sent.
	 */
	boolean updateCancelled = false;

	int localVersion;
	String versionCode;

	ArrayList<GoodsItem> items = new ArrayList<GoodsItem>();
	ArrayList<GoodsItem> items2 = new ArrayList<GoodsItem>();

	Runnable updateTask = new VersionCheckRunnable(this);
	Runnable downloadTask = new DownloadApkRunnable(this);
	Runnable startupTask = new HomeItemsLoadRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		handler = new LoadingHandler(this);

		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new LoadingLocationListener(this));
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
		// Results go to LoadingLocationListener; the client is stopped in onDestroy.
		locationClient.requestLocation();

		new Thread(new UpdateCheckRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}

	/** Reads the installed version code (flags for getPackageInfo). */
	void readLocalVersion(int flags) {
		try {
			// On NameNotFoundException, localVersion keeps its previous value (0 if it was never
			// set), so isNewVersion then treats any positive server version as newer.
			localVersion = getPackageManager().getPackageInfo(getPackageName(),
					flags).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** Asks the server for the newest version id; runs off the main thread. */
	void checkVersion() {
		String url = "http://shop-api.example/?index&mod=appapi&apikey=YOUR_API_KEY"
				+ "&apitype=getversionid";
		try {
			JSONObject obj = new JSONObject(HttpUtil.get(url));
			// On any failure, network or JSON, versionCode keeps its previous value, which is null
			// on the first call.
			versionCode = obj.getJSONObject("data").getString("varsion_id");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	boolean isNewVersion(int serverVersion) {
		// The test is strictly greater, so equal versions count as current: server 5 and local 5
		// gives false.
		return serverVersion > localVersion;
	}

	void showUpdateDialog(Context context, String message) {
		// The dialog cannot be cancelled, so the user has to press one of its two buttons to go
		// on.
		new AlertDialog.Builder(context).setTitle("软件更新")
				.setMessage(message).setCancelable(false)
				.setPositiveButton("立即更新", new UpdateDialogClickListener(this))
				.setNegativeButton("以后再说", new UpdateLaterListener(this))
				.show();
	}

	void showDownloadProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("正在下载最新版本");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new UpdateCancelListener(this));
		progressDialog.show();
	}

	/** Downloads url into dir, reporting 0 (size known), 1 (progress), 2 (done), -1 (error) to handler. */
	void downloadApk(String url, String dir) throws IOException {
		// The saved file takes the URL's last path segment: a URL ending in /files/app.apk saves
		// app.apk, replacing the default apkFileName.
		apkFileName = url.substring(url.lastIndexOf('/') + 1);
		downloadedSize = 0;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = conn.getInputStream();
			// getContentLength returns -1 when the server sends no length; the method then sends
			// an error and returns, and finally still closes the stream and the connection.
			fileSize = conn.getContentLength();
			if (fileSize <= 0) {
				sendError("无法获知文件大小");
				return;
			}
			out = new FileOutputStream(new File(sdcard(dir), apkFileName));
			handler.sendEmptyMessage(0);
			byte[] buf = new byte[4096];
			int n;
			// updateCancelled is checked before every read, so a cancel stops the loop after at
			// most the chunk already read and leaves a partial file.
			while (!updateCancelled && (n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				downloadedSize += n;
				handler.sendEmptyMessage(1);
			}
			if (!updateCancelled) {
				handler.sendEmptyMessage(2);
			}
		} catch (IOException e) {
			// The handler gets the error text, and the caller still receives the exception.
			sendError("下载失败");
			throw e;
		} finally {
			if (out != null) {
				out.close();
			}
			if (in != null) {
				in.close();
			}
			conn.disconnect();
		}
	}

	private void sendError(String error) {
		Message msg = handler.obtainMessage(-1);
		Bundle data = new Bundle();
		data.putString("error", error);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	void installApk(String path) {
		File file = sdcard(path);
		// If the file is missing, nothing is installed and the activity stays open; otherwise the
		// activity finishes even when no installer could be started.
		if (!file.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

	void removeFile(File file) {
		file = sdcard(file.getPath());
		if (file.exists()) {
			file.delete();
		}
	}

	/** A "/sdcard/..." path as a file in the external storage, which /sdcard stands for on a device. */
	static File sdcard(String path) {
		// "/sdcard" has 7 characters, so "/sdcard/a.apk" becomes /a.apk under the external storage
		// directory; any other path is used as it is.
		return path.startsWith("/sdcard") ? new File(Environment.getExternalStorageDirectory(), path.substring(7))
				: new File(path);
	}

	void proceedWithoutUpdate() {
		enterApp();
	}

	/** Goes on to the user info (when logged in) and the home lists. */
	void enterApp() {
		// Logged in means loginState above 0 and a non-null userId; only then is the user info
		// loaded first, otherwise the home lists load at once.
		if (UserSession.loginState > 0 && UserSession.userId != null) {
			new Thread(new LoadUserInfoRunnable(this)).start();
		} else {
			new Thread(startupTask).start();
		}
	}

	/** Loads the home lists: items2 = today's products (cate -1), items = fresh products (cate -2). */
	void loadItems(int pageNum) {
		// Both fields are replaced with new lists, not appended to; for the same page, items2 asks
		// for 3 rows and items asks for 5.
		items2 = loadProducts(pageNum, 3, "-1");
		items = loadProducts(pageNum, 5, "-2");
	}

	private ArrayList<GoodsItem> loadProducts(int pageNum, int limit, String cate) {
		String url = "http://shop-api.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getproductlistbyuser&map_x="
				+ AppState.longitude
				+ "&map_y="
				+ AppState.latitude
				+ "&limit=" + limit + "&num=" + pageNum + "&cate=" + cate;
		ArrayList<GoodsItem> goods = new ArrayList<GoodsItem>();
		try {
			JSONObject obj = new JSONObject(HttpUtil.get(url));
			// Only msg "1" counts as success; any other reply, or any failure of the request,
			// gives an empty list.
			if ("1".equals(obj.getString("msg"))) {
				JSONArray pds = obj.getJSONArray("data");
				for (int i = 0; i < pds.length(); i++) {
					// Each product has its own try block, so a malformed entry is skipped and the
					// rest still load.
					try {
						JSONObject p = pds.getJSONObject(i);
						// The unit falls back to 个 when danwei is null or empty; null numeric
						// fields become 0, and a null cont becomes an empty string.
						String unit = "个";
						if (!p.isNull("danwei") && p.getString("danwei").length() > 0) {
							unit = p.getString("danwei");
						}
						goods.add(new GoodsItem(p.getString("id"), p.getString("name"),
								p.getString("imgsrc"),
								p.isNull("cont") ? "" : p.getString("cont"), unit,
								p.getString("user_id"),
								p.isNull("vip_price") ? 0 : p.getDouble("vip_price"),
								p.isNull("price") ? 0 : p.getDouble("price"),
								p.isNull("juli") ? 0 : p.getInt("juli"),
								p.isNull("fee") ? 0 : p.getInt("fee"),
								p.isNull("start_price") ? 0 : p.getDouble("start_price")));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return goods;
	}
}
