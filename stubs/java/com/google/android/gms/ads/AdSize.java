// Stand-in for com.google.android.gms.ads.AdSize (play-services-ads, not served by any registry).
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
