/*
 * Asks the server to send a password-reset code to the phone number typed into FindPwdActivity1.
 * It stores the outcome text in activity.message and marks success in savedPhone. In every case it
 * then posts FindPwdSendCodeResultRunnable to the activity's handler to update the screen.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.net.Uri;

import org.json.JSONObject;

import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;

class FindPwdSendCodeRunnable implements Runnable {
    final FindPwdActivity1 activity;

    FindPwdSendCodeRunnable(FindPwdActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The phone number is URI-encoded, so characters such as + or spaces survive in the query
        // string.
        String url = "http://app-server.example/?index&mod=appapi&" +
                "apikey=YOUR_API_KEY&&" + "apitype=findpwd&phone=" + Uri.encode(activity.phoneEdit.getText().toString());
        try {
            JSONObject jo = new JSONObject(HttpUtil.get(url));
            System.out.println(jo.toString());
            // The server's msg must be the integer 1 for success; a missing or non-numeric msg
            // throws and is reported as 访问失败.
            int success = jo.getInt("msg");
            if (success != 1) {
                activity.message = "获取验证码失败";
            } else {
                // savedPhone receives the success flag "1", not the phone number; the result
                // runnable only checks that it is non-empty.
                activity.savedPhone = String.valueOf(success);
                activity.message = "获取验证码成功，请耐心等待验证短信";
            }
        } catch (Exception ex) { // a bad answer, or none (HttpUtil.get gave null)
            activity.message = "访问失败";
        }
        activity.handler.post(new FindPwdSendCodeResultRunnable(this));
    }
}
