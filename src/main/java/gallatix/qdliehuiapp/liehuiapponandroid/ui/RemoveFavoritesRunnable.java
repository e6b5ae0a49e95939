/*
 * Calls addCollection for each selected entry, then posts ReloadFavoritesRunnable to the handler
 * to clear and reload the list.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class RemoveFavoritesRunnable implements Runnable
{
    final MyShouCangActivity activity;

    RemoveFavoritesRunnable(MyShouCangActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        // Each selectedItems entry must be a String, or the cast throws.
        for(int i = 0; i < activity.adapter.selectedItems.size(); i++)
            activity.addCollection((String)activity.adapter.selectedItems.get(i));

        activity.handler.post(new ReloadFavoritesRunnable(this));
    }
}
