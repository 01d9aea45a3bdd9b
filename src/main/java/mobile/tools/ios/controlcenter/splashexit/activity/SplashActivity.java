/*
 * Builds the app's start screen in code and drives its ads and promoted-app strip. init lays out a
 * banner with a native-ad container over it, buttons, and a horizontal app list at the bottom, all
 * sized from the screen width. While resumed, a NetworkChangeReceiver built with this activity is
 * registered. setNetworkdetail then either loads a native ad, the interstitial and both app lists
 * when online, or reads cached JSON from preferences when offline. Ad unit ids are read from
 * preferences through Common, and Common.isApproved gates the interstitial and banner show
 * methods. Back opens ExitActivity for a result.
 */
package mobile.tools.ios.controlcenter.splashexit.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;
import java.util.List;

import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.screeens.HomeScreen;
import mobile.tools.ios.controlcenter.splashexit.Utils.Common;
import mobile.tools.ios.controlcenter.splashexit.Utils.Util;
import mobile.tools.ios.controlcenter.splashexit.adapter.AppListAdapter;
import mobile.tools.ios.controlcenter.splashexit.gcm.RegistrationIntentService;
import mobile.tools.ios.controlcenter.splashexit.model.AppList;
import mobile.tools.ios.controlcenter.splashexit.parser.AppListJSONParser;
import mobile.tools.ios.controlcenter.splashexit.reciever.NetworkChangeReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {

    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private InterstitialAd interstitialAdFB;
    private NativeAd nativeAd;
    private LinearLayout adView, nativeAdContainer;
    /**
     * Load state of the Facebook interstitial. -1 means not created or the last load failed. 0
     * means created and ready to load. 1 means a load was requested. loadFBInterstitialAd only
     * acts at 0, which stops repeated loadAd calls while one is pending.
     */
    private int isFbLoad = -1;

    private AppListAdapter objAppListAdapter;

    private AppListJSONParser objAppListJSONParser;

    private RecyclerView rvSpalshAppList;

    private LinearLayoutManager linearLayoutManager;

    //UI
    private RelativeLayout rlMain;

    private ImageView ivStart, ivMoreApps, ivShare, ivPrivacy;
    /**
     * Pixel size of the default display, read in init. Every layout height below is derived from
     * widthScreen.
     */
    private int widthScreen, heightScreen;

    @Override
    public void OnAppListReceived(ArrayList<AppList> splashOrExitAppList, boolean isShowExitList) {

        if (isShowExitList) {
            if (splashOrExitAppList != null)
                Common.exitAppList = splashOrExitAppList;
            else
                Common.exitAppList = new ArrayList<>();
        } else {
            if (splashOrExitAppList != null)
                Common.splashAppList = splashOrExitAppList;
            else
                Common.splashAppList = new ArrayList<>();
            setRecyclerView(Common.splashAppList);
        }

    }

    /**
     * Must run after setContentView, because rlMain is looked up by id and every view is added to
     * it. It also sets the layout manager used later by setRecyclerView.
     */
    private void init() {

        objAppListJSONParser = new AppListJSONParser();

        Display display = getWindowManager().getDefaultDisplay();
        widthScreen = display.getWidth(); 
        heightScreen = display.getHeight();

        rlMain = (RelativeLayout) findViewById(R.id.rlMain);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        // Heights scale with width at fixed ratios over 960. With a 1080-pixel-wide screen, this
        // frame is 1080*560/960 = 630 pixels and the image inside it is 1080*500/960 = 562 pixels,
        // using integer division.
        FrameLayout flBanner = Util.createFrameTop(SplashActivity.this, 0, 0, widthScreen, (widthScreen * 560) / 960);
        ImageView ivBanner = Util.createImageViewGravity(SplashActivity.this, 0, 0, widthScreen, (widthScreen * 500) / 960, Gravity.TOP);
        ivBanner.setImageResource(R.drawable.banner_image_img);
        ivBanner.setScaleType(ImageView.ScaleType.FIT_XY);
        flBanner.addView(ivBanner);

        // The native-ad container is added to the same frame after the banner image and with the
        // same size as the frame. It is therefore drawn over the image, and the image shows
        // through only when the container is hidden.
        nativeAdContainer = Util.createLinearLayoutCenter(SplashActivity.this, 0, 0, widthScreen, (widthScreen * 560) / 960);
        flBanner.addView(nativeAdContainer);
        rlMain.addView(flBanner);

        /*
         * SETTING LAYOUT
         * */
        FrameLayout flSetting = Util.createFrameTop(SplashActivity.this, 0, (widthScreen * 560) / 960, widthScreen, (widthScreen * 650) / 960, Gravity.CENTER);
        // The four button images are positioned by the numbers passed to Util; the splash layout
        // depends on their values.
        ivStart = Util.createImageViewLeftTOP(SplashActivity.this, 210, 80, 150, 200);
        ivStart.setImageResource(R.drawable.start_button_img);
        ivStart.setScaleType(ImageView.ScaleType.FIT_CENTER);
        flSetting.addView(ivStart);

        ivMoreApps = Util.createImageViewRightTOP(SplashActivity.this, 190, 170, 150, 200);
        ivMoreApps.setImageResource(R.drawable.more_button_img);
        ivMoreApps.setScaleType(ImageView.ScaleType.FIT_CENTER);
        flSetting.addView(ivMoreApps);

        ivShare = Util.createImageViewRightTOP(SplashActivity.this, 190, 150, 150, 200);
        ivShare.setImageResource(R.drawable.share_button_img);
        ivShare.setScaleType(ImageView.ScaleType.FIT_CENTER);
        flSetting.addView(ivShare);


        ivPrivacy = Util.createImageViewRightTOP(SplashActivity.this, 400, 400, 200, 200);
        ivPrivacy.setImageResource(R.drawable.privacy_button_img);
        ivPrivacy.setScaleType(ImageView.ScaleType.FIT_CENTER);
        flSetting.addView(ivPrivacy);


        // HomeScreen is started before the interstitial is shown, so once the ad is closed the
        // user lands on the home screen. The splash screen is not finished and stays in the back
        // stack.
        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SplashActivity.this, HomeScreen.class);
                startActivity(intent);
                showFBInterstitial();
            }
        });
        ivMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Common.accountLink is set either by showMoreApps from cached JSON or elsewhere
                // in Common. If no app can handle the VIEW intent, a toast is shown instead of
                // crashing.
                Uri uri = Uri.parse(Common.accountLink);
                Intent in = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(in);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ivPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyPolicy();
            }
        });

        // The share button is added and given a listener, but is hidden so it takes no space in
        // the frame.
        ivShare.setVisibility(View.GONE);

        rlMain.addView(flSetting);

        /*
         * RECYCLERVIEW LAYOUT
         * */
        FrameLayout flRecyclerView = Util.createFrameBottomGravity(SplashActivity.this, 0, 0, widthScreen, (widthScreen * 270) / 960, Gravity.CENTER);
        // Both the strip and its frame are 270/960 of the width high, for example 1080*270/960 =
        // 303 pixels.
        rvSpalshAppList = Util.createRecyclerViewGravity(SplashActivity.this, 0, 0, widthScreen, (widthScreen * 270) / 960, Gravity.CENTER);

        flRecyclerView.addView(rvSpalshAppList);
        // The frame is pinned to the bottom of rlMain through its RelativeLayout params. This
        // places it independently of the layout values passed to Util.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthScreen, (widthScreen * 270) / 960);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlMain.addView(flRecyclerView, params);

    }

    /**
     * Prepares a Google Mobile Ads interstitial with the unit id stored under admob_inter. Closing
     * a shown ad calls loadAdmobAd, so a new ad is requested for the next show.
     */
    private void initAdmobFullAd() {
        mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(SplashActivity.this);
        mInterstitialAdMob.setAdUnitId(Common.getPrefString(this, SecureEnvironment.getString("admob_inter")));
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * Creates the Facebook interstitial with the unit id stored under fb_inter and sets isFbLoad
     * to 0 so loadFBInterstitialAd may run. A load error sets the state to -1, which makes
     * setNetworkdetail recreate the ad on its next online call.
     */
    private void initFBInterstitialAd() {
        isFbLoad = 0;
        interstitialAdFB = new InterstitialAd(SplashActivity.this, Common.getPrefString(this, SecureEnvironment.getString("fb_inter")));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reset to 0 before reloading; otherwise the guard in loadFBInterstitialAd, which
                // needs state 0, would skip the reload.
                isFbLoad = 0;
                loadFBInterstitialAd();
            }

        });

    }

    private void loadAdmobAd() {
        // Skipped when the ad was never created or already holds a loaded ad, so a ready ad is not
        // replaced.
        if (mInterstitialAdMob != null && !mInterstitialAdMob.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAdMob.loadAd(adRequest);
        }
    }

    private void loadFBInterstitialAd() {
        // For example, with state 0 and no ad loaded, this calls loadAd and moves the state to 1.
        // A second call before the listener fires then does nothing.
        if (interstitialAdFB != null && !interstitialAdFB.isAdLoaded() && isFbLoad == 0) {
            interstitialAdFB.loadAd();
            isFbLoad = 1;
        }
    }

    /**
     * Same VIEW intent and toast fallback as the more-apps button listener, opening
     * Common.accountLink.
     */
    private void moreapp() {
        Uri uri = Uri.parse(Common.accountLink);
        Intent in = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(in);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    private void requestAppList(boolean isShowExitList) {

        objAppListJSONParser.SelectAllApps(this, isShowExitList);
    }

    public void PrivacyPolicy() {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }

    public void Rateus() {
        // Builds the store page URL from this app's own package name.
        final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName());
        Intent in = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(in);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same create-once pattern as in ExitActivity, but with false as the adapter's third argument
     * and a horizontal linear manager instead of a grid.
     */
    private void setRecyclerView(ArrayList<AppList> splashOrExitAppList) {
        rvSpalshAppList.setVisibility(View.VISIBLE);
        if (objAppListAdapter == null) {
            objAppListAdapter = new AppListAdapter(SplashActivity.this, splashOrExitAppList, false);
            rvSpalshAppList.setLayoutManager(linearLayoutManager);
            rvSpalshAppList.setAdapter(objAppListAdapter);
        } else {
            objAppListAdapter.resetAppList(splashOrExitAppList);
        }

    }

    private void showAdmobInterstitial() {
        // Shows only when the approval flag is set and an ad has finished loading. Otherwise
        // nothing happens, and no load is started here.
        if (Common.isApproved) {
            if (mInterstitialAdMob != null) {
                if (mInterstitialAdMob.isLoaded()) {
                    mInterstitialAdMob.show();
                }
            }
        }
    }

    private void showBanner() {
        // Builds a standard banner-size AdView with the unit id stored under admob_banner and
        // requests an ad, only when the approval flag is set.
        if (Common.isApproved) {
            AdView mAdView = new AdView(SplashActivity.this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(Common.getPrefString(this, SecureEnvironment.getString("admob_banner")));

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    private void showFBInterstitial() {
        if (Common.isApproved) {
            if (interstitialAdFB != null) {
                if (interstitialAdFB.isAdLoaded()) {
                    interstitialAdFB.show();
                }
            }
        }
    }

    /**
     * Offline path: parses the JSON cached under the splash_json key. The app_data object sets the
     * privacy and account links and the approval flag, and its ad unit ids are written back to
     * preferences, where the ad setup methods read them. Every field uses getString, so a missing
     * key throws JSONException. The exception is printed, and the fields after it and the app_list
     * step are skipped.
     */
    private void showMoreApps() {
        String json = Common.getPrefString(this, SecureEnvironment.getString("splash_json"));
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject mainObject = new JSONObject(json);
                JSONObject appData = mainObject.getJSONObject("app_data");
                if (appData != null) {
                    Common.privacyPolicy = appData.getString(SecureEnvironment.getString("privacy"));
                    Common.accountLink = appData.getString(SecureEnvironment.getString("account"));
                    // The approval flag is true only when the value is exactly "1". Any other
                    // value, such as "0" or "true", sets it to false.
                    if (appData.getString(SecureEnvironment.getString("approve")) != null && !appData.getString(SecureEnvironment.getString("approve")).equals("")) {
                        if (appData.getString(SecureEnvironment.getString("approve")).equals("1")) {
                            Common.isApproved = true;
                        } else {
                            Common.isApproved = false;
                        }
                    } else {
                        Common.isApproved = false;
                    }
                    // Each id is stored under the same secure key it was read from, so
                    // initFBInterstitialAd, initAdmobFullAd, showNativeAd and showBanner can read
                    // it through Common.getPrefString.
                    Common.setPrefString(this, SecureEnvironment.getString("fb_banner"), appData.getString(SecureEnvironment.getString("fb_banner")));
                    Common.setPrefString(this, SecureEnvironment.getString("fb_inter"), appData.getString(SecureEnvironment.getString("fb_inter")));
                    Common.setPrefString(this, SecureEnvironment.getString("fb_native"), appData.getString(SecureEnvironment.getString("fb_native")));
                    Common.setPrefString(this, SecureEnvironment.getString("admob_inter"), appData.getString(SecureEnvironment.getString("admob_inter")));
                    Common.setPrefString(this, SecureEnvironment.getString("admob_native"), appData.getString(SecureEnvironment.getString("admob_native")));
                    Common.setPrefString(this, SecureEnvironment.getString("admob_banner"), appData.getString(SecureEnvironment.getString("admob_banner")));
                    Common.setPrefString(this, SecureEnvironment.getString("admob_video"), appData.getString(SecureEnvironment.getString("admob_video")));

                }
                // app_list entries go through the same parser used for server responses. An empty
                // array leaves the strip as it was.
                JSONArray jsonArray = mainObject.getJSONArray("app_list");
                if (jsonArray.length() != 0) {
                    ArrayList<AppList> splashOrExitAppList = objAppListJSONParser.SetAppListPropertiesFromJSONArray(jsonArray);
                    setRecyclerView(splashOrExitAppList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showNativeAd() {

        // Keeps the ad being replaced so its view registration can be dropped only once the new ad
        // has loaded, and not before.
        final NativeAd previousAd = nativeAd;
        nativeAd = new NativeAd(SplashActivity.this, Common.getPrefString(this, SecureEnvironment.getString("fb_native")));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container is made visible here as well as in setNetworkdetail, because the
                // offline path may have hidden it.
                nativeAdContainer.setVisibility(View.VISIBLE);

                if (previousAd != null)
                    previousAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(SplashActivity.this);
                // Inflated without attaching, so the old ad view can be cleared from the container
                // before the new one is added exactly once.
                adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                if (nativeAdContainer != null) {
                    nativeAdContainer.removeAllViews();
                }
                nativeAdContainer.addView(adView);
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Downloading and setting the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Download and setting the cover image.
                nativeAdMedia.setNativeAd(nativeAd);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                // The AdChoices container is looked up through the activity's views rather than
                // through adView, and the icon is added to whichever view has that id.
                AdChoicesView adChoicesView = new AdChoicesView(SplashActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // The load is asynchronous: all view work happens in onAdLoaded, and errors are ignored,
        // so the container keeps its previous contents.
        nativeAd.loadAd();
    }

    /**
     * Settings.canDrawOverlays exists from API 23. If the app may not draw over other apps, this
     * opens the system overlay screen for this package using request code 1020. onActivityResult
     * takes no action for that code.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void checkDrawOverlayPermission() {
         /* check if we already  have permission to draw over other apps */
        if (!Settings.canDrawOverlays(this)) {
            /* if not construct intent to request permission */
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            /* request permission via start activity for result */
            startActivityForResult(intent, 1020);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1010 is the ExitActivity started in onBackPressed. It returns RESULT_OK only
        // when the user taps yes, so only that choice closes this screen too; no returns the
        // default cancelled result and the splash stays.
        if (resultCode == RESULT_OK && requestCode == 1010) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly. The exit screen decides through its result,
        // and an approved, loaded interstitial may show on top of it.
        Intent intent = new Intent(this, ExitActivity.class);
        startActivityForResult(intent, 1010);
        showFBInterstitial();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Registers the given hashed device id with AdSettings as an ads test device.
        AdSettings.addTestDevice("c72dba915e34b81d4ff063948cd4d30c");

        // Runs before any network callback so isFbLoad is already 0 when setNetworkdetail first
        // calls loadFBInterstitialAd.
        initFBInterstitialAd();

        // The registration service is started on each creation until the isToken preference
        // becomes true.
        if (!Common.getPrefBoolean(SplashActivity.this, "isToken"))
            startService(new Intent(this, RegistrationIntentService.class));

        checkDrawOverlayPermission();
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver created in the matching onResume, so one receiver is active per
        // resumed period.
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Chooses the online or offline path from Common.CheckNet. It is public, and the receiver
     * registered in onResume is constructed with this activity.
     */
    public void setNetworkdetail() {
        if (Common.CheckNet(this)) {
            showNativeAd();
            // After a load error the Facebook interstitial is recreated, which resets the state to
            // 0 so the following load call can proceed.
            if (isFbLoad == -1) {
                initFBInterstitialAd();
            }
            loadFBInterstitialAd();
            nativeAdContainer.setVisibility(View.VISIBLE);
            //Getting Splash App list from server
            if (Common.splashAppList.size() > 0) {
                setRecyclerView(Common.splashAppList);
            }
            // The splash list is requested on every online call even when a cached list is already
            // on screen, so fresh data replaces it. The exit list is fetched only while its cache
            // is empty.
            requestAppList(false);

            //Getting Exit App list from server..
            if (Common.exitAppList.size() <= 0) {
                requestAppList(true);
            }
        } else {

            // Offline, the native-ad container is hidden so the banner image shows, and cached
            // data fills the links and strip.
            nativeAdContainer.setVisibility(View.GONE);

            showMoreApps();
        }
    }
}
