/*
 * Checks that each home-screen button starts its own screen. After a click it runs the queued
 * tasks, takes the next started intent and compares its component class with the expected
 * activity. The audio entry is also followed through: two mp3 files in one Music folder are
 * seeded, and the audio screen built from the started intent shows a single grid cell, one per
 * folder rather than one per file.
 */
package learning.recoverdeleteddata.contactrecover.apps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.backup.ApkBackupActivity;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.DeleteContact.DeletedContactsActivity;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.activity.MainActivity;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.activity.Main_ActivityAudio;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.activity.Main_ActivityDoc;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.activity.Main_ActivityImage;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.activity.Main_ActivityVideo;

public class LauncherTest extends AppTestBase {

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        write("Music/one.mp3", new byte[]{1});
        write("Music/two.mp3", new byte[]{2});
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent audio = open(home, R.id.btnAudios, Main_ActivityAudio.class);
        Main_ActivityAudio audios = Robolectric.buildActivity(Main_ActivityAudio.class, audio).setup().get();
        // Two files, but one folder (Music), so the grid shows one cell.
        assertEquals(1, ((GridView) audios.findViewById(R.id.gridView1)).getAdapter().getCount());

        open(home, R.id.btnPhotos, Main_ActivityImage.class);
        open(home, R.id.btnVideos, Main_ActivityVideo.class);
        open(home, R.id.btnDocuments, Main_ActivityDoc.class);
        open(home, R.id.btnContacts, DeletedContactsActivity.class);
        open(home, R.id.btnApkBackup, ApkBackupActivity.class);
    }

    private Intent open(Activity home, int entry, Class<?> screen) {
        home.findViewById(entry).performClick();
        // Any background work the click queued finishes, and its main-thread result gets to start
        // the screen, before the intent is read.
        runTasks();
        // getNextStartedActivity removes the intent it returns, so each open call sees only the
        // screen its own click started.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }
}
