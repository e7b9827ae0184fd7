/*
 * Building this holder does all its work: the database class is constructed with the holder passed
 * in, and the new object is kept nowhere else.
 */
package com.raizlabs.android.dbflow.config;

/**
 * The database holder DBFlow's annotation processor would generate: FlowManager loads it by name
 * and it registers the app's single database (GlobeFleetDB) and its tables.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        new GlobeFleetDB$Database(this);
    }
}
