/*
 * Collects the current user's identity from stored preferences and turns it into a compact JSON
 * string describing the remote user, alongside the server name it also exposes.
 */
package com.ixralin.pojos;

import android.content.Context;

import com.google.gson.JsonObject;
import com.ixralin.utils.Prefs;

public class ResetPasswordDto {
    private final int id;
    private final String locale;
    private final int companyId;
    private final int role;
    private final String serverName;

    /**
     * Values are read from the preferences once, here; later changes to the preferences are not
     * seen by an existing instance.
     */
    public ResetPasswordDto(Context context) {

        this.id = Prefs.getUserId(context);
        this.locale = Prefs.getLanguage(context);
        this.companyId = Prefs.getCompanyId(context);
        this.role = Prefs.getRoleId(context);
        this.serverName = Prefs.getUserServerName(context);
    }

    public String getServerName() {
        return serverName;
    }

    public String getRemoteUser() {
        JsonObject remoteUserJson = new JsonObject();

        remoteUserJson.addProperty("id", this.id);
        remoteUserJson.addProperty("locale", this.locale);
        // clientAppId, multiAccess and chainId are constants, the same in every payload, while the
        // other properties come from the preferences captured in the constructor.
        remoteUserJson.addProperty("clientAppId", 2);
        remoteUserJson.addProperty("companyId", this.companyId);
        remoteUserJson.addProperty("role", this.role);
        remoteUserJson.addProperty("multiAccess", false);
        remoteUserJson.addProperty("chainId", "INTEGRATION_2183285_1471522766976_8784567884777166442");

        return remoteUserJson.toString();
    }
}
