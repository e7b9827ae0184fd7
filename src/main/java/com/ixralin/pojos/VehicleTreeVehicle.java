/*
 * Plain holder filled through the setters Lombok @Data generates and carried between components by
 * the Parcelable protocol. writeToParcel writes the id and then eight strings. CREATOR hands an
 * incoming Parcel to the protected constructor, which reads the values back in the same order.
 */
package com.ixralin.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * One vehicle taken from the vehicle tree by VehicleTreeHelper, with the fleet and group it sits
 * in; brand and model come later from the vehicle properties and status from a service request's
 * serial number list. Parcelable so that lists of vehicles can travel between the service request
 * screens.
 */
@Data
public class VehicleTreeVehicle implements Parcelable {

    private long mId;
    private String mFleet;
    private String mGroup;
    private String mPlate;
    private String mNetworkId;
    private String mGsmNo;
    private String mBrand;
    private String mModel;
    private String mStatus;

    /**
     * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so it has to be
     * written out here.
     */
    public VehicleTreeVehicle() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected VehicleTreeVehicle(Parcel in) {
        // A Parcel carries no field names, so reading out of order would put a string into the
        // wrong field without raising any error.
        mId = in.readLong();
        mFleet = in.readString();
        mGroup = in.readString();
        mPlate = in.readString();
        mNetworkId = in.readString();
        mGsmNo = in.readString();
        mBrand = in.readString();
        mModel = in.readString();
        mStatus = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mFleet);
        dest.writeString(mGroup);
        dest.writeString(mPlate);
        dest.writeString(mNetworkId);
        dest.writeString(mGsmNo);
        dest.writeString(mBrand);
        dest.writeString(mModel);
        dest.writeString(mStatus);
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this public static field by name when it rebuilds the object from a Parcel.
     */
    public static final Creator<VehicleTreeVehicle> CREATOR = new Creator<VehicleTreeVehicle>() {
        @Override
        public VehicleTreeVehicle createFromParcel(Parcel in) {
            return new VehicleTreeVehicle(in);
        }

        @Override
        public VehicleTreeVehicle[] newArray(int size) {
            return new VehicleTreeVehicle[size];
        }
    };
}
