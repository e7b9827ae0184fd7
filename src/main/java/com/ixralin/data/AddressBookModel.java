/*
 * Plain record of one AddressBookModel row; the adapter reads and writes its public fields
 * directly, and the two int fields default to 0.
 */
package com.ixralin.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class AddressBookModel extends BaseModel {

    public int _id;

    public String geometry;

    public String name;

    public int groupId;

    public String groupName;

    public String description;

    public String color;

    public String iconUrl;

    public String vectorType;
}
