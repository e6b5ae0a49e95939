/*
 * Calls loadUserInfo off the UI thread, then posts ChangeInfoUserInfoUpdater to the handler to
 * fill the form.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class ChangeInfoLoader implements Runnable {
    final ChangeInfoActivity activity;

    ChangeInfoLoader(ChangeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadUserInfo();
        activity.handler.post(new ChangeInfoUserInfoUpdater(this));
    }
}
