// Stand-in for com.facebook.ads.Ad (Facebook Audience Network SDK, not served by any registry).
// Plain: the ads here never fill.
package com.facebook.ads;

public interface Ad {

    void loadAd();
}
