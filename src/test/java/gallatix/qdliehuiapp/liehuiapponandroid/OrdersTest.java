/*
 * Tests the cart, order submission, the address book and payment under Robolectric against a fresh
 * ApiServer, with user 1 logged in. Setup clears the static AppState cart and receiver fields and
 * the static paid flags of PayTask and StubWXAPI, since these outlive every activity and would
 * carry one test's state into the next. cart() and chooseReceiver() write AppState directly, and
 * field() reads private views by reflection, so a test can start mid-flow. Results are checked on
 * screen, in toasts, dialogs and started intents, and in the server's stored JSON.
 */
package gallatix.qdliehuiapp.liehuiapponandroid;

import static gallatix.qdliehuiapp.liehuiapponandroid.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.StubWXAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import appserver.ApiServer;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CartItem;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.AddAddrActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.AddrsActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.ItemDetailActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.LoginActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.OrderInfoActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.POrderActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.ShopDetails;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.SubmitOrderActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.wxapi.WXPayEntryActivity;

/** Cart, submitting an order, addresses, paying an order. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = ApiServer.start();
		AppDriver.loggedIn("1");
		AppState.cartItems.clear();
		AppState.receiverName = AppState.receiverPhone = AppState.receiverAddress = null;
		// With the paid flags false the pay stubs report a failed or cancelled payment, which the
		// payment tests expect on their first try.
		AppState.paid = false;
		PayTask.paid = false;
		StubWXAPI.paid = false;
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object o, String name) throws Exception {
		// Walks up from the runtime class so a field declared in a superclass is found; at the top
		// of the chain the NoSuchFieldException is rethrown.
		for (Class<?> c = o.getClass();; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				// The cast to T is unchecked, so a wrong expected type fails only where the caller
				// uses the value.
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null)
					throw e;
			}
	}

	private static View row(ListView list, int position) {
		// Builds a fresh row with no view to recycle, so the list needs no layout first; the row
		// is not a child of the list.
		return list.getAdapter().getView(position, null, list);
	}

	private static void cart(String id, String shop, String name, int count, double price) {
		// Line total is price times count, e.g. 2 at 4.5 gives 9.0; an entry with the same id
		// replaces the old one.
		AppState.cartItems.put(id, new CartItem(id, shop, name, count, price, price * count));
	}

	// shop 102 (fee 3, start price 15), where user 1 is no member: list prices
	private static Intent submitIntent() {
		return new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtra("shopid", "102")
				.putExtra("feestr", "3");
	}

	private static void chooseReceiver() {
		AppState.receiverName = "张三";
		AppState.receiverPhone = "13800000001";
		// The address holds a '|' between area and street; the submit screen shows the two joined
		// without it.
		AppState.receiverAddress = "青岛市市南区|香港中路10号";
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private JSONObject lastOrder() throws Exception {
		// The new order must be the last element of the stored array.
		return server.store.getJSONArray("orders").getJSONObject(server.store.getJSONArray("orders").length() - 1);
	}

	private static View byName(ListView list, String name) {
		// Searches adapter rows by their buy_name text; a missing name fails the test with that
		// name as the message.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			if (name.equals(((TextView) row.findViewById(R.id.buy_name)).getText().toString()))
				return row;
		}
		throw new AssertionError(name);
	}

	@Test
	public void shopPageCartCountsTotalsBadgeAndConfirm() throws Exception {
		// Shop 102 opens with its 3 goods, and with an empty cart the whole start price of 15 is
		// shown as missing.
		Activity shop = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), ShopDetails.class).putExtra("uid", "102"));
		ListView items = field(shop, "itemList");
		TextView confirm = field(shop, "confirmButton"), amount = field(shop, "amountText"), badge = field(shop, "cartCountText");
		assertTrue(AppDriver.await(() -> items.getAdapter() != null && items.getAdapter().getCount() == 3
				&& "还差15元起送".equals(confirm.getText().toString()), 10000));
		View tissue = row(items, 0), milk = row(items, 2);
		milk.findViewById(R.id.plus).performClick();
		milk.findViewById(R.id.plus).performClick();
		// Two milks at 4.5 make 9, and 15 - 9 leaves 6 to the start price.
		assertEquals("￥9", amount.getText().toString());
		assertEquals("2", badge.getText().toString());
		assertEquals("还差6元起送", confirm.getText().toString());
		tissue.findViewById(R.id.plus).performClick();
		// Adding the 15 tissue gives 24, past the start price, so the button becomes confirm.
		assertEquals("确认订单", confirm.getText().toString());
		milk.findViewById(R.id.min).performClick();
		// One milk taken off: 15 + 4.5 = 19.5.
		assertEquals("￥19.5", amount.getText().toString());
		assertEquals(1, AppState.cartItems.get("2003").count);
		confirm.performClick();
		Intent submit = AppDriver.nextStarted(10000);
		assertEquals(SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
		assertEquals("102", submit.getStringExtra("shopid"));
		assertEquals("3", submit.getStringExtra("feestr"));
		// logged out, confirm opens the login
		gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession.clear();
		confirm.performClick();
		assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(10000).getComponent().getClassName());
		// the cart popup lists this shop's goods with plus and minus
		((View) field(shop, "cartIcon")).performClick();
		PopupWindow popup = field(shop, "popupWindow");
		assertTrue(popup.isShowing());
		ListView popupList = popup.getContentView().findViewById(R.id.category);
		// Only the tissue and the milk, this shop's two cart lines.
		assertEquals(2, popupList.getAdapter().getCount());
		// The tissue at count 1 leaves the map: badge 1 for the one milk, and 15 - 4.5 = 10.5
		// missing.
		byName(popupList, "抽纸").findViewById(R.id.min).performClick();
		assertEquals("1", badge.getText().toString());
		assertEquals("还差10.5元起送", confirm.getText().toString());
		assertFalse(AppState.cartItems.containsKey("2001"));
		byName(popupList, "鲜牛奶").findViewById(R.id.plus).performClick();
		assertEquals(2, AppState.cartItems.get("2003").count);
		// "clear" empties this shop's cart only
		cart("1001", "101", "烟台苹果", 1, 6.0);
		// The shop 101 apple put in just before survives the clear, leaving one entry.
		popup.getContentView().findViewById(R.id.clearall).performClick();
		assertEquals(1, AppState.cartItems.size());
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals("还差15元起送", confirm.getText().toString());
	}

	@Test
	public void goodsPageCartAndConfirm() throws Exception {
		// Price 12, start price 20, fee 5 as an int.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class).putExtra("pid", "1003")
				.putExtra("name", "鲜榨橙汁").putExtra("user_id", "101").putExtra("price", 12.0).putExtra("vip_price", 10.0)
				.putExtra("start_price", 20.0).putExtra("fee", 5).putExtra("danwei", "杯");
		Activity item = AppDriver.open(intent);
		assertTrue(AppDriver.await(() -> "鲜果铺".equals(text(item, R.id.shop_name)), 10000));
		item.findViewById(R.id.plus).performClick();
		// One juice at 12: 20 - 12 = 8 still missing.
		assertEquals("还差8元起送", text(item, R.id.certain));
		item.findViewById(R.id.plus).performClick();
		assertEquals("2", text(item, R.id.gouwushuliang));
		// Two at 12 make 24, past the start price of 20.
		assertEquals("￥24", text(item, R.id.amt));
		assertEquals("确认订单", text(item, R.id.certain));
		item.findViewById(R.id.certain).performClick();
		Intent submit = AppDriver.nextStarted(10000);
		assertEquals(SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
		// The fee given as int 5 is passed on as the string 5.0.
		assertEquals("5.0", submit.getStringExtra("feestr"));
		assertEquals(2, AppState.cartItems.get("1003").count);
	}

	@Test
	public void goodsPageCartStaysInStepWithTheSharedCart() throws Exception {
		// The milk belongs to shop 102, the apple to shop 101, which is also the juice's shop.
		cart("2003", "102", "鲜牛奶", 1, 4.5);
		cart("1001", "101", "烟台苹果", 1, 6.0);
		Activity item = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class)
				.putExtra("pid", "1003").putExtra("name", "鲜榨橙汁").putExtra("user_id", "101").putExtra("price", 12.0)
				.putExtra("start_price", 20.0).putExtra("fee", 5).putExtra("danwei", "杯"));
		assertTrue(AppDriver.await(() -> "鲜果铺".equals(text(item, R.id.shop_name)), 10000));
		View plus = item.findViewById(R.id.plus), minus = item.findViewById(R.id.min);
		plus.performClick();
		plus.performClick();
		plus.performClick();
		minus.performClick();
		// Three plus and one minus leave 2 juices, 24 against the start price 20.
		assertEquals("确认订单", text(item, R.id.certain));
		assertEquals(2, AppState.cartItems.get("1003").count);
		// below the start price the juice stays in the cart
		minus.performClick();
		// One juice at 12 plus the shop 101 apple at 6 makes 18, so 2 is missing: the apple counts
		// towards the start price.
		assertEquals("还差2元起送", text(item, R.id.certain));
		assertEquals(1, AppState.cartItems.get("1003").count);
		// the popup takes the juice out: the counter follows, plus starts again from 0
		item.findViewById(R.id.gouwuche).performClick();
		PopupWindow popup = field(item, "mPopupWindow");
		byName(popup.getContentView().findViewById(R.id.category), "鲜榨橙汁").findViewById(R.id.min).performClick();
		// The page's counter follows the popup's removal down to 0.
		assertEquals("0", text(item, R.id.count));
		plus.performClick();
		assertEquals(1, AppState.cartItems.get("1003").count);
		// The badge counts this shop's units: the apple and the re-added juice.
		assertEquals("2", text(item, R.id.gouwushuliang));
		// clear empties this shop's cart only, and the totals start again
		popup.getContentView().findViewById(R.id.clearall).performClick();
		// The milk of shop 102 is all that remains; the apple went out with the juice.
		assertEquals(java.util.Set.of("2003"), AppState.cartItems.keySet());
		plus.performClick();
		// One juice alone: 12, count 1.
		assertEquals("￥12", text(item, R.id.amt));
		assertEquals("1", text(item, R.id.gouwushuliang));
	}

	@Test
	public void pointsBeyondTheBalanceAreRefusedAndMemberPointsStopAtTheGoodsTotal() throws Exception {
		server.find("orders", "id", "4").put("status", 6).put("real_price", 20000); // 20000 member points at shop 102
		// Two tissues at 13.5 make goods of 27.
		cart("2001", "102", "抽纸", 2, 13.5); // a member's price
		chooseReceiver();
		Activity a = AppDriver.open(submitIntent());
		assertTrue(AppDriver.await(() -> "当前会员积分:20000".equals(text(a, R.id.my_shop_score)), 10000));
		a.findViewById(R.id.zaixianzhifu).performClick();
		a.findViewById(R.id.dikou).performClick();
		EditText platform = a.findViewById(R.id.myscore), member = a.findViewById(R.id.memscore);
		// amounts too long for an int, or whose points pass its range, are over the balance
		String over = "您选择的积分超出您已有的积分";
		// An 11-digit amount does not fit in an int and is refused as over the balance.
		platform.setText("99999999999");
		assertEquals(over, toast());
		ShadowToast.reset();
		member.setText("99999999999");
		assertEquals(over, toast());
		ShadowToast.reset();
		// Member points are 500 per yuan, so 5,000,000 yuan is 2,500,000,000 points, past
		// Integer.MAX_VALUE of 2,147,483,647.
		member.setText("5000000");
		assertEquals(over, toast());
		// Cleared so that only member points are in play.
		platform.setText("");
		// 30 yuan of points for goods of 27: the points of 27 yuan are used
		member.setText("30");
		// The 30 typed is cut to the goods total of 27, and 27 × 500 = 13500 points.
		assertEquals("消耗会员积分:13500", text(a, R.id.shop_score));
		a.findViewById(R.id.finish).performClick();
		assertEquals(POrderActivity.class.getName(), AppDriver.nextStarted(10000).getComponent().getClassName());
		assertEquals(13500, lastOrder().getInt("shop_score"));
	}

	@Test
	public void submitOnlineWithPointsOpensPayment() throws Exception {
		// 2500 platform points for user 1.
		server.find("users", "user_id", "1").put("total_score", 2500);
		cart("2003", "102", "鲜牛奶", 2, 4.5);
		cart("2001", "102", "抽纸", 1, 15.0);
		cart("1001", "101", "烟台苹果", 1, 6.0);
		chooseReceiver();
		Activity a = AppDriver.open(submitIntent());
		// Three units of shop 102: 2 milks and 1 tissue; the apple of shop 101 is not in this
		// order.
		assertEquals("共:3件商品", ((TextView) field(a, "countText")).getText().toString());
		// Goods of 9 + 15 = 24 plus the fee of 3.
		assertEquals("￥27", text(a, R.id.amt));
		assertEquals("青岛市市南区香港中路10号", text(a, R.id.addr));
		assertTrue(AppDriver.await(() -> "当前平台积分:2500".equals(text(a, R.id.my_total_score)), 10000));
		// delivery time popup
		a.findViewById(R.id.sel_time).performClick();
		PopupWindow times = field(a, "selTimePop");
		assertTrue(times.isShowing());
		ListView list = times.getContentView().findViewById(R.id.category);
		// The last slot is read from the adapter, so the check needs no fixed slot text.
		String last = list.getAdapter().getItem(list.getCount() - 1).toString();
		list.performItemClick(null, list.getCount() - 1, 0);
		assertEquals(last, text(a, R.id.givetime));
		assertFalse(times.isShowing());
		// online payment, 2 units of platform points (2000), remark
		a.findViewById(R.id.zaixianzhifu).performClick();
		// Points can be used only after online payment is chosen.
		a.findViewById(R.id.dikou).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.scores).getVisibility());
		((EditText) a.findViewById(R.id.myscore)).setText("2");
		((EditText) a.findViewById(R.id.remark)).setText("少放冰");
		a.findViewById(R.id.finish).performClick();
		Intent pay = AppDriver.nextStarted(10000);
		assertEquals(POrderActivity.class.getName(), pay.getComponent().getClassName());
		JSONObject order = lastOrder();
		assertEquals(order.getString("id"), pay.getStringExtra("oid"));
		// 27 less 2 yuan of points is 25 to pay; price keeps the goods alone at 24.
		assertEquals(25.0, pay.getDoubleExtra("amt", 0), 0.001);
		assertEquals(0, order.getInt("status"));
		assertEquals(0, order.getInt("paytype"));
		assertEquals(24.0, order.getDouble("price"), 0.001);
		// Platform points are 1000 per unit, so 2 units are 2000, leaving the user 2500 - 2000 =
		// 500.
		assertEquals(2000, order.getInt("total_score"));
		assertEquals(last, order.getString("givetime"));
		assertEquals("少放冰", order.getString("remark"));
		assertEquals("商家配送", order.getString("type"));
		// Only shop 102's two lines are ordered; the apple stays in the cart.
		assertEquals(2, order.getJSONArray("orders").length());
		assertEquals(500, server.find("users", "user_id", "1").getInt("total_score"));
		assertEquals(1, AppState.cartItems.size());
		// Submit closes the screen once payment has been opened.
		assertTrue(a.isFinishing());
	}

	@Test
	public void submitChecksPaymentAddressPointsThenCashOnDelivery() throws Exception {
		cart("2001", "102", "抽纸", 1, 15.0);
		Activity a = AppDriver.open(submitIntent());
		// User 1 holds 120 platform points as seeded.
		assertTrue(AppDriver.await(() -> "当前平台积分:120".equals(text(a, R.id.my_total_score)), 10000));
		CheckBox online = a.findViewById(R.id.zaixian), cash = a.findViewById(R.id.huodao);
		a.findViewById(R.id.finish).performClick();
		assertEquals("请选择支付方式", toast());
		// Cash is chosen while no receiver is set, so the next refusal is the address one.
		a.findViewById(R.id.huodaofukuan).performClick();
		a.findViewById(R.id.finish).performClick();
		assertEquals("请选择或填写收货人收货地址联系方式", toast());
		chooseReceiver();
		// online unchecks cash on delivery; points over the user's 120 are refused
		a.findViewById(R.id.zaixianzhifu).performClick();
		// Online and cash on delivery exclude each other.
		assertFalse(cash.isChecked());
		a.findViewById(R.id.dikou).performClick();
		((EditText) a.findViewById(R.id.myscore)).setText("1");
		assertEquals("您选择的积分超出您已有的积分", toast());
		a.findViewById(R.id.finish).performClick();
		// The refused amount still blocks submit, with its own message.
		assertEquals("使用积分超出上限", toast());
		// cash on delivery unchecks online and the points
		a.findViewById(R.id.huodaofukuan).performClick();
		assertFalse(online.isChecked());
		assertEquals(View.GONE, a.findViewById(R.id.dikou).getVisibility());
		int before = server.store.getJSONArray("orders").length();
		a.findViewById(R.id.finish).performClick();
		assertTrue(AppDriver.await(() -> "下单成功".equals(toast()), 10000));
		assertTrue(a.isFinishing());
		assertEquals(before + 1, server.store.getJSONArray("orders").length());
		JSONObject order = lastOrder();
		// A cash order starts at status 8 with paytype 1; real_price 18 is the 15 tissue plus the
		// fee of 3.
		assertEquals(8, order.getInt("status"));
		assertEquals(1, order.getInt("paytype"));
		assertEquals(18.0, order.getDouble("real_price"), 0.001);
		assertEquals(2, order.getJSONArray("history").length());
		// The cart held only shop 102 goods, so it is now empty.
		assertTrue(AppState.cartItems.isEmpty());
	}

	@Test
	public void addressesListPickEditAddDelete() throws Exception {
		cart("2001", "102", "抽纸", 1, 15.0);
		// Kept as a controller, not opened through AppDriver, so the test can later pause and
		// resume it.
		ActivityController<SubmitOrderActivity> submit = Robolectric.buildActivity(SubmitOrderActivity.class, submitIntent()).setup();
		submit.get().findViewById(R.id.addrlay).performClick();
		Activity addrs = AppDriver.open(AppDriver.nextStarted(10000));
		assertEquals(AddrsActivity.class, addrs.getClass());
		ListView list = addrs.findViewById(R.id.addrslistView);
		assertTrue(AppDriver.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000));
		// Name and phone joined by three spaces.
		assertEquals("李四   13800000002", ((TextView) row(list, 1).findViewById(R.id.namephone)).getText().toString());
		// edit: the form comes filled, the change is saved
		row(list, 1).findViewById(R.id.edit).performClick();
		Intent edit = AppDriver.nextStarted(10000);
		// Edit passes the address id as a string extra.
		assertEquals("2", edit.getStringExtra("id"));
		Activity form = AppDriver.open(edit);
		assertEquals("青岛市市北区", text(form, R.id.addr));
		assertEquals("辽宁路88号", text(form, R.id.addrd));
		((EditText) form.findViewById(R.id.name)).setText("王五");
		form.findViewById(R.id.certain).performClick();
		assertTrue(AppDriver.await(() -> "操作成功".equals(toast()) && form.isFinishing(), 10000));
		assertEquals("王五", server.find("addresses", "id", "2").getString("realname"));
		// add: an empty field is refused, then saved
		addrs.findViewById(R.id.add_addrline).performClick();
		// The add button starts AddAddrActivity with no id extra.
		Intent add = AppDriver.nextStarted(10000);
		assertEquals(AddAddrActivity.class.getName(), add.getComponent().getClassName());
		Activity addForm = AppDriver.open(add);
		((EditText) addForm.findViewById(R.id.phone)).setText("13900000003");
		addForm.findViewById(R.id.certain).performClick();
		// Name is checked first and nothing is sent.
		assertEquals("未填写联系人姓名", toast());
		((EditText) addForm.findViewById(R.id.name)).setText("赵六");
		((EditText) addForm.findViewById(R.id.addr)).setText("青岛市崂山区");
		addForm.findViewById(R.id.certain).performClick();
		assertTrue(AppDriver.await(() -> addForm.isFinishing(), 10000));
		// The new address got id 3, after the seeded 1 and 2.
		assertEquals("13900000003", server.find("addresses", "id", "3").getString("phone"));
		// long press deletes and the list reloads
		Object shown = list.getAdapter();
		// The adapter before the delete was kept in shown, so the wait can tell a reloaded list,
		// with a new adapter, from the old one, which also had 2 rows.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Three addresses less the deleted one leaves 2.
		assertTrue(AppDriver.await(() -> list.getAdapter() != shown && list.getAdapter().getCount() == 2, 10000));
		assertNull(server.find("addresses", "id", "1"));
		// pick one: it becomes the order's receiver
		list.performItemClick(row(list, 1), 1, 1);
		// Row 1 after the delete is the address added above; picking it closes the picker.
		assertTrue(addrs.isFinishing());
		// The submit screen shows the pick only after it passes through pause and resume.
		submit.pause().resume();
		// Here name and phone are joined by five spaces.
		assertEquals("赵六     13900000003", text(submit.get(), R.id.namephone));
		assertEquals("青岛市崂山区", text(submit.get(), R.id.addr));
	}

	// an unpaid online order of 27 at shop 102
	private String newOrder() throws Exception {
		// Makes the order straight through HttpUtil: 1 tissue and 2 milks at shop 102, fee 3,
		// paytype 0, that is 15 + 9 + 3 = 27 online and still unpaid.
		String url = "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=addpayorder&user_id=1&shop_id=102"
				+ "&product_id=2001,2003&count=1,2&fee=3&type=x&realname=a&phone=1&address=b&givetime=c&paytype=0";
		return new JSONObject(HttpUtil.get(url)).getJSONObject("data").getString("payorder_id");
	}

	private Activity payScreen(String oid) throws Exception {
		// The uid extra is the shop, 102, matching the order.
		return AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), POrderActivity.class).putExtra("oid", oid)
				.putExtra("amt", 27.0).putExtra("uid", "102"));
	}

	@Test
	public void alipayUnpaidThenPaidCompletesTheOrder() throws Exception {
		String oid = newOrder();
		Activity pay = payScreen(oid);
		assertEquals("￥27", text(pay, R.id.porder_amt));
		pay.findViewById(R.id.porder_alipay).performClick();
		// With PayTask.paid false the payment fails and the order keeps status 0.
		assertTrue(AppDriver.await(() -> "支付取消或失败".equals(toast()), 10000));
		assertEquals(0, server.find("orders", "id", oid).getInt("status"));
		PayTask.paid = true;
		pay.findViewById(R.id.porder_alipay).performClick();
		// A successful payment opens the order's detail, shows a toast and stores status 1.
		Intent info = AppDriver.nextStarted(10000);
		assertEquals(OrderInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(oid, info.getStringExtra("oid"));
		assertEquals("完成支付", toast());
		assertEquals(1, server.find("orders", "id", oid).getInt("status"));
	}

	private String wxPayDialog(String oid) throws Exception {
		// The WeChat button starts WXPayEntryActivity, which is opened by hand so it can show its
		// result dialog.
		payScreen(oid).findViewById(R.id.porder_wxpay).performClick();
		Intent result = AppDriver.nextStarted(10000);
		assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
		AppDriver.open(result);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
		// The negative button starts the next screen, opened here so the caller can read its
		// dialog as the latest one.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppDriver.open(AppDriver.nextStarted(10000));
		return message;
	}

	@Test
	public void weChatPayUnpaidThenPaidCompletesTheOrder() throws Exception {
		String oid = newOrder();
		assertEquals("您取消了支付!", wxPayDialog(oid));
		// The screen after a cancelled payment reports the order as unpaid.
		assertEquals("订单未支付", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, server.find("orders", "id", oid).getInt("status"));
		StubWXAPI.paid = true;
		assertEquals("支付成功!", wxPayDialog(oid));
		// The screen after a paid result starts the order detail.
		Intent info = AppDriver.nextStarted(10000);
		assertEquals(OrderInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(oid, info.getStringExtra("oid"));
		assertEquals(1, server.find("orders", "id", oid).getInt("status"));
	}
}
