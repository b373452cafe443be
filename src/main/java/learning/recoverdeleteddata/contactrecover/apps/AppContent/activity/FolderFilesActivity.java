/*
 * onCreate calls the subclass hooks in a fixed order. newSelection comes first, then screenWidth
 * sets the column width, and createAdapter runs last, after the listeners are set. The selection
 * list is captured once, so every tap edits the same list that the restore task later receives. If
 * there is no "position" extra, -1 is passed unchanged to the adapter and the task.
 */
package learning.recoverdeleteddata.contactrecover.apps.AppContent.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import learning.recoverdeleteddata.contactrecover.apps.R;

/**
 * The files of the folder whose index comes as "position", as View_ActivityDoc shows documents:
 * taps toggle the selection, and the restore card hands the selected indexes to a recover task.
 * Each subclass keeps the selection in its own static selectedPositions, which its adapter reads.
 */
public abstract class FolderFilesActivity extends AppCompatActivity {
    /**
     * The folder index read from the intent, or -1 when the extra is absent.
     */
    int position;

    /** Replaces the subclass's selectedPositions with a new empty list and returns it. */
    abstract ArrayList<Integer> newSelection();

    abstract int screenWidth();

    abstract BaseAdapter createAdapter(int position);

    abstract AsyncTask<Void, Integer, Void> createRecoverTask(int position, ArrayList<Integer> selection);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity_uni);
        final ArrayList<Integer> selectedPositions = newSelection();
        position = getIntent().getIntExtra("position", -1);
        GridView gridView = findViewById(R.id.gridView1);
        // This makes two columns: a width of 1080 gives 1080 / 2 - 10 = 530 pixels per column.
        gridView.setColumnWidth(screenWidth() / 2 - 10);

        findViewById(R.id.backbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.linrestore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected no task starts. The message names images for every
                // subclass.
                if (selectedPositions.isEmpty()) {
                    Toast.makeText(getBaseContext(), "Please select images to restore !", Toast.LENGTH_SHORT).show();
                } else {
                    // A new task is created on every tap, because an AsyncTask can be executed
                    // only once.
                    createRecoverTask(position, selectedPositions).execute();
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // This position parameter hides the field and is the grid index. remove(Integer)
                // removes by value, not by index, so tapping index 3 twice adds 3 and then removes
                // it.
                if (selectedPositions.remove(Integer.valueOf(position))) {
                    v.setBackgroundResource(R.drawable.gridviewitem);
                } else {
                    selectedPositions.add(position);
                    v.setBackgroundResource(R.drawable.gridviewitemselected);
                }
            }
        });
        // The adapter gets the folder index field, not a grid index.
        gridView.setAdapter(createAdapter(position));
    }
}
