/*
 * Shares a fixed app link to WeChat chats, QQ friends or Sina Weibo from three tappable rows.
 * onCreate creates and registers the WeChat, Weibo and Tencent SDK objects before initViews and
 * initData run. initData sets shareUrl before attaching this activity as click listener, so every
 * share path reads a ready URL and API object. onClick shows a toast and dispatches to one share
 * method per row, each building an SDK-specific request from shareUrl, the title text and the
 * intent extra "name". QQ results come back through onActivityResult, and Weibo results through
 * handleWeiboResponse into onResponse.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.utils.LogUtil;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.auth.TokenStore;

/**
 * RecmActivity.java 推荐有奖界面
 *
 * @ClassName:RecmActivity
 */
public class RecmActivity extends Activity implements View.OnClickListener, IWeiboHandler.Response {
    private RelativeLayout qqFriendLayout, wxFriendLayout, sinaWeiboLayout;
    private IWeiboShareAPI weiboShareApi;
    private String shareUrl;
    private IWXAPI wxApi;
    /**
     * Read only by buildWebpageObject, which uses element 0 as a BitmapDrawable thumbnail when
     * present. The list starts empty, and then the launcher icon is used.
     */
    private ArrayList thumbnails = new ArrayList();
    /**
     * @Fields tencent:腾讯开放对象
     */
    public Tencent tencent;
    int shareMode = 1;
    private BaseRequest pendingRequest = null;

    /**
     * Built with this activity when the activity object is constructed, and passed to every
     * shareToQQ call as its result listener.
     */
    IUiListener qqListener = new ShareUiListener(this);

    /**
     * 当跳转至微信中分享时，调用此方法
     *
     * @method shareWebpageToWx
     */
    private void shareWebpageToWx(int shareTo, String url, String title, String description) {
        // shareTo 0 targets a WeChat chat session and any other value targets the timeline;
        // onClick always passes 0. The transaction id is the current time in milliseconds.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The launcher icon is decoded afresh on every call to serve as the thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = (shareTo == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
        wxApi.sendReq(req);
    }

    private WebpageObject buildWebpageObject() {
        WebpageObject mediaObject = new WebpageObject();
        // A new GUID is made per call, so each Weibo share gets its own media identity. The
        // description is null when the starting intent has no "name" extra.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.description = getIntent().getStringExtra("name");
        // Loaded even when the list supplies a thumbnail; the cast requires the launcher drawable
        // to be a bitmap drawable.
        BitmapDrawable draw = (BitmapDrawable) this.getResources().getDrawable(R.drawable.ic_launcher);
        if (thumbnails != null && thumbnails.size() >= 1) {
            mediaObject.setThumbImage(((BitmapDrawable) thumbnails.get(0)).getBitmap());
        } else {
            mediaObject.setThumbImage(draw.getBitmap());
        }
        mediaObject.actionUrl = shareUrl;
        mediaObject.defaultText = "猎惠APP";
        return mediaObject;
    }

    /**
     * @method shareToWeibo
     * @description 微博分享时，判断应用是否已经更新至最新版本
     */
    private void shareToWeibo() {
        // 查看当前应用是否支持使用微博的API
        if (weiboShareApi.isWeiboAppSupportAPI()) {
            int supportApi = weiboShareApi.getWeiboAppSupportAPI();
            // Compares the client's reported API level with a fixed threshold. 10351 or higher
            // sends the multi-message form; for example, 10350 falls to the single-message form.
            if (supportApi >= 10351) {
                shareMultiMessage();
            } else {
                shareSingleMessage();
            }
        } else {
            // In this branch shareMultiMessage skips its direct send, because the same support
            // check fails again there, and only the auth-carrying sendRequest runs.
            Toast.makeText(this, "不支持的微博客户端版本", Toast.LENGTH_SHORT).show();
            shareMultiMessage(); // 目前先采用这种分享方式
        }

    }

