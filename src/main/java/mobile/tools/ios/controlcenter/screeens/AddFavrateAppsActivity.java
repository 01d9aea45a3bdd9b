/*
 * Settings screen with eight favourite-app slots in two rows of four, each showing the icon of the
 * package stored for it in PreferenceControle. Tapping a slot opens AllAppsActivity with the slot
 * code as both the extra and the request code. When that screen returns OK, only that slot's icon
 * is reloaded, and an interstitial is shown if one is ready. Ad setup runs first in onCreate
 * inside a catch-all, and a dismissed interstitial triggers the next load.
 */
package mobile.tools.ios.controlcenter.screeens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.u.securekeys.SecureEnvironment;

import java.util.List;

import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.splashexit.Utils.Common;
import mobile.tools.ios.controlcenter.utils.ApplicationConstants;
import mobile.tools.ios.controlcenter.utils.PreferenceControle;

@SuppressLint("NewApi")
public class AddFavrateAppsActivity extends Activity implements View.OnClickListener {
    /**
     * The first row holds slots 1 to 4 and the second row slots 21 to 24. Each container forwards
     * its click to onClick.
     */
    private RelativeLayout rl_1, rl_2, rl_3, rl_4, rl_21, rl_22, rl_23, rl_24;
    private ImageView img_1, img_2, img_3, img_4, img_22, img_21, img_23, img_24;
    private PreferenceControle preferenceControle;
    private InterstitialAd interstitialAdFB;

    /**
     * Slot code last chosen: 0 to 3 for the first row and 21 to 24 for the second. It becomes the
     * request code, which is how onActivityResult knows which icon to reload.
     */
    private int index = 0;
    private int isFbLoad = -1;// -1: not created or failed // 0: ready to load // 1: loading

