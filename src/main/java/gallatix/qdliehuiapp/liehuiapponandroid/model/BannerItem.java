package gallatix.qdliehuiapp.liehuiapponandroid.model;

/**
 * A home page banner (getimages&action=indexfocus). type "0" opens link as a web page, "1" opens
 * the shop whose id is link.
 */
public class BannerItem {
	public int id;
	public String imageUrl;
	public String remark;
	public String link;
	public String type;
}
