/*
 * Serializable, Gson-bound notification carrying type, time, formatted time, plate, driver, detail
 * text, data and limit, which generateModel copies into a NotificationModel.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;
import com.ixralin.data.NotificationModel;

import java.io.Serializable;

import lombok.Data;
import lombok.Getter;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "m")
public class Notification implements Serializable{

    /**
     * A fixed serial id keeps Java-serialized instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 7526472295622776147L;
    /**
     * These fields are package-private, so code in this package can read them without the getters.
     */
    @SerializedName("notificationId")
    @Getter
    Integer mNotificationId;

    @SerializedName("type")
    @Getter
    String mType;

    @SerializedName("time")
    @Getter
    long mTime;

    @SerializedName("formattedTime")
    @Getter
    String mFormattedTime;

    @SerializedName("plate")
    @Getter
    String mPlate;

    @SerializedName("driverName")
    @Getter
    String mDriverName;

    /**
     * The JSON key is "detail" but the field is mDetails, so the accessor is getDetails.
     */
    @SerializedName("detail")
    @Getter
    String mDetails;

    @SerializedName("data")
    @Getter
    String mData;

    @SerializedName("limit")
    @Getter
    String mLimit;

    /**
     * Creates a fresh model on each call and copies all nine fields one to one, so the JSON
     * "detail" value ends up in model.details.
     */
    public NotificationModel generateModel() {
        NotificationModel model = new NotificationModel();
        model.notificationId = getNotificationId();
        model.type = getType();
        model.time = getTime();
        model.formattedTime = getFormattedTime();
        model.plate = getPlate();
        model.driverName = getDriverName();
        model.details = getDetails();
        model.data = getData();
        model.limit = getLimit();
        return model;
    }
}
