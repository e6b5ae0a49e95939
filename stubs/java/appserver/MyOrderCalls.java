// Part of the backend stand-in (see ApiServer): my-orders calls: order list and detail, deletion, status changes by the user, ratings.
package appserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class MyOrderCalls implements ApiServer.Calls {

	public JSONObject answer(ApiServer server, String api, Map<String, String> p) throws JSONException {
		switch (api) {
		default:
			return null;
		}
	}
}
