package gallatix.qdliehuiapp.liehuiapponandroid.model;

/**
 * A product of one shop (getproductlistbycompany); count is the quantity in the cart.
 */
public class Product {
	private String id;
	public String name;
	public String imgSrc;
	public String companyId;
	public String userId;
	public double price;
	public double vipPrice;
	public int count;
	public int vipFlag;
	public String unit;
	public String content;
	public String type;

	public Product(String id, String name, String imgSrc, String companyId, String userId,
			double price, double vipPrice) {
		this.id = id;
		this.name = name;
		this.imgSrc = imgSrc;
		this.companyId = companyId;
		this.userId = userId;
		this.price = price;
		this.vipPrice = vipPrice;
	}

	public String getId() {
		return id;
	}
}
