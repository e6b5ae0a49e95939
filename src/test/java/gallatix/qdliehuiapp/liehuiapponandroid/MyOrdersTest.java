/*
 * Drives the order screens of the app under Robolectric against a fresh ApiServer, with user 1
 * logged in and the seeded orders re-dated so only orders 1 to 4 fall in the current month. The
 * helpers reach the list through MyActivity and lay out its ListView so row views exist before
 * texts or children are read. detail() opens OrderInfoActivity with the same extras the list would
 * pass, and waits for both of its loads. Each test then checks the screen, through texts, toasts,
 * dialogs and started intents, and also the server's stored JSON, so a result must hold on both
 * sides of the network call.
 */
package gallatix.qdliehuiapp.liehuiapponandroid;

import static gallatix.qdliehuiapp.liehuiapponandroid.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import appserver.ApiServer;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.MyActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.OrderInfoActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.PingFenActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.POrderActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.ShopDetails;

/** My orders (list, filter, paging, delete, confirm received), order detail, rating a shop. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
	/**
	 * Started anew for each test; order() and the assertions read and edit its stored JSON
	 * directly.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = ApiServer.start();
		AppDriver.loggedIn("1");
		// seed orders 1-4 this month (newest first), 5 two months ago, 6 five months ago
		long now = System.currentTimeMillis() / 1000;
		// Ages in seconds back from now: 10 to 40 seconds keep orders 1 to 4 in this month in that
		// order, 60 days shows only under the three-month filter and 150 days only under the
		// widest one.
		long[] ages = { 10, 20, 30, 40, 60L * 86400, 150L * 86400 };
		// Lookups go by id, so the store must already hold ids 1 to 6; a missing one makes order()
		// return null and the put throw.
		for (int i = 0; i < ages.length; i++)
			order(String.valueOf(i + 1)).put("addtime", String.valueOf(now - ages[i]));
	}

	/**
	 * Gives null once the order has been deleted, which the delete test relies on.
	 */
	private JSONObject order(String id) throws Exception {
		return server.find("orders", "id", id);
	}

	/**
	 * Reaches the list as a user does, from the my-page button, and waits up to 10 seconds for the
	 * first load, so callers always get a list that has rows.
	 */
	private Activity myOrders() throws Exception {
		Activity my = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MyActivity.class));
		my.findViewById(R.id.my_order).performClick();
		// Robolectric does not launch the next activity by itself, so the started intent is taken
		// and opened by hand.
		Activity list = AppDriver.open(AppDriver.nextStarted(10000));
		assertTrue(AppDriver.await(() -> rows(list) > 0, 10000));
		return list;
	}

	private static ListView listView(Activity a) {
		return (ListView) a.findViewById(R.id.order_list);
	}

	/**
	 * Counts order rows only: header and footer views, the footer being the paging control, are
	 * taken off getCount().
	 */
	private static int rows(Activity a) {
		ListView lv = listView(a);
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The visible texts of the order rows. */
	private static List<String> listTexts(Activity a) {
		ListView lv = listView(a);
		// Nothing is laid out under Robolectric unless asked, so the list gets a fixed 480 by 8000
		// box; the tall height lets every row of a page become a child view, which texts() and
		// getChildAt() need.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 8000);
		return AppDriver.texts(lv);
	}

	/** The row view of order number i (0-based) of the list. */
	private static View row(Activity a, int i) {
		listTexts(a);
		// Child indexes include headers and start at the first visible position, so the header
		// count is added and that position taken off; with no headers and the list at top, order i
		// is child i.
		return listView(a).getChildAt(listView(a).getHeaderViewsCount() + i - listView(a).getFirstVisiblePosition());
	}

	private static void longPress(Activity a, int i) {
		ListView lv = listView(a);
		int pos = lv.getHeaderViewsCount() + i;
		// The listener is called directly instead of through a touch, with the adapter position,
		// header offset included, passed as both position and id.
		lv.getOnItemLongClickListener().onItemLongClick(lv, row(a, i), pos, pos);
	}

	private static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		// The main looper is idled for 100 ms so the selection callback and the request it starts
		// get to run before the caller checks the rows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private OrderInfoActivity detail(String oid) throws Exception {
		JSONObject o = order(oid);
		// The three extras come from the stored order: its id, the shop name and the shop id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class)
				.putExtra("oid", oid).putExtra("sname", o.getString("com_name")).putExtra("uid", o.getString("shop_id"));
		OrderInfoActivity a = (OrderInfoActivity) AppDriver.open(intent);
		// both loads done: the order's texts and the shop's info
		assertTrue(AppDriver.await(() -> text(a, R.id.ono).length() > 0
				&& a.findViewById(R.id.personal_state).hasOnClickListeners(), 10000));
		return a;
	}

	@Test
	public void myOrdersListFiltersByTimeAndOpensAnOrder() throws Exception {
		Activity list = myOrders();
		// this month: the four recent orders, newest first, with their status labels
		assertEquals(4, rows(list));
		List<String> texts = listTexts(list);
		assertTrue(texts.toString(), texts.containsAll(List.of("鲜果铺", "订单已完成", "订单派送中", "等待支付", "待接单", "￥24.0")));
		assertEquals("本月", text(list, R.id.order_time_text));

		// Spinner positions: 0 is this month, 1 adds order 5 (60 days old), 2 adds order 6 (150
		// days old).
		Spinner time = (Spinner) list.findViewById(R.id.order_time_spinner);
		select(time, 1);
		assertTrue(AppDriver.await(() -> rows(list) == 5, 10000));
		assertEquals("近三个月", text(list, R.id.order_time_text));
		assertTrue(listTexts(list).contains("已取消"));
		select(time, 2);
		// The wait's result is not asserted, so a wrong count fails on the next line with the row
		// texts as the message.
		AppDriver.await(() -> rows(list) == 6, 10000);
		assertEquals(listTexts(list).toString(), 6, rows(list));
		assertTrue(listTexts(list).contains("等待接单"));

		// tapping the newest order opens its detail with the extras the detail reads
		ListView lv = listView(list);
		// performItemClick takes an adapter position, so the header count is added to reach order
		// 0.
		lv.performItemClick(row(list, 0), lv.getHeaderViewsCount(), 0);
		Intent next = AppDriver.nextStarted(10000);
		assertEquals(OrderInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("oid"));
		assertEquals("鲜果铺", next.getStringExtra("sname"));
		assertEquals("101", next.getStringExtra("uid"));
	}

	@Test
	public void myOrdersPagesOnPullUpAndRefreshesOnPullDown() throws Exception {
		// Eight copies of order 1 with ids 7 to 14 make 12 orders this month.
		JSONArray orders = server.store.getJSONArray("orders");
		for (int i = 7; i <= 14; i++)
			orders.put(new JSONObject(order("1").toString()).put("id", String.valueOf(i)));
		Activity list = myOrders();
		// Only 10 of the 12 come in the first load, so the other two need the next page.
		assertEquals(10, rows(list));
		// pull up: the footer asks for the next page
		listTexts(list);
		// Once listTexts has laid the list out, its last child is the footer; that footer's first
		// child gets the click.
		ListView lv = listView(list);
		((android.view.ViewGroup) lv.getChildAt(lv.getChildCount() - 1)).getChildAt(0).performClick();
		assertTrue(AppDriver.await(() -> rows(list) == 12, 10000));
		// pull down: the first page again, as the server has it now
		order("2").put("status", 6);
		// Six events make one drag: down at y=10, moves at 110, 210, 310 and 410, up at 510, all
		// at x=10 and 20 ms apart, which the list must take as a pull-down.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 5; i++)
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN
					: i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 10, 10 + i * 100, 0));
		// A refresh shows the first page alone again, 10 rows rather than 12.
		assertTrue(AppDriver.await(() -> rows(list) == 10 && !listTexts(list).contains("订单派送中"), 10000));
	}

	@Test
	public void longPressDeletesAFinishedOrderButNotOneInProgress() throws Exception {
		Activity list = myOrders();
		// order 2 is being delivered: refused, nothing asked
		longPress(list, 1);
		assertEquals("不可删除处理中的订单", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// order 1 is finished: asked, then deleted on the server and gone from the list
		longPress(list, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认删除选中的订单吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppDriver.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// The delete reached the server: the store no longer has order 1.
		assertNull(order("1"));
		// Four rows less the deleted one.
		assertTrue(AppDriver.await(() -> rows(list) == 3, 10000));
		// Deleting one order leaves the others' status as it was.
		assertEquals(3, order("2").getInt("status"));
	}

	@Test
	public void confirmReceivedCompletesADeliveredOrder() throws Exception {
		Activity list = myOrders();
		// Row 1 is order 2, which is being delivered; its op button shows, while finished order 1
		// has it gone.
		TextView op = (TextView) row(list, 1).findViewById(R.id.order_op);
		assertEquals(View.VISIBLE, op.getVisibility());
		assertEquals("确认收货", op.getText().toString());
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.order_op).getVisibility());
		op.performClick();
		assertTrue(AppDriver.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(6, order("2").getInt("status"));
		// Read right after the toast with no wait, so the list must already be down from 4 rows to
		// 3 when the success toast shows.
		assertEquals(3, rows(list));
	}

	@Test
	public void confirmReceivedOnTwoRowsInTurnCompletesEachOrder() throws Exception {
		// Order 3 is set to being delivered too, so two rows carry an op button.
		order("3").put("status", 3);
		Activity list = myOrders();
		// Both buttons are taken before any click, so the second click goes to a view found before
		// the first order left the list, and both orders must still be completed.
		View op2 = row(list, 1).findViewById(R.id.order_op), op3 = row(list, 2).findViewById(R.id.order_op);
		op2.performClick();
		op3.performClick();
		assertTrue(AppDriver.await(() -> rows(list) == 2, 10000));
		assertEquals(6, order("2").getInt("status"));
		assertEquals(6, order("3").getInt("status"));
		// left: the finished order 1 and the waiting order 4
		List<String> texts = listTexts(list);
		assertTrue(texts.toString(), texts.contains("订单已完成") && texts.contains("待接单"));
	}

	@Test
	public void orderDetailShowsTheOrderAndItsShop() throws Exception {
		OrderInfoActivity a = detail("1");
		List<String> texts = AppDriver.texts(a.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("张三", "13800000001", "20261211001", "烟台苹果", "×2",
				"鲜榨橙汁", "￥29", "￥5.0", "在线支付", "已支付", "已接单", "已送达", "去评价", "不要辣", "共3件商品", "鲜果铺")));
		// the shop's phone from its info
		a.findViewById(R.id.personal_state).performClick();
		// The number dialled is the shop's, which is why detail() waits for the shop info before
		// returning.
		assertEquals("tel:0532-80000101", shadowOf(a).getNextStartedActivity().getDataString());
		// order again opens the shop
		a.findViewById(R.id.again).performClick();
		// getNextStartedActivity takes the intent off the queue, so each call sees only starts
		// made since the previous one.
		Intent shop = shadowOf(a).getNextStartedActivity();
		assertEquals(ShopDetails.class.getName(), shop.getComponent().getClassName());
		assertEquals("101", shop.getStringExtra("uid"));
	}

	@Test
	public void mainButtonDoesWhatTheStatusAsks() throws Exception {
		// 0 online: pay
		OrderInfoActivity a = detail("3");
		assertEquals("去支付", text(a, R.id.finish));
		a.findViewById(R.id.finish).performClick();
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(POrderActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("3", pay.getStringExtra("oid"));
		// Read with 0 as default, so a missing amount extra fails the comparison.
		assertEquals(27.0, pay.getDoubleExtra("amt", 0), 0.001);
		// 3 being delivered: confirm, stored as complete, then closes
		a = detail("2");
		assertEquals("确认送达", text(a, R.id.finish));
		a.findViewById(R.id.finish).performClick();
		// Not finishing right after the click: the screen closes only once the server call has
		// answered.
		assertFalse(a.isFinishing());
		assertTrue(AppDriver.await(a::isFinishing, 10000));
		assertEquals(6, order("2").getInt("status"));
		// 6 complete: rate the shop of this order
		a = detail("1");
		a.findViewById(R.id.finish).performClick();
		Intent rate = shadowOf(a).getNextStartedActivity();
		assertEquals(PingFenActivity.class.getName(), rate.getComponent().getClassName());
		assertEquals("101", rate.getStringExtra("uid"));
		assertEquals("1", rate.getStringExtra("oid"));
		assertEquals("鲜果铺", rate.getStringExtra("name_po"));
		assertEquals("/upload/shop101.png", rate.getStringExtra("avatar_po"));
		// Rating opens another screen and leaves the detail open, unlike the back case below.
		assertFalse(a.isFinishing());
		// 8 (cash, waiting), 1 (paid, waiting), 7 (cancelled): back
		for (String id : new String[] { "4", "6", "5" }) {
			a = detail(id);
			assertEquals("返回", text(a, R.id.finish));
			a.findViewById(R.id.finish).performClick();
			// Null means this click started nothing, as each detail() opens a new activity with an
			// empty queue.
			assertNull(shadowOf(a).getNextStartedActivity());
			assertTrue(a.isFinishing());
		}
	}

	/**
	 * Opens the refund dialog, types the reason into its field, confirms, then idles the main
	 * looper so the toast or the request has been started before the caller checks.
	 */
	private static void refund(OrderInfoActivity a, String reason) {
		a.findViewById(R.id.refund).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ask.findViewById(R.id.reason)).setText(reason);
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void refundNeedsAReasonThenCancelsOrAsksBackThePayment() throws Exception {
		OrderInfoActivity a = detail("4");
		assertEquals("取消订单", text(a, R.id.refund));
		// An empty reason is refused on the phone: a toast, no change on the server, and the
		// screen stays open.
		refund(a, "");
		assertEquals("请填写退单理由", ShadowToast.getTextOfLatestToast());
		assertEquals(8, order("4").getInt("status"));
		assertFalse(a.isFinishing());
		// cash on delivery, not yet accepted: cancelled
		refund(a, "不想要了");
		assertTrue(AppDriver.await(a::isFinishing, 10000));
		assertEquals(7, order("4").getInt("status"));
		assertEquals("不想要了", order("4").getString("reason"));
		// paid online: a refund is asked for
		a = detail("6");
		refund(a, "太慢了");
		assertTrue(AppDriver.await(a::isFinishing, 10000));
		// Paid online, order 6 goes to status 4 rather than 7, the cancel status seen for order 4.
		assertEquals(4, order("6").getInt("status"));
	}

	/**
	 * Goes through order 1's main button, which its complete status turns into rating, and opens
	 * the started intent by hand.
	 */
	private PingFenActivity rating() throws Exception {
		OrderInfoActivity a = detail("1");
		a.findViewById(R.id.finish).performClick();
		PingFenActivity p = (PingFenActivity) AppDriver.open(shadowOf(a).getNextStartedActivity());
		assertEquals("鲜果铺", text(p, R.id.pingfen_name));
		return p;
	}

	@Test
	public void ratingStoresTheStarsAsAShopComment() throws Exception {
		PingFenActivity p = rating();
		p.findViewById(R.id.pingfen_star3).performClick();
		p.findViewById(R.id.pingfen_submit).performClick();
		assertTrue(AppDriver.await(p::isFinishing, 10000));
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		JSONArray comments = server.store.getJSONArray("comments");
		// The new comment is taken as the last element, so the server must append it.
		JSONObject c = comments.getJSONObject(comments.length() - 1);
		assertEquals(3, c.getInt("score"));
		assertEquals("101", c.getString("shop_id"));
		assertEquals("1", c.getString("order_id"));
		// The user id is the one logged in during setUp.
		assertEquals("1", c.getString("user_id"));
	}

	@Test
	public void ratingWithoutStarsSendsTheFiveShownAndFailureStays() throws Exception {
		JSONArray comments = server.store.getJSONArray("comments");
		// Counted before rating so the index of the first appended comment is known.
		int before = comments.length();
		PingFenActivity p = rating();
		p.findViewById(R.id.pingfen_submit).performClick();
		assertTrue(AppDriver.await(p::isFinishing, 10000));
		// No star was tapped, yet the score sent is 5.
		assertEquals(5, comments.getJSONObject(before).getInt("score"));

		p = rating();
		// Shops are emptied after the screen has opened and shown the shop name, so only the
		// submit meets the missing shop and fails.
		server.store.put("shops", new JSONArray());
		p.findViewById(R.id.pingfen_submit).performClick();
		PingFenActivity failed = p;
		assertTrue(AppDriver.await(() -> "评价失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(failed.isFinishing());
		// Only the first submit's comment was stored.
		assertEquals(before + 1, comments.length());
	}
}
