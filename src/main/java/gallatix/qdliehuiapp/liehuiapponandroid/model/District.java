package gallatix.qdliehuiapp.liehuiapponandroid.model;

/**
 * A district of province_data.xml: its name and area code.
 */
public class District {
	private String name;
	private String code;

	public District() {
	}

	public District(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
