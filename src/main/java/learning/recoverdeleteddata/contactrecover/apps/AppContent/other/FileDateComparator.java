/*
 * Passing b before a reverses the order. File.lastModified returns 0 for a missing file, so such
 * files sort last, and equal times compare as equal.
 */
package learning.recoverdeleteddata.contactrecover.apps.AppContent.other;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last-modified date, newest first.
 */
public class FileDateComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
