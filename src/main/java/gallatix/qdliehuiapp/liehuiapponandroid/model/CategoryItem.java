package gallatix.qdliehuiapp.liehuiapponandroid.model;

/**
 * A product category of a shop (getcategory).
 */
public class CategoryItem {
	private int cateId;
	public String name;
	public String companyId;

	public CategoryItem(int cateId, String name) {
		this.cateId = cateId;
		this.name = name;
	}

	public int getCateId() {
		return cateId;
	}
}
