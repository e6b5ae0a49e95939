/*
 * Weibo authorization callback for RecmActivity: on success it parses the access token from the
 * returned bundle, saves it through TokenStore with the application context and shows a completion
 * toast, while cancel and exceptions do nothing.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import gallatix.qdliehuiapp.liehuiapponandroid.auth.TokenStore;

class WeiboAuthCallback implements WeiboAuthListener {
    final RecmActivity activity;

    WeiboAuthCallback(RecmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // 空实现
    }

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
        TokenStore.save(activity.getApplicationContext(), token);
        Toast.makeText(activity.getApplicationContext(), "分享完成", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // 空实现
    }
}
