/*
 * Holder for a search entry's name, value type and coordinate, all kept as strings and read or
 * written through plain setters and getters.
 */
package com.ixralin.common.map;

public class SearchInfo {

	private String searchName;
	private String searchValueType;
	private String searchCord;

	public SearchInfo(String sName, String sCord, String sType) {
		this.searchName = sName;
		this.searchCord = sCord;
		this.searchValueType = sType;
	}
	/**
	 * This constructor and the no-argument one leave searchCord null until setSearchCoord is
	 * called.
	 */
	public SearchInfo(String sName, String sType) {
		this.searchName=sName;
		this.searchValueType=sType;
	}

	public SearchInfo() {

	}

	public void setSearchName(String name) {
		this.searchName = name;
	}

	public String getSearchName() {
		return searchName;
	}

	public void setSearchType(String type) {
		this.searchValueType = type;
	}

	public String getSearchType() {
		return searchValueType;
	}
	public void setSearchCoord(String cord) {
		this.searchCord = cord;
	}

	public String getSearchCoord() {
		return searchCord;
	}
}
