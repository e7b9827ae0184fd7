/*
 * Gson-bound holder for four string properties (name, descr, color, centerpoint), with accessors
 * like getName because Lombok drops the m prefix.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.Getter;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "m")
public class MapPropertiesForVectorGeo {

	@SerializedName("name")
	@Getter
	private String mName;

	@SerializedName("descr")
	@Getter
	private String mDescr;

	@SerializedName("color")
	@Getter
	private String mColor;

	@SerializedName("centerpoint")
	@Getter
	private String mCenterpoint;

}
