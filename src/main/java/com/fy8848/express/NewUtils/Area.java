/*
 * Plain holder for one area row; the adapters display its city field, and toString shows that name
 * followed by the id.
 */
package com.fy8848.express.NewUtils;

/** One row of the area table ha_housearea, as the city picker reads it. */
public class Area {
	private int ha_id;
	private int parentId;
	private String zipCode;
	private int levelType;
	private String province;
	private String city;
	private String district;
	private String location;

	public Area() {
	}

	public Area(int ha_id, int parentId, String zipCode, int levelType, String province, String city,
			String district, String location) {
		this.ha_id = ha_id;
		this.parentId = parentId;
		this.zipCode = zipCode;
		this.levelType = levelType;
		this.province = province;
		this.city = city;
		this.district = district;
		this.location = location;
	}

	/**
	 * Only ha_id, city and location have getters; the other fields can be set but are not read
	 * back here.
	 */
	public int getHa_id() { return ha_id; }
	public void setHa_id(int ha_id) { this.ha_id = ha_id; }
	public void setParentId(int parentId) { this.parentId = parentId; }
	public void setZipCode(String zipCode) { this.zipCode = zipCode; }
	public void setLevelType(int levelType) { this.levelType = levelType; }
	public void setProvince(String province) { this.province = province; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public void setDistrict(String district) { this.district = district; }
	public String getLocation() { return location; }
	public void setLocation(String location) { this.location = location; }

	@Override
	public String toString() {
		// Example: city "A" with id 12 gives "A(12)"; a null city prints "null(12)".
		return city + "(" + ha_id + ")";
	}
}
