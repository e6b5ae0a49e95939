package gallatix.qdliehuiapp.liehuiapponandroid.model;

/**
 * A VIP shop with the user's points there (vipScore); status is com_open (below 1 = closed).
 */
public class ShopInfo {
	private String id;
	public String name;
	public String imageUrl;
	public String range;
	public String address;
	public int deliveryFee;
	public int distance;
	public int status;
	public int vipScore;

	public ShopInfo(String id, String name, String imageUrl, String range, String address,
			int deliveryFee, int distance, int status) {
		this.id = id;
		this.name = name;
		this.imageUrl = imageUrl;
		this.range = range;
		this.address = address;
		this.deliveryFee = deliveryFee;
		this.distance = distance;
		this.status = status;
	}

	public String getId() {
		return id;
	}
}
