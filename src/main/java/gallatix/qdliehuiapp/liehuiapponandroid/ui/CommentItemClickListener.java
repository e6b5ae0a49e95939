package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import gallatix.qdliehuiapp.liehuiapponandroid.model.CommentItem;

class CommentItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MyPinglunsActivity activity;

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The cast assumes the adapter holds CommentItem objects.
        CommentItem commentitem = (CommentItem)adapterview.getItemAtPosition(i);
        Intent intent = new Intent(activity, gallatix.qdliehuiapp.liehuiapponandroid.ui.ShopDetails.class);
        // The shop id goes under the key "uid", the same key FavoriteItemClickListener uses when
        // opening ShopDetails.
        intent.putExtra("uid", commentitem.shopId);
        activity.startActivity(intent);
    }

    CommentItemClickListener(MyPinglunsActivity mypinglunsactivity)
    {
        activity = mypinglunsactivity;
    }
}
