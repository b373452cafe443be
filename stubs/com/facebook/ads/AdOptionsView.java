/* Stand-in for the Facebook Audience Network SDK class of this name: no ad network is reached, and no ad ever loads. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    /**
     * The ad and layout are ignored, unlike in the SDK.
     */
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
