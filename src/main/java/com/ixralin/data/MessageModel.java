/*
 * Plain data row for one message, stored through DBFlow's BaseModel, with MessageModel$Adapter
 * handling its columns.
 */
package com.ixralin.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class MessageModel extends BaseModel {

    public int _id;

    public int muId;

    public String messageBody;

    public String sender;

    public String receiver;

    public String messageDate;

    public String messageStateDescription;

    public String messageStateCode;

    public int type; // 0: inbox, 1: sent

    /**
     * Named values for the type field.
     */
    public static final int TYPE_INBOX = 0;
    public static final int TYPE_SENT = 1;

}
