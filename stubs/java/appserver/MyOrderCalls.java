// Part of the backend stand-in (see ApiServer): my-orders calls: order list and detail, deletion, ratings.
package appserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
		case "deletepayorder":
			return server.remove("orders", "id", p.get("payorder_id")) ? new JSONObject().put("msg", "1")
					: ApiServer.fail("订单不存在");
		case "addshoppinglun":
			return rate(server, p);
		default:
			return null;
		}
	}

	/** The user's orders (only those of "status" when sent), newest first, one page; no data when none. */
	private static JSONObject orders(ApiServer server, Map<String, String> p) throws JSONException {
		JSONArray mine = server.select("orders", "user_id", String.valueOf(p.get("user_id")));
		JSONArray rows = new JSONArray();
		for (int i = 0; i < mine.length(); i++)
			if (p.get("status") == null || p.get("status").equals(mine.getJSONObject(i).optString("status")))
				rows.put(mine.getJSONObject(i));
		JSONArray page = ApiServer.page(ApiServer.newestFirst(rows), p);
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
		server.store.getJSONArray("comments").put(new JSONObject().put("id", server.nextId("comments", "id")).put("user_id", user.getString("user_id"))
				.put("name", user.optString("name")).put("imgsrc", user.optString("imgsrc"))
				.put("shop_id", shop.getString("user_id")).put("com_name", shop.optString("com_name")).put("cont", "")
				.put("addtime", ApiServer.now()).put("score", score)
				.put("order_id", String.valueOf(p.get("order_id"))));
		return new JSONObject().put("msg", "1");
	}
}
