/*
 * Backs a grid in which each cell shows one group from the static AudioGroups store. getCount
 * sizes the grid from AudioGroups.groups, and getView finds a cell's group through the key at the
 * same position in AudioGroups.groupKeys. It then fills four image-and-label slots from the
 * group's first four entries, choosing an mp3, ogg or wav icon from the end of each entry's name.
 * The adapter keeps only a Context for inflating cells and reads the group data afresh on every
 * call, so both static collections must be filled and kept in step before the grid draws.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Pattern;

import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.AudioGroups;
import learning.recoverdeleteddata.contactrecover.apps.R;

public class AudioFileAdapter extends BaseAdapter {
    /**
     * Used only to obtain the LayoutInflater when the grid supplies no recycled cell.
     */
    private Context context;


    public AudioFileAdapter(Context c) {
        context = c;
    }

    @Override
    public int getCount() {
        // One cell per group; getView indexes groupKeys with the same position, so groupKeys needs
        // at least this many entries.
        return AudioGroups.groups.size();
    }

    @Override
    public Object getItem(int position) {
        return AudioGroups.groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // fills a grid cell with up to four audio files of the group at this position
    @Override
    @SuppressLint("WrongConstant")
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView img1, img2, img3, img4;
        TextView tv1, tv2, tv3, tv4;

        View grid;

        // A recycled cell still holds the previous group's icons and names, which is why every
        // slot below is written in both the present and the absent case.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with false gives the cell the grid's layout params without
            // attaching it, since the grid adds the returned view itself.
            grid = inflater.inflate(R.layout.item_maingridview_uni, parent, false);

        } else {
            grid = convertView;
        }

        img1 = grid.findViewById(R.id.grid_item_image1);
        img2 = grid.findViewById(R.id.grid_item_image2);
        img3 = grid.findViewById(R.id.grid_item_image3);
        img4 = grid.findViewById(R.id.grid_item_image4);

        tv1 = grid.findViewById(R.id.first_file_name);
        tv2 = grid.findViewById(R.id.second_file_name);
        tv3 = grid.findViewById(R.id.third_file_name);
        tv4 = grid.findViewById(R.id.forth_file_name);

        // Entry count of this cell's group; only indexes 0 to 3 are shown, so a group of 6 fills
        // all four slots and its last two entries are not displayed.
        int s = AudioGroups.groups.get(AudioGroups.groupKeys.get(position)).size();
        if (s >= 1) {
            String path = AudioGroups.groups.get(AudioGroups.groupKeys.get(position)).get(0).getName();

            // The name is shown first and cleared again below if its ending matches no known audio
            // type.
            tv1.setText(path);
            // Both checks ignore case, so "Song.MP3" shows the mp3 icon.
            if (path.toLowerCase().endsWith(".mp3") && Pattern.compile("(.*)((\\.(mp3))$)", Pattern.CASE_INSENSITIVE).matcher(path).matches()) {

                img1.setImageResource(R.drawable.mp3);
            } else if (path.toLowerCase().endsWith(".ogg") && Pattern.compile("(.*)((\\.(ogg))$)", Pattern.CASE_INSENSITIVE).matcher(path).matches()) {

                img1.setImageResource(R.drawable.ogg);
            } else if (path.toLowerCase().endsWith(".wav") && Pattern.compile("(.*)((\\.(wav))$)", Pattern.CASE_INSENSITIVE).matcher(path).matches()) {

                img1.setImageResource(R.drawable.wav);
            } else {
                // A name with another ending, e.g. "clip.m4a", gets the no_image drawable and a
                // blank label, overwriting the text set above.
                img1.setImageResource(R.drawable.no_image);
                tv1.setText("");
            }
        } else {
            // An empty group blanks the first slot too, so a recycled cell shows nothing stale.
            img1.setImageResource(R.drawable.no_image);
            tv1.setText("");
        }

        // Slots 2 to 4 repeat the same test on entries 1 to 3; a group of 2 fills slots 1 and 2
        // and blanks 3 and 4.
        if (s >= 2) {
            String path = AudioGroups.groups.get(AudioGroups.groupKeys.get(position)).get(1).getName();
            tv2.setText(path);
            if (path.toLowerCase().endsWith(".mp3") && Pattern.compile("(.*)((\\.(mp3))$)", Pattern.CASE_INSENSITIVE).matcher(path).matches()) {

                img2.setImageResource(R.drawable.mp3);

            } else if (path.toLowerCase().endsWith(".ogg") && Pattern.compile("(.*)((\\.(ogg))$)", Pattern.CASE_INSENSITIVE).matcher(path).matches()) {

                img2.setImageResource(R.drawable.ogg);

            } else if (path.toLowerCase().endsWith(".wav") && Pattern.compile("(.*)((\\.(wav))$)", Pattern.CASE_INSENSITIVE).matcher(path).matches()) {

                img2.setImageResource(R.drawable.wav);

            } else {
                img2.setImageResource(R.drawable.no_image);
                tv2.setText("");
            }
        } else {
            img2.setImageResource(R.drawable.no_image);
            tv2.setText("");
        }
        // Third slot, shown only when the group has at least three entries.
        if (s >= 3) {
            String path = AudioGroups.groups.get(AudioGroups.groupKeys.get(position)).get(2).getName();
            tv3.setText(path);
            if (path.toLowerCase().endsWith(".mp3") && Pattern.compile("(.*)((\\.(mp3))$)", Pattern.CASE_INSENSITIVE).matcher(path).matches()) {

                img3.setImageResource(R.drawable.mp3);

            } else if (path.toLowerCase().endsWith(".ogg") && Pattern.compile("(.*)((\\.(ogg))$)", Pattern.CASE_INSENSITIVE).matcher(path).matches()) {

                img3.setImageResource(R.drawable.ogg);

            } else if (path.toLowerCase().endsWith(".wav") && Pattern.compile("(.*)((\\.(wav))$)", Pattern.CASE_INSENSITIVE).matcher(path).matches()) {

                img3.setImageResource(R.drawable.wav);

            } else {
                img3.setImageResource(R.drawable.no_image);
                tv3.setText("");
            }
        } else {
            img3.setImageResource(R.drawable.no_image);
            tv3.setText("");
        }
        // Fourth and last slot; entries past index 3 never reach the cell.
        if (s >= 4) {

            String path = AudioGroups.groups.get(AudioGroups.groupKeys.get(position)).get(3).getName();
            tv4.setText(path);
            if (path.toLowerCase().endsWith(".mp3") && Pattern.compile("(.*)((\\.(mp3))$)", Pattern.CASE_INSENSITIVE).matcher(path).matches()) {

                img4.setImageResource(R.drawable.mp3);

            } else if (path.toLowerCase().endsWith(".ogg") && Pattern.compile("(.*)((\\.(ogg))$)", Pattern.CASE_INSENSITIVE).matcher(path).matches()) {

                img4.setImageResource(R.drawable.ogg);

            } else if (path.toLowerCase().endsWith(".wav") && Pattern.compile("(.*)((\\.(wav))$)", Pattern.CASE_INSENSITIVE).matcher(path).matches()) {

                img4.setImageResource(R.drawable.wav);

            } else {
                img4.setImageResource(R.drawable.no_image);
                tv4.setText("");
            }
        } else {
            img4.setImageResource(R.drawable.no_image);
            tv4.setText("");
        }

        // The same view is returned whether it was inflated or recycled, now fully rewritten.
        return grid;
    }
}
