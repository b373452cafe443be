/* Stand-in for the Google Mobile Ads SDK class of this name: no ad network is reached, and no ad ever loads. */
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions() {
    }

    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
