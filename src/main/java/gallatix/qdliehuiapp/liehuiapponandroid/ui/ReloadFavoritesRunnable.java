package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class ReloadFavoritesRunnable implements Runnable
{
    final RemoveFavoritesRunnable parent;

    ReloadFavoritesRunnable(RemoveFavoritesRunnable parent)
    {
        this.parent = parent;
    }

    public void run()
    {
        // Items are cleared before loadRunnable starts on a new thread; selectionMode and the
        // selection are reset even when items is null.
        if(parent.activity.items != null)
        {
            parent.activity.items.clear();
            (new Thread(parent.activity.loadRunnable)).start();
        }
        parent.activity.adapter.selectionMode = false;
        parent.activity.adapter.selectedItems.clear();
    }
}
