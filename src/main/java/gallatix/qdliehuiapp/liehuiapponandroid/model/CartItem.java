package gallatix.qdliehuiapp.liehuiapponandroid.model;

/**
 * One product in the cart: its shop, name, count and unit price.
 */
public class CartItem {
	private String id;
	public String shopId;
	public String name;
	public int count;
	public double price;
	public double total;

	public CartItem(String id, String shopId, String name, int count, double price, double total) {
		this.id = id;
		this.shopId = shopId;
		this.name = name;
		this.count = count;
		this.price = price;
		this.total = total;
	}

	public String getId() {
		return id;
	}
}
