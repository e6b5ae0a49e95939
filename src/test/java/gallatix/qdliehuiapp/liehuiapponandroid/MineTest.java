/*
 * Robolectric tests of the my page and the screens it opens. They run against the local ApiServer,
 * whose store holds one JSON array per table; tests seed it before the app's requests and read it
 * afterwards. Most tests call loggedIn, which starts the server and restores a saved login for
 * user "1"; the others see a logged-out app. Helpers wait for list rows, lay rows out so their
 * child views can be clicked, and answer the latest alert dialog. The delete tests use a select
 * mode toggled by the del button: the first tap shows check boxes, and the second asks to confirm
 * the ticked rows.
 */
package gallatix.qdliehuiapp.liehuiapponandroid;

import static gallatix.qdliehuiapp.liehuiapponandroid.AppDriver.open;
import static gallatix.qdliehuiapp.liehuiapponandroid.AppDriver.started;
import static gallatix.qdliehuiapp.liehuiapponandroid.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import appserver.ApiServer;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.StubWeiboShareAPI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.StubWXAPI;

import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.*;

/** The my page (tab 4) and the screens it opens: messages, points, favourites, comments, settings and the rest. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

	/**
	 * Set only by loggedIn; tests that start the server directly leave it null and do not touch
	 * the store.
	 */
	private ApiServer server;

	private ApiServer loggedIn() throws Exception {
		// The started server is kept in the field so tests can seed and read its store. The login
		// is user id 1, which seeded rows use as user_id.
		server = ApiServer.start();
		AppDriver.loggedIn("1");
		return server;
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static boolean toast(String text) throws InterruptedException {
		// Polls until the latest toast has exactly this text; an earlier toast that was replaced
		// does not count.
		return AppDriver.await(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/** Waits until the list shows n rows and returns it laid out. */
	private static ListView list(Activity activity, int id, int n) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(id);
		// Waits on the adapter's count, which is known before any row view exists.
		assertTrue("rows: " + n, AppDriver.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == n, 10000));
		// populateItems lays the rows out so getChildAt can return them; before that the list has
		// no children.
		shadowOf(list).populateItems();
		return list;
	}

	private static void clickRow(ListView list, int position) {
		// The row view, position and id are all taken from the same position; getChildAt(position)
		// matches the data position while the list is not scrolled.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	private static void answerDialog(String message, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is checked first, so the wrong dialog fails before any button is pressed.
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		// Runs what the button click posted before the test checks the results.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static JSONObject add(ApiServer server, String table, String json) throws Exception {
		JSONObject row = new JSONObject(json);
		// Appends to the table's array in place; getJSONArray throws when the table does not
		// exist.
		server.store.getJSONArray(table).put(row);
		return row;
	}

	@Test
	public void myPageLoggedOutShowsLoginAndEveryEntryOpensLogin() throws Exception {
		ApiServer.start();
		// The cleared session makes the page show its login prompt.
		UserSession.clear();
		Activity my = open(MyActivity.class);
		assertEquals("登录/注册", text(my, R.id.personal_area));
		assertEquals(View.INVISIBLE, my.findViewById(R.id.jifen).getVisibility());
		// Entries need a login, so each one starts LoginActivity instead of its own screen.
		click(my, R.id.notify_msg);
		started(LoginActivity.class);
		click(my, R.id.shengxian);
		started(LoginActivity.class);
		assertFalse("volume keys are left to the system",
				my.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void myPageHeadImageDrawsANonBitmapDrawable() throws Exception {
		ApiServer.start();
		UserSession.clear();
		ImageView head = (ImageView) open(MyActivity.class).findViewById(R.id.personal_head_img);
		head.setImageDrawable(new ColorDrawable(Color.GRAY));
		// Drawing a ColorDrawable in the head view must not throw; the test passes when draw
		// returns.
		head.draw(new Canvas(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void myPageShowsUserOrderAndUnreadCountAndOpensEachEntry() throws Exception {
		loggedIn();
		// An order in status 3 for user 1, which the second badge shows as 订单派送中.
		add(server, "orders", "{\"id\":\"7\",\"user_id\":\"1\",\"shop_id\":\"101\",\"com_name\":\"鲜果铺\",\"ordernum\":\"N7\","
				+ "\"addtime\":\"1700000000\",\"price\":20.0,\"real_price\":20.0,\"count\":1,\"fee\":5.0,\"status\":3,"
				+ "\"paytype\":1,\"orders\":[],\"history\":[]}");
		Activity my = open(MyActivity.class);
		// The points come from the server and appear once loaded; logged out, the label is
		// invisible.
		assertTrue(AppDriver.await(() -> "120".equals(text(my, R.id.jifen)), 10000));
		assertEquals(View.VISIBLE, my.findViewById(R.id.jifen).getVisibility());
		assertEquals("张三", text(my, R.id.personal_area));
		// msgnum shows the unread count of the seeded notices.
		assertTrue(AppDriver.await(() -> "2".equals(text(my, R.id.msgnum)), 10000));
		assertTrue(AppDriver.await(() -> my.findViewById(R.id.msgnum2).getVisibility() == View.VISIBLE, 10000));
		assertEquals("订单派送中", text(my, R.id.msgnum2));

		int[] ids = { R.id.notify_msg, R.id.my_order, R.id.zuji_manage, R.id.addrs, R.id.settings, R.id.person,
				R.id.jifen_line, R.id.tiandian, R.id.shengxian };
		Class<?>[] screens = { MsgActivity.class, OrderManageActivity.class, BussJoinActivity.class, AddrsActivity.class,
				SettingsActivity.class, ChangeInfoActivity.class, MyScoreActivity.class, MyPinglunsActivity.class,
				MyShouCangActivity.class };
		// ids[i] has to start screens[i]; started consumes each launch, so every click is checked
		// on its own.
		for (int i = 0; i < ids.length; i++) {
			click(my, ids[i]);
			started(screens[i]);
		}
		click(my, R.id.recm);
		// The recommend screen gets the share link in the extra "name".
		assertEquals("http://baidu.com", started(RecmActivity.class).getStringExtra("name"));
	}

	@Test
	public void messagesListMarkReadOpenAndDeleteSelected() throws Exception {
		loggedIn();
		Activity msg = open(MsgActivity.class);
		// Opening the list marks the notices read on the server; the first two are checked.
		ListView list = list(msg, R.id.msglistView, 3);
		assertEquals("订单已派送", ((TextView) list.getChildAt(0).findViewById(R.id.msg_title)).getText().toString());
		JSONArray notices = server.store.getJSONArray("notices");
		assertTrue(AppDriver.await(() -> notices.optJSONObject(0).optInt("read") == 1
				&& notices.optJSONObject(1).optInt("read") == 1, 10000));

		clickRow(list, 0);
		// A notice tied to an order opens that order with its id in oid; a notice without one
		// shows a toast instead.
		assertEquals("1", started(OrderInfoActivity.class).getStringExtra("oid"));
		clickRow(list, 1);
		assertEquals("此消息无详情可查看", ShadowToast.getTextOfLatestToast());

		// The first del tap shows the check boxes; the list needs laying out again before they can
		// be read.
		click(msg, R.id.del);
		shadowOf(list).populateItems();
		CheckBox box = (CheckBox) list.getChildAt(1).findViewById(R.id.select);
		assertEquals(View.VISIBLE, box.getVisibility());
		// Ticking row 1 selects notice id 2, which the server no longer has after the delete.
		box.performClick();
		click(msg, R.id.del);
		answerDialog("确认删除选中的通知吗？", AlertDialog.BUTTON_POSITIVE);
		assertTrue(toast("删除成功"));
		list(msg, R.id.msglistView, 2);
		assertEquals(2, server.store.getJSONArray("notices").length());
		assertEquals(null, server.find("notices", "id", "2"));
		// a second round sends only its own selection, once even when its row is rebound onto an unchecked box
		click(msg, R.id.del);
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.select).performClick();
		// Row 0's item is rebound into row 1's view, whose box is unchecked. The missing 消息不存在
		// toast below shows that no id from the earlier round was sent again.
		rebind(list, 0, 1);
		click(msg, R.id.del);
		answerDialog("确认删除选中的通知吗？", AlertDialog.BUTTON_POSITIVE);
		list(msg, R.id.msglistView, 1);
		assertFalse(ShadowToast.showedToast("消息不存在"));
	}

	@Test
	public void messagesCancelLeavesSelectionAndNoneSelectedDeletesNothing() throws Exception {
		loggedIn();
		Activity msg = open(MsgActivity.class);
		ListView list = list(msg, R.id.msglistView, 3);
		click(msg, R.id.del);
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.select).performClick();
		click(msg, R.id.del);
		answerDialog("确认删除选中的通知吗？", AlertDialog.BUTTON_NEGATIVE);
		shadowOf(list).populateItems();
		// Cancelling leaves select mode, so the boxes are hidden again.
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.select).getVisibility());

		click(msg, R.id.del);
		// Entering select mode and confirming with nothing ticked still asks, and then deletes
		// nothing: all three notices remain.
		click(msg, R.id.del);
		answerDialog("确认删除选中的通知吗？", AlertDialog.BUTTON_POSITIVE);
		list(msg, R.id.msglistView, 3);
		assertEquals(3, server.store.getJSONArray("notices").length());
	}

	/** The list reuses the view of row `into` (its box unchecked) for the item of row `item`, as on a scroll. */
	private static void rebind(ListView list, int item, int into) {
		// Passing an existing row view as convertView makes the adapter reuse it, as it would on a
		// scroll.
		list.getAdapter().getView(item, list.getChildAt(into), list);
	}

	@Test
	public void messagesDeleteWithNoMessagesDoesNothing() throws Exception {
		loggedIn();
		// With an empty notices table the screen toasts 暂无消息, and del does not close it.
		server.store.put("notices", new JSONArray());
		Activity msg = open(MsgActivity.class);
		assertTrue(toast("暂无消息"));
		click(msg, R.id.del);
		assertFalse(msg.isFinishing());
	}

	@Test
	public void pointsLogListsTheUsersScores() throws Exception {
		loggedIn();
		// The points screen uses the msglistView id as well; user 1 has two score entries.
		ListView list = list(open(MyScoreActivity.class), R.id.msglistView, 2);
		assertTrue(AppDriver.texts(list.getChildAt(0)).contains("评价获得20积分"));
		assertTrue(AppDriver.texts(list.getChildAt(1)).contains("订单消费"));
	}

	private String shopIds(String table) {
		java.util.List<String> ids = new java.util.ArrayList<>();
		JSONArray rows = server.store.optJSONArray(table);
		// Collects the shop_id of every row in store order, e.g. [101, 102], for comparing after
		// deletes.
		for (int i = 0; i < rows.length(); i++)
			ids.add(rows.optJSONObject(i).optString("shop_id"));
		return ids.toString();
	}

	@Test
	public void favouritesOpenShopAndRemoveSelectedAfterAsking() throws Exception {
		loggedIn();
		// Replaces the seeded favourites with three rows in the order 101, 103, 102, so the list
		// rows follow that order.
		server.store.put("favourites", new JSONArray());
		add(server, "favourites", "{\"user_id\":\"1\",\"shop_id\":\"101\"}");
		add(server, "favourites", "{\"user_id\":\"1\",\"shop_id\":\"103\"}");
		add(server, "favourites", "{\"user_id\":\"1\",\"shop_id\":\"102\"}");
		Activity fav = open(MyShouCangActivity.class);
		ListView list = list(fav, R.id.newplistView, 3);
		assertTrue(AppDriver.texts(list.getChildAt(0)).contains("鲜果铺"));
		clickRow(list, 0);
		// Row 0 starts the shop's details with its id in uid; row 1, shop 103, shows 该商铺休息中
		// instead.
		assertEquals("101", started(ShopDetails.class).getStringExtra("uid"));
		clickRow(list, 1);
		assertEquals("该商铺休息中", ShadowToast.getTextOfLatestToast());

		click(fav, R.id.del);
		shadowOf(list).populateItems();
		list.getChildAt(1).findViewById(R.id.select).performClick();
		click(fav, R.id.del);
		answerDialog("确认删除选中的收藏项吗？", AlertDialog.BUTTON_POSITIVE);
		// Ticking row 1 removes shop 103 and leaves 101 and 102.
		assertTrue(AppDriver.await(() -> shopIds("favourites").equals("[101, 102]"), 10000));
		list(fav, R.id.newplistView, 2);

		// a cancelled selection is dropped; the next round removes only what it ticks
		click(fav, R.id.del);
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.select).performClick();
		click(fav, R.id.del);
		answerDialog("确认删除选中的收藏项吗？", AlertDialog.BUTTON_NEGATIVE);
		click(fav, R.id.del);
		shadowOf(list).populateItems();
		// After a cancel, the boxes shown again start unchecked.
		assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.select)).isChecked());
		list.getChildAt(1).findViewById(R.id.select).performClick();
		rebind(list, 1, 0); // a selected row rebound onto the unchecked box is still removed once
		click(fav, R.id.del);
		answerDialog("确认删除选中的收藏项吗？", AlertDialog.BUTTON_POSITIVE);
		// Row 1 is shop 102, so only 101 remains.
		assertTrue(AppDriver.await(() -> shopIds("favourites").equals("[101]"), 10000));
		list(fav, R.id.newplistView, 1);
		// and a round after a removal sends none of the earlier ids again
		click(fav, R.id.del);
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.select).performClick();
		click(fav, R.id.del);
		answerDialog("确认删除选中的收藏项吗？", AlertDialog.BUTTON_POSITIVE);
		// Ticking the last row removes 101 with no earlier id sent again, and the list ends empty.
		assertTrue(AppDriver.await(() -> shopIds("favourites").equals("[]"), 10000));
		list(fav, R.id.newplistView, 0);
	}

	@Test
	public void historyScreenOpensWithItsLayout() throws Exception {
		// Only the layout is checked, so neither a login nor the server is needed.
		Activity zuji = open(MyZujisActivity.class);
		assertNotNull(zuji.findViewById(R.id.newplistView));
		assertNotNull(zuji.findViewById(R.id.del));
	}

	@Test
	public void myCommentsListAndOpenTheShop() throws Exception {
		loggedIn();
		server.store.put("comments", new JSONArray());
		add(server, "comments", "{\"id\":5,\"user_id\":\"1\",\"name\":\"张三\",\"imgsrc\":\"upload/head1.png\",\"shop_id\":\"102\","
				+ "\"com_name\":\"便民超市\",\"cont\":\"送货很快\",\"addtime\":\"1700000000\",\"score\":5,\"order_id\":\"7\"}");
		add(server, "comments", "{\"id\":6,\"user_id\":\"2\",\"name\":\"李四\",\"imgsrc\":null,\"shop_id\":\"101\","
				+ "\"com_name\":\"鲜果铺\",\"cont\":\"一般\",\"addtime\":\"1700000000\",\"score\":3,\"order_id\":\"8\"}");
		// Of the two comments only one belongs to user 1, so the screen lists a single row.
		Activity mine = open(MyPinglunsActivity.class);
		ListView list = list(mine, R.id.newplistView, 1);
		assertTrue(AppDriver.texts(list.getChildAt(0)).contains("送货很快"));
		clickRow(list, 0);
		// Clicking the comment opens its shop, 102.
		assertEquals("102", started(ShopDetails.class).getStringExtra("uid"));
	}

	@Test
	public void settingsVersionCheckNewerAndUpToDate() throws Exception {
		loggedIn();
		Activity settings = open(SettingsActivity.class);
		click(settings, R.id.check_update);
		// The server's version is not newer, so the first tap reports that no update is needed;
		// setting version 2 in the store makes the same tap advise updating.
		assertTrue(toast("已经是最新版本，无需更新"));
		server.store.put("version", 2);
		click(settings, R.id.check_update);
		assertTrue(toast("您的版本不是最新版本,建议去应用市场获取最新版"));
	}

	@Test
	public void settingsHelpTextAndClearCache() throws Exception {
		loggedIn();
		Activity settings = open(SettingsActivity.class);
		click(settings, R.id.app_intro);
		Activity web = AppDriver.open(started(WebActivity.class));
		assertEquals("软件介绍", text(web, R.id.soptitle));
		// The title is set at once, while the help text loads in the background.
		assertTrue(AppDriver.await(() -> text(web, R.id.sop).contains("使用帮助"), 10000));

		// A file under the cache directory's images folder; clearing the cache has to delete it.
		File cached = new File(settings.getCacheDir(), "images/a.png");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		click(settings, R.id.clear_cache);
		assertEquals("缓存文件已清空", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());
	}

	@Test
	public void feedbackRefusesEmptyTextAndSendsIt() throws Exception {
		loggedIn();
		Activity feedback = open(FeedBackActivity.class);
		click(feedback, R.id.submit);
		// Empty advice is refused with a toast.
		assertEquals("请填写您的意见", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.advice)).setText("希望多些商铺");
		((EditText) feedback.findViewById(R.id.emailaddr)).setText("a@b.cn");
		click(feedback, R.id.submit);
		assertTrue(toast("意见提交成功，我们会参考您的宝贵意见进行改进，谢谢您的支持"));
		assertTrue(feedback.isFinishing());
		// The stored row carries the text and the logged-in user's id.
		JSONObject row = server.store.getJSONArray("feedback").getJSONObject(0);
		assertEquals("希望多些商铺", row.getString("cont"));
		assertEquals("1", row.getString("user_id"));
	}

	@Test
	public void merchantJoinChecksTheFormAndSendsIt() throws Exception {
		loggedIn();
		Activity join = open(BussJoinActivity.class);
		((EditText) join.findViewById(R.id.name)).setText("王五");
		click(join, R.id.submit);
		// Only one of the four fields is filled, so the form is refused.
		assertEquals("请填写完整的信息", ShadowToast.getTextOfLatestToast());
		((EditText) join.findViewById(R.id.shop_name)).setText("王五水果");
		((EditText) join.findViewById(R.id.addr)).setText("青岛市市南区1号");
		((EditText) join.findViewById(R.id.lxfs)).setText("13900000000");
		click(join, R.id.submit);
		assertTrue(toast("提交成功"));
		assertTrue(join.isFinishing());
		JSONObject row = server.store.getJSONArray("joins").getJSONObject(0);
		assertEquals("王五水果", row.getString("com_name"));
		assertEquals("1", row.getString("user_id"));
	}

	@Test
	public void recommendSharesByWeChatQqAndWeibo() throws Exception {
		loggedIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecmActivity.class).putExtra("name", "http://baidu.com");
		ActivityController<RecmActivity> controller = Robolectric.buildActivity(RecmActivity.class, intent).setup();
		RecmActivity recm = controller.get();

		click(recm, R.id.wxfriend);
		// The last request handed to StubWXAPI; WXSceneSession is a chat with a single friend.
		SendMessageToWX.Req wx = (SendMessageToWX.Req) StubWXAPI.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneSession, wx.scene);
		assertEquals("http://baidu.com", wx.message.description);
		// The app then starts its callback screen; opening it shows the success toast and the
		// screen finishes.
		Activity entry = AppDriver.open(AppDriver.nextStarted(10000));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());

		click(recm, R.id.qqfriend);
		// The QQ share starts an activity for a result; its intent carries the target page and the
		// summary.
		Intent qq = shadowOf(recm).getNextStartedActivityForResult().intent;
		assertEquals("http://server.example/index_phone.html", qq.getStringExtra("targetUrl"));
		assertEquals("http://baidu.com", qq.getStringExtra("summary"));
		// Returning RESULT_CANCELED makes the screen show 取消分享.
		shadowOf(recm).receiveResult(qq, Activity.RESULT_CANCELED, null);
		assertTrue(toast("取消分享"));

		// With resultCode 0 the share ends in 微博分享成功; the static field is set back to 1 at the end
		// because it outlives this test.
		StubWeiboShareAPI.resultCode = 0;
		click(recm, R.id.sinawb);
		assertEquals("http://baidu.com",
				((WeiboMultiMessage) ((SendMultiMessageToWeiboRequest) StubWeiboShareAPI.lastRequest).multiMessage)
						.mediaObject.description);
		// The Weibo reply reaches the same screen as a new intent through the controller.
		controller.newIntent(AppDriver.nextStarted(10000));
		assertEquals("微博分享成功", ShadowToast.getTextOfLatestToast());
		StubWeiboShareAPI.resultCode = 1;
	}

	@Test
	public void webDetailAddsHttpAndShowsTitle() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebDetailActivity.class)
				.putExtra("url", "shop.example/news.html").putExtra("title", "首页链接");
		Activity page = AppDriver.open(intent);
		assertEquals("首页链接", text(page, R.id.play_title));
		assertEquals("http://shop.example/news.html",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.play_view)).getLastLoadedUrl());
	}

	@Test
	public void crashWritesTheReportBeforeTheProcessEnds() throws Exception {
		// The crash handler writes its reports into this folder.
		File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("crash");
		SecurityManager previous = System.getSecurityManager();
		// checkExit throws, so the handler's process exit becomes an exception and the JVM running
		// the tests survives. checkPermission allows everything else, including putting the
		// previous manager back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// An uncaught exception on a worker thread reaches the app's default handler, which
			// writes the report before it tries to exit.
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("boom in a worker");
			});
			crashing.start();
			// Waits up to 10 s for the thread and its handler to finish.
			crashing.join(10000);
		} finally {
			// Restored in finally, so the tests after this one run under the previous manager even
			// when join is interrupted.
			System.setSecurityManager(previous);
		}
		File[] reports = dir.listFiles();
		// Expects exactly one report, so the folder has to start empty; the report names the
		// exception type and its message.
		assertEquals(1, reports.length);
		String report = new String(java.nio.file.Files.readAllBytes(reports[0].toPath()), "UTF-8");
		assertTrue(report.contains("IllegalStateException: boom in a worker"));
	}
}