    /**
     * Builds the interstitial with a unit id read from preferences, under a key from
     * SecureEnvironment, and marks it ready to load without loading it. The listener restarts
     * loading after each dismissal and sets the state to -1 on error.
     */
    private void initFBInterstitialAd() {

        isFbLoad = 0;
        interstitialAdFB = new InterstitialAd(this,
                Common.getPrefString(this, SecureEnvironment.getString("fb_inter")));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The state must be 0 before the load call, since loadFBInterstitialAd does
                // nothing in any other state.
                isFbLoad = 0;
                loadFBInterstitialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // At -1, no later load call proceeds until initFBInterstitialAd runs again.
                isFbLoad = -1;
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });


    }

    private void loadFBInterstitialAd() {
        // Loads only when an ad object exists, holds no loaded ad and is in state 0. Moving to 1
        // keeps repeated calls from starting a second request. A successful load leaves the state
        // at 1 until a dismissal resets it.
        if (interstitialAdFB != null && !interstitialAdFB.isAdLoaded()) {
            if(isFbLoad == 0) {
                interstitialAdFB.loadAd();
                isFbLoad = 1;
            }
        }
    }

    private void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        List<NativeAd.Image> images = nativeContentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        NativeAd.Image logoImage = nativeContentAd.getLogo();
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeContentAd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_screen);
        // Any exception from ad setup is swallowed, so the slot views below are still wired up.
        try {
            initFBInterstitialAd();
            loadFBInterstitialAd();
            showBanner();
        } catch (Exception e) {
        }

        findViewById(R.id.img_back).setOnClickListener(this);
        preferenceControle = new PreferenceControle(this);
        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
        rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
        rl_3 = (RelativeLayout) findViewById(R.id.rl_3);
        rl_4 = (RelativeLayout) findViewById(R.id.rl_4);
        img_1 = (ImageView) findViewById(R.id.img_1);
        img_2 = (ImageView) findViewById(R.id.img_2);
        img_3 = (ImageView) findViewById(R.id.img_3);
        img_4 = (ImageView) findViewById(R.id.img_4);


        rl_21 = (RelativeLayout) findViewById(R.id.rl_21);
        rl_22 = (RelativeLayout) findViewById(R.id.rl_22);
        rl_23 = (RelativeLayout) findViewById(R.id.rl_23);
        rl_24 = (RelativeLayout) findViewById(R.id.rl_24);
        img_21 = (ImageView) findViewById(R.id.img_21);
        img_22 = (ImageView) findViewById(R.id.img_22);
        img_23 = (ImageView) findViewById(R.id.img_23);
        img_24 = (ImageView) findViewById(R.id.img_24);

        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        rl_3.setOnClickListener(this);
        rl_4.setOnClickListener(this);
        rl_21.setOnClickListener(this);
        rl_22.setOnClickListener(this);
        rl_23.setOnClickListener(this);
        rl_24.setOnClickListener(this);

        // Initial icons come from the stored slots, and a slot whose lookup fails shows the
        // default icon.
        setIcon1();
        setIcon2();
        setIcon3();
        setIcon4();
        setIcon21();
        setIcon22();
        setIcon23();
        setIcon24();

    }

    private void showBanner() {
        // The banner is added only when Common.isApproved is set. It is appended to the root view
        // of favorite_screen, the first child of the content frame, which must be a ViewGroup for
        // the casts to succeed.
        if (Common.isApproved) {
            final AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(Common.getPrefString(this, SecureEnvironment.getString("admob_banner")));
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            ((ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)).addView(mAdView);
        }
    }

    private void showFBInterstitial() {

        // Shows nothing when not approved or when no ad is loaded, and it never starts a load
        // itself.
        if (Common.isApproved) {
            if (interstitialAdFB != null && interstitialAdFB.isAdLoaded())
                interstitialAdFB.show();
        }
    }

    /**
     * Reads the AppObject stored for slot 1 and asks the package manager for that package's icon.
     * Any exception, such as NameNotFoundException for a package no longer installed, falls back
     * to ic_default.
     */
    private void setIcon1() {
        try {
            img_1.setImageDrawable(getPackageManager().getApplicationIcon(
                    preferenceControle.getItemAppDataMore1().getmPacketName()));
        } catch (Exception e) {
            img_1.setImageResource(R.drawable.ic_default);
            e.printStackTrace();
        }
    }

    /**
     * Same lookup and fallback as setIcon1, for slot 2 into img_2.
     */
    private void setIcon2() {
        try {
            img_2.setImageDrawable(getPackageManager().getApplicationIcon(
                    preferenceControle.getItemAppDataMore2().getmPacketName()));
        } catch (Exception e) {
            img_2.setImageResource(R.drawable.ic_default);
            e.printStackTrace();
        }
    }

    /**
     * Same lookup and fallback, for the first slot of the second row, 21, into img_21.
     */
    private void setIcon21() {
        try {
            img_21.setImageDrawable(getPackageManager().getApplicationIcon(
                    preferenceControle.getItemAppDataMore21().getmPacketName()));
        } catch (Exception e) {
            img_21.setImageResource(R.drawable.ic_default);
            e.printStackTrace();
        }

    }

    /**
     * Same lookup and fallback, for slot 22 into img_22.
     */
    private void setIcon22() {
        try {
            img_22.setImageDrawable(getPackageManager().getApplicationIcon(
                    preferenceControle.getItemAppDataMore22().getmPacketName()));
        } catch (Exception e) {
            img_22.setImageResource(R.drawable.ic_default);
            e.printStackTrace();
        }
    }

    /**
     * Same lookup and fallback, for slot 23 into img_23.
     */
    private void setIcon23() {
        try {
            img_23.setImageDrawable(getPackageManager().getApplicationIcon(
                    preferenceControle.getItemAppDataMore23().getmPacketName()));
        } catch (Exception e) {
            img_23.setImageResource(R.drawable.ic_default);
            e.printStackTrace();
        }
    }

    /**
     * Same lookup and fallback, for slot 24 into img_24.
     */
    private void setIcon24() {
        try {
            img_24.setImageDrawable(getPackageManager().getApplicationIcon(
                    preferenceControle.getItemAppDataMore24().getmPacketName()));
        } catch (Exception e) {
            img_24.setImageResource(R.drawable.ic_default);
            e.printStackTrace();
        }
    }

    /**
     * Same lookup and fallback, for slot 3 into img_3.
     */
    private void setIcon3() {
        try {
            img_3.setImageDrawable(getPackageManager().getApplicationIcon(
                    preferenceControle.getItemAppDataMore3().getmPacketName()));
        } catch (Exception e) {
            img_3.setImageResource(R.drawable.ic_default);
            e.printStackTrace();
        }
    }

    /**
     * Same lookup and fallback, for slot 4 into img_4.
     */
    private void setIcon4() {
        try {
            img_4.setImageDrawable(getPackageManager().getApplicationIcon(
                    preferenceControle.getItemAppDataMore4().getmPacketName()));
        } catch (Exception e) {
            img_4.setImageResource(R.drawable.ic_default);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes the screen and returns early, so no picker is started.
            case R.id.img_back:
                this.finish();
                return;
            case R.id.rl_1:
                index = 0;
                break;
            case R.id.rl_2:

                index = 1;
                break;
            case R.id.rl_3:

                index = 2;
                break;
            case R.id.rl_4:

                index = 3;
                break;
            case R.id.rl_21:

                index = 21;
                break;
            case R.id.rl_22:

                index = 22;
                break;
            case R.id.rl_23:

                index = 23;
                break;
            case R.id.rl_24:

                index = 24;
                break;
        }

        // The slot code travels as EXTRA_POS for the picker and as the request code for the reply.
        Intent intent = new Intent(AddFavrateAppsActivity.this,
                AllAppsActivity.class);
        intent.putExtra(ApplicationConstants.EXTRA_POS, index);
        startActivityForResult(intent, index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AllAppsActivity sets RESULT_OK on all three of its exits, so a normal return always
        // refreshes. Any other result skips both the refresh and the ad.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                setIcon1();
            } else if (requestCode == 1) {
                setIcon2();
            } else if (requestCode == 2) {
                setIcon3();
            } else if (requestCode == 3) {
                setIcon4();
            } else if (requestCode == 21) {
                setIcon21();
            } else if (requestCode == 22) {
                setIcon22();
            } else if (requestCode == 23) {
                setIcon23();
            } else if (requestCode == 24) {
                setIcon24();
            }

            // Shown after any slot refresh, and only if the interstitial has finished loading.
            showFBInterstitial();
        }
    }
}
