package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/** Stand-in for DBFlow's BaseModel: a table row that saves itself through its model adapter. */
public abstract class BaseModel {

    /** Updates this model's row, or inserts it when it is not stored yet. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void save() {
        ModelAdapter adapter = FlowManager.getModelAdapter(getClass());
        adapter.save(this);
    }
}
