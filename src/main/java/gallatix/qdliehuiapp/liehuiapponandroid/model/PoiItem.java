package gallatix.qdliehuiapp.liehuiapponandroid.model;

/**
 * A place found by the map search; latitude and longitude as text.
 */
public class PoiItem {
	public String uid;
	public String address;
	public String name;
	public String latitude;
	public String longitude;

	public PoiItem(String uid, String address, String name) {
		this.uid = uid;
		this.address = address;
		this.name = name;
	}
}
