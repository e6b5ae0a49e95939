/*
 * Runs a settings screen whose rows each open another screen or act directly: place a call, open
 * the help page in WebActivity, open feedback, store rating or push settings, clear caches, check
 * for updates, or log out after confirming. onCreate finds the views and then registers this
 * activity as the click listener for all of them, and onClick dispatches by view id.
 * fetchVersionId reads the server's version into versionId, and hasNewerVersion compares a version
 * id with the installed versionCode.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.util.CacheManager;

import org.json.JSONObject;

public class SettingsActivity extends Activity implements View.OnClickListener {
	private RelativeLayout clearCacheLayout;
	private RelativeLayout pingfenLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout appIntroLayout;
	private RelativeLayout checkUpdateLayout;
	private RelativeLayout notifyLayout;
	private RelativeLayout phoneLayout;
	private Button exitButton;
	Handler handler = new Handler();
	/**
	 * Started on a fresh Thread each time the check-update row is tapped.
	 */
	Runnable updateRunnable = new SettingsRefreshTask(this);
	private void initViews() {
		this.clearCacheLayout = (RelativeLayout) super
				.findViewById(R.id.clear_cache);
		this.exitButton = (Button) super.findViewById(R.id.exit);
		this.feedbackLayout = (RelativeLayout) super.findViewById(R.id.feedback);
		this.pingfenLayout = (RelativeLayout) super.findViewById(R.id.pingfen);
		this.checkUpdateLayout = (RelativeLayout) super
				.findViewById(R.id.check_update);
		this.appIntroLayout = (RelativeLayout) super.findViewById(R.id.app_intro);
		this.notifyLayout = (RelativeLayout) super.findViewById(R.id.notify);
		this.phoneLayout = (RelativeLayout) super.findViewById(R.id.phone);
	}

	/**
	 * Deletes a folder's contents recursively, children first, so each directory is already empty
	 * when its own delete runs. The directory passed in is itself kept. listFiles returns null for
	 * a missing path or a plain file, which makes the call do nothing there, and failed deletes
	 * are ignored.
	 */
	private void clearDirectory(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					this.clearDirectory(file);
					try {
						file.delete();
					} catch (Exception ex) {
					}
				} else {
					if (file.exists()) {
						this.clearDirectory(file);
						try {
							file.delete();
						} catch (Exception ex) {
						}
					}
				}
			}
		}
	}
	/**
	 * Holds the last version id read by fetchVersionId, and stays 0 until a fetch succeeds.
	 */
	int versionId;
	/**
	 * True only when the given id is strictly greater than the installed versionCode: server 12
	 * against installed 12 gives false. A failed package lookup also gives false.
	 */
	boolean hasNewerVersion(int versionId){
		boolean result = false;
		try {
			int versionCode = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionCode;
			if(versionId>versionCode){
				result = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
	private void bindListeners() {
		
		this.feedbackLayout.setOnClickListener(this);
		this.pingfenLayout.setOnClickListener(this);
		this.checkUpdateLayout.setOnClickListener(this);
		this.appIntroLayout.setOnClickListener(this);
		this.clearCacheLayout.setOnClickListener(this);
		this.exitButton.setOnClickListener(this);
		this.notifyLayout.setOnClickListener(this);
		this.phoneLayout.setOnClickListener(this);
	}
	/**
	 * Makes a network request, which Android does not allow on the main thread. Any failure leaves
	 * versionId unchanged, and the id is read from data.varsion_id.
	 */
	final void fetchVersionId(){
		String url = "http://shop-api.example/?index&mod=appapi&apikey=YOUR_API_KEY"  
					+ "&apitype=getversionid";
		try {
			String resultText = HttpUtil.get(url);
			JSONObject obj = new JSONObject(resultText);
			this.versionId = obj.getJSONObject("data").getInt("varsion_id");
			System.out.println(this.versionId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	@Override
	public void onClick(View view) {
		Intent i;
		switch (view.getId()) {
		case R.id.phone:
			// ACTION_CALL places the call at once instead of opening the dialer, and it requires
			// the CALL_PHONE permission.
			Intent phoneIntent = new Intent(   
		    "android.intent.action.CALL",   
		    Uri.parse("tel:0000-00000000"));   
		    //启动   
		    startActivity(phoneIntent);   
			break;
		case R.id.app_intro:
			i = new Intent(this,WebActivity.class);
			i.putExtra("title", "软件介绍");
			i.putExtra("url", "http://shop-api.example/?index&mod=appapi&apikey=YOUR_API_KEY"+"&apitype=gethelp&action=ruanjian");
			startActivity(i);
			break;
		case R.id.feedback:
			i = new Intent(this, FeedBackActivity.class);
			startActivity(i);
			break;
		case R.id.pingfen:
			// The market: scheme opens this package's listing in whichever installed app handles
			// that scheme.
			Uri uri = Uri.parse("market://details?id=" + this.getPackageName());   
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);   
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
			startActivity(goToMarket);
			break;
		case R.id.notify:
			i = new Intent(this,PushSetActivity.class);
			startActivity(i);
			break;
		case R.id.clear_cache:
			// Clears the in-app caches, then the two external-storage folders, then AppState's
			// memory and disk caches, and only then shows the toast.
			AppState.clearCache();
			CacheManager.clearCache(getApplicationContext());
			// Only the contents of these folders are removed, because clearDirectory never deletes
			// the directory it is given.
			File videoDir = new File(Environment.getExternalStorageDirectory().getPath()+"/GallaTixOnAndroid/");
			File esDir = new File(Environment.getExternalStorageDirectory().getPath()+"/ESvideos/");
			clearDirectory(videoDir);
			clearDirectory(esDir);
			AppState.memoryCache.clear();
			AppState.diskCache.clear();
			Toast.makeText(this, "缓存文件已清空", Toast.LENGTH_SHORT)
					.show();
			break;
		case R.id.check_update:
			// Each tap starts another thread, so repeated taps run checks at the same time.
			new Thread(this.updateRunnable).start();
			break;
		case R.id.exit:
			// Logout happens only through LogoutClickListener on the positive button. The negative
			// button goes to SettingsDialogDismissListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("注销").setMessage("确认退出登录吗？");
			builder.setPositiveButton("确定",
					new LogoutClickListener(this)).setNegativeButton("取消",
					new SettingsDialogDismissListener(this)).show();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_settings);
		this.initViews();
		this.bindListeners();
	}



	@Override
	protected void onResume() {
		super.onResume();
	}
}
