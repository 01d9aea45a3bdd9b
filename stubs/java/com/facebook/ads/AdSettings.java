// Stand-in for com.facebook.ads.AdSettings (Facebook Audience Network SDK, not served by any
// registry). The ads here never fill, so test device hashes are accepted and not kept.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
