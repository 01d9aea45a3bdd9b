// Stand-in for com.google.android.gms.ads.AdListener (play-services-ads, not served by any
// registry). The stand-in ads only ever call onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
