package com.raizlabs.android.dbflow.sql.language;

/** Stand-in for DBFlow's Select: "SELECT columns" (all columns when none or null are given). */
public class Select {

    private final String[] columns;

    public Select() {
        this.columns = null;
    }

    public Select(String... columns) {
        this.columns = columns;
    }

    public <ModelClass> From<ModelClass> from(Class<ModelClass> table) {
        return new From<>(From.Kind.SELECT, table, columns, null, null);
    }
}
