package com.raizlabs.android.dbflow.sql.builder;

import java.util.List;

/**
 * Stand-in for DBFlow's Condition: one "`column` = ?" comparison with its value, bound as an
 * argument (a null value becomes "`column` IS NULL").
 */
public class Condition {

    private final String column;

    private Object value;

    private Condition(String column) {
        this.column = column;
    }

    public static Condition column(String columnName) {
        return new Condition(columnName);
    }

    /** Compares the column for equality with the value. */
    public Condition is(Object value) {
        this.value = value;
        return this;
    }

    public String columnName() {
        return column;
    }

    public Object value() {
        return value;
    }

    /** The SQL text; adds the bound argument (if any) to args. */
    void appendTo(StringBuilder sql, List<String> args) {
        sql.append('`').append(column).append('`');
        if (value == null) {
            sql.append(" IS NULL");
        } else {
            sql.append(" = ?");
            args.add(toArg(value));
        }
    }

    private static String toArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return String.valueOf(value);
    }
}
