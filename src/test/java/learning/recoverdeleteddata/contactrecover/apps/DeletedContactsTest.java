/*
 * Drives the deleted-contacts screen against ContactsProvider, which is registered under the
 * contacts authority. Each test seeds raw contacts that carry a deleted flag plus a name row and a
 * phone row, then opens the activity with or without the two contacts permissions. It then checks
 * the rows the list shows, the flag the provider holds after a restore, the empty-state text and
 * the permission request and toast. After a restore the main looper is idled for 500 ms, so
 * main-thread work posted up to half a second ahead has run before anything is read.
 */
package learning.recoverdeleteddata.contactrecover.apps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import learning.recoverdeleteddata.contactrecover.apps.AppContent.DeleteContact.DeletedContactsActivity;
import standin.ContactsProvider;

public class DeletedContactsTest extends AppTestBase {
    private ContentResolver resolver;

    @Before
    public void registerContacts() {
        // This is registered before each test, so every resolver call to com.android.contacts in
        // this process reaches ContactsProvider.
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void listsDeletedContactsAndRestoresTheTappedOne() {
        // Only the two contacts with deleted 1 should be listed, in the order they were added;
        // Live, with 0, must not appear.
        long dana = addContact("Dana", "555-0101", 1);
        addContact("Anne", "555-0102", 1);
        addContact("Live", "555-0103", 0);
        DeletedContactsActivity activity = open(true);

        ListView list = activity.findViewById(R.id.lvDeletedContacts);
        assertArrayEquals(new String[]{"Dana 555-0101", "Anne 555-0102"}, rows(list));

        // performItemClick with a freshly built row view fires the list's item listener just as a
        // tap on row 0 would, which restores Dana.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The provider's flag for Dana is back to 0, and the list has refreshed without her.
        assertEquals(0, deletedFlag(dana));
        assertArrayEquals(new String[]{"Anne 555-0102"}, rows(list));
    }

    @Test
    public void typingFiltersByNameIgnoringCase() {
        addContact("Dana", "1", 1);
        addContact("ANNE", "2", 1);
        addContact("Bob", "3", 1);
        DeletedContactsActivity activity = open(true);

        ((EditText) activity.findViewById(R.id.etSearch)).setText("an");

        // "an" occurs inside "Dana" and, ignoring case, at the start of "ANNE", but not in "Bob".
        // So the filter matches a substring anywhere in the name, not only a prefix.
        assertArrayEquals(new String[]{"Dana 1", "ANNE 2"}, rows((ListView) activity.findViewById(R.id.lvDeletedContacts)));
    }

    @Test
    public void restoreAllClearsEveryFlagAndShowsTheEmptyState() {
        long first = addContact("Dana", "1", 1);
        long second = addContact("Anne", "2", 1);
        DeletedContactsActivity activity = open(true);

        // clickMenuItem calls the activity's options-item handler with restore_all, just as
        // choosing it from the menu would.
        shadowOf(activity).clickMenuItem(R.id.restore_all);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(0, deletedFlag(first));
        assertEquals(0, deletedFlag(second));
        assertNoContactState(activity);
    }

    @Test
    public void noDeletedContactShowsTheEmptyState() {
        addContact("Live", "1", 0);
        DeletedContactsActivity activity = open(true);

        assertNoContactState(activity);
        // With nothing to list, the view with id lin is GONE as well as the message being shown.
        assertEquals(View.GONE, activity.findViewById(R.id.lin).getVisibility());
    }

    @Test
    public void deniedPermissionShowsTheToast() {
        // Without a grant, the activity asks for both contacts permissions with request code 100
        // while it is being set up.
        DeletedContactsActivity activity = open(false);
        String[] asked = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        assertArrayEquals(asked, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The result is delivered by hand because Robolectric only records the request and never
        // answers it.
        activity.onRequestPermissionsResult(100, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertEquals("Until you grant the permission, we cannot display contacts", ShadowToast.getTextOfLatestToast());
    }

    private DeletedContactsActivity open(boolean granted) {
        if (granted) {
            // The grant is made on the application before the activity is built, so the permission
            // checks in its setup already pass.
            shadowOf(RuntimeEnvironment.getApplication())
                    .grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        }
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist on return.
        return Robolectric.buildActivity(DeletedContactsActivity.class).setup().get();
    }

    /** A raw contact whose data rows are its name, then its phone number, as the provider keeps them. */
    private long addContact(String name, String number, int deleted) {
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("deleted", deleted);
        // The inserted URI ends in the new row id (a URI ending in /3 gives 3), and the data rows
        // below are linked to that id.
        long id = Long.parseLong(resolver.insert(RawContacts.CONTENT_URI, values).getLastPathSegment());
        // DATA1 holds the display name for the name row and the number for the phone row.
        addData(id, StructuredName.CONTENT_ITEM_TYPE, name);
        addData(id, Phone.CONTENT_ITEM_TYPE, number);
        return id;
    }

    private void addData(long rawContactId, String mimeType, String data1) {
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, mimeType);
        values.put(Data.DATA1, data1);
        resolver.insert(Data.CONTENT_URI, values);
    }

    private int deletedFlag(long id) {
        // Reads the deleted column of the one raw contact whose _id matches.
        try (Cursor cursor = resolver.query(RawContacts.CONTENT_URI, null, "_id = " + id, null, null)) {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex("deleted"));
        }
    }

    /** Each shown row as "name number". */
    private static String[] rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Rows are built from the adapter directly rather than from laid-out children, so every
        // row counts even if the list was never measured.
        String[] rows = new String[adapter.getCount()];
        for (int i = 0; i < rows.length; i++) {
            View row = adapter.getView(i, null, list);
            rows[i] = ((TextView) row.findViewById(R.id.tvName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvNumber)).getText();
        }
        return rows;
    }

    private static void assertNoContactState(DeletedContactsActivity activity) {
        TextView message = activity.findViewById(R.id.tvshow);
        assertEquals(View.VISIBLE, message.getVisibility());
        // The test compares against the no_contact resource rather than fixed text, so it holds
        // for whatever that string says.
        assertEquals(activity.getString(R.string.no_contact), message.getText().toString());
    }
}
