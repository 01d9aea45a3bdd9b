// Stand-in for com.facebook.ads.NativeAd (Facebook Audience Network SDK, not served by any
// registry). Plain, never filled: loadAd reports AdError.NO_FILL to the listener's onError,
// posted to the main looper like the real SDK's callback. With no ad loaded every asset reads
// null and there is nothing to show or register.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        AdError.postNoFill(this, listener);
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    /**
     * No ad ever loads here, so there is never an image: the view is left as it is.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    /**
     * An ad image; none ever exists here because no ad loads.
     */
    public static class Image {
    }
}
