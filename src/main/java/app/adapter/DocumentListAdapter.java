/*
 * Shows the files of one document group as grid cells. Each cell has the file name, a type icon
 * picked from the name's extension, and a background that marks whether its position is selected.
 * The adapter keeps only a context and a group index. The file list comes from the static DocCache
 * collections and the selection from View_ActivityDoc.selectedPositions, and both are read on
 * every call, so both must be filled before the grid asks for views.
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

import androidx.cardview.widget.CardView;

import java.util.regex.Pattern;

import learning.recoverdeleteddata.contactrecover.apps.AppContent.activity.View_ActivityDoc;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.DocCache;
import learning.recoverdeleteddata.contactrecover.apps.R;

/**
 * Lists one document group, chosen by index into DocCache.groupKeys and read live on every call.
 */
public class DocumentListAdapter extends BaseAdapter {
	Context context;
	int group;

	public DocumentListAdapter(Context c, int g) {
		context = c;
		group = g;
	}

	public int getCount() {
		return DocCache.groups.get(DocCache.groupKeys.get(group)).size();
	}

	public Object getItem(int i) {
		return DocCache.groups.get(DocCache.groupKeys.get(group)).get(i);
	}

	/**
	 * Every row reports id 0, so rows cannot be told apart by id.
	 */
	public long getItemId(int i) {
		return 0;
	}

	@SuppressLint("WrongConstant")
	public View getView(int i, View view, ViewGroup viewgroup) {
		// A recycled cell is reused as it is, and the background, name and icon below are all set
		// again on each call, so it never keeps the previous file's look.
		if (view == null)
			view = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.image_activity_grid_item_uni,
							viewgroup, false);
		ImageView imageview = view.findViewById(R.id.imagepreview);
		CardView cv = view.findViewById(R.id.imgitembackground);
		TextView textview = view.findViewById(R.id.file_name);
		// Selection is keyed by position within the group, so the highlight stays with a position
		// rather than with a particular file.
		cv.setBackgroundResource(View_ActivityDoc.selectedPositions.contains(i) ? R.drawable.gridviewitemselected
						: R.drawable.gridviewitem);
		String s = DocCache.groups.get(DocCache.groupKeys.get(group)).get(i)
				.getName();
		textview.setText(s);
		// The pattern ignores case, and endsWith reads the name in lower case, so "a.PDF" gets the
		// pdf icon; any other extension falls to no_image.
		imageview
				.setImageResource((s.toLowerCase().endsWith(".doc") && Pattern.compile(
						"(.*)((\\.(doc))$)", Pattern.CASE_INSENSITIVE).matcher(s).matches()) ? R.drawable.doc
						: (s.toLowerCase().endsWith(".txt") && Pattern.compile(
								"(.*)((\\.(txt))$)", Pattern.CASE_INSENSITIVE).matcher(s).matches()) ? R.drawable.txt
								: (s.toLowerCase().endsWith(".pdf") && Pattern.compile(
										"(.*)((\\.(pdf))$)", Pattern.CASE_INSENSITIVE).matcher(s).matches()) ? R.drawable.pdf
										: R.drawable.no_image);
		return view;
	}
}
