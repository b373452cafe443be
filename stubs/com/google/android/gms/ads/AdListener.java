/* Stand-in for the Google Mobile Ads SDK class of this name: no ad network is reached, and no ad ever loads. */
package com.google.android.gms.ads;

/** Callbacks, under the short names the app calls: a() closed, c() left the app, d() loaded, e() opened. */
public abstract class AdListener {
    public void a() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
