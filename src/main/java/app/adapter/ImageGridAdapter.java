/*
 * Shows one image group as a grid of downscaled thumbnails, with a background marking selected
 * positions. getView reads the group's files from the static ImageCache collections by the stored
 * group index and passes each file to decodeSampledBitmap. That method first calls getSampleSize
 * to read only the image bounds, then decodes the pixels at the reduced scale, opening the file a
 * second time. Selection is read from View_ActivityImage.selectedPositions.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import learning.recoverdeleteddata.contactrecover.apps.AppContent.activity.View_ActivityImage;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.ImageCache;
import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.ThumbnailConfig;
import learning.recoverdeleteddata.contactrecover.apps.R;

public class ImageGridAdapter extends BaseAdapter {
	Context context;
	int group;

	public ImageGridAdapter(Context c, int g) {
		context = c;
		group = g;
	}

	public static Bitmap decodeSampledBitmap(File f) {
		BitmapFactory.Options options;
		Bitmap bitmap;
		try {
			InputStream in = new FileInputStream(f);
			options = new BitmapFactory.Options();
			// RGB_565 stores two bytes per pixel with no alpha, half the memory of the default
			// ARGB_8888.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inSampleSize = getSampleSize(f);
			// decodeStream returns null for data it cannot decode, and that null, like the null
			// returned after an exception, leaves the ImageView empty.
			bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static int getSampleSize(File f) {
		BitmapFactory.Options options;
		try {
			InputStream in = new FileInputStream(f);
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			// The longer side divided by ThumbnailConfig.divisor becomes the sample size. For
			// example, a 4000x3000 image with a divisor of 400 yields 10, which the decoder rounds
			// down to the power of two 8, giving a 500x375 bitmap.
			return (int) (Math.floor((options.outHeight >= options.outWidth) ? (options.outHeight / ThumbnailConfig.divisor)
					: (options.outWidth / ThumbnailConfig.divisor)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On failure 0 is returned, and the decoder treats any sample size of 1 or less as full
		// size.
		return 0;
	}

	public int getCount() {
		return ImageCache.groups.get(ImageCache.groupKeys.get(group)).size();
	}

	public Object getItem(int i) {
		return ImageCache.groups.get(ImageCache.groupKeys.get(group)).get(i);
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null)
			view = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.grid_item_img_vid, viewgroup, false);
		ImageView imageview = view.findViewById(R.id.imagepreview);
		view.findViewById(R.id.imgitembackground)
				.setBackgroundResource(View_ActivityImage.selectedPositions.contains(i) ? R.drawable.gridviewitemselected
						: R.drawable.gridviewitem);
		// The file is decoded again each time a cell is bound, since no bitmap is kept between
		// calls.
		imageview.setImageBitmap(decodeSampledBitmap(ImageCache.groups
				.get(ImageCache.groupKeys.get(group)).get(i)));
		return view;
	}
}
