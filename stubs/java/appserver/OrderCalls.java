// Part of the backend stand-in (see ApiServer): cart, order and payment calls: addresses, new orders, payment completion, points.
package appserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static appserver.ApiServer.now;

class OrderCalls implements ApiServer.Calls {

	public JSONObject answer(ApiServer server, String api, Map<String, String> p) throws JSONException {
		switch (api) {
		case "getuseraddress":
			return ApiServer.ok(server.select("addresses", "user_id", p.get("user_id")));
		case "adduseraddress":
		case "updateuseraddress":
			return saveAddress(server, api.startsWith("add"), p);
		case "deluseraddress":
			return deleteAddress(server, p);
		case "addpayorder":
			return addPayOrder(server, p);
		case "updatepayorderstatus":
			return updateStatus(server, p);
		case "finishorder":
			return finishOrder(server, p);
		default:
			return null;
		}
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static JSONObject saveAddress(ApiServer server, boolean add, Map<String, String> p) throws JSONException {
		String user = p.get("user_id");
		if (server.find("users", "user_id", user) == null)
			return ApiServer.fail("用户不存在");
		if (blank(p.get("phone")) || blank(p.get("realname")) || blank(p.getOrDefault("address", "").replace("|", "")))
			return ApiServer.fail("请填写完整的收货信息");
		JSONObject row;
		if (add) {
			row = new JSONObject().put("id", server.nextId("addresses", "id")).put("user_id", user);
			server.store.getJSONArray("addresses").put(row);
		} else {
			row = ownAddress(server, p);
			if (row == null)
				return ApiServer.fail("地址不存在");
		}
		row.put("address", p.get("address")).put("phone", p.get("phone")).put("realname", p.get("realname"));
		return ApiServer.ok(row);
	}

	/** The address "id" when it belongs to "user_id", else null. */
	private static JSONObject ownAddress(ApiServer server, Map<String, String> p) throws JSONException {
		JSONObject row = server.find("addresses", "id", p.get("id"));
		return row != null && row.getString("user_id").equals(p.get("user_id")) ? row : null;
	}

	private static JSONObject deleteAddress(ApiServer server, Map<String, String> p) throws JSONException {
		JSONObject row = ownAddress(server, p);
		if (row == null)
			return ApiServer.fail("地址不存在");
		server.remove("addresses", "id", p.get("id"));
		return ApiServer.ok(null);
	}

	/**
	 * A new order from the cart: prices from the goods (the member price for a member of the shop, as
	 * getcominfo's isvip), the shop's fee, points spent (1000 platform points per yuan, taken from the
	 * user; 500 member points per yuan, within getcominfo's vip_score), stored with status 0 (waiting
	 * for payment).
	 */
	private static JSONObject addPayOrder(ApiServer server, Map<String, String> p) throws JSONException {
		String userId = p.get("user_id");
		JSONObject user = server.find("users", "user_id", userId);
		JSONObject shop = server.find("shops", "user_id", p.get("shop_id"));
		if (user == null || shop == null)
			return ApiServer.fail("用户或商家不存在");
		if (shop.optInt("com_open") <= 0)
			return ApiServer.fail("商家休息中");
		if (blank(p.get("realname")) || blank(p.get("phone")) || blank(p.get("address")))
			return ApiServer.fail("请填写收货人收货地址联系方式");
		int paytype;
		int totalScore, shopScore;
		try {
			paytype = Integer.parseInt(p.get("paytype"));
			totalScore = p.containsKey("total_score") ? Integer.parseInt(p.get("total_score")) : 0;
			shopScore = p.containsKey("shop_score") ? Integer.parseInt(p.get("shop_score")) : 0;
		} catch (RuntimeException e) {
			return ApiServer.fail("参数错误");
		}
		if (paytype != 0 && paytype != 1 || totalScore < 0 || shopScore < 0 || paytype == 1 && totalScore + shopScore > 0)
			return ApiServer.fail("参数错误");
		String[] ids = String.valueOf(p.get("product_id")).split(",");
		String[] counts = String.valueOf(p.get("count")).split(",");
		if (ids.length != counts.length)
			return ApiServer.fail("参数错误");
		boolean member = ShopCalls.isVip(server, userId, shop.getString("user_id"));
		JSONArray goods = new JSONArray();
		double price = 0;
		int count = 0;
		for (int i = 0; i < ids.length; i++) {
			JSONObject g = server.find("goods", "id", ids[i]);
			int n;
			try {
				n = Integer.parseInt(counts[i]);
			} catch (RuntimeException e) {
				n = 0;
			}
			if (g == null || !g.getString("user_id").equals(shop.getString("user_id")) || n <= 0)
				return ApiServer.fail("商品不存在");
			double unit = member && g.optDouble("vip_price", 0) > 0 ? g.getDouble("vip_price") : g.getDouble("price");
			goods.put(new JSONObject().put("product_id", ids[i]).put("proname", g.getString("name")).put("count", n).put("price", unit));
			price += unit * n;
			count += n;
		}
		if (price < shop.optDouble("start_price", 0))
			return ApiServer.fail("未达到起送价");
		if (totalScore > user.optInt("total_score") || shopScore > ShopCalls.vipScore(server, userId, shop.getString("user_id")))
			return ApiServer.fail("积分不足");
		double fee = shop.optDouble("fee", 0);
		double realPrice = Math.max(0, Math.round((price + fee - totalScore / 1000.0 - shopScore / 500.0) * 100) / 100.0);
		user.put("total_score", user.optInt("total_score") - totalScore);

		long id = server.nextId("orders", "id");
		String time = now();
		JSONObject order = new JSONObject().put("id", String.valueOf(id)).put("user_id", userId)
				.put("shop_id", shop.getString("user_id")).put("com_name", shop.getString("com_name"))
				.put("ordernum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id)
				.put("address", p.get("address")).put("phone", p.get("phone")).put("realname", p.get("realname"))
				.put("givetime", String.valueOf(p.get("givetime"))).put("type", String.valueOf(p.get("type")))
				.put("addtime", time).put("price", price).put("real_price", realPrice).put("count", count).put("fee", fee)
				.put("vip_score", shopScore).put("total_score", totalScore).put("shop_score", shopScore)
				.put("status", 0).put("paytype", paytype).put("remark", p.containsKey("remark") ? p.get("remark") : "")
				.put("reason", "").put("orders", goods)
				.put("history", new JSONArray().put(new JSONObject().put("status", 0).put("time", time)));
		server.store.getJSONArray("orders").put(order);
		return ApiServer.ok(new JSONObject().put("payorder_id", order.getString("id")).put("real_price", realPrice));
	}

	/** Sets an order's status (0..8), appending it to the history; a "reason" is kept with it. */
	static JSONObject updateStatus(ApiServer server, Map<String, String> p) throws JSONException {
		JSONObject order = server.find("orders", "id", p.get("order_id"));
		if (order == null)
			return ApiServer.fail("订单不存在");
		int status;
		try {
			status = Integer.parseInt(p.get("status"));
		} catch (RuntimeException e) {
			return ApiServer.fail("参数错误");
		}
		if (status < 0 || status > 8)
			return ApiServer.fail("参数错误");
		setStatus(order, status);
		if (p.containsKey("reason"))
			order.put("reason", p.get("reason"));
		return ApiServer.ok(null);
	}

	static void setStatus(JSONObject order, int status) throws JSONException {
		order.put("status", status);
		order.getJSONArray("history").put(new JSONObject().put("status", status).put("time", now()));
	}

	/** An online order whose payment went through: from 0 (waiting for payment) to 1 (waiting for the shop). */
	private static JSONObject finishOrder(ApiServer server, Map<String, String> p) throws JSONException {
		JSONObject order = server.find("orders", "id", p.get("order_id"));
		if (order == null)
			return ApiServer.fail("订单不存在");
		if (order.getInt("status") != 0 || order.optInt("paytype") != 0)
			return ApiServer.fail("订单无需支付");
		setStatus(order, 1);
		return ApiServer.ok(null);
	}
}
