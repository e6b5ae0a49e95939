package gallatix.qdliehuiapp.liehuiapponandroid.model;

/**
 * A shop of the shop, favourites and VIP shop lists; openStatus is com_open (below 1 = closed),
 * vipScore the user's points there.
 */
public class ShopItem {
	private String id;
	public String name;
	public String imageUrl;
	public String range;
	public String address;
	public int deliveryFee;
	public int distance;
	public int openStatus;
	public int collection;
	public int vip;
	public int vipScore;
	public boolean selected;

	public ShopItem(String id, String name, String imageUrl, String range, String address,
			int deliveryFee, int distance, int openStatus) {
		this.id = id;
		this.name = name;
		this.imageUrl = imageUrl;
		this.range = range;
		this.address = address;
		this.deliveryFee = deliveryFee;
		this.distance = distance;
		this.openStatus = openStatus;
	}

	public String getId() {
		return id;
	}
}
