/*
 * Handles taps on favorite shops. A tap opens ShopDetails with the shop's id as "uid", or shows a
 * toast when the shop is not open.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.model.ShopItem;

class FavoriteItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MyShouCangActivity activity;

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        ShopItem shopitem = (ShopItem)parent.getItemAtPosition(position);
        // An openStatus below 1 (0 or any negative value) counts as closed and blocks navigation.
        // With 1 or above, the details page opens; for example, openStatus 0 gives only the toast.
        if(shopitem.openStatus < 1)
        {
            Toast.makeText(activity, "该商铺休息中", Toast.LENGTH_SHORT).show();
        } else
        {
            Intent intent = new Intent(activity, gallatix.qdliehuiapp.liehuiapponandroid.ui.ShopDetails.class);
            intent.putExtra("uid", shopitem.getId());
            activity.startActivity(intent);
        }
    }

    FavoriteItemClickListener(MyShouCangActivity activity)
    {
        this.activity = activity;
    }
}
