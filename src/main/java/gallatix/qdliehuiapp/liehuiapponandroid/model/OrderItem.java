package gallatix.qdliehuiapp.liehuiapponandroid.model;

/**
 * An order of the order list. count is text so setText shows it; time is epoch seconds as text;
 * status 0-8 as OrderAdapter lists them; userId is the shop's user id.
 */
public class OrderItem {
	private String orderId;
	public String userId;
	public String shopName;
	public String count;
	public double price;
	public String time;
	public int status;

	public OrderItem(String orderId, String userId, String shopName, String count, double price,
			String time, int status) {
		this.orderId = orderId;
		this.userId = userId;
		this.shopName = shopName;
		this.count = count;
		this.price = price;
		this.time = time;
		this.status = status;
	}

	public String getOrderId() {
		return orderId;
	}
}
