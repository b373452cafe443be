/*
 * Walks the four media kinds through scanning, the folder grid, the file grid and restoring, all
 * on emulated external storage. Files are seeded with write, and a home-screen button starts a
 * scan; the folder screen is built from the next started intent. A folder cell then opens the file
 * screen, where taps toggle selection. The restore button copies the selected files into "Delete
 * Data Recover", inserts one row per copy through the content resolver and reports in a
 * ResultDialog. Folder names are read from each kind's static groupKeys list, whose order decides
 * which folder a grid position opens.
 */
package learning.recoverdeleteddata.contactrecover.apps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.media.dialog.ResultDialog;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.activity.MainActivity;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.AudioGroups;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.DocCache;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.ImageCache;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.MediaGroups;

public class MediaRecoveryTest extends AppTestBase {

    @Test
    public void recoversTwoPhotos() throws Exception {
        // b.PNG checks that extensions match regardless of case.
        recoverTwo(R.id.btnPhotos, ImageCache.groupKeys, "a.jpg", "b.PNG", "c.jpeg");
    }

    @Test
    public void recoversTwoVideos() throws Exception {
        recoverTwo(R.id.btnVideos, MediaGroups.groupKeys, "a.mp4", "b.3gp", "c.mp4");
    }

    @Test
    public void recoversTwoAudios() throws Exception {
        recoverTwo(R.id.btnAudios, AudioGroups.groupKeys, "a.mp3", "b.ogg", "c.wav");
    }

    @Test
    public void recoversTwoDocuments() throws Exception {
        recoverTwo(R.id.btnDocuments, DocCache.groupKeys, "a.pdf", "b.txt", "c.doc");
    }

