/*
 * Robolectric tests that drive the account screens against a local ApiServer. Each test starts the
 * server and a logged-out session, opens activities through AppDriver, and types and taps like a
 * user. It then checks the toasts, which activities finish, the server's stored users and sms
 * records, and the static UserSession and AppState. Replies arrive on other threads, so outcomes
 * are polled with AppDriver.await under a 10 s limit rather than asserted at once. A screen
 * reached by a tap is opened from the intent that started(...) returns for it.
 */
package gallatix.qdliehuiapp.liehuiapponandroid;

import static gallatix.qdliehuiapp.liehuiapponandroid.AppDriver.open;
import static gallatix.qdliehuiapp.liehuiapponandroid.AppDriver.started;
import static gallatix.qdliehuiapp.liehuiapponandroid.AppDriver.text;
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
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.baidu.android.pushservice.PushConstants;

import org.json.JSONArray;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import appserver.ApiServer;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.*;

/** The account: log in and out, register, find and change the password, the profile and push. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private ApiServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		// Each test starts the server and clears the session and the push channel id, so no test
		// depends on login or push state left by another.
		server = ApiServer.start();
		UserSession.clear();
		AppState.channelId = null;
	}

	private JSONObject user(String key, String value) throws Exception {
		// Returns the stored user record matching key and value, or null. The login test puts a
		// password into the returned object before logging in.
		return server.find("users", key, value);
	}

	private String smsCode(String phone) throws Exception {
		// Returns the code of the first sms record sent to the phone, or null if none was sent.
		JSONArray sms = server.store.getJSONArray("sms");
		for (int i = 0; i < sms.length(); i++)
			if (phone.equals(sms.getJSONObject(i).getString("phone")))
				return sms.getJSONObject(i).getString("code");
		return null;
	}

	/** The user taps the field (it takes the focus) and types. */
	private static void type(Activity activity, int id, String text) {
		shadowOf(activity).setCurrentFocus(activity.findViewById(id));
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Waits until the toast has been shown (not necessarily as the latest one). */
	private static void toast(String text) throws InterruptedException {
		// Putting the latest toast in the failure message shows what appeared instead.
		assertTrue("toast " + text + ", latest " + ShadowToast.getTextOfLatestToast(),
				AppDriver.await(() -> ShadowToast.showedToast(text), 10000));
	}

	private static void finishes(Activity activity) throws InterruptedException {
		// Polled for up to 10 s; it only requires that finish() has been called, not that the
		// activity has been destroyed.
		assertTrue(activity.getClass().getSimpleName() + " closes", AppDriver.await(activity::isFinishing, 10000));
	}

	@Test
	public void loginKeepsTheUserLoggedInAndBindsPush() throws Exception {
		user("user_id", "1").put("password", "ab&cd12"); // a password with '&' reaches the server whole
		Activity login = open(LoginActivity.class);
		type(login, R.id.username, "13800000001");
		type(login, R.id.password, "ab&cd12");
		click(login, R.id.login_button);
		toast("登录成功");
		finishes(login);
		// loginState 1 means logged in; the restart check below expects the same value again.
		assertEquals(1, UserSession.loginState);
		assertEquals("1", UserSession.userId);
		assertNull("the password is not kept on the phone", AppState.prefs.getString("pwd", null));
		// The address is awaited rather than asserted directly, because it can be filled in after
		// the login toast.
		assertTrue(AppDriver.await(() -> "青岛市市南区香港中路10号".equals(UserSession.address), 10000));
		Activity info = open(ChangeInfoActivity.class);
		assertTrue(AppDriver.await(() -> "青岛市市南区香港中路10号".equals(text(info, R.id.addr)), 10000));
		// push bound after login: the receiver uploads the generated channel id for this user
		assertTrue(AppDriver.await(() -> AppState.channelId != null, 10000));
		// user() throws checked exceptions, so the comparison sits in a try, and any failure
		// counts as not ready yet.
		assertTrue(AppDriver.await(() -> {
			try {
				return AppState.channelId.equals(user("user_id", "1").optString("channelid"));
			} catch (Exception e) {
				return false;
			}
		}, 10000));
		// restored at the next start
		UserSession.loginState = 0;
		UserSession.userId = null;
		// AppState.init rereads saved preferences. The login state and user id come back even
		// though no password was stored.
		AppState.init(app);
		assertEquals(1, UserSession.loginState);
		assertEquals("1", UserSession.userId);
	}

	@Test
	public void loginWithWrongPasswordOrEmptyFieldShowsTheServerMessage() throws Exception {
		Activity login = open(LoginActivity.class);
		type(login, R.id.username, "13800000001");
		type(login, R.id.password, "654321");
		((EditText) login.findViewById(R.id.password)).onEditorAction(R.id.login); // the keyboard's done key
		// The wrong password gets the server's message as a toast. The emptied password field is
		// then rejected before any request.
		toast("密码错误");
		type(login, R.id.password, "");
		click(login, R.id.login_button);
		toast("手机号和密码不能为空");
		// A failed login neither closes the screen nor changes loginState.
		assertFalse(login.isFinishing());
		assertEquals(0, UserSession.loginState);
	}

	@Test
	public void registerWithTheSmsCodeLogsTheNewUserIn() throws Exception {
		// Tapping toreg leads to RegistActivity; started checks that it was launched and returns
		// its intent.
		click(open(LoginActivity.class), R.id.toreg);
		Activity reg = AppDriver.open(started(RegistActivity.class));
		// the checks before anything is sent (the first tap with no field focused)
		click(reg, R.id.regist_button);
		toast("手机号和密码不能为空!");
		// A 7-digit number fails the length check before any code is requested.
		type(reg, R.id.username, "1390000");
		click(reg, R.id.getbtn);
		toast("手机号不为11位!");
		type(reg, R.id.username, "13800000001");
		click(reg, R.id.getbtn);
		toast("该手机号已注册"); // taken phone
		type(reg, R.id.username, "13900000002");
		type(reg, R.id.password, "abc123");
		// The repeat mismatch is caught on the register tap, before the code is checked.
		type(reg, R.id.password_cert, "abc124");
		click(reg, R.id.regist_button);
		toast("两次输入的密码不一致!");

		click(reg, R.id.getbtn);
		toast("获取验证码成功");
		// Once a code is sent, the code button shows a resend countdown.
		assertTrue(text(reg, R.id.getbtn).startsWith("重新发送("));
		String code = smsCode("13900000002");
		assertNotNull(code);
		type(reg, R.id.password_cert, "abc123");
		// Always types a code that differs from the real one: 2222 when the real one is 1111,
		// otherwise 1111.
		type(reg, R.id.shortverify, code.equals("1111") ? "2222" : "1111");
		click(reg, R.id.regist_button);
		toast("验证码错误");
		// A wrong code creates no user.
		assertNull(user("phone", "13900000002"));

		type(reg, R.id.shortverify, code);
		click(reg, R.id.regist_button);
		toast("注册成功");
		finishes(reg);
		JSONObject created = user("phone", "13900000002");
		// The server stores the password as typed, and registration logs in the new user with the
		// id the server assigned.
		assertEquals("abc123", created.getString("password"));
		assertEquals(1, UserSession.loginState);
		assertEquals(created.getString("user_id"), UserSession.userId);
	}

	@Test
	public void findPasswordSetsTheNewPasswordWithTheSmsCode() throws Exception {
		click(open(LoginActivity.class), R.id.fp);
		// Step 1 is built through a controller so it can be paused while step 2 runs and resumed
		// afterwards, the way the system would when step 2 closes.
		ActivityController<FindPwdActivity1> step1 = Robolectric.buildActivity(FindPwdActivity1.class,
				started(FindPwdActivity1.class)).setup();
		Activity find1 = step1.get();
		type(find1, R.id.username, "13800000001");
		click(find1, R.id.getbtn);
		toast("获取验证码成功，请耐心等待验证短信");
		// The code is read from the server's sms records for this phone.
		type(find1, R.id.shortverify, smsCode("13800000001"));
		click(find1, R.id.regist_button);
		step1.pause();
		Activity find2 = AppDriver.open(started(FindPwdActivity2.class));
		// These passwords contain '&', so the new password must reach the server whole, as in the
		// login test.
		type(find2, R.id.password, "ab&cd12");
		type(find2, R.id.passwordct, "ab&cd13");
		click(find2, R.id.regist_button);
		toast("两次输入的密码不一致");
		type(find2, R.id.passwordct, "ab&cd12");
		click(find2, R.id.regist_button);
		toast("找回密码成功，您可以使用新密码登录");
		finishes(find2);
		step1.resume(); // back on step 1, which closes too
		assertTrue(find1.isFinishing());
		assertEquals("ab&cd12", user("user_id", "1").getString("password"));
	}

	@Test
	public void changePasswordChecksTheOldOneAndTheRepeat() throws Exception {
		// 123456 is the old password that passes below, so it is user 1's stored password.
		AppDriver.loggedIn("1");
		click(open(ChangeInfoActivity.class), R.id.cpwd);
		Activity change = AppDriver.open(started(ChangePwdActivity.class));
		type(change, R.id.changpwd_pwd, "123456");
		type(change, R.id.changpwd_npwd, "abcdef");
		type(change, R.id.changpwd_cnpwd, "abcdeg");
		// With the right old password but a mismatched repeat, the mismatch toast comes first.
		click(change, R.id.finish);
		toast("您两次输入的密码不一致");
		// Fixing the repeat and breaking the old password isolates the server's old-password
		// check, which leaves the screen open.
		type(change, R.id.changpwd_pwd, "111111");
		type(change, R.id.changpwd_cnpwd, "abcdef");
		click(change, R.id.finish);
		toast("原密码错误");
		assertFalse(change.isFinishing());
		type(change, R.id.changpwd_pwd, "123456");
		click(change, R.id.finish);
		toast("修改成功");
		finishes(change);
		assertEquals("abcdef", user("user_id", "1").getString("password"));
		// A password change stores nothing on the phone.
		assertNull(AppState.prefs.getString("pwd", null));
	}

	@Test
	public void profileShowsTheUserAndSavesANewNameAndAvatar() throws Exception {
		AppDriver.loggedIn("1");
		Activity my = open(MyActivity.class);
		// The My page shows the user's name in personal_area once the profile has loaded.
		assertTrue(AppDriver.await(() -> "张三".equals(text(my, R.id.personal_area)), 10000));
		click(my, R.id.person);
		Activity info = AppDriver.open(started(ChangeInfoActivity.class));
		assertTrue(AppDriver.await(() -> "张三".equals(text(info, R.id.nick_name)), 10000));
		assertEquals("13800000001", text(info, R.id.phone));

		// a new name, and a new avatar picked from the gallery and cropped
		type(info, R.id.nick_name, "李四");
		click(info, R.id.person);
		// Tapping the avatar opens a popup, and pic_select picks from the gallery.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.pic_select).performClick();
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The gallery answers with an image content uri, and the app then asks for a crop.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop answer carries a solid 320 by 320 bitmap in the data extra.
		Bitmap cropped = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xff3366cc);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

		click(info, R.id.save);
		toast("上传成功");
		finishes(info);
		JSONObject saved = user("user_id", "1");
		assertEquals("李四", saved.getString("name"));
		String imgsrc = saved.getString("imgsrc");
		// The server stores the upload under /upload/, and the app keeps the same path as the
		// avatar url.
		assertTrue(imgsrc, imgsrc.startsWith("/upload/"));
		assertEquals(imgsrc, UserSession.avatarUrl);
		// the server serves back the uploaded file
		File file = new File(android.os.Environment.getExternalStorageDirectory(), "appcache/reghead.jpg");
		if (!file.exists())
			file = new File(app.getFilesDir(), "reghead.jpg");
		assertArrayEquals(Files.readAllBytes(file.toPath()), fetch("http://api.example" + imgsrc));
	}

	private static byte[] fetch(String url) throws Exception {
		// Reads the whole response; try-with-resources closes the stream even when reading fails.
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		}
	}

	@Test
	public void pushSettingsBindAndUnbindAndAreKept() throws Exception {
		AppDriver.loggedIn("1");
		click(open(SettingsActivity.class), R.id.notify);
		Activity set = AppDriver.open(started(PushSetActivity.class));
		// nothide is the tags box and hide is the push box; both start checked.
		CheckBox tags = (CheckBox) set.findViewById(R.id.nothide), push = (CheckBox) set.findViewById(R.id.hide);
		assertTrue(tags.isChecked() && push.isChecked());
		push.performClick(); // off: unbound, the server's channel id is cleared
		assertTrue(AppDriver.await(() -> "0".equals(user1("channelid")), 10000));
		push.performClick(); // on: bound again, the new channel id is uploaded
		// The new id must be non-null and equal to the server's copy.
		assertTrue(AppDriver.await(() -> AppState.channelId != null && AppState.channelId.equals(user1("channelid")), 10000));
		tags.performClick(); // tags off
		assertFalse(tags.isChecked());
		// kept across a restart
		AppState.init(app);
		Activity again = open(PushSetActivity.class);
		assertFalse(((CheckBox) again.findViewById(R.id.nothide)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.hide)).isChecked());
	}

	private String user1(String key) {
		// Returns null for a missing key or a failed lookup, so await sees "not yet" instead of an
		// exception.
		try {
			return user("user_id", "1").optString(key, null);
		} catch (Exception e) {
			return null;
		}
	}

	@Test
	public void pushNotificationClickOpensTheOrderOrTheApp() throws Exception {
		AppDriver.loggedIn("1");
		MainActivity.running = false;
		Intent click = new Intent(PushConstants.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
				.putExtra(PushConstants.EXTRA_NOTIFICATION_TITLE, "订单")
				.putExtra(PushConstants.EXTRA_CUSTOM_CONTENT, "{\"id\":\"5\"}");
		app.sendBroadcast(click);
		Intent order = started(OrderInfoActivity.class);
		assertEquals("5", order.getStringExtra("oid"));
		Activity info = AppDriver.open(order); // the order id is all it needs
		// The order number shown is loaded from the server for order 5.
		assertTrue(AppDriver.await(() -> "20261014001".equals(text(info, R.id.ono)), 10000));
		app.sendBroadcast(click.putExtra(PushConstants.EXTRA_CUSTOM_CONTENT, "{}"));
		started(LoadingActivity.class);
	}

	@Test
	public void logoutThenTheMyPageAsksToLogIn() throws Exception {
		AppDriver.loggedIn("1");
		Activity settings = open(SettingsActivity.class);
		click(settings, R.id.exit);
		// Logout asks for confirmation first; the test presses the positive button.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确认退出登录吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		started(LoginActivity.class);
		assertTrue(settings.isFinishing());
		assertEquals(0, UserSession.loginState);
		// The saved user id is removed too, so a restart would not restore the login.
		assertNull(AppState.prefs.getString("userId", null));
		Activity my = open(MyActivity.class);
		// Once logged out, the My page shows the log-in label, and the settings tap leads to the
		// login screen.
		assertEquals("登录/注册", text(my, R.id.personal_area));
		click(my, R.id.settings);
		started(LoginActivity.class);
	}
}
