/*
 * Builds a home screen from two goods lists passed in the launching Intent, a rotating banner
 * strip with dot indicators, and shortcut buttons that open other screens. onCreate parses bundled
 * region XML into name lookup maps, binds the views, then wires adapters and click listeners.
 * onResume updates the location label and either redraws banners cached in the shared AppState or
 * starts a background banner task. The load methods fetch banner and product data over HTTP and
 * parse the JSON replies. The city and district names in AppState are shared between the area
 * popup and the product queries, which add an area filter from them.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.FoundAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.GoodsListAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.model.BannerItem;
import gallatix.qdliehuiapp.liehuiapponandroid.model.City;
import gallatix.qdliehuiapp.liehuiapponandroid.model.District;
import gallatix.qdliehuiapp.liehuiapponandroid.model.GoodsItem;
import gallatix.qdliehuiapp.liehuiapponandroid.model.Province;
import gallatix.qdliehuiapp.liehuiapponandroid.net.ApiConfig;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoader;
import gallatix.qdliehuiapp.liehuiapponandroid.data.RegionXmlHandler;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.NoScrollGridView;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.NoScrollListView;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.NotifiableViewFlipper;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.RefreshableView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for every shortcut view. The Runnable fields at the end hand this
 * activity to separate task classes.
 */
public class MainPageActivity extends Activity implements View.OnClickListener {
	NoScrollListView itemList;
	NoScrollGridView productGrid;
	private NoScrollGridView areaGrid;
	private String msg;
	TextView locationText;
	float touchDownX;
	float touchUpX;
	RefreshableView refreshView;
	FoundAdapter productAdapter;
	GoodsListAdapter itemAdapter;
	ImageView scanButton;
	/**
	 * Province name to its city names, in XML order; filled by loadRegionData.
	 */
	protected Map<String, String[]> provinceCityMap = new HashMap<String, String[]>();
	/**
	 * City name to its district names. onClick reads this map with the "市"-suffixed city name as
	 * the key.
	 */
	protected Map<String, String[]> cityDistrictMap = new HashMap<String, String[]>();
	/**
	 * District name to district code. Keys are names only, so a district name repeated in another
	 * city overwrites the earlier code.
	 */
	protected Map<String, String> districtCodeMap = new HashMap<String, String>();
	protected String[] provinceNames;
	protected String defaultProvinceName;
	protected String defaultCityName;
	/**
	 * Stay empty until loadRegionData reads the first district of the first city of the first
	 * province.
	 */
	protected String defaultAreaName = "";
	protected String defaultAreaCode = "";
	private ArrayList<String> areaNames = new ArrayList<String>();
	ArrayAdapter areaAdapter;
	PopupWindow areaPopup;
	View areaPopupView;
	/**
	 * Filled from the "items2" extra in setupViews; shown in the grid.
	 */
	ArrayList<GoodsItem> productList = new ArrayList<GoodsItem>();
	/**
	 * Filled from the "items" extra in setupViews; shown in the list.
	 */
	ArrayList itemList2 = new ArrayList();
	AdapterView.OnItemClickListener itemClickListener;
	Handler handler = new Handler();
	/**
	 * Arms the double-press exit in onKeyDown; a task posted 2500 ms after the first press gets
	 * this activity.
	 */
	boolean backPressed = false;
	/**
	 * Holds one dot per banner, at the same index as its flipper child, with that index stored as
	 * the dot's tag.
	 */
	ImageView pointViews[];
	private LinearLayout pointLayout;
	NotifiableViewFlipper bannerFlipper;
	private TextView searchText;
	private TextView dessertText;
	private TextView mallText;
	private TextView freshFoodText, flowerText;
	private DrawableLoader imageLoader = DrawableLoader.getInstance();
	private TextView todayBargainText, livingText;
	boolean loading = false;

