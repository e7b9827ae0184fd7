/*
 * Gson-bound record of one named boolean setting, its display name, and integer ids for itself and
 * a parent setting; Lombok accessors drop the m prefix.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.Getter;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "m")
public class MapSettings {

	@SerializedName("settingName")
	@Getter
	private String mSettingName;

	/**
	 * A primitive boolean, so an absent JSON key leaves it false.
	 */
	@SerializedName("settingValue")
	@Getter
	private boolean mSettingValue;

	@SerializedName("settingDisplayName")
	@Getter
	private String mSettingDisplayName;

	@SerializedName("uiFunctionSettingId")
	@Getter
	private int mUiFunctionSettingId;

	@SerializedName("uiFunctionSettingParentId")
	@Getter
	private int mUiFunctionSettingParentId;

}
