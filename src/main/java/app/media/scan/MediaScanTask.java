/*
 * The scan runs in AsyncTask's three stages. onPreExecute, on the UI thread, empties the kind's
 * static holders and shows a progress dialog that cannot be cancelled. doInBackground walks the
 * folder tree into the task's own found list and sorts it newest first. onPostExecute, back on the
 * UI thread, groups found into the holders and then opens the screen. Only the UI-thread stages
 * touch the shared static holders.
 */
package app.media.scan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import learning.recoverdeleteddata.contactrecover.apps.AppContent.activity.Main_ActivityDoc;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.activity.Main_ActivityImage;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.activity.Main_ActivityVideo;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.DocCache;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.FileDateComparator;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.ImageCache;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.MediaGroups;

/**
 * Walks a folder and every folder below it for the photos, videos or documents of one kind, groups
 * them by parent folder name into that kind's holder, then opens the kind's screen.
 */
public class MediaScanTask extends AsyncTask<Void, Integer, Void> {

    /**
     * Each kind ties together its static holders, the screen to open and its lowercase extensions.
     * The holders are shared objects, so a scan changes what that screen later reads.
     */
    public enum Kind {
        PHOTOS(ImageCache.groupKeys, ImageCache.groups, Main_ActivityImage.class, "jpg", "jpeg", "png"),
        VIDEOS(MediaGroups.groupKeys, MediaGroups.groups, Main_ActivityVideo.class, "mp4", "3gp"),
        DOCUMENTS(DocCache.groupKeys, DocCache.groups, Main_ActivityDoc.class, "doc", "txt", "pdf");

        final ArrayList<String> groupKeys;
        final HashMap<String, ArrayList<File>> groups;
        final Class<? extends Activity> screen;
        final String[] extensions;

        Kind(ArrayList<String> groupKeys, HashMap<String, ArrayList<File>> groups,
             Class<? extends Activity> screen, String... extensions) {
            this.groupKeys = groupKeys;
            this.groups = groups;
            this.screen = screen;
            this.extensions = extensions;
        }
    }

    private final Kind kind;
    private final File folder;
    private final Activity activity;
    /**
     * Only the background stage fills this list. onPostExecute reads it after that stage has
     * ended.
     */
    private final ArrayList<File> found = new ArrayList<>();
    private ProgressDialog progressDialog;

    public MediaScanTask(Kind kind, File folder, Activity activity) {
        this.kind = kind;
        this.folder = folder;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The holders are emptied before scanning so that a second scan does not add to the groups
        // from the first.
        kind.groupKeys.clear();
        kind.groups.clear();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Scanning...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        scanDirectory(folder);
        // The files are sorted before grouping, so each folder's list keeps the newest-first
        // order.
        Collections.sort(found, new FileDateComparator());
        return null;
    }

    /** Hidden folders and folders holding .nomedia are walked too. */
    void scanDirectory(File directory) {
        File[] files = directory.listFiles();
        // listFiles returns null for an unreadable path or one that is not a folder, and such a
        // path is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanDirectory(file);
            } else if (hasKindExtension(file.getName())) {
                found.add(file);
            }
        }
    }

    private boolean hasKindExtension(String name) {
        // Locale.ROOT keeps lowercasing the same in every locale, so "PHOTO.JPG" matches "jpg".
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : kind.extensions) {
            // The dot is required. "a.jpg" matches, but "ajpg" and "a.jpg.bak" do not.
            if (lower.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        for (File file : found) {
            // Files are grouped by folder name only, so /A/Camera and /B/Camera share the key
            // Camera. groupKeys keeps the order in which names are first seen, which is the
            // newest-first order.
            String parentName = file.getParentFile().getName();
            ArrayList<File> group = kind.groups.get(parentName);
            if (group == null) {
                group = new ArrayList<>();
                kind.groupKeys.add(parentName);
                kind.groups.put(parentName, group);
            }
            group.add(file);
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The screen is started only after the holders are filled, so it sees the finished groups.
        activity.startActivity(new Intent(activity, kind.screen));
    }
}
