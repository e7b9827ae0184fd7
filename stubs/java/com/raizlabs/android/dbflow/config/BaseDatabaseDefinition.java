package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for DBFlow's BaseDatabaseDefinition: one SQLite database, opened through a
 * SQLiteOpenHelper as "name.db" at the declared version. A new database gets every table's
 * creation query; an upgrade re-runs the (IF NOT EXISTS) creation queries and then the
 * migrations whose version keys fall in (oldVersion, newVersion], in ascending order.
 */
public abstract class BaseDatabaseDefinition {

    /** Migrations by the database version they lead to; each list runs in order. */
    protected final Map<Integer, List<Migration>> migrationMap = new HashMap<>();

    /** Model classes in creation order. */
    protected final List<Class<?>> models = new ArrayList<>();

    /** Model classes by table name. */
    protected final Map<String, Class<?>> modelTableNames = new HashMap<>();

    protected final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

    private SQLiteOpenHelper helper;

    private Context helperContext;

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    /**
     * Declared but never read in this stub, so no consistency check or backup ever runs. DBFlow
     * itself uses these flags when it opens the database.
     */
    public abstract boolean areConsistencyChecksEnabled();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean backupEnabled();

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    public Class<?> getModelClassForName(String tableName) {
        return modelTableNames.get(tableName);
    }

    public List<Class<?>> getModelClasses() {
        return models;
    }

    /** Opens (creating or upgrading as needed) and returns the database; always the same instance. */
    public SQLiteDatabase getWritableDatabase() {
        return getHelper().getWritableDatabase();
    }

    /** The open helper; made again when FlowManager's context has changed (a new application). */
    public synchronized SQLiteOpenHelper getHelper() {
        Context context = FlowManager.getContext();
        if (helper == null || helperContext != context) {
            // Closing the old helper also closes the database it opened, so a SQLiteDatabase taken
            // before the context changed can no longer be used.
            if (helper != null) {
                helper.close();
            }
            helper = new Helper(context, getDatabaseName() + ".db", getDatabaseVersion());
            helperContext = context;
        }
        return helper;
    }

    private void createTables(SQLiteDatabase db) {
        for (Class<?> model : models) {
            ModelAdapter<?> adapter = modelAdapters.get(model);
            if (adapter != null) {
                db.execSQL(adapter.getCreationQuery());
            }
        }
    }

    /**
     * Only migrations registered in migrationMap run here. DBFlow also runs SQL files from the
     * app's assets migrations folder, which this stub never reads.
     */
    private void runMigrations(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Map.Entry<Integer, List<Migration>> entry : new TreeMap<>(migrationMap).entrySet()) {
            int version = entry.getKey();
            if (version <= oldVersion || version > newVersion) {
                continue;
            }
            for (Migration migration : entry.getValue()) {
                migration.onPreMigrate();
                migration.migrate(db);
                migration.onPostMigrate();
            }
        }
    }

    private final class Helper extends SQLiteOpenHelper {

        Helper(Context context, String fileName, int version) {
            super(context, fileName, null, version);
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            if (isForeignKeysSupported()) {
                db.setForeignKeyConstraintsEnabled(true);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            createTables(db);
            runMigrations(db, oldVersion, newVersion);
        }
    }
}
