/*
 * Room entity and Gson target at once: each field names its table column through @ColumnInfo and
 * its JSON key through @SerializedName, and Lombok @Data supplies the accessors both rely on.
 */
package com.ixralin.pojos;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * A violation type the user can pick for the notification filters, kept in the Room table
 * violation_type. Id and name come from the /common/violationtypes entries (the "id" and "name"
 * keys); checked is the user's choice, which starts false for a new type.
 */
@Data
@Entity(tableName = "violation_type", indices = {@Index("violation_id")})
public class ViolationType {

    // Indexed as well as being the primary key; @NonNull because Room rejects a nullable boxed
    // primary key.
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "violation_id")
    @SerializedName("id")
    private Integer mViolationId;

    @ColumnInfo(name = "violation_name")
    @SerializedName("name")
    private String mViolationName;

    // Boxed, so an object that was not built through the constructor can hold null instead of
    // false.
    @ColumnInfo(name = "violation_checked")
    private Boolean mChecked;

    public ViolationType(@NonNull Integer violationId, String violationName) {
        mViolationId = violationId;
        mViolationName = violationName;
        mChecked = false;
    }
}
