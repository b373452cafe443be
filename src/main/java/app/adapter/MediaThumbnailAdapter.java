/*
 * Backs a grid of image thumbnails in which each cell shows up to four pictures from one group in
 * the static ImageCache store. getView finds the group through ImageCache.groupKeys at the cell's
 * position and decodes each of the first four files with decodeSampledBitmap. That method first
 * calls computeSampleSize, which reads only the image bounds to choose a downscale factor from the
 * shared thumbSize, and then decodes the pixels at that reduced size. Slots without a file get the
 * no_image drawable, and a failed decode yields a null bitmap.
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

import learning.recoverdeleteddata.contactrecover.apps.AppContent.other.ImageCache;
import learning.recoverdeleteddata.contactrecover.apps.R;

public class MediaThumbnailAdapter extends BaseAdapter {


    /**
     * Target thumbnail edge in pixels, shared by all instances; the longer image side is divided
     * by it, so a value of 0 makes computeSampleSize throw and return 0.
     */
    static int thumbSize;

    private Context context;


    public MediaThumbnailAdapter(Context c) {
        context = c;
    }

    /**
     * Decodes a file at reduced resolution for a thumbnail and returns null on any failure.
     */
    public static Bitmap decodeSampledBitmap(File f) {
        try {

            InputStream fis = new FileInputStream(f);

            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();

            // RGB_565 stores 2 bytes per pixel and no alpha channel, half the memory of the
            // default ARGB_8888.
            bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            // Opens the file a separate time just to read its dimensions before the real decode.
            bmpFactoryOptions.inSampleSize = MediaThumbnailAdapter.computeSampleSize(f);

            Bitmap bmp = BitmapFactory.decodeStream(fis, null, bmpFactoryOptions);
            fis.close();

            return bmp;
        } catch (Exception ex) {
            ex.printStackTrace();
            // A null result reaches setImageBitmap in getView, leaving that slot empty.
            return null;
        }


    }

    /**
     * Chooses the subsampling factor from the image's longer side; returns 0 if reading fails.
     */
    public static int computeSampleSize(File f) {
        try {

            InputStream fis = new FileInputStream(f);


            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();

            // Bounds-only decoding fills outWidth and outHeight without allocating pixel memory.
            bmpFactoryOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fis, null, bmpFactoryOptions);
            fis.close();

            // With 3000x4000 and thumbSize 200, height is longer, so 4000 / 200 = 20; integer
            // division already truncates, and results of 0 or 1 decode at full size.
            return (int) Math.floor((bmpFactoryOptions.outHeight >= bmpFactoryOptions.outWidth) ? bmpFactoryOptions.outHeight / thumbSize : bmpFactoryOptions.outWidth / thumbSize);

        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }

    }

    @Override
    public int getCount() {
        return ImageCache.groups.size();
    }

    @Override
    public Object getItem(int position) {
        return ImageCache.groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // fills a grid cell with up to four thumbnails of the group at this position
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView img1, img2, img3, img4;


        View grid;

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.maingridview_img_vid, parent, false);

        } else {
            grid = convertView;
        }

        img1 = grid.findViewById(R.id.grid_item_image1);
        img2 = grid.findViewById(R.id.grid_item_image2);
        img3 = grid.findViewById(R.id.grid_item_image3);
        img4 = grid.findViewById(R.id.grid_item_image4);


        // Cells hold File entries; only the first four files of the group are decoded, each
        // synchronously on every getView call.
        int s = ImageCache.groups.get(ImageCache.groupKeys.get(position)).size();
        // Each present slot is decoded; absent ones get the no_image drawable, so a recycled cell
        // shows no old picture.
        if (s >= 1)
            img1.setImageBitmap(decodeSampledBitmap(ImageCache.groups.get(ImageCache.groupKeys.get(position)).get(0)));
        else
            img1.setImageResource(R.drawable.no_image);


        if (s >= 2)
            img2.setImageBitmap(decodeSampledBitmap(ImageCache.groups.get(ImageCache.groupKeys.get(position)).get(1)));
        else
            img2.setImageResource(R.drawable.no_image);


        if (s >= 3)
            img3.setImageBitmap(decodeSampledBitmap(ImageCache.groups.get(ImageCache.groupKeys.get(position)).get(2)));
        else
            img3.setImageResource(R.drawable.no_image);


        if (s >= 4)
            img4.setImageBitmap(decodeSampledBitmap(ImageCache.groups.get(ImageCache.groupKeys.get(position)).get(3)));
        else
            img4.setImageResource(R.drawable.no_image);


        // Returns the inflated or recycled cell with all four images set.
        return grid;
    }


}
