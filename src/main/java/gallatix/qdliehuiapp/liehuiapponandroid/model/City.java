package gallatix.qdliehuiapp.liehuiapponandroid.model;

import java.util.List;

/**
 * A city of province_data.xml with its districts.
 */
public class City {
	private String name;
	private List<District> districts;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<District> getDistricts() {
		return districts;
	}

	public void setDistricts(List<District> districts) {
		this.districts = districts;
	}
}
