/*
 * Gson-bound message with ids, body, parties, date and state, which generateModel turns into a
 * MessageModel.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;
import com.ixralin.data.MessageModel;

import lombok.Data;
import lombok.Getter;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "m")
public class Message {

    @SerializedName("messageId")
    @Getter
    private int mMessageId;
    @SerializedName("muId")
    @Getter
    private int mMuId;
    @SerializedName("messageBody")
    @Getter
    private String mMessageBody;
    @SerializedName("sender")
    @Getter
    private String mSender;
    @SerializedName("receiver")
    @Getter
    private String mReceiver;
    @SerializedName("messageDate")
    @Getter
    private String mMessageDate;
    /**
     * Date and state arrive as raw strings, and nothing here parses or checks them.
     */
    @SerializedName("messageStateDescription")
    @Getter
    private String mMessageStateDescription;
    @SerializedName("messageStateCode")
    @Getter
    private String mMessageStateCode;

    /**
     * Builds a new MessageModel on each call and copies every field one to one. messageId becomes
     * the model's _id, and the strings are assigned by reference.
     */
    public MessageModel generateModel() {
        MessageModel model = new MessageModel();
        model._id = getMessageId();
        model.muId = getMuId();
        model.messageBody = getMessageBody();
        model.sender = getSender();
        model.receiver = getReceiver();
        model.messageDate = getMessageDate();
        model.messageStateDescription = getMessageStateDescription();
        model.messageStateCode = getMessageStateCode();
        return model;
    }
}
