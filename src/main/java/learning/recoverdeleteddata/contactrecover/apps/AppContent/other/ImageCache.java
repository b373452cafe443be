/*
 * Static state shared between MediaScanTask and the photo screens. MediaScanTask clears and
 * refills groupKeys and groups. groupKeys gives the order of folders that the HashMap does not
 * keep.
 */
package learning.recoverdeleteddata.contactrecover.apps.AppContent.other;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The photos that the scan finds, grouped by parent folder name.
 */
public class ImageCache {
    public static ArrayList<String> groupKeys = new ArrayList<>();
    public static HashMap<String, ArrayList<File>> groups = new HashMap<>();
    public static ArrayList<Integer> selectedImages = new ArrayList<>();
}
