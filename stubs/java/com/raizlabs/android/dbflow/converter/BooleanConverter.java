package com.raizlabs.android.dbflow.converter;

/** Stand-in for DBFlow's built-in Boolean converter: stores true/false as 1/0, null stays null. */
public class BooleanConverter extends TypeConverter<Integer, Boolean> {

    @Override
    public Integer getDBValue(Boolean model) {
        return model == null ? null : (model ? 1 : 0);
    }

    @Override
    public Boolean getModelValue(Integer data) {
        return data == null ? null : data != 0;
    }
}
