/*
 * Fills in the hooks of FolderFilesActivity for audio. It supplies AudioListAdapter for the grid
 * and the width saved in Main_ActivityAudio for the columns. Each onCreate replaces the static
 * selectedPositions, so a newly opened folder starts with nothing selected.
 */
package learning.recoverdeleteddata.contactrecover.apps.AppContent.activity;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import app.adapter.AudioListAdapter;
import app.media.scan.ImageRecoverTask;

/**
 * The audio files of one AudioGroups folder, restored with ImageRecoverTask.
 */
public class ActivityAudio extends FolderFilesActivity {
    public static ArrayList<Integer> selectedPositions = new ArrayList<>();

    @Override
    ArrayList<Integer> newSelection() {
        // The same new list is stored and returned. Taps recorded by the base class therefore
        // reach the static field, and the previous screen's picks are dropped.
        return selectedPositions = new ArrayList<>();
    }

    @Override
    int screenWidth() {
        return Main_ActivityAudio.screenWidth;
    }

    @Override
    BaseAdapter createAdapter(int position) {
        return new AudioListAdapter(this, position);
    }

    @Override
    AsyncTask<Void, Integer, Void> createRecoverTask(int position, ArrayList<Integer> selection) {
        return new ImageRecoverTask(getBaseContext(), position, selection, this);
    }
}