    /**
     * @method shareMultiMessage
     * @description 当引导到新浪微博的高级版本时，调用此方法
     */
    private void shareMultiMessage() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = buildWebpageObject();

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // When the client supports the API, the request is sent here, and the auth overload below
        // is then also called with the same request.
        if (weiboShareApi.isWeiboAppSupportAPI()) { // 判断当前是否支持api,如果支持发送请求
            weiboShareApi.sendRequest(RecmActivity.this, request);
        }
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write");
        // 唤起微博客户端
        Oauth2AccessToken accessToken = TokenStore.load(getApplicationContext());
        // Stays empty when TokenStore has no saved token, and the empty string is what gets passed
        // on.
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        // This overload sends the request together with the auth info, the token and a
        // WeiboAuthCallback built on this activity.
        weiboShareApi.sendRequest(RecmActivity.this, request, authInfo, token, new WeiboAuthCallback(this));
    }

    /**
     * @method shareSingleMessage
     * @description 当引导到新浪微博低版本时，调用此方法
     */
    private void shareSingleMessage() {
        // Reached only from shareToWeibo after the support check passed, so it sends without
        // checking again.
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = buildWebpageObject();
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        weiboShareApi.sendRequest(RecmActivity.this, request);
    }

    /**
     * @Title: initViews
     * @Description: 查找组件
     * @return void    返回类型
     */
    protected void initViews() {
        qqFriendLayout = (RelativeLayout) findViewById(R.id.qqfriend);
        wxFriendLayout = (RelativeLayout) findViewById(R.id.wxfriend);
        sinaWeiboLayout = (RelativeLayout) findViewById(R.id.sinawb);
    }

    protected void initData() {
        // shareUrl is set before the listeners are attached, so no click can reach a share method
        // while it is still null.
        shareUrl = "http://server.example/index_phone.html";
        qqFriendLayout.setOnClickListener(this);
        wxFriendLayout.setOnClickListener(this);
        sinaWeiboLayout.setOnClickListener(this);
    }

    /**
     * @Title: shareToQq
     * @Description:分享到qq好友
     * @return void    返回类型
     */
    public void shareToQq() {
        // The summary comes from the "name" intent extra, the same text the WeChat and Weibo paths
        // use. The image here is a remote URL rather than a bitmap.
        Bundle bundle = new Bundle();
        bundle.putString("targetUrl", shareUrl);
        bundle.putString("title", "猎惠APP");
        bundle.putString("imageUrl", "http://server.example/upload/ic_launcher.png");
        bundle.putString("summary", getIntent().getStringExtra("name"));
        bundle.putString("appName", "返回");
        bundle.putString("site", "猎惠YOUR_QQ_APP_ID");
        tencent.shareToQQ(this, bundle, qqListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the Tencent instance whatever its request code; this
        // activity handles no request codes itself.
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wxfriend: // 微信分享
                // The toast is shown before the share call, so it appears even when the share then
                // fails.
                Toast.makeText(RecmActivity.this, "已经请求微信分享，请耐心等待一会儿",
                        Toast.LENGTH_SHORT).show();
                shareWebpageToWx(0, shareUrl, "猎惠APP",
                        getIntent().getStringExtra("name"));
                break;
            case R.id.qqfriend: // QQ 分享
                Toast.makeText(RecmActivity.this, "已经请求QQ分享，请耐心等待一会儿",
                        Toast.LENGTH_SHORT).show();
                shareToQq();
                break;
            case R.id.sinawb: // 新浪微博分享
                Toast.makeText(RecmActivity.this, "已经请求新浪分享，请耐心等待一会儿",
                        Toast.LENGTH_SHORT).show();
                shareToWeibo();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat API is created and registered with the same app id before any click can reach
        // shareWebpageToWx.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        setContentView(R.layout.activity_recm);
        // Turns on the Weibo SDK's own logging through a static flag, so it stays on beyond this
        // activity.
        LogUtil.sIsLogEnable = true;
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboShareApi.registerApp();
        // Only a recreated activity re-reads its launch intent for a Weibo response. On a fresh
        // start the result arrives later through onNewIntent.
        if (savedInstanceState != null) {
            weiboShareApi.handleWeiboResponse(getIntent(), this);
        }
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        initViews();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the new intent to the Weibo API with this activity as the IWeiboHandler.Response
        // that receives onResponse.
        weiboShareApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // errCode 0, 1 and 2 show success, cancel and failure toasts, the last with errMsg
        // appended; any other code shows nothing.
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(this, "微博分享成功", Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this, "微博分享取消", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this, "微博分享遇到问题:" + baseResp.errMsg, Toast.LENGTH_LONG).show();
                break;
        }
    }

}