	/**
	 * Must run after setContentView, because every lookup on this outside the popup needs the
	 * activity layout. The popup layout is inflated with no parent, so its views are found on
	 * areaPopupView rather than on the activity.
	 */
	private void bindViews() {
		areaPopupView = getLayoutInflater().inflate(R.layout.areas_pop, null);
		areaGrid = (NoScrollGridView) areaPopupView.findViewById(R.id.areas);
		pointLayout = (LinearLayout) this.findViewById(R.id.point_layout);
		bannerFlipper = (NotifiableViewFlipper) this
				.findViewById(R.id.index_vf_pics);
		productGrid = (NoScrollGridView) this.findViewById(R.id.gridview);
		itemList = (NoScrollListView) this.findViewById(R.id.listview);
		mallText = (TextView) this.findViewById(R.id.shangchao);
		freshFoodText = (TextView) this.findViewById(R.id.shengxian);
		dessertText = (TextView) this.findViewById(R.id.tiandian);
		flowerText = (TextView) this.findViewById(R.id.flower);
		todayBargainText = (TextView) this.findViewById(R.id.txt1);
		livingText = (TextView) this.findViewById(R.id.txt2);
		scanButton = (ImageView) this.findViewById(R.id.saoyisao);
		searchText = (TextView) this.findViewById(R.id.et_search);
		locationText = (TextView) this.findViewById(R.id.loc);
		refreshView = (RefreshableView) this.findViewById(R.id.refreshable_view);
	}

	/**
	 * Expects the launching Intent's extras to hold serializable lists under "items2" and "items";
	 * both are read through getExtras() with no absent-bundle branch.
	 */
	private void setupViews() {
		productList = (ArrayList<GoodsItem>) this.getIntent().getExtras()
				.getSerializable("items2");
		// Measuring with UNSPECIFIED specs makes the grid report the width it wants before any
		// layout pass; that width is handed to FoundAdapter.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		productGrid.measure(w, h);
		productGrid.setOnTouchListener(null);
		int width = productGrid.getMeasuredWidth();
		this.itemClickListener = new MainPageItemClickListener(this);

		// An adapter is created only for a non-empty list, so itemAdapter can stay null; onClick
		// and onResume check for that before refreshing.
		if (productList.size() > 0) {

			productAdapter = new FoundAdapter(this, productList, width);
			productGrid.setAdapter(productAdapter);
			productGrid.setOnItemClickListener(itemClickListener);
		}
		itemList2 = (ArrayList) this.getIntent().getExtras()
				.getSerializable("items");

		if (itemList2.size() > 0) {

			itemAdapter = new GoodsListAdapter(this, R.layout.items_group_item,
					itemList2);
			itemList.setAdapter(itemAdapter);
			itemList.setOnItemClickListener(itemClickListener);

		}
		itemList.setOnTouchListener(null);
		this.mallText.setOnClickListener(this);
		this.freshFoodText.setOnClickListener(this);
		this.dessertText.setOnClickListener(this);
		this.todayBargainText.setOnClickListener(this);
		this.livingText.setOnClickListener(this);
		this.scanButton.setOnClickListener(this);
		this.searchText.setOnClickListener(this);
		locationText.setOnClickListener(this);
		this.flowerText.setOnClickListener(this);
		// The reload callback gets this activity so it can run the load tasks; 0 is passed as the
		// second argument.
		refreshView.setReloadListener(new MainPageReloadCallback(this), 0);

	}

