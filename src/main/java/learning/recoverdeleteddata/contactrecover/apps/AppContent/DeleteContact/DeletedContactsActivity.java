/*
 * The fragment is added synchronously before any request, so it exists when a permission answer
 * arrives. If either the read or the write contacts permission is missing, both are requested
 * together with code 100. The answer reaches this activity and is passed on unchanged, so the
 * fragment receives results for every request code.
 */
package learning.recoverdeleteddata.contactrecover.apps.AppContent.DeleteContact;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import learning.recoverdeleteddata.contactrecover.apps.R;

/**
 * Hosts DeletedContactsFragment, asks for the contacts permissions with request code 100 and hands
 * the answer on to the fragment.
 */
public class DeletedContactsActivity extends AppCompatActivity {
    /**
     * This is set in onCreate and read when the permission answer arrives.
     */
    DeletedContactsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deleted_contacts);
        fragment = new DeletedContactsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.contactsContainer, fragment).commitNow();
        // Both permissions are requested even when one is already held. When both are held, no
        // request is made.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request was made from the activity, so the answer comes back here and has to be
        // handed to the fragment.
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
