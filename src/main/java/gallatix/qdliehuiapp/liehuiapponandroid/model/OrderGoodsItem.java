package gallatix.qdliehuiapp.liehuiapponandroid.model;

/**
 * One product line of an order (getpayorderone orders[]).
 */
public class OrderGoodsItem {
	public String name;
	public int count;
	public double price;

	public OrderGoodsItem(String name, int count, double price) {
		this.name = name;
		this.count = count;
		this.price = price;
	}
}
