/*
 * Holder pairing an event's id and time strings with the vehicle's latitude and longitude as
 * nullable Double values.
 */
package com.ixralin.common.map;

public class StoreMapInfo {
	
	
	private String eventId;
	private String eventTime;
	private Double vehicleLat;
	private Double vehicleLong;
	public StoreMapInfo(String eventId, String eventTime, Double vlat, Double vlong) {
		this.eventId = eventId;
		this.eventTime = eventTime;
		this.vehicleLat = vlat;
		this.vehicleLong = vlong;
	}
	/**
	 * Leaves every field null until the setters fill them.
	 */
	public StoreMapInfo() {
		
	}
	
	public void setEventId(String eventId){
		this.eventId = eventId;
	}
	
	public String getEventId(){
		return eventId;
	}
	
	public void setEventTime(String eventTime){
		this.eventTime = eventTime;
	}
	
	public String getEventTime(){
		return eventTime;
	}
	
	public void setvehicleLatPosition(Double vlat){
		this.vehicleLat = vlat;
	}
	
	/**
	 * Returns the boxed value, which is null when it was never set.
	 */
	public Double getVehicleLatPosition(){
		return vehicleLat;
	}
	
	public void setvehicleLongPosition(Double vlong){
		this.vehicleLong = vlong;
	}
	
	public Double getVehicleLongPosition(){
		return vehicleLong;
	}


}
