// Stand-in for com.facebook.ads.InterstitialAd (Facebook Audience Network SDK, not served by any
// registry). Plain, never filled: loadAd reports AdError.NO_FILL to the listener's onError,
// posted to the main looper like the real SDK's callback; isAdLoaded is false and show does
// nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        AdError.postNoFill(this, listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
