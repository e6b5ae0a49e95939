/*
 * On the UI thread, dismisses any progress dialog and fills the nickname, phone and address fields
 * from UserSession. It then loads the avatar into the head image view using the shared AppState
 * image options.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

class ChangeInfoUserInfoUpdater implements Runnable {
    final ChangeInfoLoader loader;

    ChangeInfoUserInfoUpdater(ChangeInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.activity.progressDialog != null) {
            loader.activity.progressDialog.dismiss();
        }
        // An error while setting a text field is logged and skipped, so the avatar load below
        // still runs.
        try {
            loader.activity.nickNameEdit.setText(UserSession.name);
            loader.activity.phoneEdit.setText(UserSession.phone);
            loader.activity.addrEdit.setText(UserSession.address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loader.activity.imageLoader.display(UserSession.avatarUrl, loader.activity.headImageView, AppState.imageOptions,
                new UserInfoImageCallback(this));
    }
}
