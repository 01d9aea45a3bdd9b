// Stand-in for com.facebook.ads.AdChoicesView (Facebook Audience Network SDK, not served by any
// registry). A plain, empty FrameLayout for the given ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {

    private final NativeAd nativeAd;

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        this.nativeAd = nativeAd;
    }
}
