package com.ixralin.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * DBFlow model for one stored notification; the adapter maps each public field to a same-named
 * column of the NotificationModel table.
 */
public class NotificationModel extends BaseModel {

    public int _id;

    public String type; //Bildirim tipi

    public long time; //Bildirim saati

    public String formattedTime; //Bildirim saati - formated time string

    public String plate; //Aracın plakası

    public String driverName; //Aracın sürücüsü

    public String details; //Bildirim açıklaması

    public Integer notificationId; //Bildirim id

    public String data;

    public String limit;
}
