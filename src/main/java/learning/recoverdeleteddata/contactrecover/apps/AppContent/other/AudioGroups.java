/*
 * Static state that lasts as long as the process and is shared across screens. Nothing here clears
 * it, so whatever fills it must clear it first. groupKeys keeps the folder names in insertion
 * order, which the HashMap does not.
 */
package learning.recoverdeleteddata.contactrecover.apps.AppContent.other;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The audio files that AudioScanTask finds, grouped by parent folder name.
 */
public class AudioGroups {
    public static ArrayList<File> files = new ArrayList<>();
    public static ArrayList<String> groupKeys = new ArrayList<>();
    public static HashMap<String, ArrayList<File>> groups = new HashMap<>();
    public static ArrayList<Integer> selected = new ArrayList<>();
}
