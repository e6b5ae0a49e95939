/*
 * Tencent share callback for RecmActivity that reports cancel, completion and errors through
 * ShareHelper.showMessage.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import gallatix.qdliehuiapp.liehuiapponandroid.util.ShareHelper;

class ShareUiListener implements IUiListener {
    final RecmActivity activity;

    ShareUiListener(RecmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // The cancel message is not shown when shareMode is 5.
        if (activity.shareMode != 5) {
            ShareHelper.showMessage(activity, "取消分享");
        }
    }

    @Override
    public void onComplete(Object response) {
        ShareHelper.showMessage(activity, "分享完成: " + response.toString());
    }

    @Override
    public void onError(UiError error) {
        // Only the error path passes the extra "e" argument to showMessage.
        ShareHelper.showMessage(activity, "分享发生错误: " + error.errorMessage, "e");
    }
}
