/*
 * Name constants for the MessagesContactModel table and its three columns, matching the adapter's
 * creation query.
 */
package com.ixralin.data;

public final class MessagesContactModel$Table {
  public static final String TABLE_NAME = "MessagesContactModel";

  public static final String _ID = "_id";

  public static final String NAME = "name";

  public static final String TYPE = "type";
}
