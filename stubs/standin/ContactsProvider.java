/*
 * Stand-in for the device's contacts provider (authority "com.android.contacts"), which belongs to
 * the host and which Robolectric lacks. It keeps raw contacts in SQLite: _id, the deleted flag, the
 * display name, and one number as data1. The start command and the tests register it with
 * Robolectric.setupContentProvider.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class ContactsProvider extends ContentProvider {
    private static final String TABLE = "raw_contacts";
    private static final int RAW_CONTACTS = 1;
    private static final int RAW_CONTACT_ENTITIES = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("com.android.contacts", "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI("com.android.contacts", "raw_contact_entities", RAW_CONTACT_ENTITIES);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " deleted INTEGER NOT NULL DEFAULT 0, display_name TEXT, data1 TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** Both URIs read the one table: an entity row of a raw contact is the raw contact with its number. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        check(uri, RAW_CONTACT_ENTITIES);
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        check(uri, RAW_CONTACTS);
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(TABLE, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        check(uri, RAW_CONTACTS);
        return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete is not used");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Accepts raw_contacts, and also the other URI where given. */
    private static void check(Uri uri, int alsoAccepted) {
        int match = MATCHER.match(uri);
        if (match != RAW_CONTACTS && match != alsoAccepted) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }
}
