/*
 * Each callback receives the list, so one listener can serve several lists. The work must end with
 * stopRefresh or stopLoadMore.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.widget;

/**
 * Pull-down refresh and load-more callbacks of XListView.
 */
public interface XListViewListener {

	void onRefresh(XListView listView);

	void onLoadMore(XListView listView);
}
