/*
 * Holds host, path and url strings that Gson fills from the matching JSON keys. The getters return
 * them unchanged, and any key missing from the JSON leaves its field null.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class WebSocketAddressResponse {
    @SerializedName("host")
    private String mHost;
    @SerializedName("path")
    private String mPath;
    @SerializedName("url")
    private String mUrl;

    public String getHost() {
        return mHost;
    }

    public String getPath() {
        return mPath;
    }

    public String getUrl() {
        return mUrl;
    }
}
