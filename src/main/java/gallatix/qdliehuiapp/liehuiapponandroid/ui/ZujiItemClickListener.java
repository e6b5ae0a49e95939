package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;
import android.widget.AdapterView;

class ZujiItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MyZujisActivity activity;

    /**
     * Row clicks have no effect here; position and id are ignored.
     */
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
    }

    ZujiItemClickListener(MyZujisActivity activity)
    {
        this.activity = activity;
    }
}
