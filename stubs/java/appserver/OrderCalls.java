// Part of the backend stand-in (see ApiServer): the cart, order and payment calls: addresses, orders and their status, payment completion, points, ratings.
package appserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class OrderCalls implements ApiServer.Calls {

	public JSONObject answer(ApiServer server, String api, Map<String, String> p) throws JSONException {
		switch (api) {
		default:
			return null;
		}
	}
}
