/*
 * Shows a paged, pull-to-refresh list of products near a location, with an optional search bar
 * that swaps places with the title bar. onRefresh resets the page and clears the shared products
 * list; onLoadMore advances the page. Both start loadTask, built with this activity, on a new
 * thread. loadItems builds the request from AppState. It prefers a picked point (poi coordinates)
 * when both are positive and otherwise uses the device position, adding keyword and district
 * filters. onStop and onDestroy reset the picked point to -1, which both switches loadItems back
 * to the device position and enables the district filter.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.GoodsListAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.model.GoodsItem;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.XListView;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.XListViewListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as click handler for the location and search controls and as the XListView refresh and
 * load-more listener.
 */
public class MainItemsActivity extends Activity implements View.OnClickListener,
		XListViewListener {

	private String msginfo;
	private String userId;
	private LayoutInflater inflater;
	XListView listView;

	private TextView locView; // 定位
	private TextView titleView; // 首页标题

	private RelativeLayout titleBar; // 首页标题栏
	private LinearLayout searchBar; // 搜索界面
	private LinearLayout searchButton; // 搜索按钮
	private TextView cancelView; // 取消按钮
	private TextView searchView; // 搜索按钮
	private EditText searchEdit; // 搜索输入框
	private String keyword;
	/**
	 * Page counter: set to 0 by onRefresh and increased by one per onLoadMore.
	 */
	int page;

	Handler handler = new Handler();

	private boolean loaded = false;

	Runnable loadTask = new ItemsLoadTask(this);

	private void bindViews() {

		inflater = getLayoutInflater();
		listView = (XListView) findViewById(R.id.newplistView);

		locView = (TextView) findViewById(R.id.loc);
		titleView = (TextView) findViewById(R.id.items_title);
		searchButton = (LinearLayout) findViewById(R.id.search_button);
		searchBar = (LinearLayout) findViewById(R.id.top_search);
		cancelView = (TextView) findViewById(R.id.search_cancle);
		searchView = (TextView) findViewById(R.id.search);
		searchEdit = (EditText) findViewById(R.id.et_search);

		titleBar = (RelativeLayout) findViewById(R.id.title);

	}

	// 初始化列表和标题
	private void initList() {

		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		// Absent "uid" extra leaves userId null.
		userId = getIntent().getStringExtra("uid");
		String title = getIntent().getStringExtra("title");
		// The title is replaced only when the launching Intent carries one; MainActivity passes
		// 团购.
		if (title != null) {
			titleView.setText(title);
		}

	}

	// 初始化
	private void initSearch() {

		// The first load starts here, before the click listeners are attached.
		onRefresh(listView);
		listView.setOnItemClickListener(new MainItemsItemClickListener(this));

		locView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		searchView.setOnClickListener(this);

	}

	// 完成刷新

	final void stopLoad(XListView xLv) {

		// Both the header and the footer states are stopped whatever gesture started the load.
		xLv.stopRefresh();
		xLv.stopLoadMore();
		xLv.setRefreshTime("刚刚");

	}
	// 获取物品信息
	ArrayList products = new ArrayList();

	/**
	 * A blocking request that asks for 10 items per call, with num as the page, e.g. num 2 appends
	 * "&limit=10&num=2".
	 */
	public ArrayList loadItems(int num) {

		double map_y;
		double map_x;
		// The picked point is used only when both values are above 0; the -1 set in onStop and
		// onDestroy falls back to AppState.latitude and AppState.longitude. map_y carries latitude
		// and map_x carries longitude.
		if (AppState.poiLatitude > 0 && AppState.poiLongitude > 0) {
			map_y = AppState.poiLatitude;
			map_x = AppState.poiLongitude;
		} else {
			map_y = AppState.latitude;
			map_x = AppState.longitude;
		}

		String URLL = "http://shop-api.example/?index&mod=appapi&apikey=YOUR_API_KEY"
				+ "&apitype=getproductlistbyuser&cate=-3&map_x=" + map_x
				+ "&map_y=" + map_y + "&limit=10" + "&num=" + num; // 获取所有的物品信息

		// 添加用户输入的字符串

		String s = searchEdit.getText().toString();

		// The search text is read straight from the field, so the keyword field does not affect
		// the request; an empty field sends no keyword.
		if (s != null && s.length() > 0) {
			// Uri.encode percent-encodes the text, so spaces and non-ASCII characters pass through
			// the query string.
			URLL += "&keyword=" + Uri.encode(s);
		}

		// The district filter applies only when no point is picked (both -1) and a district name
		// is known. "区" is stripped, e.g. "某某区" becomes "某某", and the value is appended without
		// encoding.
		if (AppState.poiLatitude < 0 && AppState.poiLongitude < 0
				&& AppState.districtName != null && AppState.districtName.length() > 0) {
			URLL += "&area=" + AppState.districtName.replaceAll("区", "");
		}

		System.out.println(URLL);
		ArrayList products = new ArrayList();

		try {
			String result = HttpUtil.get(URLL);
			JSONObject jsonResponse = new JSONObject(result);
			// msginfo keeps the last msg value; only "1" goes on to read the items.
			msginfo = jsonResponse.getString("msg");
			if ("1".equals(msginfo)) {

				msginfo = "1";

				JSONArray data = jsonResponse.getJSONArray("data");

				for (int i = 0; i < data.length(); i++) {
					JSONObject json_data;
					// A bad item is skipped by this inner catch and the rest of the page is still
					// added.
					try {

						json_data = (JSONObject) data.get(i);

						// Missing numeric fields default to 0 and missing cont defaults to "". id,
						// name, imgsrc and user_id have no default, so an item without one of them
						// is skipped.
						double price = json_data.isNull("price") ? 0 : json_data
								.getDouble("price");

						double vip_price = json_data.isNull("vip_price") ? 0
								: json_data.getDouble("vip_price");

						String cont = json_data.isNull("cont") ? ""
								: json_data.getString("cont");

						int juli = json_data.isNull("juli") ? 0 : json_data
								.getInt("juli");

						// Unit defaults to 个 both when the key is null and when it is an empty
						// string.
						String danwei = json_data.isNull("danwei") ? "个"
								: json_data.getString("danwei").length() > 0 ? json_data
										.getString("danwei") : "个";

						int fee = json_data.isNull("fee") ? 0 : json_data
								.getInt("fee");

						double start_price = json_data.isNull("start_price") ? 0
								: json_data.getDouble("start_price");

						// Constructor order puts vip_price before price.
						products.add(new GoodsItem(json_data.getString("id"),
								json_data.getString("name"), json_data
										.getString("imgsrc"), cont, danwei,
								json_data.getString("user_id"), vip_price,
								price, juli, fee, start_price));
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Returns an empty list on any request failure or a msg other than "1".
		return products;
	}

	GoodsListAdapter adapter;

	@Override
	public void onRefresh(XListView view) {
		page = 0;
		products.clear();

		// 更新适配器数据
		if (adapter != null) {
			// Notifying right after clear() lets an attached adapter show the empty list before
			// new data arrives.
			adapter.notifyDataSetChanged();
		}
		// 执行后台加载获取信息任务
		new Thread(loadTask).start();
	}

	@Override
	public void onLoadMore(XListView view) {
		// 更新适配器数据
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		page++;

		new Thread(loadTask).start();
		// The loading footer is stopped as soon as the thread starts, without waiting for its
		// result.
		stopLoad(view);

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		// 定位
		case R.id.loc:
			// 展示地址的地图
			startActivity(new Intent(this, LocMapActivity.class));
			break;
		// 搜索按钮
		case R.id.search_button:
			// Opening search shows the search bar in place of the title bar; nothing is loaded
			// until the search view is clicked.
			searchBar.setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.GONE);
			keyword = searchEdit.getText().toString();
			break;
		// 取消按钮
		case R.id.search_cancle:
			searchBar.setVisibility(View.GONE);
			titleBar.setVisibility(View.VISIBLE);
			// Only the field is cleared; the text in searchEdit stays and is still sent by
			// loadItems.
			keyword = "";
			break;
		// 搜索按钮
		case R.id.search:
			keyword = searchEdit.getText().toString();
			// A search restarts from page 0 through the same path as a pull refresh.
			onRefresh(listView);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mainitems);
		bindViews();
		initList();
		initSearch();

	}

	@Override
	protected void onDestroy() {

		// Resets the picked point so the next screen falls back to the device position.
		AppState.poiLatitude = -1;
		AppState.poiLongitude = -1;

		super.onDestroy();
	}

	// 显示当前位置
	@Override
	protected void onResume() {
		super.onResume();

		// The picked place name is preferred over the city name; if both are null, the label keeps
		// its text.
		if (AppState.poiName != null) {
			locView.setText(AppState.poiName);

		} else if (AppState.cityName != null) {
			locView.setText(AppState.cityName);
		}

	}

	@Override
	protected void onStop() {

		super.onStop();
		// Runs whenever this screen is covered, e.g. by LocMapActivity from the loc button.
		// lastLocation is emptied and poiName nulled as well.
		AppState.poiLatitude = -1;
		AppState.poiLongitude = -1;
		AppState.lastLocation = "";
		AppState.poiName = null;
	}

	
}
