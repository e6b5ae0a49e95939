// Stand-in for the Baidu location SDK's BDLocation (not served by any registry): one location fix,
// as LocationClient builds it from the "stub.location" setting.
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;
	private String city;
	private String district;
	private String street;
	private String streetNumber;

	public BDLocation() {
	}

	BDLocation(double latitude, double longitude, String city,
			String district, String street, String streetNumber) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.district = district;
		this.street = street;
		this.streetNumber = streetNumber;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** City, district, street and number together, or null when the fix has no address. */
	public String getAddrStr() {
		if (city == null) {
			return null;
		}
		return city + district + street + streetNumber;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}
}
