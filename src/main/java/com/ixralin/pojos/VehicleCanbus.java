/*
 * Groups CAN bus readings for a vehicle. Boxed Double and Boolean fields let any reading stay null
 * when it was not set.
 */
package com.ixralin.pojos;

public class VehicleCanbus {
    public Double speed;
    public Double engineRPM;
    public Double coolTemp;
    public Boolean seatBeltStatus;
    public Double odometer;
    public Double fuelLevel;
    public Double calculatedOdometer;
    public Double fuelLevelInLiter;
    public Double avgSpeedInLastHundredKm;
    public Double avgRpmInLastHundredKm;
    public Double avgFuelInLastHundredKm;
    public Double avgFuelConsuption;
    public Double fuelUsedInLastEvents;
}
