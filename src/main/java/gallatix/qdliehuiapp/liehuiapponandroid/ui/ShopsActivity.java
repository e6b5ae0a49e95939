/*
 * Shows a pageable, searchable list of nearby shops around the device location or a chosen point
 * of interest, held in AppState. onCreate binds views, reads the intent extras and starts the
 * first load on a background thread using the shared loadTask. Pull-to-refresh and the search
 * button reset pageIndex and clear shops before reloading, while load-more advances pageIndex.
 * loadShops builds the query from the current coordinates, keyword and shop type, and parses the
 * JSON reply into ShopItem objects. onDestroy clears the point of interest so later screens fall
 * back to the device location.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.ShopListAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.model.ShopItem;
import gallatix.qdliehuiapp.liehuiapponandroid.net.ApiConfig;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.SquareLayout;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.XListView;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.XListViewListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopsActivity extends Activity implements
		android.view.View.OnClickListener, XListViewListener {

	XListView listView;
	ShopListAdapter adapter;
	/**
	 * intent参数
	 */
	private String uid;
	private LayoutInflater inflater;
	private SquareLayout lsearch_btn;
	private EditText et_search;
	private int shoptype;
	int pageIndex;
	private TextView loc_txt;
	private TextView mTvTitle;

	/**
	 * Shared list that the refresh path clears. It is not the same list as the local one returned
	 * by loadShops.
	 */
	ArrayList shops = new ArrayList();

	Handler handler = new Handler();
	/**
	 * One Runnable instance is reused, so every refresh, load-more or initial load starts a new
	 * Thread running this same task.
	 */
	Runnable loadTask = new ShopListLoadTask(this);

	private void initViews() {
		inflater = getLayoutInflater();
		listView = (XListView) findViewById(R.id.newplistView);
		lsearch_btn = (SquareLayout) findViewById(R.id.search);
		et_search = (EditText) findViewById(R.id.et_search);
		loc_txt = (TextView) findViewById(R.id.loc);
		mTvTitle = (TextView) findViewById(R.id.shops_title);
	}

	private void initData() {
		Intent intent = getIntent();
		uid = intent.getStringExtra("uid");		
		shoptype = getIntent().getIntExtra("shoptype", 0);

		// The first load starts before the title is set and before bindListeners runs, so the task
		// must not depend on the listeners.
		new Thread(loadTask).start();

		String title = getIntent().getStringExtra("title");
		if (title != null)
			mTvTitle.setText(title);

		new AlertDialog.Builder(this);
	}

	private void bindListeners() {
		loc_txt.setOnClickListener(this);
		lsearch_btn.setOnClickListener(this);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(new ShopsItemClickListener(this));
	}

	// 停止加载
	final void stopLoading(XListView lv) {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}

	public ArrayList loadShops(int len) {
		double mapy_idx = AppState.latitude;
		double mapx_idx = AppState.longitude;
		// The point of interest overrides the device location only when both of its values are
		// positive. After onDestroy sets them to -1, the device coordinates are used.
		if (AppState.poiLatitude > 0 && AppState.poiLongitude > 0) {
			mapy_idx = AppState.poiLatitude;
			mapx_idx = AppState.poiLongitude;
		}

		String url = ""
				+ mapx_idx + "&map_y=" + mapy_idx + "&limit=10" + "&num="
				+ len + "&user_id=" + UserSession.userId;

		String keywords = et_search.getText().toString();
		// The keyword is added only when non-empty, and it is URI-encoded so spaces and non-ASCII
		// text survive in the query.
		if (keywords != null && keywords.length() > 0)
			url += "&keyword=" + Uri.encode(keywords);

		if (shoptype > 0) {
			url += "" + shoptype;
		}

		System.out.println(url);

		ArrayList shops = null;

		// Returns null on any network or JSON failure and a new list otherwise. Callers must tell
		// null apart from an empty result.
		try {
			shops = new ArrayList();

			String onlineinfo = HttpUtil.get(url);

			try {
				JSONObject obj = new JSONObject(onlineinfo);
				System.out.println(onlineinfo);

				JSONArray jsonArray = obj.getJSONArray("data");
				ShopItem shop;
				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject object = (JSONObject) jsonArray.get(i);
					String url2;
					if (object.isNull("")) {
						url2 = "";
					} else {
						url2 = object.getString("");
						// 相对路径时补全前缀
						if (!url2.startsWith("http")) {
							url2 = ApiConfig.baseUrl + url2;
						}
					}
					int juli;
					// A missing or null distance becomes 0 instead of throwing.
					if (object.isNull("juli")) {
						juli = 0;

					} else {
						juli = object.getInt("juli");

					}
					System.out.println("avatar:" + url2);

					shop = new ShopItem(object.getString("user_id"),
							object.getString(""), url2,
							object.getString(""),
							object.getString(""), object.getInt(""), juli,
							object.getInt(""));

					// These getInt calls throw if the key is absent, which discards the whole page
					// through the catch below.
					shop.collection = object.getInt("collection");
					shop.vip = object.getInt("vip");
					shops.add(shop);
				}
			} catch (Exception e) {
				shops = null;
				e.printStackTrace();
			}

		} catch (Exception e) {
			shops = null;
			e.printStackTrace();
		}

		return shops;
	}

	@Override
	public void onRefresh(XListView lv) {
		pageIndex = 0;
		// The list is cleared and the adapter is notified first, so the view shows it empty until
		// the new page arrives.
		shops.clear();
		if (adapter != null)
			adapter.notifyDataSetChanged();
		new Thread(loadTask).start();
	}

	@Override
	public void onLoadMore(XListView lv) {
		if (adapter != null)
			adapter.notifyDataSetChanged();
		// stopLoading runs right after the thread starts, so the footer stops before the page is
		// actually loaded.
		pageIndex++;
		new Thread(loadTask).start();
		stopLoading(lv);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.loc:
			startActivity(new Intent(this, LocMapActivity.class));
			break;
		case R.id.search:
			// Search reuses refresh, which reloads from page 0 with the text now in et_search.
			onRefresh(listView);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shops);

		// initViews must run before initData and bindListeners, because both use the views it
		// finds.
		initViews();

		initData();

		bindListeners();
	}

	@Override
	protected void onDestroy() {
		AppState.poiLongitude = -1;
		AppState.poiLatitude = -1;
		AppState.poiName = null;

		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// A chosen point-of-interest name is shown in preference to the device address.
		if (AppState.poiName != null) {
			loc_txt.setText(AppState.poiName);
		} else if (AppState.address != null) {
			loc_txt.setText(AppState.address);
		}

		if (adapter != null && shops != null && listView != null) {
			adapter.notifyDataSetInvalidated();
			listView.invalidate();

			// A reload happens on resume only when a point of interest is set and the list has
			// already been built.
			if (AppState.poiLongitude > 0 && AppState.poiLatitude > 0) {
				onRefresh(listView);
			}
		}
	}
}
