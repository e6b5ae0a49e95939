/*
 * Robolectric tests of the app's location features. They cover the home page's district popup, the
 * city list screen, the map screen that picks a place for the list screens, and the QR scanner
 * opened from the home page. Each test starts the local ApiServer and fixes the device location
 * through system properties, then sets AppState's location fields to what the app keeps after that
 * fix. Tests drive real activities through AppDriver, wait on the main looper for background
 * loads, and check labels, list rows, toasts and AppState. tearDown resets the chosen place
 * because AppState's fields are static and shared with the other test classes.
 */
package gallatix.qdliehuiapp.liehuiapponandroid;

import static gallatix.qdliehuiapp.liehuiapponandroid.AppDriver.home;
import static gallatix.qdliehuiapp.liehuiapponandroid.AppDriver.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import appserver.ApiServer;
import gallatix.qdliehuiapp.liehuiapponandroid.model.GoodsItem;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.CityActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.LocMapActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.MainItemsActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.MainPageActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.MipcaActivityCapture;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.SearchShopsActivity;

/** District and city choice, a place picked on the map for the list screens, QR scan. */
@RunWith(RobolectricTestRunner.class)
public class CityMapTest {

	/** The device's fix (stand-in LocationClient), at the places of stubs/data/places.txt. */
	static final String FIX = "36.0667,120.3830,青岛市,市南区,香港中路,11号";

	/**
	 * Runs before every test, so each one starts from the same fix with no city, district or place
	 * chosen.
	 */
	@Before
	public void setUp() throws Exception {
		ApiServer.start();
		// The same fix is copied into AppState's fields below.
		System.setProperty("stub.location", FIX);
		// No place-search answer is set, so one left by an earlier test cannot reach this one.
		System.clearProperty("stub.poi");
		// what LoadingLocationListener keeps of the same fix at start
		AppState.latitude = 36.0667;
		AppState.longitude = 120.3830;
		// The address joins district, street and number without the city: 市南区 + 香港中路 + 11号.
		AppState.address = "市南区香港中路11号";
		AppState.city = "青岛市";
		// With null names nothing has been chosen yet, which is the case where the home label
		// falls back to 青岛.
		AppState.provinceName = null;
		AppState.cityName = null;
		AppState.districtName = null;
		AppState.poiName = null;
		// -1 marks that no place coordinates were picked; the typed-address case checks for this
		// value.
		AppState.poiLatitude = -1;
		AppState.poiLongitude = -1;
	}

	@After
	public void tearDown() {
		System.clearProperty("stub.location");
		System.clearProperty("stub.qr.image");
		// the city, district and place chosen here are not left to the other test classes' lists
		AppState.cityName = AppState.districtName = AppState.poiName = null;
		AppState.poiLatitude = AppState.poiLongitude = -1;
	}

