// Part of the backend stand-in (see ApiServer): the account calls: login, register, SMS codes, passwords, profile, avatar upload, push channel ids.
package appserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class AccountCalls implements ApiServer.Calls {

	public JSONObject answer(ApiServer server, String api, Map<String, String> p) throws JSONException {
		switch (api) {
		default:
			return null;
		}
	}
}
