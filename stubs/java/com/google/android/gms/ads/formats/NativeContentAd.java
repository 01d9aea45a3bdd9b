// Stand-in for com.google.android.gms.ads.formats.NativeContentAd (play-services-ads, not served
// by any registry). The stand-in ads never fill, so no instance is ever made.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeContentAd extends NativeAd {

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract CharSequence getAdvertiser();

    public abstract List<NativeAd.Image> getImages();

    public abstract NativeAd.Image getLogo();
}
