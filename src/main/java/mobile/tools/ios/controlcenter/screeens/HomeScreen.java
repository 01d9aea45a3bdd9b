/*
 * Runs the main settings screen of the control-center app. It binds the home layout's switches and
 * rows, copies stored preferences into the switches, and sends each tap to a preference write,
 * another screen, or a start or stop of ControlCenterService. onCreate must call initAdmobFullAd
 * before loadAdmobAd, and must create preferenceControle before initView and initData, because the
 * listeners and the first switch states use it. Interstitial and banner ads from AdMob and
 * Facebook are shown only when Common.isApproved is set, and each interstitial starts a reload
 * once it is closed.
 */
package mobile.tools.ios.controlcenter.screeens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.u.securekeys.SecureEnvironment;

import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.service.ControlCenterService;
import mobile.tools.ios.controlcenter.splashexit.Utils.Common;
import mobile.tools.ios.controlcenter.utils.ApplicationConstants;
import mobile.tools.ios.controlcenter.utils.PreferenceControle;

/**
 * The activity is itself the click and checked-change listener, so onClick and onCheckedChanged
 * pick their action by view id for every row and switch that initView registers.
 */
public class HomeScreen extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Stays null until initAdmobFullAd runs; loadAdmobAd and showAdmobIntrestitial both check for
     * null before using it.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private InterstitialAd interstitialAdFB;
    private RelativeLayout rl_vibration, rl_touch, rl_music_control, rl_size, rl_pos, rl_color, rl_bgr, rl_noti, rl_favo, rl_main_background_choose, rl_main_service;
    private ImageView im_menu;
    private SwitchCompat sw_vibration, sw_touch, sw_noti, sw_main;
    private Dialog customDialog;
    private Typeface tf_home_title;
    private PreferenceControle preferenceControle;

    /**
     * The two arrays hold five entries each in the same order, so one index points at matching
     * entries in both.
     */
    int[] emojiViewIds = {R.id.im_emoji_one, R.id.im_emoji_two, R.id.im_emoji_three, R.id.im_emoji_four, R.id.im_emoji_five};
    int[] emojiOffIcons = {R.drawable.emoji_one_off, R.drawable.emoji_two_off, R.drawable.emoji_three_off, R.drawable.emoji_four_off, R.drawable.emoji_five_off};
    private boolean to_palystore = false;
    /**
     * Load state of the Facebook interstitial: -1 before it is created or after a load error, 0
     * once created or after it is dismissed, 1 after loadAd was requested. loadFBInterstitialAd
     * acts only at 0.
     */
    private int isFbLoad = -1;

    /**
     * Opens a mail chooser with a mailto URI whose query holds a subject from resources and a body
     * with the display name and installed version.
     */
    private void SendEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        PackageInfo pInfo = null;
        try {
            // Reads the installed versionName of this package for the body of the message.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        emailIntent.setData(Uri.parse("mailto:" +
                Uri.encode("support@mail.example")
                + "?subject=" + getResources().getString(R.string.email_subject) +
                "&body=\n\n\nApp name : " + getResources().getString(R.string.app_name_display) + "\nApp version : "
                + pInfo.versionName));
        // The chooser lets the user pick among the apps that handle ACTION_SENDTO for mailto.
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    /**
     * Saves the requested state and sets sw_main before acting, so the screen shows the new state
     * even when the service is already in it. Enabling first asks for notification-listener access
     * if it is missing, then starts the service only if it is not running. Disabling stops it in
     * every case.
     */
    private void checkControlService(boolean isChecked) {
        preferenceControle.setStatusControl(isChecked);
        sw_main.setChecked(isChecked);
        if (isChecked) {
            // The dialog does not block, so the service is started whether or not the user grants
            // access.
            if (!checkNotificationAccessPermission())
                showDialog();
            if (!ApplicationConstants.isMyServiceRunning(this, ControlCenterService.class))
                startService(new Intent(HomeScreen.this, ControlCenterService.class));
        } else {
            stopService(new Intent(HomeScreen.this, ControlCenterService.class));
        }
    }

    /**
     * Access counts as granted when the secure setting that lists enabled notification listeners
     * contains this app's package name. A null setting, meaning no listeners are enabled, counts
     * as not granted. The setting is read once for the null test and again for the search.
     */
    private boolean checkNotificationAccessPermission() {
        return !(Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners") == null ||
                !Settings.Secure.getString(HomeScreen.this.getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName()));
    }

    /**
     * Creates the AdMob interstitial. Its unit id is read from preferences through
     * Common.getPrefString, using a key that SecureEnvironment supplies. Of the listener
     * callbacks, only onAdClosed does work.
     */
    private void initAdmobFullAd() {
        mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(Common.getPrefString(this, SecureEnvironment.getString("admob_inter")));
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                // Requests the next ad as soon as this one is closed, so one is ready for the next
                // tap.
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
     * Sets three switches from the stored preferences, but sets sw_main from whether the service
     * is really running, not from the stored control status. The listeners were attached in
     * initView first, so a stored value that differs from the layout default fires
     * onCheckedChanged and writes the same value back. For sw_noti this also sends the value to a
     * running service.
     */
    private void initData() {
        sw_vibration.setChecked(preferenceControle.getStatusVibration());
        sw_touch.setChecked(preferenceControle.getStatusTouch());
        sw_noti.setChecked(preferenceControle.getStatusShowNoti());
        sw_main.setChecked(ApplicationConstants.isMyServiceRunning(this, ControlCenterService.class));
    }

    /**
     * Creates the Facebook interstitial and sets isFbLoad to 0 (ready to load). No loadAd call is
     * made here.
     */
    private void initFBInterstitialAd() {
        isFbLoad = 0;
        interstitialAdFB = new InterstitialAd(this, Common.getPrefString(this, SecureEnvironment.getString("fb_inter")));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Marks the ad as failed, which stops loadFBInterstitialAd from requesting until
                // the state returns to 0.
                isFbLoad = -1;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Resets the state to 0 before loadFBInterstitialAd so that its guard lets the
                // reload through.
                isFbLoad = 0;
                loadFBInterstitialAd();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    /**
     * Looks up the views and registers this activity for three switches and eleven rows. The menu
     * icon gets its own listener. sw_main has no checked listener, so only checkControlService and
     * initData change it.
     */
    private void initView() {
        rl_main_service = findViewById(R.id.rl_activate_service_main);
        rl_main_background_choose = findViewById(R.id.rl_choose_bg);
        sw_main = findViewById(R.id.sw_main);
        im_menu = findViewById(R.id.menu_right);
        rl_favo = findViewById(R.id.rl_favo);
        sw_vibration = findViewById(R.id.sw_vibration);
        sw_touch = findViewById(R.id.sw_touch);
        sw_noti = findViewById(R.id.sw_noti);

        rl_size = findViewById(R.id.rl_size);
        rl_color = findViewById(R.id.rl_color);
        rl_pos = findViewById(R.id.rl_pos);
        rl_music_control = findViewById(R.id.rl_music_control);
        rl_bgr = findViewById(R.id.rl_bgr);
        rl_vibration = findViewById(R.id.rl_vibration);
        rl_touch = findViewById(R.id.rl_touch);
        rl_noti = findViewById(R.id.rl_noti);
        sw_vibration.setOnCheckedChangeListener(this);
        sw_touch.setOnCheckedChangeListener(this);
        sw_noti.setOnCheckedChangeListener(this);
        rl_size.setOnClickListener(this);
        rl_color.setOnClickListener(this);
        rl_pos.setOnClickListener(this);
        rl_music_control.setOnClickListener(this);
        rl_bgr.setOnClickListener(this);
        rl_vibration.setOnClickListener(this);
        rl_touch.setOnClickListener(this);
        rl_noti.setOnClickListener(this);
        rl_favo.setOnClickListener(this);
        rl_main_background_choose.setOnClickListener(this);
        rl_main_service.setOnClickListener(this);
        im_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_PopUpOptions();
            }
        });
    }

    private void loadAdmobAd() {
        // Skips the request when an ad is already loaded.
        if (mInterstitialAdMob != null && !mInterstitialAdMob.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAdMob.loadAd(adRequest);
        }
    }

    private void loadFBInterstitialAd() {
        // Requests only while the state is 0 and then moves it to 1, so repeated calls send one
        // request until a dismissal or error changes the state.
        if (interstitialAdFB != null && !interstitialAdFB.isAdLoaded() && isFbLoad == 0) {
            interstitialAdFB.loadAd();
            isFbLoad = 1;
        }
    }

    /**
     * Handles the top-right menu items as numbered by show_PopUpOptions: 0 contact by mail, 1
     * share text, 2 open the Play Store page, 3 publisher search. Any other index does nothing.
     */
    private void popupClicks(int menuIndex) {
        switch (menuIndex) {
            case 0:
                SendEmail();
                break;
            case 1:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                // The shared text ends with a Play Store link built from this app's package name.
                intent.putExtra(Intent.EXTRA_TEXT, "Hey i found an app in playstore, which shows iphone X control panel in android phone with very useful shorcuts like wifi,bluetooth,camera,etc.I have been using it in a while try it \n" + Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                intent.setType("text/plain");
                startActivity(intent);
                break;
            case 2:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName())));
                // The toast appears right after the store page opens, not after any rating is
                // given.
                Toast.makeText(this, "Thanks for your rating and comment :)", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                final Intent moreApps = new Intent(Intent.ACTION_VIEW);
                moreApps.setData(Uri.parse("market://search?q=pub:Sample Developer"));
                startActivity(moreApps);
                break;
        }
    }

    /**
     * Passes the index straight to popupClicks; the index means the same here as there.
     */
    private void popupClicksDelayDesicion(final int menuIndex) {
        popupClicks(menuIndex);
    }

    private void showAdmobIntrestitial() {
        // Shows the ad only when ads are approved, the ad exists, and one has loaded. Otherwise
        // nothing happens, and the click action that came before still runs.
        if (Common.isApproved && mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Builds a standard banner and appends it to the first child of the content frame, which is
     * the root view of the home layout. This assumes that root is a ViewGroup.
     */
    private void showBanner() {
        if (Common.isApproved) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Common.getPrefString(this, SecureEnvironment.getString("admob_banner")));
            adView.loadAd(new AdRequest.Builder().build());
            ((ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)).addView(adView);
        }
    }

    private void showDialog() {
        // "Yes" opens the system notification-listener settings and "No" only closes the dialog.
        // No result comes back, so the access check runs again the next time the service is
        // enabled.
        new AlertDialog.Builder(this)
                .setTitle("Notification Listener Service")
                .setMessage("For the app to work appropriately you need to enable the Notification Listener Service. Enable it now?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showFBInterstitial() {
        // Called only from onActivityResult, when the user returns from a screen opened with
        // request code 1023.
        if (Common.isApproved && interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    /**
     * Shows a radio dialog for the background mode with the stored index already selected: 0
     * transparent, 1 wallpaper, 2 default, 3 blur. An index outside 0 to 3 leaves no button
     * checked.
     */
    private void showSortDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_bg_options);
        RadioButton rd_trans = dialog.findViewById(R.id.rd_trans);
        RadioButton rd_wallpaper = dialog.findViewById(R.id.rd_wallpaper);
        RadioButton rd_default = dialog.findViewById(R.id.rd_default);
        RadioButton rd_blur = dialog.findViewById(R.id.rd_blur);

        // The selection is set before the group listener is attached, so it neither writes the
        // value back nor closes the dialog.
        switch (preferenceControle.getIndexBackground()) {
            case 0:
                rd_trans.setChecked(true);
                break;
            case 1:
                rd_wallpaper.setChecked(true);
                break;
            case 2:
                rd_default.setChecked(true);
                break;
            case 3:
                rd_blur.setChecked(true);
                break;
        }
        RadioGroup rg = dialog.findViewById(R.id.rg_bgr);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rd_trans:
                        preferenceControle.setIndexBackground(0);
                        break;
                    case R.id.rd_wallpaper:
                        preferenceControle.setIndexBackground(1);
                        break;
                    case R.id.rd_default:
                        preferenceControle.setIndexBackground(2);
                        break;
                    case R.id.rd_blur:
                        preferenceControle.setIndexBackground(3);
                        break;
                }
                // Any change closes the dialog, so one tap both saves the choice and closes it.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens a dropdown menu as a transparent, undimmed dialog placed at the top right. It has four
     * text items that map to popupClicks indexes: contact 0, share 1, rate 2, more apps 3. Tapping
     * an item does not close customDialog.
     */
    private void show_PopUpOptions() {
        try {

            Rect rectgle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectgle);

            customDialog = new Dialog(HomeScreen.this);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            customDialog.setCancelable(true);


            Window dialogWindow = customDialog.getWindow();

            WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
            wlp.gravity = Gravity.RIGHT | Gravity.TOP;
            // Clears the dim flag so the screen behind the menu keeps its normal brightness.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // With TOP gravity, y is the offset in pixels down from the top edge, so the menu sits
            // below the title area.
            wlp.y = 65;
            dialogWindow.setAttributes(wlp);


            LayoutInflater inflater = LayoutInflater.from(this);
            View layout = inflater.inflate(R.layout.pop_up_edit_businessdetails,
                    null);
            final LinearLayout llLayout =  layout.findViewById(R.id.layout);

            android.widget.LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 20-pixel right margin keeps the menu content off the screen edge.
            parms.setMargins(0, 0, 20, 0);
            llLayout.setLayoutParams(parms);
            final TextView share =  layout.findViewById(R.id.item_edit_cover_photo);
            final TextView rateUs = layout.findViewById(R.id.item_edit_business_name);
            final TextView moreApps =  layout.findViewById(R.id.item_more);
            final TextView contactUs =  layout.findViewById(R.id.item_edit_business_logo);
            contactUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupClicksDelayDesicion(0);
                }
            });
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupClicksDelayDesicion(1);
                }
            });
            rateUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupClicksDelayDesicion(2);
                }
            });
            moreApps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupClicksDelayDesicion(3);
                }
            });
            customDialog.setContentView(layout);
            customDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Opens a second background picker that uses the same index mapping as showSortDialog:
     * wallpaper 1, selected 2, transparent 0, blur 3. It reuses the customDialog field, replacing
     * any menu dialog stored there, and each handler closes the dialog through that field. The
     * context is cast to Activity, so the caller must pass an Activity; onClick passes this.
     */
    public void createDAlertDialogDefault(final Context context) {
        try {

            Rect rectgle = new Rect();
            Window window = ((Activity) context).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectgle);

            customDialog = new Dialog(context);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            customDialog.setCancelable(true);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_material_designs,
                    null);
            final TextView selected = layout.findViewById(R.id.tv_selected_bg);
            final TextView trans = layout.findViewById(R.id.tv_trans);
            final TextView blur =  layout.findViewById(R.id.tv_blur);
            final TextView wallpaper =  layout.findViewById(R.id.tv_wallpaper);
            wallpaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferenceControle.setIndexBackground(1);
                    customDialog.dismiss();
                }
            });
            selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferenceControle.setIndexBackground(2);
                    customDialog.dismiss();
                }
            });
            trans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferenceControle.setIndexBackground(0);
                    customDialog.dismiss();
                }
            });
            blur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferenceControle.setIndexBackground(3);
                    customDialog.dismiss();
                }
            });

            customDialog.setContentView(layout);
            // Sets full width after the content is set, so the picker spans the screen at the
            // height of its content.
            customDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            customDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Request code 1023 is used for the favourites, notification-listener settings, and
     * SettingsScreen launches. Coming back from any of them tries the Facebook interstitial. The
     * result code and data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1023)
            showFBInterstitial();
    }

    @Override
    public void onBackPressed() {
        // Ends the activity directly instead of going through the default back handling.
        finish();
    }

    /**
     * Saves each switch as it changes. Only sw_noti also forwards the new value to
     * ControlCenterService, and only when the service is running, so this call never starts a
     * stopped service. Row taps in onClick also reach here, because they flip the switches.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.sw_noti:
                preferenceControle.setStatusShowNoti(isChecked);
                if (ApplicationConstants.isMyServiceRunning(this, ControlCenterService.class)) {
                    Intent i = new Intent(HomeScreen.this, ControlCenterService.class);
                    i.putExtra(ApplicationConstants.PUT_SHOW_NOTI, isChecked);
                    // Puts the marker extra with its own constant as the value, next to the
                    // boolean under PUT_SHOW_NOTI.
                    i.putExtra(ApplicationConstants.ACCESS_SHOW_NOTI, ApplicationConstants.ACCESS_SHOW_NOTI);
                    startService(i);
                }
                break;
            case R.id.sw_touch:
                preferenceControle.setStatusTouch(isChecked);
                break;
            case R.id.sw_vibration:
                preferenceControle.setStatusVibration(isChecked);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch does its action first and then tries to show the AdMob interstitial, so the
        // ad appears over the screen or dialog that was just opened.
        switch (v.getId()) {
            case R.id.rl_activate_service_main:
                // Toggles based on whether the service is really running, not on the stored
                // control status. For example, a running service is stopped and the status is
                // saved as false.
                checkControlService(!ApplicationConstants.isMyServiceRunning(this, ControlCenterService.class));
                showAdmobIntrestitial();
                break;
            case R.id.rl_choose_bg:
                startActivity(new Intent(HomeScreen.this, BackgroundImages.class));
                showAdmobIntrestitial();
                break;
            case R.id.rl_favo:
                startActivityForResult(new Intent(HomeScreen.this, AddFavrateAppsActivity.class), 1023);
                showAdmobIntrestitial();
                break;
            case R.id.rl_noti:
                // Flips the switch from the stored value. setChecked then fires onCheckedChanged,
                // which saves it, so this row and its switch share one write path.
                sw_noti.setChecked(!preferenceControle.getStatusShowNoti());
                showAdmobIntrestitial();
                break;
            case R.id.rl_touch:
                sw_touch.setChecked(!preferenceControle.getStatusTouch());
                showAdmobIntrestitial();
                break;
            case R.id.rl_vibration:
                sw_vibration.setChecked(!preferenceControle.getStatusVibration());
                showAdmobIntrestitial();
                break;
            case R.id.rl_bgr:
                createDAlertDialogDefault(HomeScreen.this);
                showAdmobIntrestitial();
                break;
            case R.id.rl_music_control:
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 1023);
                showAdmobIntrestitial();
                break;
            case R.id.rl_size:
                // Size, position and colour rows all open the same SettingsScreen with request
                // code 1023.
                startActivityForResult(new Intent(HomeScreen.this, SettingsScreen.class), 1023);
                showAdmobIntrestitial();
                break;
            case R.id.rl_pos:
                startActivityForResult(new Intent(HomeScreen.this, SettingsScreen.class), 1023);
                showAdmobIntrestitial();
                break;
            case R.id.rl_color:
                startActivityForResult(new Intent(HomeScreen.this, SettingsScreen.class), 1023);
                showAdmobIntrestitial();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.home);
        // Ad setup sits in a try block, so a failure there does not stop the screen from loading.
        try {
            initAdmobFullAd();
            loadAdmobAd();
            initFBInterstitialAd();
            showBanner();
        } catch (Exception e) {
        }
        preferenceControle = new PreferenceControle(this);
        // Starts the service on every launch when it is not running, whatever the stored control
        // status.
        if (!ApplicationConstants.isMyServiceRunning(this, ControlCenterService.class))
            startService(new Intent(HomeScreen.this, ControlCenterService.class));
        // initView comes before initData so the switches exist before their states are set.
        initView();
        initData();
    }
}
