/*
 * Six buttons share one click handler that branches on the view id. Photos, videos and documents
 * each start a MediaScanTask of that kind at the external storage root; that task shows progress
 * and then opens its screen. Audio starts an AudioScanTask with a list that holds only the storage
 * root path. Contacts and APK backup open their activities directly. The storage permission
 * request comes from the base class's onCreate.
 */
package learning.recoverdeleteddata.contactrecover.apps.AppContent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import java.util.ArrayList;

import app.backup.ApkBackupActivity;
import app.media.scan.AudioScanTask;
import app.media.scan.MediaScanTask;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.DeleteContact.DeletedContactsActivity;
import learning.recoverdeleteddata.contactrecover.apps.R;

/**
 * The home screen: one entry for each job. The media entries scan external storage and then open
 * their grid; contacts and APK backup open their screens.
 */
public class MainActivity extends StoragePermissionActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Every id here must exist in activity_main. Otherwise findViewById returns null and
        // setOnClickListener throws.
        int[] entries = {R.id.btnPhotos, R.id.btnVideos, R.id.btnAudios, R.id.btnDocuments,
                R.id.btnContacts, R.id.btnApkBackup};
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnPhotos) {
            new MediaScanTask(MediaScanTask.Kind.PHOTOS, Environment.getExternalStorageDirectory(), this).execute();
        } else if (id == R.id.btnVideos) {
            new MediaScanTask(MediaScanTask.Kind.VIDEOS, Environment.getExternalStorageDirectory(), this).execute();
        } else if (id == R.id.btnDocuments) {
            new MediaScanTask(MediaScanTask.Kind.DOCUMENTS, Environment.getExternalStorageDirectory(), this).execute();
        } else if (id == R.id.btnAudios) {
            ArrayList<String> folders = new ArrayList<>();
            // AudioScanTask takes a list of root paths, and here it holds only the storage root.
            folders.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            new AudioScanTask(folders, this, this).execute();
        } else if (id == R.id.btnContacts) {
            startActivity(new Intent(this, DeletedContactsActivity.class));
        } else if (id == R.id.btnApkBackup) {
            startActivity(new Intent(this, ApkBackupActivity.class));
        }
    }
}
