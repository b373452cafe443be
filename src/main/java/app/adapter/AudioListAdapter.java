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

import learning.recoverdeleteddata.contactrecover.apps.AppContent.activity.ActivityAudio;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.AudioGroups;
import learning.recoverdeleteddata.contactrecover.apps.R;

/**
 * Lists the files of one audio group, chosen by index into AudioGroups.groupKeys. That entry must
 * exist in both collections on every call, since nothing is copied.
 */
public class AudioListAdapter extends BaseAdapter {
	Context context;
	int group;

	public AudioListAdapter(Context c, int g) {
		context = c;
		group = g;
	}

	public int getCount() {
		return AudioGroups.groups.get(AudioGroups.groupKeys.get(group)).size();
	}

	public Object getItem(int i) {
		return AudioGroups.groups.get(AudioGroups.groupKeys.get(group)).get(i);
	}

	public long getItemId(int i) {
		return 0;
	}

	@SuppressLint("WrongConstant")
	public View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null)
			view = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.image_activity_grid_item_uni,
							viewgroup, false);
		ImageView imageview = view.findViewById(R.id.imagepreview);
		TextView textview = view.findViewById(R.id.file_name);
		// A TextView only runs a marquee while selected. The card background is set in both states
		// so a recycled view drops an earlier highlight.
		textview.setSelected(true);
		view.findViewById(R.id.imgitembackground)
				.setBackgroundResource(ActivityAudio.selectedPositions.contains(i) ? R.drawable.gridviewitemselected
						: R.drawable.gridviewitem);
		String s = AudioGroups.groups.get(AudioGroups.groupKeys.get(group)).get(i)
				.getName();
		textview.setText(s);
		// The pattern ignores case, and endsWith reads the name in lower case, so "a.MP3" gets the
		// mp3 icon; any other extension gets no_image.
		imageview
				.setImageResource((s.toLowerCase().endsWith(".mp3") && Pattern.compile(
						"(.*)((\\.(mp3))$)", Pattern.CASE_INSENSITIVE).matcher(s).matches()) ? R.drawable.mp3
						: (s.toLowerCase().endsWith(".ogg") && Pattern.compile(
								"(.*)((\\.(ogg))$)", Pattern.CASE_INSENSITIVE).matcher(s).matches()) ? R.drawable.ogg
								: (s.toLowerCase().endsWith(".wav") && Pattern.compile(
										"(.*)((\\.(wav))$)", Pattern.CASE_INSENSITIVE).matcher(s).matches()) ? R.drawable.wav
										: R.drawable.no_image);
		return view;
	}
}
