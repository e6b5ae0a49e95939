// Part of the backend stand-in (see ApiServer): the account calls: login, register, SMS codes, passwords, profile, avatar upload, push channel ids.
package appserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;

import static appserver.ApiServer.empty;

class AccountCalls implements ApiServer.Calls {

	private static final SecureRandom RANDOM = new SecureRandom();

	public JSONObject answer(ApiServer server, String api, Map<String, String> p) throws JSONException {
		String phone = p.get("phone");
		JSONObject user = server.find("users", "user_id", p.get("user_id"));
		switch (api) {
		case "login_app": {
			JSONObject byPhone = server.find("users", "phone", phone);
			if (empty(phone) || empty(p.get("pwd")))
				return ApiServer.fail("手机号和密码不能为空");
			if (byPhone == null)
				return ApiServer.fail("该手机号未注册");
			if (!p.get("pwd").equals(byPhone.optString("password")))
				return ApiServer.fail("密码错误");
			return ApiServer.ok(ApiServer.withoutPassword(byPhone));
		}
		case "sendsms": {
			// a registration code; the new user's id is given now and used by register_app
			if (empty(phone) || phone.length() != 11)
				return ApiServer.fail("手机号不正确");
			if (server.find("users", "phone", phone) != null)
				return ApiServer.fail("该手机号已注册");
			JSONObject sms = issueCode(server, phone, "register");
			sms.put("user_id", String.valueOf(nextUserId(server)));
			return ApiServer.ok(new JSONObject().put("user_id", sms.getString("user_id")));
		}
		case "register_app": {
			if (empty(phone) || empty(p.get("pwd")))
				return ApiServer.fail("手机号和密码不能为空");
			if (!p.get("pwd").equals(p.get("agapwd")))
				return ApiServer.fail("两次输入的密码不一致");
			if (server.find("users", "phone", phone) != null)
				return ApiServer.fail("该手机号已注册");
			JSONObject sms = takeCode(server, phone, "register", p.get("yzm"));
			if (sms == null)
				return ApiServer.fail("验证码错误");
			String userId = sms.optString("user_id", String.valueOf(nextUserId(server)));
			if (server.find("users", "user_id", userId) != null)
				userId = String.valueOf(nextUserId(server));
			JSONObject created = new JSONObject().put("user_id", userId).put("phone", phone)
					.put("password", p.get("pwd")).put("name", phone)
					.put("imgsrc", p.containsKey("userhead") ? p.get("userhead") : "").put("total_score", 0)
					.put("address", "").put("group", 1);
			server.store.getJSONArray("users").put(created);
			return ApiServer.ok(new JSONObject().put("user_id", userId));
		}
		case "findpwd":
			// the app reads msg as an int: 1 sent, otherwise failed
			if (server.find("users", "phone", phone) == null)
				return new JSONObject().put("msg", 0);
			issueCode(server, phone, "findpwd");
			return new JSONObject().put("msg", 1);
		case "updatepwds": {
			JSONObject byPhone = server.find("users", "phone", phone);
			if (byPhone == null || empty(p.get("pwd")) || takeCode(server, phone, "findpwd", p.get("yzm")) == null)
				return new JSONObject().put("msg", 0);
			byPhone.put("password", p.get("pwd"));
			return new JSONObject().put("msg", 1);
		}
		case "updatepwd":
			if (user == null)
				return ApiServer.fail("用户不存在");
			if (!user.optString("password").equals(p.get("oldpwd")))
				return ApiServer.fail("原密码错误");
			if (empty(p.get("pwd")))
				return ApiServer.fail("新密码不能为空");
			user.put("password", p.get("pwd"));
			return ApiServer.ok(null);
		case "updateuserinfo":
			if (user == null)
				return ApiServer.fail("用户不存在");
			if (p.containsKey("name"))
				user.put("name", p.get("name"));
			if (!empty(p.get("phone")))
				user.put("phone", phone);
			if (!empty(p.get("imgsrc")))
				user.put("imgsrc", p.get("imgsrc"));
			return ApiServer.ok(null);
		case "uploadimage": {
			byte[] image = filePart(p.get("upload"));
			if (image == null || image.length == 0)
				return ApiServer.fail("上传失败");
			String path;
			synchronized (server.files) {
				path = "/upload/u" + (server.files.size() + 1) + "_" + Long.toHexString(RANDOM.nextLong() & 0xffffffL) + ".jpg";
				server.files.put(path, image);
			}
			return ApiServer.ok(new JSONObject().put("imgsrc", path));
		}
		case "updatechannelid":
			// channelid "0" is what the app sends when push is unbound
			if (user == null)
				return ApiServer.fail("用户不存在");
			user.put("channelid", p.containsKey("channelid") ? p.get("channelid") : "0");
			return ApiServer.ok(null);
		default:
			return null;
		}
	}

	/** Issues a random 4-digit code for the phone (replacing an older one of the same purpose), kept in "sms". */
	private static JSONObject issueCode(ApiServer server, String phone, String purpose) throws JSONException {
		JSONArray all = server.store.getJSONArray("sms");
		for (int i = all.length() - 1; i >= 0; i--)
			if (phone.equals(all.getJSONObject(i).optString("phone")) && purpose.equals(all.getJSONObject(i).optString("purpose")))
				all.remove(i);
		JSONObject sms = new JSONObject().put("phone", phone).put("code", String.format("%04d", RANDOM.nextInt(10000)))
				.put("purpose", purpose);
		all.put(sms);
		return sms;
	}

	/** The issued code row if the given code matches it (the row is then used up), else null. */
	private static JSONObject takeCode(ApiServer server, String phone, String purpose, String code) throws JSONException {
		JSONArray all = server.store.getJSONArray("sms");
		for (int i = 0; i < all.length(); i++) {
			JSONObject sms = all.getJSONObject(i);
			if (phone.equals(sms.optString("phone")) && purpose.equals(sms.optString("purpose"))
					&& sms.optString("code").equals(code)) {
				all.remove(i);
				return sms;
			}
		}
		return null;
	}

	/** An id after those of the users and of the ids given with registration codes. */
	private static long nextUserId(ApiServer server) throws JSONException {
		return Math.max(server.nextId("users", "user_id"), server.nextId("sms", "user_id"));
	}

	/** The content of the first file part of a multipart/form-data body (kept by ApiServer as ISO-8859-1 text). */
	static byte[] filePart(String body) {
		if (body == null)
			return null;
		int lineEnd = body.indexOf("\r\n");
		int start = body.indexOf("\r\n\r\n");
		if (lineEnd < 0 || start < 0)
			return null;
		int end = body.indexOf("\r\n" + body.substring(0, lineEnd), start + 4);
		return body.substring(start + 4, end < 0 ? body.length() : end).getBytes(StandardCharsets.ISO_8859_1);
	}
}
