/*
 * Fills in the hooks of FolderFilesActivity for photos. It supplies ImageGridAdapter for the grid
 * and the width saved in Main_ActivityImage for the columns. Each onCreate replaces the static
 * selectedPositions, so a newly opened folder starts with nothing selected.
 */
package learning.recoverdeleteddata.contactrecover.apps.AppContent.activity;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import app.adapter.ImageGridAdapter;
import app.media.scan.PhotoRecoverTask;

/**
 * The photos of one ImageCache folder, restored with PhotoRecoverTask.
 */
public class View_ActivityImage extends FolderFilesActivity {
    public static ArrayList<Integer> selectedPositions = new ArrayList<>();

    @Override
    ArrayList<Integer> newSelection() {
        // The same new list is stored and returned. Taps recorded by the base class therefore
        // reach the static field that the adapter reads.
        return selectedPositions = new ArrayList<>();
    }

    @Override
    int screenWidth() {
        return Main_ActivityImage.screenWidth;
    }

    @Override
    BaseAdapter createAdapter(int position) {
        return new ImageGridAdapter(this, position);
    }

    @Override
    AsyncTask<Void, Integer, Void> createRecoverTask(int position, ArrayList<Integer> selection) {
        return new PhotoRecoverTask(getBaseContext(), position, selection, this);
    }
}