	/**
	 * Rebuilds every flipper child from AppState.banners each time it runs, so calling it again
	 * does not stack duplicates. With no banners, the whole strip is hidden.
	 */
	final void showBanners() {
		if (AppState.banners == null || AppState.banners.size() <= 0) {
			bannerFlipper.setVisibility(View.GONE);
		} else {
			if (bannerFlipper.getChildCount() > 0) {
				bannerFlipper.removeAllViews();
			}
			for (int i = 0; i < AppState.banners.size(); i++) {
				ImageView imageView = new ImageView(this);// 创建一个图片将其添加到ViewFlipper中
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				String u = ((BannerItem) AppState.banners.get(i)).imageUrl;
				
				// Same URL rule as loadBanners: empty stays empty, and a path not starting with
				// "http" is prefixed. For example, "/img/a.jpg" becomes ApiConfig.baseUrl +
				// "/img/a.jpg".
				if (u == null || u.length() <= 0) {
					u = "";

				} else {
					if (!u.startsWith("http")) {
						u = ApiConfig.baseUrl + u;

					}
				}
				
				// Tagging with the final URL records on the view which image it is meant to show.
				imageView.setTag(u);
				imageLoader.display(u, imageView,
						AppState.imageOptions,
						new MainPageImageLoadCallback(this));

				bannerFlipper.addView(imageView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));

			}
			// Auto-play is turned on only for two or more banners; a single banner stays still.
			if (!(AppState.banners == null || AppState.banners.size() <= 1)) {
			

				bannerFlipper.setAutoStart(true);// 设置自动播放

			}
			// 4000 ms, so each banner shows for four seconds.
			bannerFlipper.setFlipInterval(4000);
			Animation rInAnim = AnimationUtils.loadAnimation(this,
					R.anim.push_left_in);
			Animation rOutAnim = AnimationUtils.loadAnimation(this,
					R.anim.push_left_out);
			// 图片显示动画
			bannerFlipper.setInAnimation(rInAnim);

			// 图片消失动画
			bannerFlipper.setOutAnimation(rOutAnim);
			bannerFlipper.setOnFlipListener(new MainPageFlipperListener(this));// 设置ViewFlipper的监听器

			bannerFlipper.setOnTouchListener(new MainPageFlipTouchListener(this));

			// 开始播放动画
			if (bannerFlipper.isAutoStart() && !bannerFlipper.isFlipping()
					&& !(AppState.banners == null || AppState.banners.size() <= 1)
					) {

				bannerFlipper.startFlipping();// 开始播放

				bannerFlipper.setInAnimation(rInAnim);

				bannerFlipper.setOutAnimation(rOutAnim);
			}
			bannerFlipper.invalidate();

		}
	}

	/**
	 * Draws one indicator dot per banner, with only the first enabled. The enabled flag is what
	 * marks the current dot. Nothing is drawn when AppState.banners is null.
	 */
	final void showBannerPoints() {
		if (AppState.banners != null) {
			// 创建底部指示条（小圆点）
			int pointsNum = AppState.banners.size();
			System.out.println(pointsNum);
			// With zero banners the array is empty and the pointViews[0] step below is skipped by
			// the size check.
			pointViews = new ImageView[pointsNum];
			if (pointLayout.getChildCount() > 0) {
				pointLayout.removeAllViews();
			}
			if (pointsNum > 0) {
				for (int i = 0; i < pointsNum; i++) {
					ImageView imageView = new ImageView(this);
					imageView.setImageResource(R.drawable.insoft_point_bg);
					imageView.setPadding(5, 5, 5, 5);
					// Each dot is 25 by 25 pixels, with 5 pixels of padding on every side.
					imageView.setLayoutParams(new LinearLayout.LayoutParams(25,
							25));
					pointLayout.addView(imageView);
				}
				// The layout was cleared above, so child i is exactly the dot added for banner i.
				for (int i = 0; i < pointsNum; i++) {

					pointViews[i] = (ImageView) pointLayout.getChildAt(i);
					pointViews[i].setEnabled(false);
					pointViews[i].setTag(i);// 以i作为标志

				}
				pointViews[0].setEnabled(true);// 设置第一个小圆点是选中的。
			}
		}

	}

	/**
	 * Fetches the banner list and replaces AppState.banners only when the reply's msg is "1". A
	 * null body returns early and keeps the old list. Any exception while parsing, such as a
	 * missing key, abandons the whole batch. The new list is assigned only after every item
	 * parses, so a partial list is never published.
	 */
	final void loadBanners() {
		try {
			String body = HttpUtil
					.get("http://shop-api.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getimages&action=indexfocus");
			if (body == null)
				return;
			JSONObject obj = new JSONObject(body);
			msg = obj.getString("msg");
			System.out.println("object" + obj.toString());

			if ("1".equals(msg)) {
				JSONArray children = obj.getJSONArray("data");
				ArrayList<BannerItem> banners = new ArrayList<BannerItem>();
				for (int i = 0; i < children.length(); i++) {
					JSONObject child = children.getJSONObject(i);
					String u = child.getString("imgsrc");
					
					if (u == null || u.length() <= 0) {
						u = "";

					} else {
						if (!u.startsWith("http")) {
							u = ApiConfig.baseUrl + u;

						}
					}
					
					BannerItem advItem = new BannerItem();
					advItem.id = child.getInt("id");
					advItem.imageUrl = u;
					advItem.remark = child.getString("remark");
					advItem.link = child.getString("link");
					advItem.type = child.optString("type");
					banners.add(advItem);
				}
				AppState.banners = banners;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Fetches one page of five items in category -2 near AppState's coordinates. The category
	 * matches the "cate" extra that the txt2 shortcut passes. It returns an empty list rather than
	 * null when the request or parsing fails.
	 */
	public ArrayList<GoodsItem> loadFreshProducts(int pageNum) {
		String url = "http://shop-api.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getproductlistbyuser&map_x="
				+ AppState.longitude
				+ "&map_y="
				+ AppState.latitude
				+ "&limit="
				+ 5 + "&num=" + pageNum + "&cate=-2";
		// The area filter is added only when both point coordinates are negative and a district
		// name is known. The "区" character is removed first, so a name like "A区" is sent as "A".
		if (AppState.poiLongitude < 0 && AppState.poiLatitude < 0
				&& AppState.districtName != null
				&& AppState.districtName.length() > 0) {
			String areaName = (AppState.districtName).replaceAll("区", "");
			url = url + "&area=" + areaName;
		}
		ArrayList<GoodsItem> goods = new ArrayList<GoodsItem>();
		System.out.println(url);
		try {
			String body = HttpUtil.get(url);
			JSONObject json = new JSONObject(body);
			msg = json.getString("msg");
			if ("1".equals(msg)) {
				msg = "1";

				JSONArray pds = json.getJSONArray("data");

				for (int i = 0; i < pds.length(); i++) {
					// Each item has its own try, so one malformed item is skipped and the others
					// are kept.
					try {

						JSONObject p = (JSONObject) pds.get(i);
						double price = 0;
						if (!p.isNull("price")) {
							// Missing or null numeric fields default to 0. Converting the double
							// to a string and back leaves the value unchanged.
							price = Double.parseDouble((p.getDouble("price")) + "");

						}
						double vip_price = 0;
						if (!p.isNull("vip_price")) {
							vip_price = Double.parseDouble((p
									.getDouble("vip_price")) + "");

						}
						String description = "";
						if (!p.isNull("cont")) {
							description = p.getString("cont");

						}
						int distance = 0;
						if (!p.isNull("juli")) {
							distance = p.getInt("juli");

						}
						// The unit falls back to "个" when the field is null or an empty string.
						String unit = "个";
						if (!p.isNull("danwei")
								&& p.getString("danwei").length() > 0) {
							unit = p.getString("danwei");

						}
						int fee = 0;
						if (!p.isNull("fee")) {
							fee = p.getInt("fee");

						}
						double start_price = 0;
						if (!p.isNull("start_price")) {
							start_price = p.getDouble("start_price");

						}
						// id, name, imgsrc and user_id have no default; if one is absent,
						// getString throws and this item is dropped.
						GoodsItem good = new GoodsItem(p.getString("id"),
								p.getString("name"), p.getString("imgsrc"),
								description, unit, p.getString("user_id"),
								vip_price, price, distance, fee, start_price);
						goods.add(good);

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

	/**
	 * Parses province_data.xml from assets with a SAX handler, then flattens the tree into the
	 * three lookup maps and the provinceNames array. Any failure, including errors, is caught and
	 * printed, which can leave the maps partly filled. In that case later lookups in onClick find
	 * no districts.
	 */
	protected void loadRegionData() {
		AssetManager assets = this.getAssets();

		InputStream input;
		try {
			input = assets.open("province_data.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			RegionXmlHandler handler = new RegionXmlHandler();
			parser.parse(input, handler);
			input.close();

			// 获取解析出来的数据
			List<Province> provinceList = handler.getProvinces();
			// The first province, its first city and that city's first district become the
			// defaults.
			if (provinceList != null && !provinceList.isEmpty()) {
				this.defaultProvinceName = provinceList.get(0).getName();
				List<City> cityList = provinceList.get(0).getCities();
				if (cityList != null && !cityList.isEmpty()) {
					this.defaultCityName = cityList.get(0).getName();
					List<District> districtList = cityList.get(0)
							.getDistricts();
					defaultAreaName = districtList.get(0).getName();
					defaultAreaCode = districtList.get(0).getCode();
				}
			}

			// Array order follows the XML order of provinces.
			this.provinceNames = new String[provinceList.size()];

			for (int i = 0; i < provinceList.size(); i++) {

				// * 遍历每个Province的城市

				provinceNames[i] = provinceList.get(i).getName();
				List<City> cityList = provinceList.get(i).getCities();
				String[] cityNames = new String[cityList.size()];

				for (int j = 0; j < cityList.size(); j++) {

					// * 遍历每个city的区域

					cityNames[j] = cityList.get(j).getName();
					List<District> districtList = cityList.get(j)
							.getDistricts();
					String[] distrinctNameArray = new String[districtList.size()];

					District[] distrinctArray = new District[districtList
							.size()];

					for (int k = 0; k < districtList.size(); k++) {
						District districtModel = new District(districtList
								.get(k).getName(), districtList.get(k).getCode());
						// The name and code are taken from the parsed district, so this map holds
						// every district of every city once the loops finish.
						districtCodeMap.put(districtList.get(k).getName(),
								districtList.get(k).getCode());
						distrinctArray[k] = districtModel;
						distrinctNameArray[k] = districtModel.getName();

					}
					// 市-区/县的数据，保存到cityDistrictMap
					cityDistrictMap.put(cityNames[j], distrinctNameArray);

				}
				// 省-市的数据，保存到provinceCityMap
				provinceCityMap.put(provinceList.get(i).getName(), cityNames);

			}

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same as loadFreshProducts except that it requests three items per page in category -1. That
	 * category matches the "cate" extra that the txt1 shortcut passes to ItemsActivity.
	 */
	public ArrayList<GoodsItem> loadTodayProducts(int pageNum) {
		String url = "http://shop-api.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getproductlistbyuser&map_x="
				+ AppState.longitude
				+ "&map_y="
				+ AppState.latitude
				+ "&limit="
				+ 3 + "&num=" + pageNum + "&cate=-1";
		if (AppState.poiLongitude < 0 && AppState.poiLatitude < 0
				&& AppState.districtName != null
				&& AppState.districtName.length() > 0) {
			String areaName = (AppState.districtName).replaceAll("区", "");
			url = url + "&area=" + areaName;
		}
		System.out.println(url);
		ArrayList<GoodsItem> goods = new ArrayList<GoodsItem>();
		try {
			String body = HttpUtil.get(url);
			JSONObject json = new JSONObject(body);
			msg = json.getString("msg");
			if ("1".equals(msg)) {
				msg = "1";

				JSONArray pds = json.getJSONArray("data");

				for (int i = 0; i < pds.length(); i++) {
					try {

						JSONObject p = (JSONObject) pds.get(i);
						double price = 0;
						if (!p.isNull("price")) {
							price = Double.parseDouble((p.getDouble("price")) + "");

						}
						double vip_price = 0;
						if (!p.isNull("vip_price")) {
							vip_price = Double.parseDouble((p
									.getDouble("vip_price")) + "");

						}
						String description = "";
						if (!p.isNull("cont")) {
							description = p.getString("cont");

						}
						int distance = 0;
						if (!p.isNull("juli")) {
							distance = p.getInt("juli");

						}
						String unit = "个";
						if (!p.isNull("danwei")
								&& p.getString("danwei").length() > 0) {
							unit = p.getString("danwei");

						}
						int fee = 0;
						if (!p.isNull("fee")) {
							fee = p.getInt("fee");

						}
						double start_price = 0;
						if (!p.isNull("start_price")) {
							start_price = p.getDouble("start_price");

						}
						GoodsItem good = new GoodsItem(p.getString("id"),
								p.getString("name"), p.getString("imgsrc"),
								description, unit, p.getString("user_id"),
								vip_price, price, distance, fee, start_price);
						goods.add(good);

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

	/**
	 * The location case fills the area grid from cityDistrictMap, then shows a new popup each
	 * time. Every other case opens a screen or shows a toast.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loc:
			String[] areas;
			// AppState.cityName may carry the "市" suffix or not, while the map keys carry it, so
			// the suffix is stripped and added back for the lookup.
			if (AppState.cityName != null) {
				areas = this.cityDistrictMap
						.get(AppState.cityName.replaceAll("市", "") + "市");
				areaNames.clear();
				// a located city the bundled region data lacks has no districts
				for (int i = 0; areas != null && i < areas.length; i++) {
					areaNames.add(areas[i]);

				}
				areaAdapter = new ArrayAdapter(this, R.layout.area_item,
						areaNames);
				areaGrid.setAdapter(areaAdapter);
			} else if (AppState.provinceName != null) {
				AppState.cityName = AppState.provinceName.replaceAll("市", "");
				areas = this.cityDistrictMap
						.get(AppState.provinceName);
				areaNames.clear();
				for (int i = 0; i < areas.length; i++) {
					areaNames.add(areas[i]);

				}
				areaAdapter = new ArrayAdapter(this, R.layout.area_item,
						areaNames);
				areaGrid.setAdapter(areaAdapter);
			} else {
				// With no location at all, all three names fall back to the same fixed city, looked up
				// with the "市" suffix the map keys carry.
				AppState.provinceName = "青岛";
				AppState.cityName = "青岛";
				AppState.districtName = "青岛";

				areas = this.cityDistrictMap.get("青岛市");
				areaNames.clear();
				if (areas != null) {
					for (int i = 0; i < areas.length; i++) {
						areaNames.add(areas[i]);

					}
					areaAdapter = new ArrayAdapter(this, R.layout.area_item,
							areaNames);
					areaGrid.setAdapter(areaAdapter);

				}
			}
			this.areaGrid.setOnItemClickListener(new MainPageCityItemClickListener(this));
			// The goods list is redrawn, since its adapter may show data tied to the current area.
			if (itemAdapter != null && this.itemList2 != null
					&& itemList != null) {
				itemAdapter.notifyDataSetInvalidated();
				itemList.invalidate();
			}
			RelativeLayout toCityView = (RelativeLayout) areaPopupView
					.findViewById(R.id.tocity);
			toCityView.setOnClickListener(new MainPageCityButtonListener(this));
			// Passing true makes the popup focusable. Together with a background drawable and
			// outside touch, a tap outside it can dismiss it.
			areaPopup = new PopupWindow(areaPopupView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			areaPopup.setBackgroundDrawable(new BitmapDrawable());
			areaPopup.setOutsideTouchable(true);// 设置popup window外部可点击
			areaPopup.setTouchable(true);
			areaPopup.showAtLocation((View) this.findViewById(R.id.scroller),
					Gravity.TOP, 0, 0);
			break;
		case R.id.et_search:
			Intent searchIntent = new Intent(this, SearchShopsActivity.class);
			this.startActivity(searchIntent);
			break;
		case R.id.saoyisao:
			this.startActivity(new Intent(this, MipcaActivityCapture.class));
			break;
		// Each shop shortcut passes a numeric shop type (0, 2 or 3) and a title to the same
		// ShopsActivity.
		case R.id.shangchao:
			Intent i = new Intent(this, ShopsActivity.class);
			i.putExtra("shoptype", 0);
			i.putExtra("title", "商超");
			startActivity(i);

			break;
		case R.id.shengxian:
			Intent i2 = new Intent(this, ShopsActivity.class);
			i2.putExtra("shoptype", 2);
			i2.putExtra("title", "生鲜");
			startActivity(i2);
			break;
		case R.id.tiandian:
			Intent i3 = new Intent(this, ShopsActivity.class);
			i3.putExtra("shoptype", 3);
			i3.putExtra("title", "甜点");
			startActivity(i3);
			break;
		// This entry opens no screen; it only shows a centered short toast.
		case R.id.flower:
			Toast toast = Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		// The "cate" values -1 and -2 are passed as strings, and they match the categories used by
		// loadTodayProducts and loadFreshProducts.
		case R.id.txt1:
			Intent i4 = new Intent(this, ItemsActivity.class);
			i4.putExtra("title", "今日最惠");
			i4.putExtra("cate", "-1");
			startActivity(i4);
			break;
		case R.id.txt2:
			Intent i5 = new Intent(this, ItemsActivity.class);
			i5.putExtra("title", "生活必须");
			i5.putExtra("cate", "-2");
			startActivity(i5);
			break;
		default:
			break;
		}
	}

	/**
	 * Region data is loaded before the views are bound. setupViews must follow bindViews, because
	 * it uses the fields that bindViews assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainpage);
		this.loadRegionData();
		this.bindViews();
		this.setupViews();
	}

	/**
	 * The first back press arms the flag and shows a toast. A second press before the delayed task
	 * runs finishes the activity and ends the process. Either way the key is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backPressed == false) {
				backPressed = true;
				Toast.makeText(this, "再按一次退出猎惠", Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new MainPageFlagResetTask(this), 2500);

			} else {
				this.finish();
				System.exit(0);
			}
			return true;
		}
		// Other keys, such as volume, get the default handling.
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Runs after onCreate and again on every return to this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (AppState.districtName != null) {
			// The district name chosen in the popup appears here; without one, a fixed city name
			// is shown.
			locationText.setText(AppState.districtName);
		} else {
			locationText.setText("青岛");

		}
		if (itemAdapter != null && itemList != null && itemList2 != null) {
			itemAdapter.notifyDataSetInvalidated();
			itemList.invalidate();
		}
		// Banners are fetched in the background when none are cached or the flipper has no
		// children yet, which is the case on first resume. Otherwise they are redrawn straight
		// from the cache.
		if (AppState.banners == null || AppState.banners.size() < 1
				|| bannerFlipper.getChildCount() < 1) {
			new Thread(bannerTask).start();

		} else {
			showBanners();
			showBannerPoints();
		}

	}

	/**
	 * These initializers run when the activity object is constructed, before onCreate, and each
	 * task holds a reference to this activity.
	 */
	Runnable reloadProductsTask = new MainPageFreshLoadTask(this);
	Runnable reloadTask = new MainPageTodayLoadTask(this);
	Runnable bannerTask = new MainPageRefreshTask(this);
}
