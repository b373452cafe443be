/*
 * A mutable static, so a change made anywhere applies to all later decodes.
 */
package learning.recoverdeleteddata.contactrecover.apps.AppContent.other;

/**
 * Thumbnails are decoded at about the longer image side divided by this.
 */
public class ThumbnailConfig {
    public static int divisor = 500;
}
