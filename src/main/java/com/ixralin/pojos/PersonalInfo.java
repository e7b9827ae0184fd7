/*
 * Gson-bound personal profile with first and last name, email, GSM number and a photo string,
 * exposed through Lombok getters without the m prefix.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.Getter;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "m")
public class PersonalInfo {

    @SerializedName("name")
    @Getter
    private String mName;
    @SerializedName("lastName")
    @Getter
    private String mLastName;
    @SerializedName("email")
    @Getter
    private String mEmail;
    @SerializedName("gsmNumber")
    @Getter
    private String mGsmNumber;
    @SerializedName("photo")
    @Getter
    private String mPhoto;
}
