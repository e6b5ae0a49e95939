// Part of the backend stand-in (see ApiServer): my-orders calls: order list and detail, deletion, ratings.
package appserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MyOrderCalls implements ApiServer.Calls {

	public JSONObject answer(ApiServer server, String api, Map<String, String> p) throws JSONException {
		switch (api) {
		case "getpayorder":
			return orders(server, p);
		case "getpayorderone": {
			JSONObject order = server.find("orders", "id", p.get("payorder_id"));
			return order == null || !order.getString("user_id").equals(p.get("user_id")) ? ApiServer.fail("订单不存在")
					: ApiServer.ok(order);
		}
		case "deletepayorder": {
			JSONArray all = server.store.getJSONArray("orders");
			for (int i = 0; i < all.length(); i++)
				if (all.getJSONObject(i).getString("id").equals(p.get("payorder_id"))) {
					all.remove(i);
					return new JSONObject().put("msg", "1");
				}
			return ApiServer.fail("订单不存在");
		}
		case "addshoppinglun":
			return rate(server, p);
		default:
			return null;
		}
	}

	/** The user's orders (only those of "status" when sent), newest first, one page; no data when none. */
	private static JSONObject orders(ApiServer server, Map<String, String> p) throws JSONException {
		JSONArray mine = server.select("orders", "user_id", String.valueOf(p.get("user_id")));
		List<JSONObject> rows = new ArrayList<>();
		for (int i = 0; i < mine.length(); i++)
			if (p.get("status") == null || p.get("status").equals(mine.getJSONObject(i).optString("status")))
				rows.add(mine.getJSONObject(i));
		rows.sort((a, b) -> Long.compare(Long.parseLong(b.optString("addtime", "0")), Long.parseLong(a.optString("addtime", "0"))));
		JSONArray page = ApiServer.page(new JSONArray(rows), p);
		return page.length() == 0 ? ApiServer.fail("暂无订单") : ApiServer.ok(page);
	}

	/** A rating of a shop by a user, kept as one of the shop's comments. */
	private static JSONObject rate(ApiServer server, Map<String, String> p) throws JSONException {
		JSONObject user = server.find("users", "user_id", p.get("user_id"));
		JSONObject shop = server.find("shops", "user_id", p.get("shop_id"));
		int score;
		try {
			score = Integer.parseInt(p.get("score"));
		} catch (RuntimeException e) {
			return ApiServer.fail("评分无效");
		}
		if (user == null || shop == null)
			return ApiServer.fail(user == null ? "用户不存在" : "商家不存在");
		JSONArray comments = server.store.getJSONArray("comments");
		int id = 1;
		for (int i = 0; i < comments.length(); i++)
			id = Math.max(id, comments.getJSONObject(i).optInt("id") + 1);
		comments.put(new JSONObject().put("id", id).put("user_id", user.getString("user_id"))
				.put("name", user.optString("name")).put("imgsrc", user.optString("imgsrc"))
				.put("shop_id", shop.getString("user_id")).put("com_name", shop.optString("com_name")).put("cont", "")
				.put("addtime", String.valueOf(System.currentTimeMillis() / 1000)).put("score", score)
				.put("order_id", String.valueOf(p.get("order_id"))));
		return new JSONObject().put("msg", "1");
	}
}
