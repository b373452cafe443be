/*
 * Builds the top-level video grid, one cell per group, and each cell previews up to four videos as
 * micro thumbnails. Cells are filled from the static MediaGroups collections. getCount counts
 * MediaGroups.groups, while getView looks up the group name at the same position in
 * MediaGroups.groupKeys, so both must hold the same groups in matching order. Thumbnails are
 * created from the video files on every bind.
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

import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.MediaGroups;
import learning.recoverdeleteddata.contactrecover.apps.R;

public class MediaGroupAdapter extends BaseAdapter {
    private Context context;

    public MediaGroupAdapter(Context c) {
        context = c;
    }

    /**
     * The result is null when the video cannot be decoded, which leaves the ImageView empty.
     */
    public static Bitmap getVideoThumbnail(File f) {
        // MICRO_KIND asks the platform for its smallest video thumbnail kind.
        return ThumbnailUtils.createVideoThumbnail(f.toString(), MediaStore.Video.Thumbnails.MICRO_KIND);
    }

    public int getCount() {
        return MediaGroups.groups.size();
    }

    public Object getItem(int position) {
        return MediaGroups.groups.get(position);
    }

    /**
     * Every group reports id 0, so cells cannot be told apart by id.
     */
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("WrongConstant")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.maingridview_img_vid, parent, false);
        ImageView imageview1 = convertView
                .findViewById(R.id.grid_item_image1);
        ImageView imageview2 = convertView
                .findViewById(R.id.grid_item_image2);
        ImageView imageview3 = convertView
                .findViewById(R.id.grid_item_image3);
        ImageView imageview4 = convertView
                .findViewById(R.id.grid_item_image4);
        // The four slots are filled in order from the start of the group. With a size of 2, slots
        // 1 and 2 show the first two videos and slots 3 and 4 show no_image.
        int size = MediaGroups.groups.get(MediaGroups.groupKeys.get(position)).size();
        if (size >= 1)
            imageview1.setImageBitmap(getVideoThumbnail(MediaGroups.groups.get(MediaGroups.groupKeys.get(position)).get(0)));
        else
            imageview1.setImageResource(R.drawable.no_image);
        if (size >= 2)
            imageview2.setImageBitmap(getVideoThumbnail(MediaGroups.groups.get(MediaGroups.groupKeys.get(position)).get(1)));
        else
            imageview2.setImageResource(R.drawable.no_image);
        if (size >= 3)
            imageview3.setImageBitmap(getVideoThumbnail(MediaGroups.groups.get(MediaGroups.groupKeys.get(position)).get(2)));
        else
            imageview3.setImageResource(R.drawable.no_image);
        // Every slot is set on both branches, so a recycled cell keeps no thumbnail from the group
        // it showed before.
        if (size >= 4)
            imageview4.setImageBitmap(getVideoThumbnail(MediaGroups.groups.get(MediaGroups.groupKeys.get(position)).get(3)));
        else
            imageview4.setImageResource(R.drawable.no_image);
        return convertView;
    }
}
