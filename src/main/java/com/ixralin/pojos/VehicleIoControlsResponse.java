/*
 * Maps an IO control response through Gson names: a flag that disables the controls, the list of
 * IOControl values, and CommandStates.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import lombok.Getter;

@Data
public class VehicleIoControlsResponse {

    @SerializedName("disableIoControls")
    @Getter
    private boolean mDisableIoControls;
    @SerializedName("ioControlValues")
    @Getter
    private List<IOControl> mIoControlValues;
    @SerializedName("commandStates")
    @Getter
    private CommandStates mCommandStates;

    @Data
    class VehicleIoControlValues {

    }
}
