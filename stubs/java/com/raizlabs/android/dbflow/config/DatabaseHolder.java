package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for DBFlow's DatabaseHolder: the registry the generated holder fills with the
 * database definitions (one per model class) and the type converters.
 */
public abstract class DatabaseHolder {

    private final Map<Class<?>, BaseDatabaseDefinition> databaseForTable = new HashMap<>();

    private final List<BaseDatabaseDefinition> databases = new ArrayList<>();

    protected final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();

    protected DatabaseHolder() {
        typeConverters.put(Boolean.class, new BooleanConverter());
        typeConverters.put(boolean.class, typeConverters.get(Boolean.class));
    }

    /** Records that the model class is stored in the given database. */
    public void putDatabaseForTable(Class<?> table, BaseDatabaseDefinition database) {
        databaseForTable.put(table, database);
        if (!databases.contains(database)) {
            databases.add(database);
        }
    }

    public BaseDatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseForTable.get(table);
    }

    /** The database whose getDatabaseName() equals the name, or null. */
    public BaseDatabaseDefinition getDatabase(String name) {
        for (BaseDatabaseDefinition database : databases) {
            if (database.getDatabaseName().equals(name)) {
                return database;
            }
        }
        return null;
    }

    public TypeConverter getTypeConverterForClass(Class<?> cls) {
        return typeConverters.get(cls);
    }
}
