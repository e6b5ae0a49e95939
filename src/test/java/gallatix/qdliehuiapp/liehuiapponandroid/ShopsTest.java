/*
 * Robolectric tests that drive the app's shop, goods-search, favourite, VIP and goods-detail
 * screens against a local ApiServer whose JSON store the tests seed and read directly. setUp
 * starts a fresh server and logs user "1" in before each test. Each test opens an activity through
 * AppDriver, taps views or calls the list callbacks, then polls with AppDriver.await for up to 10
 * seconds, because list loads and toasts arrive asynchronously. The private helpers read list
 * rows, toasts and view text, while addGoods and favourite write and read server.store so the
 * assertions can tie what the screen shows to the server's data.
 */
package gallatix.qdliehuiapp.liehuiapponandroid;

import static gallatix.qdliehuiapp.liehuiapponandroid.AppDriver.home;
import static gallatix.qdliehuiapp.liehuiapponandroid.AppDriver.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import appserver.ApiServer;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.ImageViewActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.ItemDetailActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.ItemsActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.LoginActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.MainItemsActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.SearchShopsActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.ShopActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.ShopDetails;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.ShopsActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.VIPActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.VIPShopsActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.WebActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.XListView;

/** Shop lists, goods search, shop detail, favourites, VIP, goods lists and goods detail. */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

	/**
	 * Replaced in every setUp, so goods added or favourites toggled by one test never reach
	 * another.
	 */
	ApiServer server;

	@Before
	public void setUp() throws Exception {
		// Started before any activity is opened, so the first load each screen makes on creation
		// has a server to answer it.
		server = ApiServer.start();
		// User "1" is the one the seed data gives favourites for shops 101 and 103, which is why
		// the member flag (vip = 1) appears for shop 101 in later tests.
		AppDriver.loggedIn("1");
	}

	/** Taps a view and opens the activity the app starts from it. */
	private static Activity tap(Activity activity, int id, Class<?> expected) throws Exception {
		// The click must come first: AppDriver.started then looks up the intent that the click
		// launched for the expected class, and AppDriver.open turns it into a running activity.
		activity.findViewById(id).performClick();
		return AppDriver.open(AppDriver.started(expected));
	}

	private static boolean rowsAre(ListView list, int n) {
		// Compares the exact row count, so the await loops that call this keep polling until a
		// load has finished adding rows, not merely started.
		return rows(list).size() == n;
	}

	private static void clickRow(ListView list, int row) {
		// Shifts the position past any header views, so row 0 is always the first data row and not
		// a header such as the pull-to-refresh one.
		list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
	}

	private static boolean toast(String text) {
		// The expected text is the receiver, so this returns false rather than throwing when no
		// toast has been shown yet.
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Appends n goods to shop "102" in category "21", named name+i with ids "9"+i. For example,
	 * addGoods("苹果", 11, false) adds 苹果0 to 苹果10 with ids "90" to "910".
	 */
	private void addGoods(String name, int n, boolean today) throws Exception {
		JSONArray goods = server.store.getJSONArray("goods");
		for (int i = 0; i < n; i++)
			goods.put(new JSONObject().put("id", "9" + i).put("user_id", "102").put("cate_id", "21")
					.put("name", name + i).put("imgsrc", "upload/g9.png").put("cont", "").put("danwei", "个")
					.put("price", 2.0).put("vip_price", 0).put("today", today).put("fresh", false));
	}

	@Test
	public void shopsByTypeEndInTheirOwnNoDataPath() throws Exception {
		Activity shops = tap(home(), R.id.shengxian, ShopsActivity.class);
		// The shengxian button passes shop type 2, and 0 is the default when the extra is missing.
		assertEquals(2, shops.getIntent().getIntExtra("shoptype", 0));
		assertTrue(AppDriver.texts(shops.getWindow().getDecorView()).contains("生鲜"));
		// its request URL and JSON keys are blank in the source: the list ends in "未获取到数据"
		assertTrue(AppDriver.await(() -> toast("未获取到数据"), 10000));
		assertTrue(rows((ListView) shops.findViewById(R.id.newplistView)).isEmpty());
		// searching and pulling up after that failed load just load again
		ShadowToast.reset();
		shops.findViewById(R.id.search).performClick();
		((ShopsActivity) shops).onLoadMore((XListView) shops.findViewById(R.id.newplistView));
		assertTrue(AppDriver.await(() -> toast("未获取到数据"), 10000));
	}

	@Test
	public void searchKeywordWithAnAmpersandReachesTheServerWhole() throws Exception {
		// Adds a single good named "果&蔬0", because the index is appended to the name.
		addGoods("果&蔬", 1, false);
		Activity search = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), SearchShopsActivity.class));
		XListView list = (XListView) search.findViewById(R.id.newplistView);
		// Eight rows are the seven seed rows plus the added good, so the list is complete before
		// the search runs.
		assertTrue(AppDriver.await(() -> rowsAre(list, 8), 10000));
		((EditText) search.findViewById(R.id.et_search)).setText("果&蔬");
		search.findViewById(R.id.search_btn).performClick();
		// Exactly one row whose name holds the whole keyword shows the '&' did not split the
		// query.
		assertTrue(AppDriver.await(() -> rowsAre(list, 1) && rows(list).get(0).contains("果&蔬0"), 10000));
		// the group-buy tab's search
		Activity group = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MainItemsActivity.class));
		XListView goods = (XListView) group.findViewById(R.id.newplistView);
		assertTrue(AppDriver.await(() -> rowsAre(goods, 8), 10000));
		((EditText) group.findViewById(R.id.et_search)).setText("果&蔬");
		group.findViewById(R.id.search).performClick();
		assertTrue(AppDriver.await(() -> rowsAre(goods, 1) && rows(goods).get(0).contains("果&蔬0"), 10000));
	}

	@Test
	public void searchGoodsPagesEmptyResultAndOpensShop() throws Exception {
		Activity search = tap(home(), R.id.et_search, SearchShopsActivity.class);
		XListView list = (XListView) search.findViewById(R.id.newplistView);
		// Seven seed rows, counted before any goods are added.
		assertTrue(AppDriver.await(() -> rowsAre(list, 7), 10000));
		addGoods("苹果", 11, false);
		((EditText) search.findViewById(R.id.et_search)).setText("苹果");
		search.findViewById(R.id.search_btn).performClick();
		// Twelve goods now match (the seed's 烟台苹果 plus the eleven added), but the first page shows
		// only ten.
		assertTrue(AppDriver.await(() -> rowsAre(list, 10), 10000));
		assertTrue(rows(list).get(0).contains("烟台苹果"));
		// pulling up appends the second page (12 goods named 苹果)
		((SearchShopsActivity) search).onLoadMore(list);
		// The second page adds the remaining two rows, making twelve, with the last added good,
		// 苹果10, at index 11.
		assertTrue(AppDriver.await(() -> rowsAre(list, 12), 10000));
		assertTrue(rows(list).get(11).contains("苹果10"));
		clickRow(list, 0);
		// nextStarted waits up to 10 seconds for the next intent the app starts.
		Intent shop = AppDriver.nextStarted(10000);
		assertEquals(ShopDetails.class.getName(), shop.getComponent().getClassName());
		// 101 is the shop that sells 烟台苹果, the first row.
		assertEquals("101", shop.getStringExtra("uid"));
		// a keyword nothing matches: the toast, the old rows cleared
		((EditText) search.findViewById(R.id.et_search)).setText("榴莲");
		search.findViewById(R.id.search_btn).performClick();
		assertTrue(AppDriver.await(() -> toast("未获取到数据"), 10000));
		// A search with no match must also clear the previous twelve rows, not only show the
		// toast.
		assertTrue(rows(list).isEmpty());
	}

	@Test
	public void shopDetailsShowsGoodsByCategoryCommentsAndInfo() throws Exception {
		// Goods index 2 is 鲜榨橙汁. Removing its unit checks that the page still lists it under 果汁
		// later on.
		server.store.getJSONArray("goods").getJSONObject(2).remove("danwei"); // 鲜榨橙汁 comes without a unit
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetails.class).putExtra("uid", "101");
		Activity details = AppDriver.open(intent);
		ViewPager pager = (ViewPager) details.findViewById(R.id.vPager);
		ListView types = (ListView) pager.findViewById(R.id.types);
		ListView items = (ListView) pager.findViewById(R.id.items);
		// The first category, 水果, holds two goods, and the awaited count marks the end of the
		// first goods load.
		assertTrue(AppDriver.await(() -> rowsAre(items, 2), 10000));
		assertEquals(List.of("水果", "果汁"), rows(types));
		assertTrue(rows(items).get(0).contains("烟台苹果"));
		assertTrue(AppDriver.await(() -> "本店平均送达时间:30分钟".equals(text(pager, R.id.ptime2)), 10000));
		assertEquals("还差20元起送", text(pager, R.id.certain));
		// a goods row opens its detail with the shop's fee, and the member flag (user 1 collected shop 101)
		clickRow(items, 0);
		Intent good = AppDriver.nextStarted(10000);
		// vip is 1 because user 1 collected shop 101 in the seed data.
		assertEquals(1, good.getIntExtra("vip", 0));
		assertEquals("配送费:5.0", text(AppDriver.open(good).getWindow().getDecorView(), R.id.fee));
		// tapping a category reloads its goods
		clickRow(types, 1);
		// Category row 1 is 果汁, whose only good is the one stripped of its unit.
		assertTrue(AppDriver.await(() -> rowsAre(items, 1) && rows(items).get(0).contains("鲜榨橙汁"), 10000));
		// the comments page, newest first
		pager.setCurrentItem(1, false);
		// Looked up only after the page switch. setCurrentItem with smoothScroll false makes the
		// switch immediate.
		ListView comments = (ListView) pager.findViewById(R.id.pinglun_list);
		assertTrue(AppDriver.await(() -> rowsAre(comments, 2), 10000));
		assertTrue(rows(comments).get(0).contains("梨有点小"));
		// the shop info page with its stars
		pager.setCurrentItem(2, false);
		assertTrue(AppDriver.await(() -> "鲜果铺".equals(text(pager, R.id.shop_name)), 10000));
		assertEquals("营业中", text(pager, R.id.statustxt));
		assertEquals("0532-80000101", text(pager, R.id.phone));
		// The star row always holds five children.
		assertEquals(5, ((LinearLayout) pager.findViewById(R.id.stars_layout)).getChildCount());
	}

	private static String text(View root, int id) {
		// The cast fails if the id names a view that is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void favouriteAddedThenRemoved() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetails.class).putExtra("uid", "102");
		Activity details = AppDriver.open(intent);
		details.findViewById(R.id.shoucang).performClick();
		assertTrue(AppDriver.await(() -> toast("收藏成功"), 10000));
		// Checks the favourites array in the server store, not just the toast, so the tap must
		// have reached the server.
		assertTrue(favourite("1", "102"));
		// The second tap on the same control removes the favourite. Its toast text differs, so no
		// reset is needed before awaiting it.
		details.findViewById(R.id.shoucang).performClick();
		assertTrue(AppDriver.await(() -> toast("删除收藏成功"), 10000));
		assertFalse(favourite("1", "102"));
	}

	private boolean favourite(String user, String shop) throws Exception {
		JSONArray rows = server.store.getJSONArray("favourites");
		// Linear scan over every favourite row, matching both ids as strings. getString throws if
		// a row lacks either key.
		for (int i = 0; i < rows.length(); i++)
			if (user.equals(rows.getJSONObject(i).getString("user_id")) && shop.equals(rows.getJSONObject(i).getString("shop_id")))
				return true;
		return false;
	}

	@Test
	public void shopPageShowsAClosedShop() throws Exception {
		// ShopActivity reads the shop from an "id" extra, whereas ShopDetails uses "uid".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("id", "103");
		Activity shop = AppDriver.open(intent);
		assertTrue(AppDriver.await(() -> "崂山茶社".equals(text(shop.getWindow().getDecorView(), R.id.shop_name)), 10000));
		assertEquals("休息中", text(shop.getWindow().getDecorView(), R.id.statustxt));
		// A closed shop leaves the status checkbox unchecked.
		assertFalse(((CheckBox) shop.findViewById(R.id.status)).isChecked());
		assertEquals("今日休息", text(shop.getWindow().getDecorView(), R.id.notice));
		assertEquals(5, ((ViewGroup) shop.findViewById(R.id.stars_layout)).getChildCount());
	}

	@Test
	public void vipTabAsksALoggedOutUserToLogIn() throws Exception {
		// Undoes the login made in setUp, so the VIP shop list must send the user to log in.
		UserSession.clear();
		Activity vip = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), VIPActivity.class));
		vip.findViewById(R.id.myvipshops).performClick();
		assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(10000).getComponent().getClassName());
	}

	@Test
	public void vipTabShowsRulesAndMyVipShops() throws Exception {
		Activity vip = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), VIPActivity.class));
		// The rules open in a WebActivity, with the title and the loaded body checked separately.
		Activity rules = tap(vip, R.id.rule_inst, WebActivity.class);
		assertTrue(AppDriver.await(() -> text(rules.getWindow().getDecorView(), R.id.sop).contains("会员规则"), 10000));
		assertEquals("会员规则", text(rules.getWindow().getDecorView(), R.id.soptitle));
		// user 1 collected shops 101 and 103 (seed); 103 is closed
		Activity shops = tap(vip, R.id.myvipshops, VIPShopsActivity.class);
		XListView list = (XListView) shops.findViewById(R.id.newplistView);
		assertTrue(AppDriver.await(() -> rowsAre(list, 2), 10000));
		assertTrue(rows(list).get(1).contains("崂山茶社"));
		clickRow(list, 1);
		// Checked without await: tapping a closed shop raises the toast at once and makes no
		// request.
		assertTrue(toast("该商铺休息中"));
		clickRow(list, 0);
		Intent detail = AppDriver.nextStarted(10000);
		assertEquals(ShopDetails.class.getName(), detail.getComponent().getClassName());
		assertEquals("101", detail.getStringExtra("uid"));
		// Members reach ShopDetails with vip = 1.
		assertEquals(1, detail.getIntExtra("vip", 0));
	}

	@Test
	public void todaysDealsPageOnAndOpenGoodsDetail() throws Exception {
		// the user stands next to 鲜果铺 (120.3826, 36.0671)
		AppState.longitude = 120.3830;
		AppState.latitude = 36.0667;
		AppState.poiLongitude = AppState.poiLatitude = -1;
		Activity items = tap(home(), R.id.txt1, ItemsActivity.class);
		XListView list = (XListView) items.findViewById(R.id.newplistView);
		// Four seed goods are today's deals.
		assertTrue(AppDriver.await(() -> rowsAre(list, 4), 10000));
		assertTrue(AppDriver.texts(items.getWindow().getDecorView()).contains("今日最惠"));
		// Eight more today goods make twelve, which again splits into a first page of ten and a
		// second page of two.
		addGoods("特价", 8, true);
		((ItemsActivity) items).onRefresh(list);
		assertTrue(AppDriver.await(() -> rowsAre(list, 10), 10000));
		((ItemsActivity) items).onLoadMore(list);
		assertTrue(AppDriver.await(() -> rowsAre(list, 12), 10000));
		assertTrue(rows(list).get(11).contains("特价7"));
		clickRow(list, 0);
		Intent next = AppDriver.nextStarted(10000);
		assertEquals(ItemDetailActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getIntExtra("juli", -1) < 100);
		Activity detail = AppDriver.open(next);
		View screen = detail.getWindow().getDecorView();
		assertEquals("烟台苹果", text(screen, R.id.item_name));
		// Price and VIP price are shown as value/unit.
		assertEquals("6.0/斤", text(screen, R.id.price));
		assertEquals("5.0/斤", text(screen, R.id.vip_price));
		assertEquals("脆甜多汁", text(screen, R.id.introduce));
		assertEquals("配送费:5.0", text(screen, R.id.fee));
		assertTrue(AppDriver.await(() -> "鲜果铺".equals(text(screen, R.id.shop_name)), 10000));
		// once the image is loaded, tapping it shows it full size
		ImageView image = (ImageView) detail.findViewById(R.id.item_img);
		assertTrue(AppDriver.await(image::hasOnClickListeners, 10000));
		image.performClick();
		Intent full = AppDriver.nextStarted(10000);
		assertEquals(ImageViewActivity.class.getName(), full.getComponent().getClassName());
		// The extra is the absolute image URL built from the good's imgsrc path.
		assertEquals("http://api.shop.example/upload/g1001.png", full.getStringExtra("imgsrc"));
		AppDriver.open(full);
	}

	@Test
	public void goodsListTakesAPullBeforeItsFirstLoadFinished() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemsActivity.class).putExtra("cate", "-1");
		ItemsActivity items;
		XListView list;
		// Holding the server's monitor blocks its replies, so the activity's first load is still
		// waiting when onRefresh starts a second one.
		synchronized (server) { // the server answers no call until the pull is made
			items = (ItemsActivity) AppDriver.open(intent);
			list = (XListView) items.findViewById(R.id.newplistView);
			items.onRefresh(list);
		}
		// After both requests complete, the list must reach the four seed rows.
		assertTrue(AppDriver.await(() -> rowsAre(list, 4), 10000));
	}

	@Test
	public void groupBuyTabSearchesAndOpensGoodsWithoutVipPrice() throws Exception {
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainItemsActivity.class).putExtra("title", "团购");
		Activity group = AppDriver.open(tab);
		XListView list = (XListView) group.findViewById(R.id.newplistView);
		assertTrue(AppDriver.await(() -> rowsAre(list, 7), 10000));
		// The search button reveals the top_search bar, which holds et_search and the search
		// action.
		group.findViewById(R.id.search_button).performClick();
		assertEquals(View.VISIBLE, group.findViewById(R.id.top_search).getVisibility());
		((EditText) group.findViewById(R.id.et_search)).setText("梨");
		group.findViewById(R.id.search).performClick();
		assertTrue(AppDriver.await(() -> rowsAre(list, 1), 10000));
		clickRow(list, 0);
		Intent next = AppDriver.nextStarted(10000);
		// Goods opened from this tab carry main = true.
		assertTrue(next.getBooleanExtra("main", false));
		Activity detail = AppDriver.open(next);
		// With that flag the detail shows no VIP price, and the price label changes to match.
		assertEquals("无", text(detail.getWindow().getDecorView(), R.id.vip_price));
		assertEquals("现价", text(detail.getWindow().getDecorView(), R.id.textp2));
	}
}
