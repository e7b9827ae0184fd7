/*
 * Declares the app's DBFlow database. The constructor maps five model classes to this definition
 * in the shared holder, lists the schema migrations under the version each one upgrades to, and
 * fills the model list, table-name lookup and adapter map the library uses to read and write rows.
 * The overrides fix the name and version and turn off consistency checks, foreign keys and
 * backups.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.sql.migration.Migration;

import java.util.ArrayList;
import java.util.List;

public final class GlobeFleetDB$Database extends BaseDatabaseDefinition {

    public GlobeFleetDB$Database(DatabaseHolder holder) {
        holder.putDatabaseForTable(com.ixralin.data.MessageModel.class, this);
        holder.putDatabaseForTable(com.ixralin.data.VehicleModel.class, this);
        holder.putDatabaseForTable(com.ixralin.data.AddressBookModel.class, this);
        holder.putDatabaseForTable(com.ixralin.data.MessagesContactModel.class, this);
        holder.putDatabaseForTable(com.ixralin.data.NotificationModel.class, this);

        // Each version key gets a fresh list. An upgrade from version 1 to 4 applies the entries
        // under keys 2, 3 and 4, and within a key they run in the order they were added.
        List<Migration> migrations;
        migrations = new ArrayList<>();
        // The list is stored before it is filled. The map holds the same list object, so the adds
        // that follow still reach it.
        migrationMap.put(2, migrations);
        migrations.add(new com.ixralin.data.Migration2());

        migrations = new ArrayList<>();
        migrationMap.put(3, migrations);
        migrations.add(new com.ixralin.data.Migration3NotificationModel());
        migrations.add(new com.ixralin.data.Migration3VehicleModel());

        migrations = new ArrayList<>();
        migrationMap.put(4, migrations);
        migrations.add(new com.ixralin.data.Migration4NotificationModel());

        models.add(com.ixralin.data.MessageModel.class);
        // The key equals the class's simple name, so a lookup by table name resolves back to the
        // model class.
        modelTableNames.put("MessageModel", com.ixralin.data.MessageModel.class);
        modelAdapters.put(com.ixralin.data.MessageModel.class, new com.ixralin.data.MessageModel$Adapter());

        models.add(com.ixralin.data.VehicleModel.class);
        modelTableNames.put("VehicleModel", com.ixralin.data.VehicleModel.class);
        modelAdapters.put(com.ixralin.data.VehicleModel.class, new com.ixralin.data.VehicleModel$Adapter());

        models.add(com.ixralin.data.AddressBookModel.class);
        modelTableNames.put("AddressBookModel", com.ixralin.data.AddressBookModel.class);
        modelAdapters.put(com.ixralin.data.AddressBookModel.class, new com.ixralin.data.AddressBookModel$Adapter());

        models.add(com.ixralin.data.MessagesContactModel.class);
        modelTableNames.put("MessagesContactModel", com.ixralin.data.MessagesContactModel.class);
        modelAdapters.put(com.ixralin.data.MessagesContactModel.class, new com.ixralin.data.MessagesContactModel$Adapter());

        models.add(com.ixralin.data.NotificationModel.class);
        modelTableNames.put("NotificationModel", com.ixralin.data.NotificationModel.class);
        modelAdapters.put(com.ixralin.data.NotificationModel.class, new com.ixralin.data.NotificationModel$Adapter());

    }

    @Override
    public final int getDatabaseVersion() {
        // Matches the highest migration key above. A stored database at a lower version is
        // upgraded through the keys between its version and this one.
        return 4;
    }

    @Override
    public final String getDatabaseName() {
        return "GlobeFleetDB";
    }

    @Override
    public final boolean areConsistencyChecksEnabled() {
        return false;
    }

    @Override
    public final boolean isForeignKeysSupported() {
        return false;
    }

    @Override
    public final boolean backupEnabled() {
        return false;
    }

}
