/*
 * Gson-mapped message record with ids, body, sender, receiver, read flag and direction, where the
 * date stays an unparsed string; Lombok generates its accessors.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class DailyMessage {

    public static final String DIRECTION_SENT = "O";
    public static final String DIRECTION_INBOX = "I";

    @SerializedName("messageId")
    private long mMessageId;
    @SerializedName("muId")
    private long mMuId;
    @SerializedName("messageBody")
    private String mMessageBody;
    @SerializedName("sender")
    private String mSender;
    @SerializedName("receiver")
    private String mReceiver;
    @SerializedName("messageDate")
    private String mMessageDate;
    @SerializedName("read")
    private boolean mRead;
    @SerializedName("direction")
    private String mDirection;
}
