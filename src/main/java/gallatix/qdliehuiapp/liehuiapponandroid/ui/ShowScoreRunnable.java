/*
 * Shows loaded score logs. A non-empty list is appended to scoreList and bound through a new
 * NoticeAdapter using score_item rows; otherwise a no-records toast appears.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.NoticeAdapter;

class ShowScoreRunnable implements Runnable
{
    final LoadScoreRunnable parent;
    private final ArrayList items;

    public void run()
    {
        if(items != null && items.size() > 0)
        {
            // Appending means repeated runs collect entries in scoreList rather than replacing
            // them.
            parent.activity.scoreList.addAll(items);
            parent.activity.scoreAdapter = new NoticeAdapter(parent.activity, R.layout.score_item, parent.activity.scoreList);
            parent.activity.scoreListView.setAdapter(parent.activity.scoreAdapter);
        } else
        {
            Toast.makeText(parent.activity, "暂无积分记录", Toast.LENGTH_SHORT).show();
        }
    }

    ShowScoreRunnable(LoadScoreRunnable parent, ArrayList items)
    {
        this.parent = parent;
        this.items = items;
    }
}
