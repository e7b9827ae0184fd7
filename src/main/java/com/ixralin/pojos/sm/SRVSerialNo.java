/*
 * Read-only Gson target: the fields are filled from JSON and exposed through getters, and no
 * setter exists.
 */
package com.ixralin.pojos.sm;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a service request's serial number list ("serinoliste"): the serial number of a
 * tracking unit, which is the network id of the vehicle carrying it, and the state of the work on
 * that unit. Like SRVRecord, the Turkish JSON keys map to English field names.
 */
public class SRVSerialNo {
    /**
     * Matched against the network ids of VehicleTreeVehicle objects to give those vehicles their
     * status.
     */
    @SerializedName("serino")
    private String networkId;
    @SerializedName("durum")
    private String status;

    public String getNetworkId() {
        return networkId;
    }

    public String getStatus() {
        return status;
    }
}
