// Stand-in for com.google.android.gms.ads.formats.NativeAd (play-services-ads, not served by any
// registry). The stand-in ads never fill, so no instance is ever made.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
