// Part of the backend stand-in (see ApiServer): the shop and goods calls: shop lists and info, categories, goods of a shop, comments, favourites, help texts.
package appserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class ShopCalls implements ApiServer.Calls {

	public JSONObject answer(ApiServer server, String api, Map<String, String> p) throws JSONException {
		switch (api) {
		default:
			return null;
		}
	}
}
