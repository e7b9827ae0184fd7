package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.annotation.ConflictAction;

/** Stand-in for DBFlow's Update: "UPDATE [OR action] table SET ... [WHERE ...]". */
public class Update<ModelClass> {

    private final Class<ModelClass> table;

    private ConflictAction conflictAction = ConflictAction.NONE;

    public Update(Class<ModelClass> table) {
        this.table = table;
    }

    public Update<ModelClass> conflictAction(ConflictAction action) {
        this.conflictAction = action;
        return this;
    }

    public Set<ModelClass> set() {
        return new Set<>(table, conflictAction);
    }
}
