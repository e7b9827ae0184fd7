package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Stand-in for DBFlow's FlowManager: loads the project's GeneratedDatabaseHolder by reflection
 * and looks up databases, model adapters, table classes and type converters in it. Databases
 * are opened with the running application's context, or the one given to init(Context).
 */
public final class FlowManager {

    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;

    private static DatabaseHolder holder;

    private FlowManager() {
    }

    public static synchronized void init(Context ctx) {
        if (ctx != null) {
            Context app = ctx.getApplicationContext();
            context = app != null ? app : ctx;
        }
        getHolder();
    }

    /**
     * The running application when it can be found, otherwise the context given to init; the
     * application is preferred so a new application instance (as in tests) gets its own files.
     */
    public static synchronized Context getContext() {
        // The library's getContext() only returns the context saved by init and throws when there
        // is none; the lookup of the running application through ActivityThread is this stub's
        // own.
        Context app = currentApplication();
        if (app != null) {
            return app;
        }
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        return context;
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static synchronized DatabaseHolder getHolder() {
        if (holder == null) {
            try {
                holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load " + HOLDER_CLASS, e);
            }
        }
        return holder;
    }

    public static BaseDatabaseDefinition getDatabase(String databaseName) {
        BaseDatabaseDefinition database = getHolder().getDatabase(databaseName);
        // The library throws its InvalidDBConfiguration here, and for an unregistered table below;
        // this stub throws IllegalArgumentException in both cases.
        if (database == null) {
            throw new IllegalArgumentException("No database named " + databaseName);
        }
        return database;
    }

    public static BaseDatabaseDefinition getDatabaseForTable(Class<?> table) {
        BaseDatabaseDefinition database = getHolder().getDatabaseForTable(table);
        if (database == null) {
            throw new IllegalArgumentException("No database holds " + table.getName());
        }
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = getDatabaseForTable(table).getModelAdapterForTable(table);
        if (adapter == null) {
            throw new IllegalArgumentException("No model adapter for " + table.getName());
        }
        return adapter;
    }

    /** The model class stored in the named table of the named database. */
    public static Class<?> getTableClassForName(String databaseName, String tableName) {
        Class<?> table = getDatabase(databaseName).getModelClassForName(tableName);
        if (table == null) {
            throw new IllegalArgumentException("No table " + tableName + " in " + databaseName);
        }
        return table;
    }

    /** The converter registered for the field class, or null. */
    public static TypeConverter getTypeConverterForClass(Class<?> cls) {
        return getHolder().getTypeConverterForClass(cls);
    }
}
