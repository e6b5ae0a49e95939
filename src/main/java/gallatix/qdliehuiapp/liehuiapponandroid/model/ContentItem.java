package gallatix.qdliehuiapp.liehuiapponandroid.model;

/**
 * A row of ContentListAdapter: picture, title and text.
 */
public class ContentItem {
	public String imageUrl;
	public String title;
	public String content;
}
