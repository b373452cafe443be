/*
 * Shows the videos of one group as a grid of micro thumbnails, with a background marking selected
 * positions. The group's files are read by index from the static MediaGroups collections on every
 * call, and the selection is read from View_ActivityVideo.selectedPositions, so both must be ready
 * before the grid binds views.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;

import learning.recoverdeleteddata.contactrecover.apps.AppContent.activity.View_ActivityVideo;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.MediaGroups;
import learning.recoverdeleteddata.contactrecover.apps.R;

/**
 * Grid of one video group, chosen by index into MediaGroups.groupKeys. Count and items are read
 * live, so notifyDataSetChanged must follow any change to those collections.
 */
public class VideoGridAdapter extends BaseAdapter {
	Context context;
	int group;

	public VideoGridAdapter(Context c, int g) {
		context = c;
		group = g;
	}

	/**
	 * Null comes back for videos that cannot be decoded.
	 */
	public static Bitmap getVideoThumbnail(File f) {
		// MICRO_KIND asks the platform for its smallest video thumbnail kind.
		return ThumbnailUtils.createVideoThumbnail(f.toString(), MediaStore.Video.Thumbnails.MICRO_KIND);
	}

	public int getCount() {
		return MediaGroups.groups.get(MediaGroups.groupKeys.get(group)).size();
	}

	public Object getItem(int i) {
		return MediaGroups.groups.get(MediaGroups.groupKeys.get(group)).get(i);
	}

	/**
	 * Every cell reports id 0, so cells cannot be told apart by id.
	 */
	public long getItemId(int i) {
		return 0;
	}

	@SuppressLint("WrongConstant")
	public View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null)
			view = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.grid_item_img_vid, viewgroup, false);
		ImageView imageview = view.findViewById(R.id.imagepreview);
		// The background is set on every bind, so a recycled cell loses the previous position's
		// highlight.
		view.findViewById(R.id.imgitembackground)
				.setBackgroundResource(View_ActivityVideo.selectedPositions.contains(i) ? R.drawable.gridviewitemselected
						: R.drawable.gridviewitem);
		// The thumbnail is created from the file again on each bind, since nothing is kept between
		// calls.
		imageview.setImageBitmap(getVideoThumbnail(MediaGroups.groups
				.get(MediaGroups.groupKeys.get(group)).get(i)));
		return view;
	}
}
