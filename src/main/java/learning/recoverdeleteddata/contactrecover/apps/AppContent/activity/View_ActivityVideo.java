/*
 * Fills in the hooks of FolderFilesActivity for videos. It supplies VideoGridAdapter for the grid
 * and the width saved in Main_ActivityVideo for the columns. Each onCreate replaces the static
 * selectedPositions, so a newly opened folder starts with nothing selected.
 */
package learning.recoverdeleteddata.contactrecover.apps.AppContent.activity;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import app.adapter.VideoGridAdapter;
import app.media.scan.VideoRecoverTask;

/**
 * The videos of one MediaGroups folder, restored with VideoRecoverTask.
 */
public class View_ActivityVideo extends FolderFilesActivity {
    public static ArrayList<Integer> selectedPositions = new ArrayList<>();

    @Override
    ArrayList<Integer> newSelection() {
        // The same new list is stored and returned. Taps recorded by the base class therefore
        // reach the static field that the adapter reads.
        return selectedPositions = new ArrayList<>();
    }

    @Override
    int screenWidth() {
        return Main_ActivityVideo.screenWidth;
    }

    @Override
    BaseAdapter createAdapter(int position) {
        return new VideoGridAdapter(this, position);
    }

    @Override
    AsyncTask<Void, Integer, Void> createRecoverTask(int position, ArrayList<Integer> selection) {
        return new VideoRecoverTask(getBaseContext(), position, selection, this);
    }
}
