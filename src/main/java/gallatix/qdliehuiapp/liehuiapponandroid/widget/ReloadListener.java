/*
 * Has one callback. An implementation that touches views has to post to the UI thread itself.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.widget;

/**
 * Called by RefreshableView (from LoadTask, off the UI thread) when a pull is released to reload.
 */
public interface ReloadListener {

	void onReload();
}
