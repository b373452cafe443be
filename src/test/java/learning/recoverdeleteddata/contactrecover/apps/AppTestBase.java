/*
 * Gives the app's Robolectric tests a shared base. Every AsyncTask queues on a paused executor
 * until the test drains it, and helper methods write seeded files under the emulated external
 * storage root.
 */
package learning.recoverdeleteddata.contactrecover.apps;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Runs AsyncTasks on demand, and writes files into Robolectric's external storage. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void runTasksOnDemand() {
        // This runs before each test, so no task starts on its own and runTasks decides when
        // background work happens.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Runs the queued background work, then the main thread's posted work. */
    protected void runTasks() {
        // Background work runs first because a task posts its result to the main looper, and only
        // idle() then delivers it.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static File storageFile(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    protected static File write(String path, byte[] bytes) throws IOException {
        File file = storageFile(path);
        // mkdirs lets a nested path such as deep/.hidden/Other/a.jpg be written without creating
        // its folders first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }
}
