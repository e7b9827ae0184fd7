/*
 * Gson-bound contact tree node with id, name, type and nested children, which can become a flat
 * MessagesContactModel.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;
import com.ixralin.data.MessagesContactModel;

import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "m")
public class MessagesContact {

    @SerializedName("id")
    @Getter
    private long mId;
    @SerializedName("name")
    @Getter
    private String mName;
    @SerializedName("type")
    @Getter
    private String mType;
    @SerializedName("children")
    @Getter
    private List<MessagesContact> mChildren;

    /**
     * Copies only id, name and type and drops the children. The long id is cast to int, so larger
     * ids wrap; for example 2147483648 becomes -2147483648.
     */
    public MessagesContactModel generateMessagesContactModel() {
        MessagesContactModel model = new MessagesContactModel();
        model._id = (int) getId();
        model.name = getName();
        model.type = getType();
        return model;
    }
}
