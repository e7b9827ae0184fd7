/*
 * Holds the MessageModel table name and its column names as constants, so queries need not repeat
 * string literals; each value must match the adapter's creation query.
 */
package com.ixralin.data;

public final class MessageModel$Table {
  public static final String TABLE_NAME = "MessageModel";

  public static final String _ID = "_id";

  public static final String MUID = "muId";

  public static final String MESSAGEBODY = "messageBody";

  public static final String SENDER = "sender";

  public static final String RECEIVER = "receiver";

  public static final String MESSAGEDATE = "messageDate";

  public static final String MESSAGESTATEDESCRIPTION = "messageStateDescription";

  public static final String MESSAGESTATECODE = "messageStateCode";

  public static final String TYPE = "type";
}
