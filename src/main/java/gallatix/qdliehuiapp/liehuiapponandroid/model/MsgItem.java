package gallatix.qdliehuiapp.liehuiapponandroid.model;

/**
 * A user message (getuserremind); orderId is the message's obj_id, the order it refers to.
 */
public class MsgItem {
	private int id;
	public String title;
	public String content;
	public String time;
	public boolean flag;
	public String type;
	public String userId;
	public String orderId;
	public boolean selected;

	public MsgItem(int id, String title, String content, String time, boolean flag, String type,
			String userId, String orderId) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.time = time;
		this.flag = flag;
		this.type = type;
		this.userId = userId;
		this.orderId = orderId;
	}

	public int getId() {
		return id;
	}
}
