/*
 * Holds the parameters for one report run and turns them into a JSON request body. toJSON writes
 * the start and end dates, the email flag and a fixed set of default options. It then copies each
 * idList entry's "key" and "value" onto the body as top-level properties. The type is not written
 * into the body and is only returned by getType.
 */
package com.ixralin.pojos.rs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequest {
    private final int type;
    private final long startDate;
    private final long endDate;
    private final JSONArray idList;
    private final boolean sendEmailToMe;

    public ReportRequest(int type, long startDate, long endDate, JSONArray idList, boolean sendEmailToMe) {
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
        this.idList = idList;
        this.sendEmailToMe = sendEmailToMe;
    }

    /**
     * A JSONException stops the building early and is swallowed, so the caller gets whatever was
     * put before the failure. A null idList throws NullPointerException at the loop.
     */
    public JSONObject toJSON() {

        final JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("startDate", startDate);

            jsonObject.put("endDate", endDate);

            jsonObject.put("sendEmailToMe", sendEmailToMe);

            jsonObject.put("locale", "tr_TR");

            jsonObject.put("reportFormat", "xlsx");

            jsonObject.put("cronExpression", "asap");

            jsonObject.put("notify", false);

            jsonObject.put("showMaxSpeed", false);

            jsonObject.put("showLastValidStartEndAddress", false);

            jsonObject.put("startKm", 0);

            jsonObject.put("endKm", 0);

            jsonObject.put("reportPeriod", "0");

            jsonObject.put("timezoneOffset", -180);

            jsonObject.put("intervalType", "time");

            jsonObject.put("sendEmail", false);


            // Entries are copied after the defaults, so an entry whose key matches a default, such
            // as "sendEmail", replaces it; among duplicate keys, the last one wins.
            for (int i = 0; i < idList.length(); i++) {
                JSONObject idItem = idList.getJSONObject(i);
                jsonObject.put(idItem.getString("key"), idItem.get("value"));
            }

        } catch (JSONException ignored) {
        }


        return jsonObject;
    }

    public int getType() {
        return type;
    }
}
