// Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads, not served by any
// registry). A request carries nothing; the stand-in ads answer every one with no fill.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
