/*
 * Loads the collections list through the activity. It hands the list to ShowFavoritesRunnable on
 * the handler, which checks it for null or empty.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

class LoadFavoritesRunnable implements Runnable
{
    final MyShouCangActivity activity;

    LoadFavoritesRunnable(MyShouCangActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        ArrayList favorites = activity.loadCollections();
        activity.handler.post(new ShowFavoritesRunnable(this, favorites));
    }
}
