package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import gallatix.qdliehuiapp.liehuiapponandroid.data.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.data.UserSession;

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
        try {
            loader.activity.nickNameEdit.setText(UserSession.name);
            loader.activity.phoneEdit.setText(UserSession.phone);
            loader.activity.addrEdit.setText(UserSession.address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loader.activity.imageLoader.load(UserSession.avatarUrl, loader.activity.headImageView, AppState.defaultImage,
                new ChangeInfoImageCallback2(this));
    }
}
