/*
 * Holds one address book entry parsed by Gson from the JSON keys named in each SerializedName.
 * Lombok's @Data generates the getters that the conversion method reads.
 */
package com.ixralin.pojos;

import com.google.gson.annotations.SerializedName;
import com.ixralin.data.AddressBookModel;

import lombok.Data;

@Data
public class AddressBook {

  /**
   * If the JSON omits this key, or groupId, the int field keeps its default of 0.
   */
  @SerializedName("vectorId")
  private int     mVectorId;
  @SerializedName("geometry")
  private String  mGeometry;
  @SerializedName("name")
  private String  mName;
  @SerializedName("groupId")
  private int     mGroupId;
  @SerializedName("groupName")
  private String  mGroupName;
  @SerializedName("description")
  private String  mDescription;
  @SerializedName("color")
  private String  mColor;
  @SerializedName("iconUrl")
  private String  mIconUrl;
  @SerializedName("vectorType")
  private String  mVectorType;

  /**
   * Builds a new AddressBookModel by copying each field through its getter. vectorId becomes the
   * model's _id, and every other value goes to the model field of the same name.
   */
  public AddressBookModel generateAddressBookModel(){
    AddressBookModel addressBookModel = new AddressBookModel();
    addressBookModel._id = getVectorId();
    addressBookModel.geometry = getGeometry();
    addressBookModel.name = getName();
    addressBookModel.groupId = getGroupId();
    addressBookModel.groupName = getGroupName();
    addressBookModel.description = getDescription();
    addressBookModel.color = getColor();
    addressBookModel.iconUrl = getIconUrl();
    addressBookModel.vectorType = getVectorType();

    return addressBookModel;
  }
}
