package com.raizlabs.android.dbflow.sql.language;

/** Stand-in for DBFlow's Delete: "DELETE FROM table [WHERE ...]". */
public class Delete {

    public <ModelClass> From<ModelClass> from(Class<ModelClass> table) {
        return new From<>(From.Kind.DELETE, table, null, null, null);
    }
}
