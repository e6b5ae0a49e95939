/*
 * Runs the app in Robolectric against ApiServer, the local backend started before each test, whose
 * store the tests edit to set the version, banners and goods. Helpers launch the launcher
 * activity, follow it into MainActivity and the home tab, and read back started intents, adapter
 * items, toasts and banner dots, while AppDriver opens activities and waits for asynchronous
 * results, given 10000 ms here. setUp resets the static session and location so each test starts
 * logged out at known coordinates. The tests cover the start chain with its location and update
 * handling, tab switching, back and volume keys, and the home page's banners, lists, tiles and
 * pull to refresh.
 */
package gallatix.qdliehuiapp.liehuiapponandroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import appserver.ApiServer;
import gallatix.qdliehuiapp.liehuiapponandroid.model.GoodsItem;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.*;

/** Program start (LoadingActivity chain), the main tabs and the home page, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Reassigned when a test restarts the backend, so later store edits reach the running
	 * instance.
	 */
	private ApiServer server;
	/**
	 * Set by launch and updateDialog so tests can check that LoadingActivity finishes.
	 */
	private Activity loading;

	@Before
	public void setUp() throws Exception {
		server = ApiServer.start();
		// Tests that want a location fix set this property; clearing it here and in tearDown keeps
		// one test's fix out of the next.
		System.clearProperty("stub.location");
		// The session and AppState fields are static, so they are reset here: logged out, no
		// banners or district, and coordinates 36.0, 120.0 that later assertions compare against.
		UserSession.clear();
		AppState.banners = null;
		AppState.districtName = null;
		AppState.latitude = 36.0;
		AppState.longitude = 120.0;
	}

	@After
	public void tearDown() {
		System.clearProperty("stub.location");
	}

	/** Launches the manifest's launcher activity and returns the LoadingActivity's intent of what it starts next. */
	private Intent launch() throws Exception {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoadingActivity.class.getName(), launcher.getComponent().getClassName());
		loading = AppDriver.open(launcher);
		// The loading screen's text is checked before waiting, so a wrong start screen fails here
		// rather than as a timeout.
		assertTrue(AppDriver.texts(loading.getWindow().getDecorView()).contains("猎惠"));
		return AppDriver.nextStarted(10000);
	}

	private TabActivity main() throws Exception {
		Intent intent = launch();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return (TabActivity) AppDriver.open(intent);
	}

	/** The home tab, opened with the intent MainActivity gives tab "0" (Robolectric keeps tabs unembedded). */
	private Activity home() throws Exception {
		TabActivity main = main();
		Activity home = AppDriver.open(shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
		assertEquals(MainPageActivity.class, home.getClass());
		return home;
	}

	/** The update dialog the start chain shows for a newer server version. */
	private AlertDialog updateDialog(AlertDialog before) throws Exception {
		// Version 2 on the server makes the start chain offer an update.
		server.store.put("version", 2);
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		loading = AppDriver.open(launcher);
		// Waiting for a dialog other than before lets a second call in the same test see its own
		// new dialog and not the previous one.
		assertTrue(AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 10000));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的版本不是最新，是否现在更新至最新版？最好在WLAN下更新哦！", shadowOf(dialog).getMessage());
		return dialog;
	}

	@SuppressWarnings("unchecked")
	private static List<String> names(Intent intent, String key) {
		List<String> out = new ArrayList<String>();
		// The extra is a serialized ArrayList of GoodsItem; only the names are compared.
		for (GoodsItem item : (ArrayList<GoodsItem>) intent.getSerializableExtra(key))
			out.add(item.name);
		return out;
	}

	private static List<String> names(Activity activity, int id) {
		AdapterView<?> view = (AdapterView<?>) activity.findViewById(id);
		List<String> out = new ArrayList<String>();
		// A view with no adapter yet yields an empty list instead of failing.
		for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++)
			out.add(((GoodsItem) view.getAdapter().getItem(i)).name);
		return out;
	}

	private static boolean toast(String text) throws InterruptedException {
		return AppDriver.await(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	private Intent clicked(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Null when the click starts nothing, as with the flower tile.
		return shadowOf(app).getNextStartedActivity();
	}

	private static void touch(View view, float downX, float upX) {
		long t = SystemClock.uptimeMillis();
		// Both events sit at y = 10 and x moves from downX to upX within 50 ms, so a gap of 100
		// pixels acts as a swipe and a gap of 0 or 10 as a tap in the banner test.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, downX, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, upX, 10, 0));
	}

	private static boolean[] dots(Activity home) {
		LinearLayout layout = (LinearLayout) home.findViewById(R.id.point_layout);
		boolean[] out = new boolean[layout.getChildCount()];
		// The enabled dot marks the banner on show.
		for (int i = 0; i < out.length; i++)
			out[i] = layout.getChildAt(i).isEnabled();
		return out;
	}

	@Test
	public void startChainLocatesLoadsUserAndListsThenOpensMain() throws Exception {
		AppDriver.loggedIn("1");
		// The property carries latitude, longitude, city, district, street and number; the address
		// checked below joins the last three.
		System.setProperty("stub.location", "36.066,120.383,青岛市,市南区,香港中路,10号");
		Intent main = launch();

		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertNull("same version: no update dialog", ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(loading.isFinishing());
		// items2: today's deals (cate -1, 3 rows); items: fresh goods (cate -2, 5 rows)
		assertEquals(List.of("烟台苹果", "鲜榨橙汁", "抽纸"), names(main, "items2"));
		assertEquals(List.of("烟台苹果", "莱阳梨", "鲜牛奶"), names(main, "items"));
		// the location fix is kept and saved, and the lists are asked for around it (distance to the shop)
		assertEquals(36.066, AppState.latitude, 1e-9);
		assertEquals(120.383, AppState.longitude, 1e-9);
		// The fix is saved as the string "36.066", the same form the next test seeds by hand.
		assertEquals("36.066", AppState.prefs.getString("Latitude", null));
		assertEquals("市南区香港中路10号", AppState.address);
		assertTrue(((ArrayList<GoodsItem>) main.getSerializableExtra("items")).get(0).distance > 0);
		// logged in: getuserinfo filled the session
		assertEquals("张三", UserSession.name);
		assertEquals("13800000001", UserSession.phone);
		assertEquals(120, UserSession.totalScore);
	}

	@Test
	public void noLocationFixFallsBackToSavedPrefs() throws Exception {
		// With no stub.location set, the coordinates come from these saved strings and replace the
		// 36.0, 120.0 from setUp.
		AppState.prefs.edit().putString("Latitude", "36.2").putString("Longitude", "120.4").commit();
		launch();
		assertEquals(36.2, AppState.latitude, 1e-9);
		assertEquals(120.4, AppState.longitude, 1e-9);
		assertNull("not logged in: no user info", UserSession.name);
	}

	@Test
	public void acceptingTheUpdateDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
		AlertDialog dialog = updateDialog(null);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the click's posted work, so the progress dialog exists
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();

		Intent install = AppDriver.nextStarted(10000);
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("GallaTixOnAndroid.apk", apk.getName());
		// A byte-for-byte match with the backend's update.apk shows the whole file was downloaded
		// and saved under the name checked above.
		assertArrayEquals(Files.readAllBytes(new File(ApiServer.DATA_DIR, "update.apk").toPath()), Files.readAllBytes(apk.toPath()));
		// When the download ends, the progress dialog reads 100 and is closed, and the loading
		// screen finishes after handing off to the installer.
		assertEquals(100, progress.getProgress());
		assertFalse(progress.isShowing());
		assertTrue(loading.isFinishing());
	}

	@Test
	public void skippingOrCancellingTheUpdateEntersTheApp() throws Exception {
		AlertDialog dialog = updateDialog(null);
		// The negative button skips the update and the chain goes on to MainActivity.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Intent main = AppDriver.nextStarted(10000);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		// accepting while the server is away: the download fails with a toast; cancelling it then enters the app
		dialog = updateDialog(dialog);
		// Stopped only after the second dialog is up, so the version check succeeds and the
		// download then fails.
		server.stop();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(toast("下载失败"));
		// Restarted before cancelling so the lists passed to MainActivity can still load once the
		// cancel leads into the app.
		server = ApiServer.start();
		((ProgressDialog) ShadowDialog.getLatestDialog()).cancel();
		assertTrue(toast("已取消更新"));
		main = AppDriver.nextStarted(10000);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(3, names(main, "items").size());
	}

	@Test
	public void tabsSwitchWithTheirIconsAndLabelColours() throws Exception {
		TabActivity main = main();
		// Grey labels for tabs not chosen, blue for the chosen one.
		int normal = Color.rgb(85, 85, 85), selected = Color.rgb(5, 138, 189);
		assertEquals("0", main.getTabHost().getCurrentTabTag());

		// main_tab3 is the third tab, tag "2"; tags count from 0.
		main.findViewById(R.id.main_tab3).performClick();
		assertEquals("2", main.getTabHost().getCurrentTabTag());
		assertEquals(VIPActivity.class.getName(), shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec())
				.getContentAsIntent().getComponent().getClassName());
		assertEquals(R.drawable.footer_hov_3, shadowOf(main.findViewById(R.id.bottom3).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.footer_nomal_1, shadowOf(main.findViewById(R.id.bottom1).getBackground()).getCreatedFromResId());
		assertEquals(selected, ((TextView) main.findViewById(R.id.dingdan)).getCurrentTextColor());
		assertEquals(normal, ((TextView) main.findViewById(R.id.dianpu)).getCurrentTextColor());

		main.findViewById(R.id.main_tab2).performClick();
		assertEquals("1", main.getTabHost().getCurrentTabTag());
		assertEquals("团购", shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent().getStringExtra("title"));
		assertEquals(R.drawable.footer_normal_3, shadowOf(main.findViewById(R.id.bottom3).getBackground()).getCreatedFromResId());
		assertEquals(normal, ((TextView) main.findViewById(R.id.dingdan)).getCurrentTextColor());
		assertEquals(selected, ((TextView) main.findViewById(R.id.shangpin)).getCurrentTextColor());

		main.findViewById(R.id.main_tab4).performClick();
		assertEquals("3", main.getTabHost().getCurrentTabTag());
		// Tab 4 has its own "_04" drawables, checked chosen here and unchosen after going back to
		// tab 1.
		assertEquals(R.drawable.footer_hov_1_04, shadowOf(main.findViewById(R.id.bottom4).getBackground()).getCreatedFromResId());
		main.findViewById(R.id.main_tab1).performClick();
		assertEquals("0", main.getTabHost().getCurrentTabTag());
		assertEquals(R.drawable.footer_nomal_1_04, shadowOf(main.findViewById(R.id.bottom4).getBackground()).getCreatedFromResId());
		assertEquals(selected, ((TextView) main.findViewById(R.id.dianpu)).getCurrentTextColor());
	}

	@Test
	public void secondBackPressWithinTwoAndAHalfSecondsExits() throws Exception {
		TabActivity main = main();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出猎惠", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// 2600 ms is just past the 2.5-second window, so the next press counts as a first press
		// again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
		// Resetting makes the next check see a new toast, not the one from the first press.
		ShadowToast.reset();
		main.dispatchKeyEvent(back);
		assertEquals("after 2.5 s the first press counts again", "再按一次退出猎惠", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// This press falls within the window of the one before and finishes the activity.
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void volumeKeysStayWithTheSystemOnTheScreensWithDoubleBackExit() throws Exception {
		AppDriver.loggedIn("1");
		KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		Activity[] screens = { main(), home(), AppDriver.open(new Intent(app, VIPActivity.class)),
				AppDriver.open(new Intent(app, ShopActivity.class).putExtra("id", "103")) };
		for (Activity screen : screens) {
			// false means the volume key was not consumed and stays with the system.
			assertFalse(screen.getClass().getSimpleName(), screen.dispatchKeyEvent(volume));
			assertTrue(screen.dispatchKeyEvent(back)); // a first back press only warns
			assertFalse(screen.isFinishing());
		}
	}

	@Test
	public void homeBannersFlipWithDotsAndOpenTheirTargetByType() throws Exception {
		Activity home = home();
		ViewFlipper flipper = (ViewFlipper) home.findViewById(R.id.index_vf_pics);
		// Banners load asynchronously; three children mean all three server banners are in the
		// flipper.
		assertTrue(AppDriver.await(() -> flipper.getChildCount() == 3, 10000));
		assertArrayEquals(new boolean[] { true, false, false }, dots(home));
		assertTrue("auto-flips with 2 or more banners", flipper.isFlipping());

		// Swiping left, x from 200 to 100, moves to the next banner and its dot.
		touch(flipper, 200, 100); // swipe left: next banner
		assertEquals(1, flipper.getDisplayedChild());
		assertArrayEquals(new boolean[] { false, true, false }, dots(home));
		// A 10-pixel move still counts as a tap and opens the shown banner's target.
		touch(flipper, 100, 110); // tap: type "1" opens the shop
		Intent shop = shadowOf(app).getNextStartedActivity();
		assertEquals(ShopDetails.class.getName(), shop.getComponent().getClassName());
		assertEquals("101", shop.getStringExtra("uid"));

		touch(flipper, 100, 200); // swipe right: previous banner, type "0" opens the link
		assertArrayEquals(new boolean[] { true, false, false }, dots(home));
		touch(flipper, 100, 100);
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(WebDetailActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://shop.example/news.html", web.getStringExtra("url"));
		assertEquals("首页链接", web.getStringExtra("title"));

		// Swiping right from the first banner wraps round to the last.
		touch(flipper, 100, 200); // swipe right from the first: the last banner, any other type opens WebActivity
		assertArrayEquals(new boolean[] { false, false, true }, dots(home));
		touch(flipper, 100, 100);
		assertEquals(WebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyBannerListHidesTheFlipper() throws Exception {
		// The empty array must be in the store before the home page loads.
		server.store.put("banners", new JSONArray());
		Activity home = home();
		View flipper = home.findViewById(R.id.index_vf_pics);
		assertTrue(AppDriver.await(() -> flipper.getVisibility() == View.GONE, 10000));
		assertEquals(0, dots(home).length);
		// The goods grid still fills when there are no banners.
		assertEquals(3, names(home, R.id.gridview).size());
	}

	@Test
	public void homeListsAndTilesOpenTheirScreens() throws Exception {
		Activity home = home();
		List<String> texts = AppDriver.texts(home.getWindow().getDecorView());
		// Prices show with "￥" and one decimal, e.g. 6 as "￥6.0".
		assertTrue(texts.toString(), texts.containsAll(List.of("￥6.0", "￥12.0", "￥15.0", "烟台苹果", "莱阳梨", "鲜牛奶")));

		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gridview);
		// Tapping the grid's first item passes its fields as extras, with main set to true.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("pid"));
		assertEquals("烟台苹果", detail.getStringExtra("name"));
		assertEquals(6.0, detail.getDoubleExtra("price", 0), 0);
		assertEquals(5.0, detail.getDoubleExtra("vip_price", 0), 0);
		assertEquals("斤", detail.getStringExtra("danwei"));
		assertEquals("101", detail.getStringExtra("user_id"));
		assertEquals(20.0, detail.getDoubleExtra("start_price", 0), 0);
		assertEquals(5, detail.getIntExtra("fee", 0));
		assertTrue(detail.getBooleanExtra("main", false));
		AdapterView<?> list = (AdapterView<?>) home.findViewById(R.id.listview);
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals("2003", shadowOf(app).getNextStartedActivity().getStringExtra("pid"));

		// Each pair is a tile id and the shoptype it sends; these tiles send 0, 2 and 3.
		int[][] shops = { { R.id.shangchao, 0 }, { R.id.shengxian, 2 }, { R.id.tiandian, 3 } };
		String[] shopTitles = { "商超", "生鲜", "甜点" };
		for (int i = 0; i < shops.length; i++) {
			Intent intent = clicked(home, shops[i][0]);
			assertEquals(ShopsActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(shops[i][1], intent.getIntExtra("shoptype", -1));
			assertEquals(shopTitles[i], intent.getStringExtra("title"));
		}
		Intent items = clicked(home, R.id.txt1);
		assertEquals(ItemsActivity.class.getName(), items.getComponent().getClassName());
		assertEquals("-1", items.getStringExtra("cate"));
		assertEquals("今日最惠", items.getStringExtra("title"));
		items = clicked(home, R.id.txt2);
		assertEquals("-2", items.getStringExtra("cate"));
		assertEquals("生活必须", items.getStringExtra("title"));
		assertEquals(SearchShopsActivity.class.getName(), clicked(home, R.id.et_search).getComponent().getClassName());
		assertEquals(MipcaActivityCapture.class.getName(), clicked(home, R.id.saoyisao).getComponent().getClassName());
		// The flower tile starts nothing and only shows a toast.
		assertNull(clicked(home, R.id.flower));
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pullToRefreshReloadsBothLists() throws Exception {
		Activity home = home();
		View flipper = home.findViewById(R.id.index_vf_pics);
		// Waiting for the banners lets the first load finish before the store is changed, so only
		// the refresh can bring the new data.
		assertTrue(AppDriver.await(() -> ((ViewFlipper) flipper).getChildCount() == 3, 10000));
		server.store.getJSONArray("goods").getJSONObject(1).put("name", "莱阳秋月梨"); // fresh
		server.store.getJSONArray("goods").getJSONObject(2).put("today", false); // 鲜榨橙汁 no longer today's

		View scroller = home.findViewById(R.id.scroller);
		long t = SystemClock.uptimeMillis();
		// A 600-pixel downward drag in 20-pixel steps, then release, triggers the refresh.
		scroller.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
		for (int y = 20; y <= 600; y += 20)
			scroller.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		scroller.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));

		// The grid drops 鲜榨橙汁 and takes in 崂山绿茶 as its third item, while the list keeps its order
		// with the renamed pear.
		assertTrue(AppDriver.await(() -> names(home, R.id.listview).contains("莱阳秋月梨")
				&& names(home, R.id.gridview).equals(List.of("烟台苹果", "抽纸", "崂山绿茶")), 10000));
		assertEquals(List.of("烟台苹果", "莱阳秋月梨", "鲜牛奶"), names(home, R.id.listview));
	}
}