	/** Taps the home page's location label: the area popup. */
	private static PopupWindow areaPopup(Activity home) {
		// The click opens the popup at once; getLatestPopupWindow returns the one shown most
		// recently.
		home.findViewById(R.id.loc).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	private static Activity opened(Class<?> expected) throws Exception {
		// Asserts the launch, then builds the screen from the intent the app made, extras
		// included.
		return AppDriver.open(AppDriver.started(expected));
	}

	private static String label(Activity a) {
		return ((TextView) a.findViewById(R.id.loc)).getText().toString();
	}

	@Test
	public void districtChoiceSetsLabelAndHomeListsArea() throws Exception {
		AppState.cityName = "青岛市"; // as CityActivity writes it
		Activity home = home();
		PopupWindow popup = areaPopup(home);
		AdapterView<?> grid = (AdapterView<?>) popup.getContentView().findViewById(R.id.areas);
		// Row 0, 全城, means the whole city; the ten rows after it are the districts of 青岛市, which
		// gives 11 rows.
		assertEquals("全城", rows(grid).get(0));
		assertEquals("市南区", rows(grid).get(1));
		assertEquals(11, rows(grid).size());

		// Position 1 is 市南区. Clicking it closes the popup and puts the district name in the label.
		grid.performItemClick(null, 1, 1);
		assertFalse(popup.isShowing());
		assertEquals("市南区", label(home));
		List<String> names = new ArrayList<String>();
		// Called directly on the test thread; the result is filtered by the district just chosen.
		for (GoodsItem g : ((MainPageActivity) home).loadFreshProducts(0))
			names.add(g.name);
		assertEquals("[烟台苹果, 莱阳梨]", names.toString()); // the fresh goods of the 市南区 shop only

		grid = (AdapterView<?>) areaPopup(home).getContentView().findViewById(R.id.areas);
		// Row 0, 全城, sets the label back to the full city name.
		grid.performItemClick(null, 0, 0);
		assertEquals("青岛市", label(home));
	}

	@Test
	public void districtListWhenCityUnknownFallsBackToQingdao() throws Exception {
		Activity home = home();
		// No cityName is set, so the label shows the fallback.
		assertEquals("青岛", label(home));
		PopupWindow popup = areaPopup(home);
		AdapterView<?> grid = (AdapterView<?>) popup.getContentView().findViewById(R.id.areas);
		assertEquals("市北区", rows(grid).get(2)); // the fallback "青岛" is looked up as the map's key "青岛市"
		// Opening the popup stores the fallback in cityName without the 市 suffix.
		assertEquals("青岛", AppState.cityName);
		popup.dismiss(); // a tap outside
		grid = (AdapterView<?>) areaPopup(home).getContentView().findViewById(R.id.areas);
		assertEquals("市北区", rows(grid).get(2)); // next time "青岛" + "市" finds the city
	}

	@Test
	public void districtListOfALocatedCityOutsideTheRegionDataIsEmpty() throws Exception {
		AppState.cityName = "杭州市"; // the located city as CityActivity writes it; province_data.xml lacks it
		AdapterView<?> grid = (AdapterView<?>) areaPopup(home()).getContentView().findViewById(R.id.areas);
		// A city the region data lacks gives no rows at all, not even 全城.
		assertTrue(rows(grid).isEmpty());
	}

	@Test
	public void chooseCityByLetterIndexAndList() throws Exception {
		AppState.cityName = "青岛市";
		Activity home = home();
		// The tocity link inside the popup starts the city screen.
		areaPopup(home).getContentView().findViewById(R.id.tocity).performClick();
		Activity city = opened(CityActivity.class);
		ListView list = (ListView) city.findViewById(R.id.city_list);
		// The city list loads in the background; once the adapter is set, the progress view is
		// gone.
		assertTrue(AppDriver.await(() -> list.getAdapter() != null, 10000));
		assertEquals(View.GONE, city.findViewById(R.id.city_progress).getVisibility());
		List<String> rows = rows(list);
		// The first four rows are skipped here. From position 4 on, each row reads its letter and
		// then its city, in letter order.
		assertEquals("[B 北京市, J 济南市, Q 青岛市, S 上海市, Y 烟台市]", rows.subList(4, 9).toString());

		View bar = city.findViewById(R.id.city_index);
		// The bar holds 24 entries and B has index 2, so its centre lies at 2.5/24 of the height;
		// a bar 240 px tall gives y = 25.
		float y = bar.getHeight() * (2.5f / 24); // "B" of "#ABCDEFGHJKLMNOPQRSTWXYZ"
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		TextView hint = (TextView) city.findViewById(R.id.city_index_hint);
		assertEquals("B", hint.getText().toString());
		assertEquals(View.VISIBLE, hint.getVisibility());
		// The jump to the section is posted, so the looper has to run before the first visible row
		// becomes 4, the row of 北京市.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, list.getFirstVisiblePosition());
		// Advances the looper clock by 1100 ms without waiting in real time, so the delayed hiding
		// of the hint runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(View.GONE, hint.getVisibility());

		// Position 5 is 济南市, right after 北京市 at 4. Picking it sets cityName, shows the name in a
		// toast and finishes the screen.
		shadowOf(list).performItemClick(5);
		assertEquals("济南市", AppState.cityName);
		assertEquals("济南市", ShadowToast.getTextOfLatestToast());
		assertTrue(city.isFinishing());
		// The home page's next popup lists the districts of the newly chosen city.
		AdapterView<?> grid = (AdapterView<?>) areaPopup(home).getContentView().findViewById(R.id.areas);
		assertEquals("[全城, 历下区, 市中区, 槐荫区]", rows(grid).toString());
	}

	@Test
	public void citySearchResultsNoMatchAndPick() throws Exception {
		Activity city = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CityActivity.class));
		ListView list = (ListView) city.findViewById(R.id.city_list);
		ListView found = (ListView) city.findViewById(R.id.city_search_list);
		View empty = city.findViewById(R.id.city_empty);
		EditText search = (EditText) city.findViewById(R.id.city_search);
		assertTrue(AppDriver.await(() -> list.getAdapter() != null, 10000));

