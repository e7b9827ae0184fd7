/*
 * Exposes five tables of the app's DBFlow database to other components through an Android content
 * provider. A static UriMatcher maps each incoming URI to an integer code, and every operation
 * switches on that code to find the table. It does this either by resolving the model class
 * through FlowManager from the endpoint name, or by using the endpoint directly as the SQLite
 * table name. Writes use the conflict action configured on the table's model adapter. Changes are
 * announced on the request URI, which cursors from query also register, so they can refresh.
 */
package com.ixralin.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class AppDatabase$Provider extends BaseContentProvider {
    /**
     * Must equal AppDatabase.CONTENT_PROVIDER_AUTHORITY, because the public CONTENT_URI values are
     * built from that constant; if the two differ, no built URI matches.
     */
    private static final String AUTHORITY = "com.globefleet.contentprovider.authority";

    /**
     * Match codes returned by MATCHER; each must be distinct because every method below uses them
     * as switch case labels.
     */
    private static final int VehicleModel_CONTENT_URI = 0;

    private static final int AddressBookModel_CONTENT_URI = 1;

    private static final int NotificationModel_CONTENT_URI = 2;

    private static final int MessageModel_CONTENT_URI = 3;

    private static final int MessagesContactModel_CONTENT_URI = 4;

    /**
     * With NO_MATCH as the root code, match() returns -1 for any unregistered URI, which falls to
     * the default branch in most methods and leaves query's cursor null.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, AppDatabase.VehicleModel.ENDPOINT, VehicleModel_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, AppDatabase.AddressBookModel.ENDPOINT, AddressBookModel_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, AppDatabase.NotificationModel.ENDPOINT, NotificationModel_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, AppDatabase.MessageModel.ENDPOINT, MessageModel_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, AppDatabase.MessagesContactModel.ENDPOINT, MessagesContactModel_CONTENT_URI);
    }

    /**
     * Reports every table as a directory MIME type, since only whole-table URIs are registered; an
     * unknown URI throws IllegalArgumentException.
     */
    @Override
    public String getType(Uri uri) {
        String type;
        switch (MATCHER.match(uri)) {
            case VehicleModel_CONTENT_URI:
                type = "vnd.android.cursor.dir/VehicleModel";
                break;
            case AddressBookModel_CONTENT_URI:
                type = "vnd.android.cursor.dir/AddressBookModel";
                break;
            case NotificationModel_CONTENT_URI:
                type = "vnd.android.cursor.dir/NotificationModel";
                break;
            case MessageModel_CONTENT_URI:
                type = "vnd.android.cursor.dir/MessageModel";
                break;
            case MessagesContactModel_CONTENT_URI:
                type = "vnd.android.cursor.dir/MessagesContactModel";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return type;
    }

    /**
     * Builds a DBFlow select over the model class found by endpoint name, passing the caller's
     * projection and raw selection with its arguments. There is no default branch, so an unmatched
     * URI returns null rather than throwing.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor retCursor = null;
        switch (MATCHER.match(uri)) {
            case VehicleModel_CONTENT_URI:
                retCursor = new Select(projection).from(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.VehicleModel.ENDPOINT)).where(selection, selectionArgs).query();
                break;
            case AddressBookModel_CONTENT_URI:
                retCursor = new Select(projection).from(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.AddressBookModel.ENDPOINT)).where(selection, selectionArgs).query();
                break;
            case NotificationModel_CONTENT_URI:
                retCursor = new Select(projection).from(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.NotificationModel.ENDPOINT)).where(selection, selectionArgs).query();
                break;
            case MessageModel_CONTENT_URI:
                retCursor = new Select(projection).from(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.MessageModel.ENDPOINT)).where(selection, selectionArgs).query();
                break;
            case MessagesContactModel_CONTENT_URI:
                retCursor = new Select(projection).from(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.MessagesContactModel.ENDPOINT)).where(selection, selectionArgs).query();
                break;
        }

        // Registering the request URI ties this cursor to the notifyChange calls in insert, delete
        // and update; it is skipped when no table matched.
        if (retCursor != null) {
            retCursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return retCursor;
    }

    /**
     * Inserts one row through SQLiteDatabase.insertWithOnConflict with the endpoint as the table
     * name, so each endpoint must equal its SQLite table name. The model adapter is used only for
     * its insert conflict action, converted to the SQLite algorithm constant.
     */
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        long id;
        switch (MATCHER.match(uri)) {
            case VehicleModel_CONTENT_URI:
                // The endpoint serves both as the lookup key for the model class here and as the
                // raw table name in the insert call below.
                Class<?> vehiclecls = FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.VehicleModel.ENDPOINT);
                ModelAdapter vehiclemodelAdapter = FlowManager.getModelAdapter(vehiclecls);
                id = FlowManager.getDatabase(AppDatabase.NAME).getWritableDatabase().insertWithOnConflict(AppDatabase.VehicleModel.ENDPOINT, null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(vehiclemodelAdapter.getInsertOnConflictAction()));
                break;
            case AddressBookModel_CONTENT_URI:
                Class<?> addrBookModelClass = FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.AddressBookModel.ENDPOINT);
                ModelAdapter addrBookModelAdapter = FlowManager.getModelAdapter(addrBookModelClass);
                id = FlowManager.getDatabase(AppDatabase.NAME).getWritableDatabase().insertWithOnConflict(AppDatabase.AddressBookModel.ENDPOINT, null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(addrBookModelAdapter.getInsertOnConflictAction()));
                break;
            case NotificationModel_CONTENT_URI:
                Class<?> notificationModelClass = FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.NotificationModel.ENDPOINT);
                ModelAdapter notificationModelAdapter = FlowManager.getModelAdapter(notificationModelClass);
                id = FlowManager.getDatabase(AppDatabase.NAME).getWritableDatabase().insertWithOnConflict(AppDatabase.NotificationModel.ENDPOINT, null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(notificationModelAdapter.getInsertOnConflictAction()));
                break;
            case MessageModel_CONTENT_URI:
                Class<?> messageModel = FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.MessageModel.ENDPOINT);
                ModelAdapter messageModelAdapter = FlowManager.getModelAdapter(messageModel);
                id = FlowManager.getDatabase(AppDatabase.NAME).getWritableDatabase().insertWithOnConflict(AppDatabase.MessageModel.ENDPOINT, null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(messageModelAdapter.getInsertOnConflictAction()));
                break;
            case MessagesContactModel_CONTENT_URI:
                Class<?> messageContactModel = FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.MessagesContactModel.ENDPOINT);
                ModelAdapter messageContactModelAdapter = FlowManager.getModelAdapter(messageContactModel);
                id = FlowManager.getDatabase(AppDatabase.NAME).getWritableDatabase().insertWithOnConflict(AppDatabase.MessagesContactModel.ENDPOINT, null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(messageContactModelAdapter.getInsertOnConflictAction()));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Notification happens whether or not the insert succeeded; SQLiteDatabase returns -1 on
        // failure, so the returned URI would then end in /-1.
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Takes a single ContentValues and performs the same insert as insert(), returning a count
     * instead of a URI. For example, row id 42 gives 1 and a failed insert (-1) gives 0. It sends
     * no change notification itself.
     */
    @Override
    protected int bulkInsert(final Uri uri, ContentValues contentValues) {
        switch (MATCHER.match(uri)) {
            case VehicleModel_CONTENT_URI:
                ModelAdapter vehiclemodelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.VehicleModel.ENDPOINT));
                // insertWithOnConflict yields the new row id or -1 on error, so the comparison
                // maps any successful insert to 1.
                return FlowManager.getDatabase(AppDatabase.NAME).getWritableDatabase().insertWithOnConflict(AppDatabase.VehicleModel.ENDPOINT, null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(vehiclemodelAdapter.getInsertOnConflictAction())) > 0 ? 1 : 0;
            case AddressBookModel_CONTENT_URI:
                ModelAdapter addrBookModelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.AddressBookModel.ENDPOINT));
                return FlowManager.getDatabase(AppDatabase.NAME).getWritableDatabase().insertWithOnConflict(AppDatabase.AddressBookModel.ENDPOINT, null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(addrBookModelAdapter.getInsertOnConflictAction())) > 0 ? 1 : 0;
            case NotificationModel_CONTENT_URI:
                ModelAdapter notificationModelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.NotificationModel.ENDPOINT));
                return FlowManager.getDatabase(AppDatabase.NAME).getWritableDatabase().insertWithOnConflict(AppDatabase.NotificationModel.ENDPOINT, null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(notificationModelAdapter.getInsertOnConflictAction())) > 0 ? 1 : 0;
            case MessageModel_CONTENT_URI:
                ModelAdapter messageModelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.MessageModel.ENDPOINT));
                return FlowManager.getDatabase(AppDatabase.NAME).getWritableDatabase().insertWithOnConflict(AppDatabase.MessageModel.ENDPOINT, null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(messageModelAdapter.getInsertOnConflictAction())) > 0 ? 1 : 0;
            case MessagesContactModel_CONTENT_URI:
                ModelAdapter msgContactModelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.MessagesContactModel.ENDPOINT));
                return FlowManager.getDatabase(AppDatabase.NAME).getWritableDatabase().insertWithOnConflict(AppDatabase.MessagesContactModel.ENDPOINT, null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(msgContactModelAdapter.getInsertOnConflictAction())) > 0 ? 1 : 0;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * Names the DBFlow database the base provider works with; every table lookup in this class
     * uses the same name.
     */
    @Override
    public String getDatabaseName() {
        return AppDatabase.NAME;
    }

    /**
     * Runs a DBFlow delete on the matched model class using the caller's raw selection and
     * arguments. The long from count() is narrowed to int, and an unknown URI throws before
     * anything is deleted.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int countDel;

        switch (MATCHER.match(uri)) {
            case VehicleModel_CONTENT_URI:
                countDel =
                        (int) new Delete().from(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.VehicleModel.ENDPOINT)).where(selection, selectionArgs).count();
                // Observers are notified only for a positive count, so a selection that matches
                // nothing leaves registered cursors untouched.
                if (countDel > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
            case AddressBookModel_CONTENT_URI:
                countDel = (int) new Delete().from(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.AddressBookModel.ENDPOINT)).where(selection, selectionArgs).count();
                if (countDel > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
            case NotificationModel_CONTENT_URI:
                countDel = (int) new Delete().from(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.NotificationModel.ENDPOINT)).where(selection, selectionArgs).count();
                if (countDel > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
            case MessageModel_CONTENT_URI:
                countDel = (int) new Delete().from(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.MessageModel.ENDPOINT)).where(selection, selectionArgs).count();
                if (countDel > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
            case MessagesContactModel_CONTENT_URI:
                countDel = (int) new Delete().from(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.MessagesContactModel.ENDPOINT)).where(selection, selectionArgs).count();
                if (countDel > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return countDel;
    }

    /**
     * Builds an UPDATE whose SET clause comes from the ContentValues via conditionValues. It
     * applies the update conflict action from the table's model adapter and filters with the
     * caller's selection. The result is narrowed to int and drives notification the same way as in
     * delete.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int countDel;
        switch (MATCHER.match(uri)) {
            case VehicleModel_CONTENT_URI:
                ModelAdapter vehiclemodelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.VehicleModel.ENDPOINT));
                // The model class is resolved twice from the same endpoint, once to get its
                // adapter and once as the Update target.
                countDel = (int) new Update<>(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.VehicleModel.ENDPOINT)).conflictAction(vehiclemodelAdapter.getUpdateOnConflictAction()).set().conditionValues(values).where(selection, selectionArgs).count();
                if(countDel > 0 ) getContext().getContentResolver().notifyChange(uri, null);
                break;
            case AddressBookModel_CONTENT_URI:
                ModelAdapter addrBookModelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.AddressBookModel.ENDPOINT));
                countDel = (int) new Update<>(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.AddressBookModel.ENDPOINT)).conflictAction(addrBookModelAdapter.getUpdateOnConflictAction()).set().conditionValues(values).where(selection, selectionArgs).count();
                if(countDel > 0 ) getContext().getContentResolver().notifyChange(uri, null);
                break;
            case NotificationModel_CONTENT_URI:
                ModelAdapter notificationModelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.NotificationModel.ENDPOINT));
                countDel = (int) new Update<>(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.NotificationModel.ENDPOINT)).conflictAction(notificationModelAdapter.getUpdateOnConflictAction()).set().conditionValues(values).where(selection, selectionArgs).count();
                if(countDel > 0 ) getContext().getContentResolver().notifyChange(uri, null);
                break;
            case MessageModel_CONTENT_URI:
                ModelAdapter msgModelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.MessageModel.ENDPOINT));
                countDel = (int) new Update<>(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.MessageModel.ENDPOINT)).conflictAction(msgModelAdapter.getUpdateOnConflictAction()).set().conditionValues(values).where(selection, selectionArgs).count();
                if(countDel > 0 ) getContext().getContentResolver().notifyChange(uri, null);
                break;
            case MessagesContactModel_CONTENT_URI:
                ModelAdapter msgContactModelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.MessagesContactModel.ENDPOINT));
                countDel = (int) new Update<>(FlowManager.getTableClassForName(AppDatabase.NAME, AppDatabase.MessagesContactModel.ENDPOINT)).conflictAction(msgContactModelAdapter.getUpdateOnConflictAction()).set().conditionValues(values).where(selection, selectionArgs).count();
                if(countDel > 0 ) getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return countDel;
    }
}
