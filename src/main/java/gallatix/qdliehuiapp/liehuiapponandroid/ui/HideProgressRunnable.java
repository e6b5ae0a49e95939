/*
 * Hides CityActivity's progress view when run; GONE also removes the view from the layout.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final CityActivity activity;

    HideProgressRunnable(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressView.setVisibility(View.GONE);
    }
}
