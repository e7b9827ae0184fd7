/*
 * Names the SQLite table and its nine columns as constants, which the adapter uses as
 * ContentValues keys and cursor lookups; each value must match a column name in the creation
 * query.
 */
package com.ixralin.data;

public final class AddressBookModel$Table {
  public static final String TABLE_NAME = "AddressBookModel";

  public static final String _ID = "_id";

  public static final String GEOMETRY = "geometry";

  public static final String NAME = "name";

  public static final String GROUPID = "groupId";

  public static final String GROUPNAME = "groupName";

  public static final String DESCRIPTION = "description";

  public static final String COLOR = "color";

  public static final String ICONURL = "iconUrl";

  public static final String VECTORTYPE = "vectorType";
}
