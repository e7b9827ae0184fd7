package com.raizlabs.android.dbflow.converter;

/**
 * Stand-in for DBFlow's TypeConverter: turns a model field value into the value stored in the
 * database and back.
 */
public abstract class TypeConverter<DataClass, ModelClass> {

    /** The value to store for the model value. */
    public abstract DataClass getDBValue(ModelClass model);

    /** The model value for the stored value. */
    public abstract ModelClass getModelValue(DataClass data);
}
