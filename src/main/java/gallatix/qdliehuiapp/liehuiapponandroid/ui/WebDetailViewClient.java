/*
 * WebViewClient for the web detail screen; its page-finished hook keeps the default WebViewClient
 * behaviour and adds nothing of its own.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebDetailViewClient extends WebViewClient {
    final WebDetailActivity activity;

    WebDetailViewClient(WebDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }
}
