// Part of the backend stand-in (see ApiServer): the shop and goods calls: shop lists and info, categories, goods of a shop, comments, favourites, help texts.
package appserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import static appserver.ApiServer.empty;

class ShopCalls implements ApiServer.Calls {

	public JSONObject answer(ApiServer server, String api, Map<String, String> p) throws JSONException {
		String userId = p.get("user_id");
		switch (api) {
		case "getcominfo": {
			// a shop's info; for an id that is no shop, the user's own info (ChangeInfoActivity) with the shop keys
			// LoginActivity reads: com_add the user's address, score the user's points, the shop-only keys empty
			JSONObject shop = server.find("shops", "user_id", userId);
			if (shop == null) {
				JSONObject user = server.find("users", "user_id", userId);
				if (user == null)
					return ApiServer.fail("商铺不存在");
				return ApiServer.ok(ApiServer.withoutPassword(user).put("com_add", user.optString("address"))
						.put("score", String.valueOf(user.optInt("total_score"))).put("com_name", "").put("fanwei", "")
						.put("fee", "0").put("notice", "").put("com_open", 0).put("star", 0));
			}
			JSONObject info = new JSONObject(shop.toString());
			String me = p.get("my_id");
			if (!empty(me))
				info.put("isvip", isVip(server, me, userId) ? 1 : 0).put("vip_score", vipScore(server, me, userId));
			return ApiServer.ok(info);
		}
		case "getcategory":
			return ApiServer.ok(server.select("categories", "user_id", userId));
		case "getproductlistbycompany": {
			JSONArray goods = server.select("goods", "user_id", userId);
			String cate = p.get("cate");
			JSONArray rows = new JSONArray();
			for (int i = 0; i < goods.length(); i++)
				if (empty(cate) || cate.equals(goods.getJSONObject(i).optString("cate_id")))
					rows.put(goods.getJSONObject(i));
			return ApiServer.ok(ApiServer.page(rows, p));
		}
		case "getshoppinglun": {
			// type=user (the user's own comments) is MineCalls'
			if (!"com".equals(p.get("type")))
				return null;
			JSONArray comments = server.select("comments", "shop_id", userId);
			JSONArray rows = new JSONArray();
			for (int i = comments.length() - 1; i >= 0; i--)
				rows.put(comments.get(i));
			return ApiServer.ok(ApiServer.page(rows, p));
		}
		case "addusercollect": {
			// toggles the favourite; the message is shown as it is ("成功", with "删除" when removed)
			String shopId = p.get("shop_id");
			if (empty(userId) || server.find("users", "user_id", userId) == null)
				return ApiServer.fail("请先登录");
			if (server.find("shops", "user_id", shopId) == null)
				return ApiServer.fail("商铺不存在");
			JSONArray favourites = server.store.getJSONArray("favourites");
			for (int i = 0; i < favourites.length(); i++) {
				JSONObject f = favourites.getJSONObject(i);
				if (userId.equals(f.optString("user_id")) && shopId.equals(f.optString("shop_id"))) {
					favourites.remove(i);
					return ApiServer.fail("删除收藏成功");
				}
			}
			favourites.put(new JSONObject().put("user_id", userId).put("shop_id", shopId));
			return ApiServer.fail("收藏成功");
		}
		case "getshoplist": {
			// myshop=1: the shops the user is a member (VIP) of, with the user's member points there
			JSONArray shops = server.store.getJSONArray("shops");
			String type = p.get("com_type");
			boolean mine = "1".equals(p.get("myshop"));
			JSONArray rows = new JSONArray();
			for (int i = 0; i < shops.length(); i++) {
				JSONObject shop = shops.getJSONObject(i);
				String shopId = shop.getString("user_id");
				if (!empty(type) && !type.equals(shop.optString("com_type")) || mine && !isVip(server, userId, shopId))
					continue;
				JSONObject row = new JSONObject(shop.toString()).put("juli", ApiServer.distance(p, shop));
				if (!empty(userId))
					row.put("vip_score", vipScore(server, userId, shopId))
							.put("collection", favourite(server, userId, shopId) ? 1 : 0).put("vip", isVip(server, userId, shopId) ? 1 : 0);
				rows.put(row);
			}
			return ApiServer.ok(ApiServer.page(rows, p));
		}
		case "gethelp": {
			JSONObject help = server.store.getJSONObject("help");
			String action = String.valueOf(p.get("action"));
			return help.has(action) ? ApiServer.ok(new JSONObject().put("cont", help.getString(action)))
					: ApiServer.fail("没有该帮助内容");
		}
		default:
			return null;
		}
	}

	/** A member of a shop: has the shop among the favourites, or has a completed order (status 6) there. */
	static boolean isVip(ApiServer server, String userId, String shopId) throws JSONException {
		return favourite(server, userId, shopId) || completedOrders(server, userId, shopId).length() > 0;
	}

	/**
	 * The member points at a shop: one a yuan paid for the user's completed orders there, less the member
	 * points (an order's vip_score) spent on orders there that were not cancelled or refunded.
	 */
	static int vipScore(ApiServer server, String userId, String shopId) throws JSONException {
		JSONArray orders = completedOrders(server, userId, shopId);
		int score = 0;
		for (int i = 0; i < orders.length(); i++)
			score += (int) orders.getJSONObject(i).optDouble("real_price", 0);
		orders = server.select("orders", "user_id", userId);
		for (int i = 0; !empty(userId) && i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if (shopId.equals(o.optString("shop_id")) && o.optInt("status") != 5 && o.optInt("status") != 7)
				score -= o.optInt("vip_score");
		}
		return score;
	}

	static boolean favourite(ApiServer server, String userId, String shopId) throws JSONException {
		if (empty(userId))
			return false;
		JSONArray favourites = server.select("favourites", "user_id", userId);
		for (int i = 0; i < favourites.length(); i++)
			if (shopId.equals(favourites.getJSONObject(i).optString("shop_id")))
				return true;
		return false;
	}

	private static JSONArray completedOrders(ApiServer server, String userId, String shopId) throws JSONException {
		JSONArray orders = server.select("orders", "user_id", userId);
		JSONArray out = new JSONArray();
		if (empty(userId))
			return out;
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if (shopId.equals(o.optString("shop_id")) && o.optInt("status") == 6)
				out.put(o);
		}
		return out;
	}
}