		// A text that matches nothing shows only the empty view; both lists are hidden.
		search.setText("火星");
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, found.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		// Clearing the box brings back the full list.
		search.setText("");
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, empty.getVisibility());

		search.setText("sh"); // by initials
		assertEquals(View.VISIBLE, found.getVisibility());
		assertEquals("[上海市]", rows(found).toString());
		// A character matches anywhere inside a name, not only at its start.
		search.setText("岛");
		assertEquals("[青岛市]", rows(found).toString());
		shadowOf(found).performItemClick(0);
		assertEquals("青岛市", AppState.cityName);
		// The short name drops the trailing 市: 青岛市 becomes 青岛.
		assertEquals("青岛", AppState.shortCityName);
		assertTrue(city.isFinishing());
	}

	/** The goods list screen (tab "1") with the map screen it opens from its location label. */
	@Test
	public void pickNearbyPlaceForTheGoodsList() throws Exception {
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainItemsActivity.class).putExtra("title", "团购");
		// A controller is used instead of AppDriver.open, so the test can pause, stop and restart
		// this screen around the map screen.
		ActivityController<MainItemsActivity> goods = Robolectric.buildActivity(MainItemsActivity.class, tab).setup();
		ListView list = (ListView) goods.get().findViewById(R.id.newplistView);
		// Seven goods rows load in the background, and each ends with its distance from the
		// current fix.
		assertTrue(AppDriver.await(() -> rows(list).size() == 7, 10000));
		assertTrue(rows(list).get(0).endsWith(" 57m")); // 烟台苹果's shop from the current fix

		goods.get().findViewById(R.id.loc).performClick();
		// Pausing before the map opens and stopping after it follows the order Android uses when a
		// new screen covers this one.
		goods.pause();
		Activity map = opened(LocMapActivity.class);
		goods.stop();
		ListView places = (ListView) map.findViewById(R.id.locmap_poi_list);
		// Nearby places arrive asynchronously as two rows, each a name followed by an address.
		assertTrue(AppDriver.await(() -> rows(places).size() == 2, 10000));
		assertEquals("[青岛市政府 青岛市市南区香港中路11号, 五四广场 青岛市市南区东海西路]", rows(places).toString());
		assertEquals("青岛市市南区香港中路11号", ((EditText) map.findViewById(R.id.locmap_addr)).getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // "正在定位…" closed by the fix
		// Exactly one overlay is on the map once the fix has arrived.
		assertEquals(1, ((MapView) map.findViewById(R.id.locmap_map)).getMap().getOverlays().size());

		// Picking row 1, 五四广场, makes it the chosen place and finishes the map screen.
		shadowOf(places).performItemClick(1);
		assertTrue(map.isFinishing());
		// restart and resume bring the list screen back to the front, so the label is checked as
		// the user sees it on return.
		goods.restart().resume();
		assertEquals("五四广场", label(goods.get()));
		// onRefresh(null) reloads the list; the first distance now comes from the picked place,
		// not from the fix.
		goods.get().onRefresh(null);
		// 鲜果铺 is 583 m from 五四广场
		assertTrue(AppDriver.await(() -> rows(list).size() == 7 && rows(list).get(0).endsWith(" 583m"), 10000));
	}

	@Test
	public void searchPlacesAndPickMarkerOrTypeAddress() throws Exception {
		// The shops search screen opens the same map screen from its label.
		Activity shops = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), SearchShopsActivity.class));
		shops.findViewById(R.id.loc).performClick();
		Activity map = opened(LocMapActivity.class);
		TextView confirm = (TextView) map.findViewById(R.id.locmap_confirm);
		// The first tap on confirm switches to search: the search bar shows and the button reads
		// 确认.
		confirm.performClick();
		assertEquals("确认", confirm.getText().toString());
		assertEquals(View.VISIBLE, map.findViewById(R.id.locmap_search_bar).getVisibility());
		EditText search = (EditText) map.findViewById(R.id.locmap_search);
		ListView places = (ListView) map.findViewById(R.id.locmap_poi_list);
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.locmap_map)).getMap();

		search.setText("火星");
		// A search with no results ends in a toast instead of rows.
		assertTrue(AppDriver.await(() -> "未找到结果".equals(ShadowToast.getTextOfLatestToast()), 10000));
		search.setText("香港");
		// Three numbered rows and three overlays in the same order, so overlay 1 belongs to the
		// second result.
		assertTrue(AppDriver.await(() -> rows(places).size() == 3, 10000));
		assertEquals("2 佳世客购物中心 青岛市市南区香港中路72号", rows(places).get(1));
		assertEquals(3, baiduMap.getOverlays().size());
		// Tapping a marker makes its place the chosen one, with coordinates, and closes the map.
		baiduMap.performMarkerClick((Marker) baiduMap.getOverlays().get(1));
		assertEquals("佳世客购物中心", AppState.poiName);
		assertEquals(36.0661, AppState.poiLatitude, 1e-9);
		assertEquals(120.3969, AppState.poiLongitude, 1e-9);
		assertTrue(map.isFinishing());

		// a typed address names the place but brings no coordinates: the lists keep the current fix
		AppState.poiName = null;
		AppState.poiLatitude = AppState.poiLongitude = -1;
		map = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), LocMapActivity.class));
		confirm = (TextView) map.findViewById(R.id.locmap_confirm);
		// The first tap opens editing; the second, after the address is typed, confirms it.
		confirm.performClick();
		((EditText) map.findViewById(R.id.locmap_addr)).setText("香港中路11号3楼");
		confirm.performClick();
		assertTrue(map.isFinishing());
		assertEquals("香港中路11号3楼", AppState.poiName);
		assertEquals(-1, AppState.poiLatitude, 0);
	}

	/** Opens the scanner from the home page's scan icon, with a QR image of the text before its camera. */
	private static Activity scan(String text) throws Exception {
		ByteMatrix m = Encoder.encode(text, ErrorCorrectionLevel.L).getMatrix(); // QRCodeWriter refuses ""
		// Each module becomes a 6×6 pixel block with a 4-module white border on every side: a
		// 21×21 matrix gives (21 + 8) × 6 = 174 px per side.
		BufferedImage image = new BufferedImage((m.getWidth() + 8) * 6, (m.getHeight() + 8) * 6, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++) {
				// Maps a pixel to its module, e.g. x = 30 gives 30 / 6 − 4 = 1. Border pixels give
				// negative or too-large indexes and stay white.
				int mx = x / 6 - 4, my = y / 6 - 4;
				// Module value 1 is drawn dark; everything else, the border included, is white.
				boolean dark = mx >= 0 && my >= 0 && mx < m.getWidth() && my < m.getHeight() && m.get(mx, my) == 1;
				image.setRGB(x, y, dark ? 0 : 0xFFFFFF);
			}
		// A temporary file the JVM deletes on exit. Its path reaches the scanner through the
		// stub.qr.image property, which tearDown clears.
		File png = File.createTempFile("qrcode", ".png");
		png.deleteOnExit();
		ImageIO.write(image, "png", png);
		System.setProperty("stub.qr.image", png.getPath());
		// a phone on silent: no beep (Robolectric's MediaPlayer cannot read a raw resource's descriptor on JDK 17)
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// The scan icon on a freshly opened home page starts the scanner.
		home().findViewById(R.id.saoyisao).performClick();
		Activity scan = opened(MipcaActivityCapture.class);
		SurfaceView preview = (SurfaceView) scan.findViewById(R.id.preview_view);
		// Robolectric brings up no real surface, so the registered callbacks are called by hand.
		for (SurfaceHolder.Callback c : ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(preview.getHolder()); // the preview surface comes up: camera and decoding start
		return scan;
	}

	@Test
	public void scanQrCodeAndCopy() throws Exception {
		// A decoded text is shown in a dialog. The positive button copies it to the clipboard and
		// finishes the scanner.
		Activity scan = scan("http://shop.example/s/101");
		assertTrue(AppDriver.await(() -> ShadowDialog.getLatestDialog() != null, 10000));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("http://shop.example/s/101", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the dismiss and finish that the button click posted.
		shadowOf(Looper.getMainLooper()).idle();
		ClipboardManager clip = (ClipboardManager) scan.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://shop.example/s/101", clip.getText().toString());
		assertTrue(scan.isFinishing());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void scanEmptyCodeFailsAndNotCopyingCloses() throws Exception {
		// An empty text still yields a QR image. The scanner reports failure with a toast, opens
		// no dialog and stays open.
		Activity scan = scan("");
		assertTrue(AppDriver.await(() -> "Scan failed!".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(scan.isFinishing());

		// A second scanner with readable content; getLatestDialog now returns its dialog.
		scan = scan("LH-0001");
		assertTrue(AppDriver.await(() -> ShadowDialog.getLatestDialog() != null, 10000));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(scan.isFinishing());
		assertFalse(((ClipboardManager) scan.getSystemService(Context.CLIPBOARD_SERVICE)).hasText());
	}
}
