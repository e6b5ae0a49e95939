/*
 * Item click handler for MyZujisActivity whose onItemClick is empty, so a tap on any row it is
 * attached to has no effect.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;
import android.widget.AdapterView;

class ZujiItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MyZujisActivity activity;

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
    }

    ZujiItemClickListener(MyZujisActivity activity)
    {
        this.activity = activity;
    }
}
