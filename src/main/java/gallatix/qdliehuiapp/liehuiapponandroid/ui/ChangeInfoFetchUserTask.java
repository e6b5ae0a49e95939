/*
 * Fetches the current user's profile from the API on a worker thread and copies it into the
 * UserSession fields. It then always posts ChangeInfoFetchResultHandler, which closes the screen.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import org.json.JSONObject;

import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;

class ChangeInfoFetchUserTask implements Runnable {
    final ChangeInfoActivity activity;

    ChangeInfoFetchUserTask(ChangeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String url = "http://api.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getuserinfo&user_id="
                    + UserSession.userId;
            JSONObject json = new JSONObject(HttpUtil.get(url));
            System.out.println(json.toString());
            // Fields are copied only when msg is "1"; any other reply leaves UserSession as it
            // was.
            if ("1".equals(json.getString("msg"))) {
                JSONObject data = json.getJSONObject("data");
                // A null imgsrc keeps the previous avatarUrl instead of clearing it.
                if (!data.isNull("imgsrc")) {
                    UserSession.avatarUrl = data.getString("imgsrc");
                }
                UserSession.phone = data.getString("phone");
                UserSession.name = data.getString("name");
                UserSession.totalScore = data.getInt("total_score");
            }
        } catch (Exception e) {
            // Network, parse or missing-key failures are only logged. If a key is missing partway,
            // fields copied before it keep their new values. The post below still runs, so the
            // dialog is always dismissed.
            e.printStackTrace();
        }
        activity.handler.post(new ChangeInfoFetchResultHandler(this));
    }
}
