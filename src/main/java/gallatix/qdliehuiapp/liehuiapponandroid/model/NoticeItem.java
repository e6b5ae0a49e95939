package gallatix.qdliehuiapp.liehuiapponandroid.model;

/**
 * A points log entry (getuserscorelog).
 */
public class NoticeItem {
	private int id;
	public String title;
	public String content;
	public String time;
	public String userId;
	public String type;

	public NoticeItem(int id, String title, String content, String time, String userId,
			String type) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.time = time;
		this.userId = userId;
		this.type = type;
	}

	public int getId() {
		return id;
	}
}
