// Stand-in for com.facebook.ads.AdChoicesView (Facebook Audience Network SDK, not served by any
// registry). A plain, empty FrameLayout; the ad it is given is not kept.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
