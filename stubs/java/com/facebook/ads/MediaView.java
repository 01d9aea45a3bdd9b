// Stand-in for com.facebook.ads.MediaView (Facebook Audience Network SDK, not served by any
// registry). A plain FrameLayout (inflated from ad_unit); the ads here never fill, so it never
// shows media and keeps no ad.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
