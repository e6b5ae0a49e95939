// Part of the backend stand-in (see ApiServer): the my-page calls: messages, score log, feedback, merchant join.
package appserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class MineCalls implements ApiServer.Calls {

	public JSONObject answer(ApiServer server, String api, Map<String, String> p) throws JSONException {
		switch (api) {
		default:
			return null;
		}
	}
}
