// Stand-in for com.facebook.ads.AdListener (Facebook Audience Network SDK, not served by any
// registry). The stand-in ads only ever call onError with AdError.NO_FILL.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
