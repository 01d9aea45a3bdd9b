// Stand-in for com.facebook.ads.AdSettings (Facebook Audience Network SDK, not served by any
// registry). It only keeps the test device hashes it is given.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {

    private static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
