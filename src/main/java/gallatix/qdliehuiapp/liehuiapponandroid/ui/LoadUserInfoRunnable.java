/*
 * Fetches the logged-in user's profile from the server using UserSession.userId. It copies the
 * avatar, phone, name and score into UserSession's static fields. Any failure is only logged.
 * Startup then continues in every case, by posting StartDownloadRunnable to LoadingActivity's
 * static handler.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import org.json.JSONObject;

import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;

class LoadUserInfoRunnable implements Runnable {
    final LoadingActivity activity;

    LoadUserInfoRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String url =
                    "http://app-server.example/?index&mod=appapi&" +
                            "apikey=YOUR_API_KEY&"+"apitype=getuserinfo&user_id="
                            + UserSession.userId;

            JSONObject tmpJo = new JSONObject(
                    HttpUtil.get(url));
            String msg = tmpJo.getString("msg");
            // Only a msg of "1" updates the session; any other value leaves every field as it was.
            if ("1".equals(msg)) {
                JSONObject tmpData = tmpJo.getJSONObject("data");

                // A null imgsrc keeps the previous avatarUrl, whereas a null total_score resets
                // the score to 0.
                if (!tmpData.isNull("imgsrc")) {
                    UserSession.avatarUrl = tmpData.getString("imgsrc");
                }
                // phone and name are required. If either is missing, getString throws after
                // avatarUrl may already have changed, which leaves a partial update.
                UserSession.phone = tmpData.getString("phone");
                UserSession.name = tmpData.getString("name");

                if (!tmpData.isNull("total_score")) {
                    UserSession.totalScore = tmpData.getInt("total_score");
                } else {
                    UserSession.totalScore = 0;
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        LoadingActivity.handler.post(new StartDownloadRunnable(this));
    }

}
