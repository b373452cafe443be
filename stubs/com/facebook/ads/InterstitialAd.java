/* Stand-in for the Facebook Audience Network SDK class of this name: no ad network is reached, and no ad ever loads. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Releases the ad: a load still pending reports nothing afterwards. */
    public void destroy() {
        listener = null;
    }

    /** Always ends in onError, posted to the main thread. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /**
     * Always false here; the SDK returns true after a load.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
