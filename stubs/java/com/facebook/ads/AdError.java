// Stand-in for com.facebook.ads.AdError (Facebook Audience Network SDK, not served by any
// registry). The stand-in ads report NO_FILL on every load.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {

    public static final AdError NO_FILL = new AdError();

    /**
     * Reports NO_FILL to the listener on the main looper, as the real SDK's callback arrives.
     */
    static void postNoFill(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, NO_FILL);
                }
            }
        });
    }
}
