/*
 * One contact row; the adapter maps _id, name and type to columns of the same names.
 */
package com.ixralin.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class MessagesContactModel extends BaseModel {

    public int _id;

    public String name;

    public String type;
}
