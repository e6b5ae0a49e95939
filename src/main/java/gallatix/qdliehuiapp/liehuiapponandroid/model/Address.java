package gallatix.qdliehuiapp.liehuiapponandroid.model;

/**
 * A delivery address of the user (getuseraddress); name is the receiver's real name.
 */
public class Address {
	private int id;
	public String address;
	public String phone;
	public String name;

	public Address(int id, String address, String phone, String name) {
		this.id = id;
		this.address = address;
		this.phone = phone;
		this.name = name;
	}

	public int getId() {
		return id;
	}
}
