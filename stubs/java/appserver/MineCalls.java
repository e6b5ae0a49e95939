// Part of the backend stand-in (see ApiServer): the my-page calls: messages, score log, favourites, the user's
// comments, feedback, merchant join.
package appserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import static appserver.ApiServer.empty;
import static appserver.ApiServer.newestFirst;
import static appserver.ApiServer.now;

class MineCalls implements ApiServer.Calls {

	public JSONObject answer(ApiServer server, String api, Map<String, String> p) throws JSONException {
		String userId = p.get("user_id");
		switch (api) {
		case "getusernewremind": {
			JSONArray notices = server.select("notices", "user_id", userId);
			int unread = 0;
			for (int i = 0; i < notices.length(); i++)
				if (notices.getJSONObject(i).optInt("read") == 0)
					unread++;
			return new JSONObject().put("msg", unread);
		}
		case "getuserremind":
			return ApiServer.ok(newestFirst(server.select("notices", "user_id", userId)));
		case "updateuserremind": {
			JSONArray notices = server.select("notices", "user_id", userId);
			for (int i = 0; i < notices.length(); i++)
				notices.getJSONObject(i).put("read", 1);
			return ApiServer.ok(notices.length());
		}
		case "deluserremind":
			return server.remove("notices", "id", p.get("id")) ? ApiServer.ok(null) : ApiServer.fail("消息不存在");
		case "getuserscorelog":
			// the app reads the rows under "msg"
			return new JSONObject().put("msg", newestFirst(server.select("scorelog", "user_id", userId)));
		case "getusercollect": {
			JSONArray favourites = server.select("favourites", "user_id", userId);
			JSONArray rows = new JSONArray();
			for (int i = 0; i < favourites.length(); i++) {
				JSONObject shop = server.find("shops", "user_id", favourites.getJSONObject(i).getString("shop_id"));
				if (shop != null)
					rows.put(new JSONObject().put("shop", shop).put("juli", ApiServer.distance(p, shop)));
			}
			return ApiServer.ok(rows);
		}
		case "getshoppinglun":
			// type=com (a shop's comments) is ShopCalls'; type=user lists the user's own comments
			if (!"user".equals(p.get("type")))
				return null;
			return ApiServer.ok(newestFirst(server.select("comments", "user_id", userId)));
		case "fankui":
			if (empty(userId) || empty(p.get("cont")))
				return ApiServer.fail("意见内容不能为空");
			server.store.getJSONArray("feedback").put(new JSONObject().put("user_id", userId)
					.put("mail", p.containsKey("mail") ? p.get("mail") : "").put("cont", p.get("cont"))
					.put("category", p.get("category")).put("addtime", now()));
			return new JSONObject().put("msg", 1);
		case "userjoin": {
			JSONObject join = new JSONObject().put("user_id", userId);
			for (String key : new String[] { "name", "com_name", "address", "phone" }) {
				if (empty(p.get(key)))
					return ApiServer.fail("请填写完整的信息");
				join.put(key, p.get(key));
			}
			join.put("has", "1".equals(p.get("has")) ? 1 : 0).put("addtime", now());
			server.store.getJSONArray("joins").put(join);
			return new JSONObject().put("msg", 1);
		}
		default:
			return null;
		}
	}
}
