/*
 * Lets the user pick a place on a Baidu map. onCreate initialises the SDK and wires up the map,
 * the geocoder, the POI search and the input listeners. It then centres the map on the AppState
 * position and starts a location request behind a dialog that can be cancelled. reverseGeocode
 * sends a map status to the geocoder, and onGetReverseGeoCodeResult stores the answer, which
 * buildPoiItems turns into list rows on a worker thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.RegionAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.model.PoiItem;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

/**
 * Picking a location on the Baidu map: the device's position, the places near the map centre,
 * keyword search, or a typed address; the choice goes to AppState.poiName/poiLatitude/poiLongitude.
 */
public class LocMapActivity extends Activity implements OnGetGeoCoderResultListener {

	/**
	 * Holds the application context rather than the activity, so keeping it static does not keep
	 * the screen alive after it closes.
	 */
	static Context appContext;
	static BDLocation lastLocation;

	MapView mapView;
	BaiduMap baiduMap;
	LocationClient locationClient;
	GeoCoder geoCoder;
	PoiSearch poiSearch;
	NetworkErrorReceiver errorReceiver;
	Dialog locDialog;
	View searchBar;
	EditText searchEdit;
	EditText addrEdit;
	Button confirmButton;
	ListView poiListView;
	boolean editing = false;
	/**
	 * pageNum is the 0-based page sent to the POI search; searchPoi derives it from a 1-based
	 * index.
	 */
	int pageNum = 0;
	int pageIndex = 1;
	Handler handler = new Handler();
	String currentAddress = "";
	/**
	 * Written in onGetReverseGeoCodeResult and read by buildPoiItems, which runs off the main
	 * thread.
	 */
	ReverseGeoCodeResult reverseResult;
	ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
	RegionAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		// The SDK is initialised before setContentView, so it is ready when the layout creates the
		// MapView.
		SDKInitializer.initialize(appContext);
		setContentView(R.layout.activity_locmap);
		mapView = (MapView) findViewById(R.id.locmap_map);
		searchBar = findViewById(R.id.locmap_search_bar);
		searchEdit = (EditText) findViewById(R.id.locmap_search);
		addrEdit = (EditText) findViewById(R.id.locmap_addr);
		confirmButton = (Button) findViewById(R.id.locmap_confirm);
		poiListView = (ListView) findViewById(R.id.locmap_poi_list);

		baiduMap = mapView.getMap();
		baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener(this));

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		poiListView.setOnItemClickListener(new PoiItemClickListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
		filter.addAction(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR);
		errorReceiver = new NetworkErrorReceiver(this);
		// From API 33 on, the overload with flags marks the receiver as not exported, so only this
		// app and the system can deliver to it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(errorReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(errorReceiver, filter);
		}

		// The last known position is shown at once, before the new location arrives.
		showLocation(AppState.latitude, AppState.longitude, AppState.address);

		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在定位…");
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new LocateCancelListener(this));
		locDialog = dialog;
		locDialog.show();

		locationClient = new LocationClient(appContext);
		locationClient.registerLocationListener(new LocMapLocationListener(this));
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	protected void onResume() {
		// The MapView needs the activity's lifecycle calls passed on; here it is resumed before
		// super.onResume and paused before super.onPause.
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The location client and the searches are released and the receiver is unregistered
		// before the MapView is destroyed; locDialog is dismissed if it is still showing, so its
		// window is not leaked.
		locationClient.stop();
		geoCoder.destroy();
		poiSearch.destroy();
		unregisterReceiver(errorReceiver);
		if (locDialog.isShowing()) {
			locDialog.dismiss();
		}
		mapView.onDestroy();
		super.onDestroy();
	}

	/** Centres the map on a point with a marker; the map status change then loads the places near it. */
	void showLocation(double latitude, double longitude, String address) {
		// A null address is stored as an empty string, so later reads need no null check.
		currentAddress = address == null ? "" : address;
		LatLng point = new LatLng(latitude, longitude);
		baiduMap.addOverlay(new MarkerOptions().position(point)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka))
				.zIndex(4));
		// Zooms to level 17 centred on the point; the animation changes the map status, which
		// leads to loading the nearby places.
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 17));
	}

	void reverseGeocode(MapStatus status) {
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(status.target));
	}

	void searchPoi(int index) {
		// The caller's index is 1-based and the search page is 0-based: index 1 asks for page 0.
		pageNum = index - 1;
		String city = AppState.city;
		// The city falls back from AppState.city to AppState.cityName, and then to 青岛 when both
		// are missing.
		if (city == null || city.length() == 0) {
			city = AppState.cityName != null ? AppState.cityName : "青岛";
		}
		poiSearch.searchInCity(new PoiCitySearchOption().city(city)
				.keyword(searchEdit.getText().toString()).pageNum(pageNum));
	}

	/** The places of the last reverse geocoding as list rows; runs off the main thread. */
	ArrayList buildPoiItems() {
		ArrayList<PoiItem> items = new ArrayList<PoiItem>();
		// The field is read once into a local, so a result stored in the meantime cannot change
		// the list halfway through the loop.
		ReverseGeoCodeResult result = reverseResult;
		// No result, or no place list, gives an empty list rather than null.
		if (result == null || result.getPoiList() == null) {
			return items;
		}
		for (PoiInfo info : result.getPoiList()) {
			PoiItem item = new PoiItem(info.uid, info.address, info.name);
			item.latitude = String.valueOf(info.location.latitude);
			item.longitude = String.valueOf(info.location.longitude);
			items.add(item);
		}
		return items;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null result leaves the previous reverseResult and address in place.
		if (result == null) {
			return;
		}
		reverseResult = result;
		// The address is updated only when the result carries one; otherwise the old address
		// stays.
		if (result.getAddress() != null) {
			currentAddress = result.getAddress();
		}
		// A new thread running PoiListRunnable is started for each result.
		new Thread(new PoiListRunnable(this)).start();
	}
}
