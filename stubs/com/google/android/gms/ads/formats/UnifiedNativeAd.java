/* Stand-in for the Google Mobile Ads SDK class of this name: no ad network is reached, and no ad ever loads. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/** A loaded native ad; the stand-ins never make one. Short names as the app calls them. */
public abstract class UnifiedNativeAd extends NativeAd {
    /** advertiser */
    public abstract String a();

    /** body */
    public abstract String b();

    /** call to action */
    public abstract String c();

    /** headline */
    public abstract String d();

    /** icon */
    public abstract NativeAd.Image e();

    /** images */
    public abstract List<NativeAd.Image> f();

    /** price */
    public abstract String g();

    /** star rating */
    public abstract Double h();

    /** store */
    public abstract String i();

    /** video controller */
    public abstract VideoController j();

    public NativeAd.Image getIcon() {
        return e();
    }

    public Double getStarRating() {
        return h();
    }

    public VideoController getVideoController() {
        return j();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
