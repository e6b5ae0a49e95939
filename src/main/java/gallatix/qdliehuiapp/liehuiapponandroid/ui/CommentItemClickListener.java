/*
 * Opens ShopDetails for a tapped row in the comments list and passes the comment's shopId as the
 * "uid" extra.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import gallatix.qdliehuiapp.liehuiapponandroid.model.CommentItem;

class CommentItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MyPinglunsActivity activity;

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The row object comes from the adapter by position. It must be a CommentItem, or the cast
        // throws ClassCastException.
        CommentItem item = (CommentItem)parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, gallatix.qdliehuiapp.liehuiapponandroid.ui.ShopDetails.class);
        intent.putExtra("uid", item.shopId);
        activity.startActivity(intent);
    }

    CommentItemClickListener(MyPinglunsActivity activity)
    {
        this.activity = activity;
    }
}
