/*
 * Stand-in for the device's contacts provider (authority "com.android.contacts"), which belongs to
 * the host and which Robolectric lacks. It keeps raw contacts (_id, the deleted flag, the display
 * name) and their data rows (mimetype and data1, such as a name, an email or a phone number) in
 * SQLite, and reads raw contact entities as each raw contact joined with its data rows. The start
 * command and the tests register it with Robolectric.setupContentProvider.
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
    private static final String DATA = "data";
    private static final String ENTITIES = "raw_contact_entities";
    private static final int RAW_CONTACTS = 1;
    private static final int RAW_CONTACT_ENTITIES = 2;
    private static final int DATA_ROWS = 3;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("com.android.contacts", TABLE, RAW_CONTACTS);
        MATCHER.addURI("com.android.contacts", ENTITIES, RAW_CONTACT_ENTITIES);
        MATCHER.addURI("com.android.contacts", DATA, DATA_ROWS);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null name gives an in-memory database, so rows last only as long as this provider
        // instance.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " deleted INTEGER NOT NULL DEFAULT 0, display_name TEXT)");
                db.execSQL("CREATE TABLE " + DATA + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " raw_contact_id INTEGER NOT NULL, mimetype TEXT, data1 TEXT)");
                // A raw contact without data rows still gives one entity row, with null data.
                db.execSQL("CREATE VIEW " + ENTITIES + " AS SELECT r._id AS _id, r.deleted AS deleted,"
                        + " r.display_name AS display_name, d._id AS data_id, d.mimetype AS mimetype,"
                        + " d.data1 AS data1 FROM " + TABLE + " r LEFT JOIN " + DATA + " d"
                        + " ON d.raw_contact_id = r._id ORDER BY r._id, d._id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A data URI throws here, whereas the real provider also lets data rows be read.
        String table = match(uri, RAW_CONTACT_ENTITIES) == RAW_CONTACTS ? TABLE : ENTITIES;
        return helper.getReadableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = match(uri, DATA_ROWS) == RAW_CONTACTS ? TABLE : DATA;
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(table, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        match(uri, RAW_CONTACTS);
        return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Throws here, whereas the real provider supports deletes.
        throw new UnsupportedOperationException("delete is not used");
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI, whereas the real provider gives a MIME type.
        return null;
    }

    /** Accepts raw_contacts, and also the other URI where given; answers which one it is. */
    private static int match(Uri uri, int alsoAccepted) {
        int match = MATCHER.match(uri);
        if (match != RAW_CONTACTS && match != alsoAccepted) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }
}
