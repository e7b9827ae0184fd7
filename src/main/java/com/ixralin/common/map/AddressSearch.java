/*
 * Stores one address hit as a plain mutable bean: the no-argument constructor plus the setters
 * fill it field by field, and the getters return the values unchanged.
 */
package com.ixralin.common.map;

/**
 * One address found by the detailed address search, as stored in the relAddressData table: its
 * id, its name and its position as WKT text such as "POINT(29.1 41.0)".
 */
public class AddressSearch {

	private int addressId;
	private String addressName;
	/**
	 * Kept as text; nothing in this class parses it.
	 */
	private String addressPoints;

	public AddressSearch() {

	}

	/**
	 * Only the name is set; the id stays 0 and the points stay null.
	 */
	public AddressSearch(String addressName) {
		this.addressName = addressName;
	}

	public int getAddressId() {
		return addressId;
	}

	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getAddressPoints() {
		return addressPoints;
	}

	public void setAddressPoints(String addressPoints) {
		this.addressPoints = addressPoints;
	}
}
