/*
 * Serializable record of one vehicle's list entry, read by AnimationAdapter for each row. Speed,
 * time and date are kept as display strings. Position is stored as nullable Double latitude and
 * longitude, and direction as a primitive double. Every field has a setter and a getter, so an
 * instance can be built in full, in part, or empty and filled in later.
 */
package com.ixralin.common.map;

import java.io.Serializable;

/**
 * All fields are String, Double, double or int, so the whole object can be written by Java
 * serialization, for example into an Intent extra.
 */
public class StoreAnimationInfo implements Serializable {

	private String vehicleOrderNumber;
	private String vehicleName;
	/**
	 * Latitude and longitude stay null when the shorter constructor or the no-argument one is
	 * used. Unboxing such a value into a double throws NullPointerException.
	 */
	private Double vehicleLatLocation;
	private Double vehicleLongLocation;
	private String vehicleSpeed;
	private String vehicleTime;
	private String vehicleDate;
	/**
	 * vehicleDirection is primitive, so it reads 0.0 when it is never set.
	 */
	private double vehicleDirection;
        /**
         * AnimationAdapter shows its violation icon for any non-empty vehicleViolationName and
         * hides it otherwise.
         */
        private String vehicleViolationName; 
        private int vehicleEventState; 

        public StoreAnimationInfo(String vehicleOrderNumber, String vehicleName, Double vehicleLatLocation, Double vehicleLongLocation, String vehicleSpeed, double vehicleDirection,
                                  String vehicleTime, String vehicleDate, String vehicleViolationName,int vehicleEventState) {
		this.vehicleOrderNumber = vehicleOrderNumber; 
		this.vehicleName = vehicleName;
		this.vehicleLatLocation = vehicleLatLocation;
		this.vehicleLongLocation = vehicleLongLocation;
		this.vehicleSpeed = vehicleSpeed;
		this.vehicleTime = vehicleTime;
		this.vehicleDirection = vehicleDirection;
		this.vehicleDate = vehicleDate;
                this.vehicleViolationName =vehicleViolationName;
                this.vehicleEventState = vehicleEventState;
	}

        /**
         * Leaves latitude and longitude null and direction at 0.0.
         */
        public StoreAnimationInfo(String vehicleOrderNumber, String vehicleName,  String vehicleSpeed,
                                 String vehicleTime, String vehicleDate, String vehicleViolationName,int vehicleEventState) {
		this.vehicleOrderNumber = vehicleOrderNumber;
		this.vehicleName = vehicleName;
		this.vehicleSpeed = vehicleSpeed;
		this.vehicleTime = vehicleTime;
		this.vehicleDate = vehicleDate;
                this.vehicleViolationName =vehicleViolationName;
                this.vehicleEventState = vehicleEventState;
	}
	
	public StoreAnimationInfo() {

	}

	public void setVehicleOrderNumber(String txt) {
		this.vehicleOrderNumber = txt;
	}

	public String getVehicleOrderNumber() {
		return vehicleOrderNumber;
	}

	public void setVehicleName(String name) {
		this.vehicleName = name;
	}

	public String getVehicleName() {
		return vehicleName;
	}

	public void setVehicleLatLocation(Double y) {
		this.vehicleLatLocation = y;
	}

	public double getVehicleDirection() {
		return vehicleDirection;
	}

	public void setVehicleDirection(double vehicleDirection) {
		this.vehicleDirection = vehicleDirection;
	}

	public Double getVehicleLatLocation() {
		return vehicleLatLocation;
	}

	public void setVehicleLongLocation(Double x) {
		this.vehicleLongLocation = x;
	}

	public Double getVehicleLongLocation() {
		return vehicleLongLocation;
	}

	public void setVehicleSpeed(String txt) {
		this.vehicleSpeed = txt;
	}

	public String getVehicleSpeed() {
		return vehicleSpeed;
	}

	public void setVehicleTime(String txt) {
		this.vehicleTime = txt;
	}

	public String getVehicleTime() {
		return vehicleTime;
	}
	
	public String getVehicleDate() {
		return vehicleDate;
	}

	public void setVehicleDate(String date) {
		this.vehicleDate = date;
	}
        
          public String getVehicleViolationName() {
		return vehicleViolationName;
	}

          public int getVehicleEventState() {
		return vehicleEventState;
	}
        
          public void setVehicleViolationName(String name) {
		 this.vehicleViolationName = name;
	}
          
          public void setVehicleEventState(int state) {
		 this.vehicleEventState = state;
	}

}
