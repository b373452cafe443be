/*
 * Robolectric tests of the APK backup screen. A shadow package manager holds two user apps and one
 * system app, and each app points at a small file written as its APK. Each test opens the screen,
 * lays out the list so every row has a holder, and taps rows and buttons. It then calls runTasks
 * and checks the copies under Backup And Recovery/Apk Backup. Permission grants and the system's
 * answers are faked through shadows, so both the denied and the granted paths are covered.
 */
package learning.recoverdeleteddata.contactrecover.apps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.backup.ApkBackupActivity;

public class ApkBackupTest extends AppTestBase {
    /**
     * Both storage permissions, named in the answer intent in this order.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void installApps() throws Exception {
        // Each app has different bytes, so every copy can be matched to its source.
        install("com.example.alpha", "Alpha", 0, new byte[]{1, 2, 3});
        install("com.example.beta", "Beta", 0, new byte[]{4, 5});
        // FLAG_SYSTEM marks this app as a system app, and the tests expect the list to leave it
        // out.
        install("com.example.system", "SystemApp", ApplicationInfo.FLAG_SYSTEM, new byte[]{6});
    }

    @Test
    public void backsUpTheTickedUserApp() throws Exception {
        // The permissions are granted before the screen opens, so the backup needs no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ApkBackupActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvBackupApk);
        List<String> labels = labels(list);
        assertTrue(labels.containsAll(Arrays.asList("Alpha", "Beta")));
        assertFalse(labels.contains("SystemApp"));

        // Only Beta is ticked. The row index comes from the shown labels, because the test does
        // not fix the list order.
        list.findViewHolderForAdapterPosition(labels.indexOf("Beta")).itemView.performClick();
        activity.findViewById(R.id.btnBackup).performClick();
        runTasks();

        // A single file shows that the unticked Alpha was not copied. The file name is the label
        // plus ".apk".
        File[] copies = storageFile("Backup And Recovery/Apk Backup").listFiles();
        assertEquals(1, copies.length);
        assertEquals("Beta.apk", copies[0].getName());
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(copies[0].toPath()));
    }

    @Test
    public void selectAllTicksEveryRowAndUnticksOnASecondTap() {
        ApkBackupActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvBackupApk);
        CheckBox checkAll = activity.findViewById(R.id.checkAll);

        activity.findViewById(R.id.llSelectAll).performClick();
        // The list is laid out again so the rows are rebound and the boxes show the new ticks.
        layOut(list);
        assertTrue(checkAll.isChecked());
        assertFalse(ticks(list).contains(false));

        activity.findViewById(R.id.llSelectAll).performClick();
        layOut(list);
        assertFalse(checkAll.isChecked());
        assertFalse(ticks(list).contains(true));
    }

    @Test
    public void refreshLeavesTheShownListAloneUntilTheNewOneIsReady() {
        ApkBackupActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvBackupApk);
        List<String> shown = labels(list);
        // Beta is removed after the first load so the old list can be told apart from the new one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.beta");

        activity.findViewById(R.id.llRefresh).performClick();
        // Only background work runs here, not the main looper. The adapter must therefore still
        // hold the old count.
        background.runAll();
        assertEquals(shown.size(), list.getAdapter().getItemCount());

        // Idling the main looper delivers the new list. It must then be the old labels without
        // Beta, in the same order.
        shadowOf(Looper.getMainLooper()).idle();
        layOut(list);
        shown.remove("Beta");
        assertEquals(shown, labels(list));
    }

    @Test
    public void backupWithNothingTickedWritesNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ApkBackupActivity activity = open();

        activity.findViewById(R.id.btnBackup).performClick();
        runTasks();

        // Not even the backup folder may be created when nothing is ticked.
        assertFalse(storageFile("Backup And Recovery/Apk Backup").exists());
    }

    @Test
    public void deniedPermissionWritesNothingAndGrantedOneStartsTheBackup() throws Exception {
        ApkBackupActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvBackupApk);
        list.findViewHolderForAdapterPosition(labels(list).indexOf("Alpha")).itemView.performClick();

        activity.findViewById(R.id.btnBackup).performClick();
        // A denial must leave storage untouched and show the storage alert.
        answer(activity, PackageManager.PERMISSION_DENIED);
        runTasks();

        assertFalse(storageFile("Backup And Recovery/Apk Backup").exists());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please allow permission for Storage", shadowOf(dialog).getMessage().toString());

        // A second tap starts a new request. The grant comes before the answer, so the backup of
        // the ticked Alpha can run.
        activity.findViewById(R.id.btnBackup).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        runTasks();

        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(storageFile("Backup And Recovery/Apk Backup/Alpha.apk").toPath()));
    }

    /** Answers the permission request that the screen started, as the system's dialog does. */
    private static void answer(ApkBackupActivity activity, int result) {
        // The answer is delivered as the result of the activity started for the request. It holds
        // one result per name, so both permissions get the same answer.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result}));
    }

    private ApkBackupActivity open() {
        // setup takes the activity through create, start and resume. Pending work and layout then
        // follow, so the rows exist before any test taps.
        ApkBackupActivity activity = Robolectric.buildActivity(ApkBackupActivity.class).setup().get();
        runTasks();
        layOut((RecyclerView) activity.findViewById(R.id.rvBackupApk));
        return activity;
    }

    private static void install(String packageName, String label, int flags, byte[] apk) throws Exception {
        // The APK is written to a real file under the app's files folder, so the screen can read
        // it when it copies.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), packageName + ".apk");
        Files.write(file.toPath(), apk);
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        app.flags = flags;
        // Both source fields point at the same file.
        app.sourceDir = app.publicSourceDir = file.getPath();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void layOut(RecyclerView list) {
        // A fixed size of 1080 by 1920 is large enough for this short list. Every position then
        // has a holder, which labels and ticks rely on.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
    }

    private static List<String> labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The label is read from each row's view, in adapter order.
            labels.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvAppLabel)).getText().toString());
        }
        return labels;
    }

    private static List<Boolean> ticks(RecyclerView list) {
        List<Boolean> ticks = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The tick is read from each row's check box, in adapter order.
            ticks.add(((CheckBox) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cbApp)).isChecked());
        }
        return ticks;
    }
}
