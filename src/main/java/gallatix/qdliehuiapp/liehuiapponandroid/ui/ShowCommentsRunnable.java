/*
 * Shows loaded comments. A non-empty result is appended to commentList and bound through a new
 * MyCommentAdapter; a null or empty result shows a no-data toast.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.MyCommentAdapter;

class ShowCommentsRunnable implements Runnable
{
    final LoadCommentsRunnable parent;
    private final ArrayList items;

    public void run()
    {
        if(items != null && items.size() > 0)
        {
            // Items are appended, not replaced, so a second run shows both batches. A new adapter
            // is built over the same list each time.
            parent.activity.commentList.addAll(items);
            parent.activity.commentAdapter = new MyCommentAdapter(parent.activity, R.layout.my_pinglun_item, parent.activity.commentList);
            parent.activity.commentListView.setAdapter(parent.activity.commentAdapter);
        } else
        {
            Toast.makeText(parent.activity, "未获取到数据", Toast.LENGTH_SHORT).show();
        }
    }

    ShowCommentsRunnable(LoadCommentsRunnable parent, ArrayList items)
    {
        this.parent = parent;
        this.items = items;
    }
}
