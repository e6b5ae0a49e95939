/*
 * Click listener for one of five rating stars: it lights every star up to and including starIndex,
 * dims the rest and stores the score.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;

import gallatix.qdliehuiapp.liehuiapponandroid.R;

class StarClickListener implements View.OnClickListener {
    final PingFenActivity activity;
    private final int starIndex;

    StarClickListener(PingFenActivity activity, int starIndex) {
        this.activity = activity;
        this.starIndex = starIndex;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < 5; i++) {
            if (starIndex >= i) {
                activity.starViews[i].setImageResource(R.drawable.star);
            } else {
                activity.starViews[i].setImageResource(R.drawable.star_dis);
            }
        }
        // The score counts from one, so a starIndex of 2 lights stars 0 to 2 and gives a score of
        // 3.
        activity.score = starIndex + 1;
    }
}
