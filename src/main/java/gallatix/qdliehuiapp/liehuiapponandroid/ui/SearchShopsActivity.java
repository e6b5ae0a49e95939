/*
 * Shows a pageable list of goods near a map position, optionally filtered by a typed keyword, and
 * reloads it on pull-to-refresh, load-more or the search button. Every load starts loadRunnable, a
 * ShopSearchTask built around this activity, on a new Thread. fetchShops builds the query from
 * AppState's chosen or current coordinates, the keyword and the district name, then parses the
 * JSON reply into GoodsItem objects. pageIndex and items are the state shared between the list
 * callbacks and the load task.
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
import android.widget.RelativeLayout;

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

public class SearchShopsActivity extends Activity implements View.OnClickListener,
XListViewListener{
	private LayoutInflater inflater;
	XListView listView;
	GoodsListAdapter adapter;
	private RelativeLayout searchBtn;
	private EditText searchEdit;
	private String resultMsg;
	private String uid;
	/**
	 * Cleared by onRefresh, which then notifies the adapter so the old rows disappear before new
	 * data arrives.
	 */
	ArrayList items = new ArrayList();
	Handler handler = new Handler();
	/**
	 * One Runnable instance serves every load, and each load starts it on its own new Thread.
	 */
	Runnable loadRunnable = new ShopSearchTask(this);
	private int shopType;
	/**
	 * Page counter: reset to 0 by refresh and search, and incremented by load-more.
	 */
	int pageIndex;
	private void initViews() {
		inflater = getLayoutInflater();
		listView = (XListView) super.findViewById(R.id.newplistView);
		searchBtn = (RelativeLayout)super.findViewById(R.id.search_btn);
		searchEdit = (EditText)super.findViewById(R.id.et_search);
	}
	private void readIntent(){
		uid = this.getIntent().getStringExtra("uid");
		shopType = this.getIntent().getIntExtra("shoptype",0);
		// The first load starts here, after initViews has found the views but before the listeners
		// are bound.
		new Thread(loadRunnable).start();
		String title = this.getIntent().getStringExtra("title");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
	}
	
	private void bindListeners() {
		searchBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		findViewById(R.id.loc).setOnClickListener(this);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(new SearchShopsItemClickListener(this));
	}
	/**
	 * Ends both the pull-refresh and the load-more indicators, and sets the refresh-time label to
	 * a fixed text.
	 */
	final void stopRefreshing(XListView lv){
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}
	/**
	 * Returns an empty list when the request, the JSON parse or the msg check fails. A single
	 * malformed entry is skipped and the others are kept. skipCount goes into the num parameter
	 * next to limit=10, and resultMsg is left holding the server's msg as a side effect.
	 */
	public ArrayList fetchShops(int skipCount) {
		String url;
		double x,y;
		// use the chosen position when it is set, else the current one
		if(AppState.poiLatitude>0.0&&AppState.poiLongitude>0.0){
			y = AppState.poiLatitude;
			x = AppState.poiLongitude;
		}
		else{
			y=AppState.latitude;
			x=AppState.longitude;
		}
		// x carries the longitude and y the latitude in the map_x and map_y parameters.
		url = "http://shop-api.example/?index&mod=appapi&apikey=YOUR_API_KEY"
				+ "&apitype=getproductlistbyuser&cate=-3&map_x="
				+ x + "&map_y=" + y + "&limit=10&num=" + skipCount;
		String kw = searchEdit.getText().toString();
		// The keyword is URI-encoded so that spaces and non-ASCII text survive in the query, and
		// an empty field adds no keyword.
		if(kw!=null&&kw.length()>0){
			url+="&keyword="+Uri.encode(kw);
		}
		// The area filter applies only when both chosen coordinates are negative. For example, 0.0
		// and 0.0 use the current position with no area, while -1.0 and -1.0 use the current
		// position plus the district name with every 区 removed.
		if(AppState.poiLatitude<0.0&&AppState.poiLongitude<0.0){
			if(AppState.districtName != null && AppState.districtName.length()>0){
				url += "&area=" + AppState.districtName.replaceAll("区", "");
			}
		}
		System.out.println(url);
		ArrayList shops = new ArrayList();
		try {
			String resultText = HttpUtil.get(url);
			JSONObject obj = new JSONObject(resultText);
			resultMsg = obj.getString("msg");
			if ("1".equals(resultMsg)) {
				resultMsg = "1";
				JSONArray productArray = obj.getJSONArray("data");
				for (int i = 0; i < productArray.length(); i++) {
					try {
						JSONObject src = (JSONObject) productArray.get(i);
						// A null price or vip_price becomes 0 instead of throwing.
						double price = 0;
						if(src.isNull("price")){
							price = 0;
						}
						else{
							price = src.getDouble("price");
						}
						double vipPrice = 0;
						if(src.isNull("vip_price")){
							vipPrice = 0;
						}
						else{
							vipPrice = src.getDouble("vip_price");
						}
						String shopName = "";
						if(!src.isNull("cont")){
							shopName = src.getString("cont");
						}
						int shopDistance = 0;
						if(!src.isNull("juli")){
							shopDistance = src.getInt("juli");
						}
						
						// The unit falls back to 个 when danwei is null or empty.
						String danWei = "个";
						if(!src.isNull("danwei")&&src.getString("danwei").length() > 0){
							danWei = src.getString("danwei");
						}
						int fee = 0;
						if(!src.isNull("fee")){
							fee = src.getInt("fee");
						}
						double startprice = 0;
						if(!src.isNull("start_price")){
							startprice = src.getDouble("start_price");
						}
						// id, name, imgsrc and user_id have no null check. A missing one throws,
						// and the inner catch then drops only this entry.
						GoodsItem good = new GoodsItem(src.getString("id"),src.getString("name"),src.getString("imgsrc"),
								shopName,danWei,src.getString("user_id"),vipPrice,price,shopDistance,fee,startprice);
						shops.add(good);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return shops;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shops;
	}

	@Override
	public void onRefresh(XListView xlistview) {
		// Resetting the page and clearing items before the load makes the results start again from
		// the first page.
		pageIndex=0;
		items.clear();
		if (adapter != null)
			adapter.notifyDataSetChanged();
		new Thread(loadRunnable).start();
		
	}
	@Override
	public void onLoadMore(XListView xlistview) {
		if (adapter != null)
			adapter.notifyDataSetChanged();
		// pageIndex is raised before the thread starts.
		pageIndex++;
		new Thread(loadRunnable).start();
		// The indicators stop as soon as the thread is started, without waiting for the load to
		// finish.
		this.stopRefreshing(xlistview);
		
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.search_btn:
				pageIndex=0;
				// A search reuses the refresh path, so a new keyword replaces the list instead of
				// appending to it.
				onRefresh(listView);
			break;
			case R.id.loc:
				Intent i = new Intent(this, LocMapActivity.class);
				this.startActivity(i);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_search_shops);
		this.initViews();
		this.readIntent();
		this.bindListeners();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// onResume can run before any adapter has been assigned, so the refresh is skipped until
		// one exists.
		if(adapter!=null&&items!=null&&listView!=null){
			adapter.notifyDataSetInvalidated();
			listView.invalidate();
		}
		
	}

}