    /**
     * Seeds three files of the kind in "Wanted", the first the newest, one in a hidden "Other" and
     * one of another kind; scans from the home screen, checks the kind's folder names, opens
     * "Wanted", selects the first and the third file and restores them.
     */
    private void recoverTwo(int entry, List<String> groupKeys, String... names) throws Exception {
        // Each file is one minute older than the one before: names[0] at now, names[1] at now
        // minus 60000 ms and names[2] at now minus 120000 ms. Newest-first order is therefore the
        // order given.
        long now = System.currentTimeMillis();
        for (int i = 0; i < names.length; i++) {
            // Each file holds its own name's bytes, so a copy can be matched with its source by
            // content.
            write("Wanted/" + names[i], names[i].getBytes()).setLastModified(now - i * 60_000L);
        }
        // This has the same name as names[0] but sits in a folder named Other under a dot-folder,
        // so the scan must enter hidden folders and group by the immediate parent folder's name.
        write("deep/.hidden/Other/" + names[0], new byte[]{9});
        // A file with an unknown extension must not be listed, which keeps Wanted at three files.
        write("Wanted/notes.xyz", new byte[]{7});

        Activity folders = scanFrom(entry);
        GridView folderGrid = folders.findViewById(R.id.gridView1);
        assertEquals(View.VISIBLE, folderGrid.getVisibility());
        assertEquals(2, folderGrid.getAdapter().getCount());
        // These are compared as sets, since the test does not fix the order; the position to open
        // comes from indexOf instead.
        assertEquals(new HashSet<>(Arrays.asList("Wanted", "Other")), new HashSet<>(groupKeys));

        Activity files = open(folders, folderGrid, groupKeys.indexOf("Wanted"));
        GridView fileGrid = files.findViewById(R.id.gridView1);
        assertEquals(3, fileGrid.getAdapter().getCount());
        assertEquals("newest first", names[0], ((File) fileGrid.getAdapter().getItem(0)).getName());
        // Tapping positions 0 and 2 selects the newest and the oldest file and leaves the middle
        // one out.
        tap(fileGrid, 0);
        tap(fileGrid, 2);
        // Items are read back from the adapter, so the expected copies follow whatever files the
        // grid holds at those positions.
        File first = (File) fileGrid.getAdapter().getItem(0);
        File third = (File) fileGrid.getAdapter().getItem(2);
        files.findViewById(R.id.linrestore).performClick();
        runTasks();

        // Exactly two copies sit directly under the restore folder, each named as its source and
        // byte-identical to it. The middle file, the one under Other and notes.xyz are absent.
        File[] restored = storageFile("Delete Data Recover").listFiles();
        assertEquals(2, restored.length);
        for (File source : new File[]{first, third}) {
            File copy = storageFile("Delete Data Recover/" + source.getName());
            assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));
        }
        // The result dialog is shown once runTasks has delivered the restore's outcome to the main
        // thread.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ResultDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void restoreRegistersTheCopiedPathWithItsMimeTypeInTheKindsTable() throws Exception {
        // Upper-case .JPG and .MP4 still map to the lower-case image/jpeg and video/mp4, each in
        // its kind's MediaStore table.
        registers(R.id.btnPhotos, "DCIM/photo.JPG", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        registers(R.id.btnVideos, "DCIM/clip.MP4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
    }

    private void registers(int entry, String path, Uri table, String mimeType) throws Exception {
        write(path, new byte[]{1});
        Activity folders = scanFrom(entry);
        // Position 0 is DCIM, the only folder holding this kind, even after the photo call leaves
        // photo.JPG behind for the video call.
        Activity files = open(folders, (GridView) folders.findViewById(R.id.gridView1), 0);
        tap((GridView) files.findViewById(R.id.gridView1), 0);
        files.findViewById(R.id.linrestore).performClick();
        runTasks();

        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(files.getContentResolver()).getInsertStatements();
        // Only the last insert is checked: the one this restore made, not those left from the
        // earlier call in the same test.
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(table, insert.getUri());
        // The DATA column holds the copy's path under the restore folder, not the source's path.
        assertEquals(storageFile("Delete Data Recover/" + new File(path).getName()).getPath(),
                insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(mimeType, insert.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }

    /**
     * A source deleted after the scan cannot be copied: it is not registered, the restore goes on
     * with the rest, a name that is all extension among them, and the dialog says not all came back.
     */
    @Test
    public void restoreGoesOnPastAFileItCannotCopyAndSaysSo() throws Exception {
        // Each kind has an ordinary name, a name that is only the extension and a file that will
        // be deleted before the restore.
        String[][] kinds = {{"a.pdf", ".pdf", "gone.pdf"}, {"a.mp3", ".mp3", "gone.mp3"}};
        int[] entries = {R.id.btnDocuments, R.id.btnAudios};
        for (int k = 0; k < kinds.length; k++) {
            for (String name : kinds[k]) {
                write("Wanted/" + name, name.getBytes());
            }
            Activity folders = scanFrom(entries[k]);
            Activity files = open(folders, (GridView) folders.findViewById(R.id.gridView1), 0);
            GridView fileGrid = files.findViewById(R.id.gridView1);
            for (int i = 0; i < 3; i++) {
                tap(fileGrid, i);
            }
            // Deleting after selection makes that one copy fail while the restore is running.
            assertTrue(storageFile("Wanted/" + kinds[k][2]).delete());
            // A baseline is taken so that only this restore's inserts are counted: two copies and
            // nothing for the missing file.
            int insertsBefore = shadowOf(files.getContentResolver()).getInsertStatements().size();
            files.findViewById(R.id.linrestore).performClick();
            runTasks();

            // ".pdf" and ".mp3" are copied under their own names, so a name with no base part is
            // not dropped.
            assertEquals(new HashSet<>(Arrays.asList(kinds[k][0], kinds[k][1])),
                    new HashSet<>(Arrays.asList(storageFile("Delete Data Recover").list())));
            assertEquals(insertsBefore + 2, shadowOf(files.getContentResolver()).getInsertStatements().size());
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvResultMessage);
            assertEquals("Some files could not be restored.", message.getText().toString());
            // External storage is emptied before the next kind, so the second scan sees only its
            // own files and the restore folder starts empty.
            for (File file : storageFile("").listFiles()) {
                deleteAll(file);
            }
        }
    }

    /**
     * Works depth-first, children before their folder, because File.delete fails on a directory
     * that is not empty.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    @Test
    public void anUpperCaseExtensionShowsItsIconAndName() throws Exception {
        showsInTheFolderGrid(R.id.btnAudios, "SONG.MP3", R.drawable.mp3);
        showsInTheFolderGrid(R.id.btnDocuments, "Notes.PDF", R.drawable.pdf);
    }

    private void showsInTheFolderGrid(int entry, String name, int icon) throws Exception {
        write("Wanted/" + name, new byte[]{1});
        GridView grid = scanFrom(entry).findViewById(R.id.gridView1);
        // Cell 0 is the only folder, Wanted. It shows the file name with its case kept, and the
        // image uses the kind's icon even though the extension is upper case.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(name, ((TextView) cell.findViewById(R.id.first_file_name)).getText().toString());
        assertEquals(icon, shadowOf(((ImageView) cell.findViewById(R.id.grid_item_image1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void restoreWithNothingSelectedCopiesNothing() throws Exception {
        for (int entry : new int[]{R.id.btnPhotos, R.id.btnDocuments}) {
            write("Wanted/a.jpg", new byte[]{1});
            write("Wanted/a.pdf", new byte[]{1});
            Activity folders = scanFrom(entry);
            Activity files = open(folders, (GridView) folders.findViewById(R.id.gridView1), 0);
            GridView fileGrid = files.findViewById(R.id.gridView1);
            // A second tap takes the file out of the selection again.
            tap(fileGrid, 0);
            tap(fileGrid, 0);
            files.findViewById(R.id.linrestore).performClick();
            runTasks();

            // Documents give the same toast text as photos.
            assertEquals("Please select images to restore !", ShadowToast.getTextOfLatestToast());
            // The restore folder is not even created when nothing is selected.
            assertFalse(storageFile("Delete Data Recover").exists());
        }
    }

    @Test
    public void storageWithoutTheKindShowsNoData() throws Exception {
        // The only file has an extension no kind accepts, so each kind's scan finds nothing.
        write("Wanted/notes.xyz", new byte[]{7});
        for (int entry : new int[]{R.id.btnPhotos, R.id.btnVideos, R.id.btnAudios, R.id.btnDocuments}) {
            Activity folders = scanFrom(entry);
            assertEquals(View.VISIBLE, folders.findViewById(R.id.tv_no_data).getVisibility());
            assertEquals(View.GONE, folders.findViewById(R.id.gridView1).getVisibility());
        }
    }

    /**
     * Each call builds a fresh home screen, so the started intent read afterwards belongs to this
     * scan alone.
     */
    private Activity scanFrom(int entry) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(entry).performClick();
        runTasks();
        return startNext(home);
    }

    private Activity open(Activity folders, GridView folderGrid, int position) {
        // Performs the same item click as tap, but on the folder grid it starts the file screen,
        // which is then built.
        folderGrid.performItemClick(folderGrid.getAdapter().getView(position, null, folderGrid), position, 0);
        return startNext(folders);
    }

    private static void tap(GridView grid, int position) {
        // In the file grid each click toggles that file's selection.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    @SuppressWarnings("unchecked")
    private static Activity startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> screen =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
