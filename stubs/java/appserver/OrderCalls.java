// Part of the backend stand-in (see ApiServer): cart, order and payment calls: addresses, new orders, payment completion, points.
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
