package gallatix.qdliehuiapp.liehuiapponandroid.model;

/**
 * A rating comment on a shop (getshoppinglun); time is epoch seconds as text.
 */
public class CommentItem {
	public String id;
	public String userName;
	public String imageUrl;
	public String type;
	public String content;
	public String time;
	public float rating;
	public String shopId;

	public CommentItem(String id, String userName, String imageUrl, String type, String content,
			String time, int score) {
		this.id = id;
		this.userName = userName;
		this.imageUrl = imageUrl;
		this.type = type;
		this.content = content;
		this.time = time;
		this.rating = score;
	}
}
