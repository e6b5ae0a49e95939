package gallatix.qdliehuiapp.liehuiapponandroid.model;

import java.io.Serializable;

/**
 * A product row from getproductlistbyuser, with its shop's fee and start price. Travels in
 * Intent extras as part of a Serializable list.
 */
public class GoodsItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String pid;
	public String name;
	public String imgSrc;
	public String content;
	public String unit;
	public String userId;
	public double vipPrice;
	public double price;
	public int distance;
	public int fee;
	public double startPrice;
	public int count;

	public GoodsItem(String pid, String name, String imgSrc, String content, String unit,
			String userId, double vipPrice, double price, int distance, int fee,
			double startPrice) {
		this.pid = pid;
		this.name = name;
		this.imgSrc = imgSrc;
		this.content = content;
		this.unit = unit;
		this.userId = userId;
		this.vipPrice = vipPrice;
		this.price = price;
		this.distance = distance;
		this.fee = fee;
		this.startPrice = startPrice;
	}

	public String getPid() {
		return pid;
	}
}
