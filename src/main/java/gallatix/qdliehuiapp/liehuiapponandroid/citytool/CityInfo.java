package gallatix.qdliehuiapp.liehuiapponandroid.citytool;

/**
 * A city of the city list: its name and its initial letter(s), used for sorting and the index.
 */
public class CityInfo {
	private String name;
	private String initial;

	public CityInfo(String name, String initial) {
		this.name = name;
		this.initial = initial;
	}

	public String getName() {
		return name;
	}

	public String getInitial() {
		return initial;
	}
}
