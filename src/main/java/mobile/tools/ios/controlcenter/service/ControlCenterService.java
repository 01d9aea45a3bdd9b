/*
 * Keeps a small handle window on a screen edge and, when the user drags or taps it, lays a
 * full-screen control panel over other apps, with quick toggles, brightness and volume sliders,
 * media controls, favourite apps and a row of shortcuts. onCreate builds the shortcut list and
 * adds the handle through initServiceDownFirst. The handle's touches go to onTouch, which calls
 * displayControlService: initService adds the panel window once, initViewService binds its views
 * and startServiceFull fills them. A non-null mViewFull means the panel is on screen;
 * removeServiceControlFull removes it and unbinds the media service. Track and play state arrive
 * through the bound NotificationControlService and are mirrored into preferences, and
 * onStartCommand applies handle changes sent as extras.
 */
package mobile.tools.ios.controlcenter.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.broadcast.MainServiceBroadcaste;
import mobile.tools.ios.controlcenter.customviews.VGControl;
import mobile.tools.ios.controlcenter.customviews.VGControlDown;
import mobile.tools.ios.controlcenter.customviews.VGControlLeft;
import mobile.tools.ios.controlcenter.customwidgets.Custombar;
import mobile.tools.ios.controlcenter.objectutils.AppObject;
import mobile.tools.ios.controlcenter.screeens.AddFavrateAppsActivity;
import mobile.tools.ios.controlcenter.screeens.HomeScreen;
import mobile.tools.ios.controlcenter.utils.AppUtils;
import mobile.tools.ios.controlcenter.utils.ApplicationConstants;
import mobile.tools.ios.controlcenter.utils.HotspotController;
import mobile.tools.ios.controlcenter.utils.LocationController;
import mobile.tools.ios.controlcenter.utils.PermissionDialogActivity;
import mobile.tools.ios.controlcenter.utils.PreferenceControle;
import mobile.tools.ios.controlcenter.utils.ServiceMethor;

/**
 * The service is the one click, touch and seek-bar listener for the views it wires, and each
 * callback switches on the view id, so a new control needs both a listener call in initViewService
 * and a matching case.
 */
public class ControlCenterService extends Service implements View.OnClickListener, View.OnTouchListener, SeekBar
        .OnSeekBarChangeListener {
    /**
     * Assigned in initViewService, so it is null until the panel has been opened once; the
     * back-key handler and onProgressChanged rely on that order.
     */
    AudioManager audioManager;
    /**
     * Registered in initService and unregistered in removeServiceControlFull; setting it back to
     * null is what stops a second unregister.
     */
    private BroadcastReceiver broadcastActionClose;
    private ImageView btn_control;

    private CommonListAdapter commonListAdapter;
    /**
     * Built in setupMusic on KitKat and later and handed to the media service in
     * onServiceConnected.
     */
    RemoteController.OnClientUpdateListener clientUpdateListener;
    private IntentFilter filter;
    private FrameLayout fl_main;
    /**
     * Screen height in pixels, read once in onCreate; the drag code subtracts it to move the panel
     * up from below the bottom edge.
     */
    private int height;

    private ImageView img_1;
    private ImageView img_2;
    private ImageView img_3;
    private ImageView img_4;
    private ImageView img_bother;
    private ImageView img_brightness;
    private ImageView img_calculator;
    private ImageView img_camera;
    private ImageView img_data_mobile;
    private ImageView img_bgr;
    private ImageView img_airplane;
    private ImageView img_bluetooth;
    private ImageView img_flash;
    private ImageView img_light;
    private ImageView img_lockmode;
    private ImageView img_music;
    private ImageView img_next;
    private ImageView img_orient;
    private ImageView img_play;
    private ImageView img_previous;
    private ImageView img_volumn;
    /**
     * Valid only while isServiceBound is true; onClick checks that flag before each media key.
     */
    protected NotificationControlService mediaService;
    private ImageView img_wifi;

    private LayoutInflater inflater;
    private LinearLayout ll_control_app_next;
    private LinearLayout ll_iconControl;
    private LocationController locationController;
    private Context mContext;
    /**
     * Screen on/off receiver; startBroadcastControl replaces it and onDestroy unregisters it.
     */
    private MainServiceBroadcaste mControlBroadCast;
    private VGControl mVGControl;
    private VGControlDown mVGControlDown;
    private VGControlLeft mVGControlLeft;
    /**
     * The panel root; inflate with a root returns that root, so this is the same object as
     * mVGControl. Null whenever the panel is not shown, which is the test initService and
     * removeServiceControlFull use.
     */
    private View mViewFull;
    private WindowManager mWindow;
    private ServiceMethor methor;
    /**
     * The handle root; inflate returns the VGControlDown or VGControlLeft parent, so removing
     * either of those removes this window.
     */
    private View mview;
    /**
     * Reused for both windows; each window is added with its own fresh instance, so later writes
     * do not affect a window already added.
     */
    private WindowManager.LayoutParams params;
    private PreferenceControle preferenceControle;
    private LinearLayoutManager recyclerViewLayoutManager;
    private LinearLayoutManager recyclerViewLayoutManager_shortcuts;
    private RelativeLayout rl_apps_left;
    private RelativeLayout rl_apps_right;
    private RelativeLayout rl_brightnes_mini_main;
    private RelativeLayout rl_fresh;
    private LinearLayout rl_main;
    private LinearLayout rl_main_brightness;
    private LinearLayout rl_main_volume;
    private RelativeLayout rl_music_app;
    private RelativeLayout rl_screentime;
    private RelativeLayout rl_screentime_full;

    private RelativeLayout rl_service;

    private RelativeLayout rl_shortcuts_left;
    private RelativeLayout rl_shortcuts_right;
    private Custombar sb_brightness;
    private Custombar sb_light;
    private Custombar sb_volumn;
    private Custombar sb_volumn_alaram;
    private Custombar sb_volumn_media;
    private Custombar sb_volumn_ring;
    private ShortcutsAdapter shortcutsAdapter;
    private TextView tv_10m;
    private TextView tv_15s;
    private TextView tv_1m;
    private TextView tv_2m;
    private TextView tv_30m;
    private TextView tv_30s;
    private TextView tv_singer;
    private TextView tv_song;
    /**
     * Screen width in pixels from onCreate; the left-edge drag subtracts it so the panel slides in
     * from off screen.
     */
    private int width;
    /**
     * Rebuilt by checkData each time the panel opens, from up to eight saved favourite slots.
     */
    private ArrayList<CommonListUtils> array_apps = new ArrayList<CommonListUtils>();
    /**
     * Filled once in onCreate with a fixed order of eight shortcut rows; ShortcutsAdapter reads it
     * by position.
     */
    private ArrayList<CommonListUtils> array_shortcuts = new ArrayList<CommonListUtils>();
    /**
     * True while the screen-time chooser covers rl_main; the chooser clicks flip it back so the
     * next tap on rl_screentime opens it again.
     */
    private boolean checkScreenTimeOut = false;
    /**
     * Read by ShortcutsAdapter to pick the hotspot icon; set from HotspotController in
     * refreshHotspot and flipped on each hotspot tap.
     */
    private boolean is_hotspot_off = false;
    /**
     * Set by refreshLocation and read by ShortcutsAdapter to choose the location icon.
     */
    private boolean is_loction_active = false;
    /**
     * Pointer position one move earlier; on release it is compared with nowX or nowY, so only the
     * direction of the final move step decides open or close.
     */
    private float lastX = 0;
    float lastY = 0;
    /**
     * Set by the connection callbacks; the media keys and setStopServiceMusic check it before
     * using mediaService.
     */
    protected boolean isServiceBound = false;

    /**
     * On connect the binder is cast to NotificationControlService.RCBinder, the remote controller
     * is enabled and clientUpdateListener is passed on. setupMusic assigns that listener right
     * after bindService on the main thread, and the callback is delivered later on that same
     * thread, so the listener is already set when it arrives.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isServiceBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            NotificationControlService.RCBinder binder = (NotificationControlService.RCBinder) service;
            mediaService = binder.getService();
            mediaService.setRemoteControllerEnabled();
            mediaService.setClientUpdateListener(clientUpdateListener);
            isServiceBound = true;
        }
    };
    protected Handler handler = new Handler();
    /**
     * Updated by the playback-state callbacks; onClick uses it to choose between the pause and the
     * play key.
     */
    protected boolean isPlaying = false;
    /**
     * Track length from metadata, starting at 1 and falling back to 1 when the metadata gives
     * none.
     */
    protected long duration = 1;
    /**
     * touch event basic moution
     */
    private float nowX = 0;
    float nowY = 0;
    private RecyclerView recyclerView_apps;
    private RecyclerView recyclerView_shortcuts;
    private RelativeLayout rl_apps_list;
    private RelativeLayout rl_shortcuts_list;

    /**
     * A packet name equal to ApplicationConstants.NON_APP opens the favourite-app picker; any
     * other name starts that app's launch intent. FLAG_ACTIVITY_NEW_TASK is needed because the
     * start comes from a service context. The panel closes in every branch, including when no
     * launch intent is found.
     */
    private void callRunning(String packetName) {
        if (packetName.equals(ApplicationConstants.NON_APP)) {

            Intent in = new Intent(this, AddFavrateAppsActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(in);
        } else {
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packetName);
            // the app may have been uninstalled since it was picked
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
        removeServiceControlFull();
    }

    /**
     * Fills the shortcut list and the list of favourite apps.
     */
    private void checkData() {
        // The adapter is set before the two refresh calls, but RecyclerView binds rows on its next
        // layout pass, after this method returns, so the rows read the fresh location and hotspot
        // flags.
        rl_shortcuts_list.setVisibility(View.VISIBLE);
        shortcutsAdapter = new ShortcutsAdapter(this, array_shortcuts);
        recyclerView_shortcuts.setAdapter(shortcutsAdapter);
        refreshLocation();
        refreshHotspot();
        // The list is reused on each opening; without the clear every slot would be added again
        // and the row would show duplicates.
        array_apps.clear();
        //check data on preference if we have array data
        AppObject appObject1 = preferenceControle.getItemAppDataMore1();
        AppObject appObject2 = preferenceControle.getItemAppDataMore2();
        AppObject appObject3 = preferenceControle.getItemAppDataMore3();
        AppObject appObject4 = preferenceControle.getItemAppDataMore4();

        AppObject appObject21 = preferenceControle.getItemAppDataMore21();
        AppObject appObject22 = preferenceControle.getItemAppDataMore22();
        AppObject appObject23 = preferenceControle.getItemAppDataMore23();
        AppObject appObject24 = preferenceControle.getItemAppDataMore24();

        // Each of the eight blocks below repeats one pattern: keep the slot, look up its icon by
        // package name and fall back to ic_default if the package is no longer installed. For
        // example, if only slots 1 and 22 are set, array_apps ends with two rows in that order.
        if (appObject1 != null && !appObject1.getmAppName().equals(ApplicationConstants.NON_APP)) {
            CommonListUtils commonListUtils = new CommonListUtils();
            commonListUtils.appObject = appObject1;
            try {
                commonListUtils.appIcon = getPackageManager().getApplicationIcon(preferenceControle.getItemAppDataMore1
                        ().getmPacketName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                commonListUtils.appIcon = getResources().getDrawable(R.drawable.ic_default);
            }
            array_apps.add(commonListUtils);
        }
        if (appObject2 != null && !appObject2.getmAppName().equals(ApplicationConstants.NON_APP)) {
            CommonListUtils commonListUtils = new CommonListUtils();
            commonListUtils.appObject = appObject2;
            try {
                commonListUtils.appIcon = getPackageManager().getApplicationIcon(preferenceControle.getItemAppDataMore2
                        ().getmPacketName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                commonListUtils.appIcon = getResources().getDrawable(R.drawable.ic_default);
            }
            array_apps.add(commonListUtils);
        }
        if (appObject3 != null && !appObject3.getmAppName().equals(ApplicationConstants.NON_APP)) {
            CommonListUtils commonListUtils = new CommonListUtils();
            commonListUtils.appObject = appObject3;
            try {
                commonListUtils.appIcon = getPackageManager().getApplicationIcon(preferenceControle.getItemAppDataMore3
                        ().getmPacketName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                commonListUtils.appIcon = getResources().getDrawable(R.drawable.ic_default);
            }
            array_apps.add(commonListUtils);
        }
        if (appObject4 != null && !appObject4.getmAppName().equals(ApplicationConstants.NON_APP)) {
            CommonListUtils commonListUtils = new CommonListUtils();
            commonListUtils.appObject = appObject4;
            try {
                commonListUtils.appIcon = getPackageManager().getApplicationIcon(preferenceControle.getItemAppDataMore4
                        ().getmPacketName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                commonListUtils.appIcon = getResources().getDrawable(R.drawable.ic_default);
            }
            array_apps.add(commonListUtils);
        }

        if (appObject21 != null && !appObject21.getmAppName().equals(ApplicationConstants.NON_APP)) {
            CommonListUtils commonListUtils = new CommonListUtils();
            commonListUtils.appObject = appObject21;
            try {
                commonListUtils.appIcon = getPackageManager().getApplicationIcon(preferenceControle
                        .getItemAppDataMore21().getmPacketName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                commonListUtils.appIcon = getResources().getDrawable(R.drawable.ic_default);
            }
            array_apps.add(commonListUtils);
        }
        if (appObject22 != null && !appObject22.getmAppName().equals(ApplicationConstants.NON_APP)) {
            CommonListUtils commonListUtils = new CommonListUtils();
            commonListUtils.appObject = appObject22;
            try {
                commonListUtils.appIcon = getPackageManager().getApplicationIcon(preferenceControle
                        .getItemAppDataMore22().getmPacketName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                commonListUtils.appIcon = getResources().getDrawable(R.drawable.ic_default);
            }
            array_apps.add(commonListUtils);
        }
        if (appObject23 != null && !appObject23.getmAppName().equals(ApplicationConstants.NON_APP)) {
            CommonListUtils commonListUtils = new CommonListUtils();
            commonListUtils.appObject = appObject23;
            try {
                commonListUtils.appIcon = getPackageManager().getApplicationIcon(preferenceControle
                        .getItemAppDataMore23().getmPacketName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                commonListUtils.appIcon = getResources().getDrawable(R.drawable.ic_default);
            }
            array_apps.add(commonListUtils);
        }
        if (appObject24 != null && !appObject24.getmAppName().equals(ApplicationConstants.NON_APP)) {
            CommonListUtils commonListUtils = new CommonListUtils();
            commonListUtils.appObject = appObject24;
            try {
                commonListUtils.appIcon = getPackageManager().getApplicationIcon(preferenceControle
                        .getItemAppDataMore24().getmPacketName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                commonListUtils.appIcon = getResources().getDrawable(R.drawable.ic_default);
            }
            array_apps.add(commonListUtils);
        }
        // With no favourites the section is hidden and the adapter removed; onClick's scroll to
        // the last item then has no adapter and its exception is caught.
        if (array_apps.size() > 0) {
            rl_apps_list.setVisibility(View.VISIBLE);
            commonListAdapter = new CommonListAdapter(this, array_apps);
            recyclerView_apps.setAdapter(commonListAdapter);
        } else {
            rl_apps_list.setVisibility(View.GONE);
            recyclerView_apps.setAdapter(null);
        }
    }

    /**
     * Binds the media service only when this package appears in the secure setting listing enabled
     * notification listeners; the check is a substring match on that colon-separated string, and a
     * null setting skips it.
     */
    private void checkNotificationAccessPermission() {
        if (Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners") != null &&
                Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners").contains(
                        getApplicationContext().getPackageName())) {
            setupMusic();
        }
    }

    /**
     * check status of brightness,volumn evc..updatet when service call
     */
    private void checkStatusControl() {
        // Each call hands a tile or bar to ServiceMethor, which reads the current system state for
        // it.
        methor.setAirMode(img_airplane, mContext);
        methor.checkMobileDataEnable(img_data_mobile);
        methor.getStatusWifi(img_wifi);
        methor.setStatusBluetooth(img_bluetooth);
        methor.getStatusOrientation(img_orient);

        methor.getStatusBother(img_bother);
        methor.getProgressBarBrightness(sb_light, img_light);
        // The listener is attached only after methor has filled the bar, so any progress those
        // calls set on the freshly inflated bar does not reach onProgressChanged.
        sb_light.setOnSeekBarChangeListener(this);
        methor.getSeekbarVolumn(sb_volumn, img_volumn);
        sb_volumn.setOnSeekBarChangeListener(this);
    }

    /**
     * Index 2 is the bottom handle, 1 the right and 0 the left, matching the gravities set in
     * initServiceDownFirst. Down records the start on the handle's axis and opens the panel at
     * once, so it can follow the finger; any other index does nothing.
     */
    private void checkTouchActionDown(MotionEvent event) {
        if (preferenceControle.getIndexPosition() == 2) {
            lastY = event.getRawY();
            nowY = event.getRawY();
            displayControlService();
        } else if (preferenceControle.getIndexPosition() == 1) {
            lastX = event.getRawX();
            nowX = event.getRawX();
            displayControlService();
        } else if (preferenceControle.getIndexPosition() == 0) {
            lastX = event.getRawX();
            nowX = event.getRawX();
            displayControlService();
        }
    }

    /**
     * Each move shifts the previous sample into lastX or lastY and follows the finger. Bottom: y =
     * rawY - height + rl_main height, so with height 1920, rl_main 800 and finger at 1800 the
     * panel top sits at 680. Right: x = rawX. Left: x = rawX - width, so finger at 300 on a 1080
     * screen gives -780.
     */
    private void checkTouchActionMove(MotionEvent event) {
        if (preferenceControle.getIndexPosition() == 2) {
            lastY = nowY;
            nowY = event.getRawY();
            rl_service.setY((event.getRawY() - height) + rl_main.getHeight());
        } else if (preferenceControle.getIndexPosition() == 1) {
            lastX = nowX;
            nowX = event.getRawX();
            rl_service.setX(event.getRawX());
        } else if (preferenceControle.getIndexPosition() == 0) {
            lastX = nowX;
            nowX = event.getRawX();
            rl_service.setX((event.getRawX() - width));
        }
    }

    /**
     * The last two samples decide the outcome. A tap with no move leaves now equal to last, so
     * each position takes the open branch. Opening springs the panel to 0 from where the drag left
     * it and shows rl_fresh; otherwise the panel is removed.
     */
    private void checkTouchActionUp(MotionEvent event) {
        if (preferenceControle.getIndexPosition() == 2) {
            // Bottom handle: a final step upward or no step opens it.
            if (nowY <= lastY) {
                SpringAnimation openAnim = new SpringAnimation(rl_service, DynamicAnimation.TRANSLATION_Y, 0);

                openAnim.setStartVelocity(1000);
                // Same formula as the move step, so the spring starts where the finger left the
                // panel and it does not jump.
                openAnim.setStartValue((event.getRawY() - height) + rl_main.getHeight());
                openAnim.animateToFinalPosition(0);
                rl_fresh.setVisibility(View.VISIBLE);
                startServiceFull();

            } else {
                SpringAnimation closeAnim = new SpringAnimation(rl_service, DynamicAnimation.TRANSLATION_Y, 0);
                closeAnim.setStartValue(event.getRawY());
                closeAnim.animateToFinalPosition(height);
                removeServiceControlFull();
            }

        } else if (preferenceControle.getIndexPosition() == 1) {
            // Right handle: a final step to the left or no step opens it.
            if (nowX <= lastX) {
                SpringAnimation openAnim = new SpringAnimation(rl_service, DynamicAnimation.TRANSLATION_X, 0);
                openAnim.setStartVelocity(1000);
                openAnim.setStartValue(event.getRawX());
                openAnim.animateToFinalPosition(0);
                rl_fresh.setVisibility(View.VISIBLE);
                startServiceFull();

            } else {
                SpringAnimation closeAnim = new SpringAnimation(rl_service, DynamicAnimation.TRANSLATION_X, 0);
                closeAnim.setStartValue(event.getRawX());
                closeAnim.animateToFinalPosition(width);
                removeServiceControlFull();
            }

        } else if (preferenceControle.getIndexPosition() == 0) {
            // Left handle: the test is reversed, since opening means dragging right.
            if (nowX >= lastX) {

                SpringAnimation openAnim = new SpringAnimation(rl_service, DynamicAnimation.TRANSLATION_X, 0);
                openAnim.setStartVelocity(1000);
                openAnim.setStartValue(event.getRawX() - width);
                openAnim.animateToFinalPosition(0);
                rl_fresh.setVisibility(View.VISIBLE);
                startServiceFull();
            } else {
                SpringAnimation closeAnim = new SpringAnimation(rl_service, DynamicAnimation.TRANSLATION_X, 0);
                closeAnim.setStartValue(event.getRawX() - width);
                closeAnim.animateToFinalPosition(0);
                removeServiceControlFull();
            }

        }
    }

    /**
     * initService must come first because it creates mViewFull, which initViewService searches for
     * views; startServiceFull then fills those views.
     */
    private void displayControlService() {
        initService();
        initViewService();
        startServiceFull();
    }

    /**
     * INVISIBLE rather than GONE keeps rl_main's space, so the chooser shown over it does not make
     * the panel shrink.
     */
    private void displayScreenTimeFull(boolean is_visible) {
        if (is_visible) {
            rl_screentime_full.setVisibility(View.VISIBLE);
            rl_main.setVisibility(View.INVISIBLE);
        } else {
            rl_screentime_full.setVisibility(View.GONE);
            rl_main.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A BitmapDrawable with a bitmap returns that bitmap itself. Any other drawable is drawn into
     * a new ARGB_8888 bitmap of its intrinsic size; a drawable with no intrinsic size (width or
     * height 0 or below, such as a plain colour) gets a 1x1 bitmap. setBounds changes the
     * drawable's own bounds.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config
                    .ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Treats picker as a percentage across the bitmkapcolor image and returns the pixel in its
     * middle row. With a 200-pixel-wide image, 50 gives x = 100, and 100 gives x = 200, which is
     * clamped to the last column 199. The image is decoded again on each call.
     */
    private int getcolor(float picker) {
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.bitmkapcolor);
        float x = bitmap.getWidth() * picker / 100;
        if (x >= bitmap.getWidth()) {
            x = bitmap.getWidth() - 1;
        }

        return bitmap.getPixel((int) x, bitmap.getHeight() / 2);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service.
     */
    private void gotoAccessibility() {
        Intent intent = new Intent(this, PermissionDialogActivity.class);
        intent.putExtra("PERMISSION_TYPE", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void hotspotConfiguring() {
        HotspotController.changeHotspotState(getApplicationContext());
    }

    /**
     * The null check keeps a second window from being added while a panel is already showing. The
     * window has no FLAG_NOT_FOCUSABLE, so it can take focus and receive the back key, and
     * FLAG_NOT_TOUCH_MODAL lets touches outside its views pass on.
     */
    private void initService() {
        if (mViewFull == null) {
            mVGControl = new VGControl(ControlCenterService.this) {
                @Override
                public boolean dispatchKeyEvent(KeyEvent event) {
                    // Back closes whichever sub-panel is open and restores rl_main; only when
                    // neither is open does it close the whole panel.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (rl_main_brightness.getVisibility() == View.VISIBLE) {
                            methor.getProgressBarBrightness(sb_light, img_light);
                            rl_main_brightness.setVisibility(View.GONE);
                            rl_main.setVisibility(View.VISIBLE);
                        } else if (rl_main_volume.getVisibility() == View.VISIBLE) {
                            // The small bar is reset from the notification stream, the same stream
                            // the ring slider writes.
                            sb_volumn.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
                            sb_volumn.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
                            rl_main_volume.setVisibility(View.GONE);
                            rl_main.setVisibility(View.VISIBLE);
                        } else {
                            removeServiceControlFull();
                        }
                    }
                    return super.dispatchKeyEvent(event);
                }
            };
            mVGControl.setFocusable(true);
            inflater = LayoutInflater.from(ControlCenterService.this);
            mViewFull = inflater.inflate(R.layout.main_service_center, mVGControl);
            mWindow = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            params = new WindowManager.LayoutParams();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.flags =
                    WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // TYPE_APPLICATION_OVERLAY is the overlay type from Android O on; older versions use
            // TYPE_SYSTEM_ERROR.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
            params.format = PixelFormat.TRANSLUCENT;

            params.gravity = Gravity.TOP | Gravity.START;
            // removeView throws when the view is not attached; both attempts are caught so addView
            // below still runs.
            try {
                mWindow.removeView(mViewFull);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mWindow.removeViewImmediate(mViewFull);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWindow.addView(mViewFull, params);
            // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the system asks open dialogs to close,
            // for example on the home key, and the panel closes with it.
            filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            broadcastActionClose = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    removeServiceControlFull();
                }
            };
            mContext.registerReceiver(broadcastActionClose, filter);
        }
    }

    /**
     * Removes any earlier handle first so a CHANGE_POSITION request can rebuild it on another
     * edge. The bottom handle is full width and wraps its height; side handles are full height and
     * wrap their width. FLAG_NOT_FOCUSABLE keeps key input with the app below. An index outside 0
     * to 2 adds no handle.
     */
    private void initServiceDownFirst() {
        if (mVGControlDown != null) {
            mWindow.removeView(mVGControlDown);
            mVGControlDown = null;
        }
        if (mVGControlLeft != null) {
            mWindow.removeView(mVGControlLeft);
            mVGControlLeft = null;
        }
        if (preferenceControle.getIndexPosition() == 2) {
            mVGControlDown = new VGControlDown(ControlCenterService.this);
            inflater = LayoutInflater.from(ControlCenterService.this);
            // inflate returns mVGControlDown, so the window added below is the same view the
            // removal at the top of the method targets.
            mview = inflater.inflate(R.layout.service_control_first, mVGControlDown);
            params = new WindowManager.LayoutParams();
            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            params.flags =
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
            params.format = PixelFormat.TRANSLUCENT;
            mWindow.addView(mview, params);
            // These three calls also run in onCreate right after this method.
            initViewServiceDown();
            startBroadcastControl();
            checkNotificationAccessPermission();
        } else if (preferenceControle.getIndexPosition() == 1) {
            mVGControlLeft = new VGControlLeft(mContext);
            inflater = LayoutInflater.from(ControlCenterService.this);
            mview = inflater.inflate(R.layout.service_right_first, mVGControlLeft);
            params = new WindowManager.LayoutParams();
            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            params.gravity = Gravity.RIGHT;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.flags =
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
            params.format = PixelFormat.TRANSLUCENT;
            mWindow.addView(mview, params);
            initViewServiceDown();
            startBroadcastControl();
            checkNotificationAccessPermission();
        } else if (preferenceControle.getIndexPosition() == 0) {
            mVGControlLeft = new VGControlLeft(mContext);
            inflater = LayoutInflater.from(ControlCenterService.this);
            mview = inflater.inflate(R.layout.service_left_first, mVGControlLeft);
            params = new WindowManager.LayoutParams();
            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            params.gravity = Gravity.LEFT;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.flags =
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
            params.format = PixelFormat.TRANSLUCENT;
            mWindow.addView(mview, params);
            initViewServiceDown();
            startBroadcastControl();
            checkNotificationAccessPermission();
        }
    }

    /**
     * Must run after initService on each opening, because the panel is inflated anew each time and
     * the fields would otherwise point at the removed tree. Both lists scroll horizontally and
     * nested scrolling is off so they do not scroll with the panel.
     */
    private void initViewService() {
        fl_main = (FrameLayout) mViewFull.findViewById(R.id.fl_main);

        rl_fresh = (RelativeLayout) mViewFull.findViewById(R.id.rl_fresh);
        rl_screentime = (RelativeLayout) mViewFull.findViewById(R.id.rl_screentime);
        img_bgr = (ImageView) mViewFull.findViewById(R.id.img_bgr);
        img_airplane = (ImageView) mViewFull.findViewById(R.id.img_airplane);
        img_data_mobile = (ImageView) mViewFull.findViewById(R.id.img_data_mobile);
        img_wifi = (ImageView) mViewFull.findViewById(R.id.img_wifi);
        img_bluetooth = (ImageView) mViewFull.findViewById(R.id.img_bluetooth);
        img_orient = (ImageView) mViewFull.findViewById(R.id.img_orient);
        img_bother = (ImageView) mViewFull.findViewById(R.id.img_bother);
        img_flash = (ImageView) mViewFull.findViewById(R.id.img_flash);
        img_lockmode = (ImageView) mViewFull.findViewById(R.id.img_lockmode);
        img_calculator = (ImageView) mViewFull.findViewById(R.id.img_calculator);
        img_camera = (ImageView) mViewFull.findViewById(R.id.img_camera);
        rl_screentime_full = (RelativeLayout) mViewFull.findViewById(R.id.rl_screentime_full);
        rl_main = (LinearLayout) mViewFull.findViewById(R.id.rl_main);
        ll_control_app_next = (LinearLayout) mViewFull.findViewById(R.id.ll_control_app_next);
        rl_apps_list = (RelativeLayout) mViewFull.findViewById(R.id.apps_list);
        rl_apps_left = (RelativeLayout) mViewFull.findViewById(R.id.rl_apps_left);
        rl_apps_right = (RelativeLayout) mViewFull.findViewById(R.id.rl_apps_right);
        recyclerView_apps = (RecyclerView) mViewFull.findViewById(R.id.recycler_view_apps);

        rl_shortcuts_list = (RelativeLayout) mViewFull.findViewById(R.id.shortcuts_list);
        rl_shortcuts_left = (RelativeLayout) mViewFull.findViewById(R.id.rl_shortcuts_left);
        rl_shortcuts_right = (RelativeLayout) mViewFull.findViewById(R.id.rl_shortcuts_right);
        recyclerView_shortcuts = (RecyclerView) mViewFull.findViewById(R.id.recycler_view_shortcuts);

        recyclerView_apps.setHasFixedSize(true);
        recyclerView_shortcuts.setHasFixedSize(true);
        recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerViewLayoutManager_shortcuts = new LinearLayoutManager(this);
        recyclerViewLayoutManager_shortcuts.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView_apps.setLayoutManager(recyclerViewLayoutManager);
        recyclerView_apps.setNestedScrollingEnabled(false);

        recyclerView_shortcuts.setLayoutManager(recyclerViewLayoutManager_shortcuts);
        recyclerView_shortcuts.setNestedScrollingEnabled(false);

        rl_apps_left.setOnClickListener(this);
        rl_apps_right.setOnClickListener(this);
        rl_shortcuts_left.setOnClickListener(this);
        rl_shortcuts_right.setOnClickListener(this);

        rl_fresh.setOnClickListener(this);
        rl_screentime.setOnClickListener(this);
        img_airplane.setOnClickListener(this);
        img_data_mobile.setOnClickListener(this);
        img_wifi.setOnClickListener(this);
        img_bluetooth.setOnClickListener(this);
        img_orient.setOnClickListener(this);
        img_bother.setOnClickListener(this);
        img_flash.setOnClickListener(this);
        img_lockmode.setOnClickListener(this);
        img_calculator.setOnClickListener(this);
        img_camera.setOnClickListener(this);
        rl_screentime_full.setOnClickListener(this);
        tv_15s = (TextView) mViewFull.findViewById(R.id.tv_15s);
        tv_30s = (TextView) mViewFull.findViewById(R.id.tv_30s);
        tv_1m = (TextView) mViewFull.findViewById(R.id.tv_1m);
        tv_2m = (TextView) mViewFull.findViewById(R.id.tv_2m);
        tv_10m = (TextView) mViewFull.findViewById(R.id.tv_10m);
        tv_30m = (TextView) mViewFull.findViewById(R.id.tv_30m);

        tv_15s.setOnClickListener(this);
        tv_30s.setOnClickListener(this);
        tv_1m.setOnClickListener(this);
        tv_2m.setOnClickListener(this);
        tv_10m.setOnClickListener(this);
        tv_30m.setOnClickListener(this);

        img_light = (ImageView) mViewFull.findViewById(R.id.img_light);
        sb_light = (Custombar) mViewFull.findViewById(R.id.sb_light);
        img_volumn = (ImageView) mViewFull.findViewById(R.id.img_volumn);
        sb_volumn = (Custombar) mViewFull.findViewById(R.id.sb_volumn);

        img_1 = (ImageView) mViewFull.findViewById(R.id.img_1);
        img_2 = (ImageView) mViewFull.findViewById(R.id.img_2);
        img_3 = (ImageView) mViewFull.findViewById(R.id.img_3);
        img_4 = (ImageView) mViewFull.findViewById(R.id.img_4);

        img_1.setOnClickListener(this);
        img_2.setOnClickListener(this);
        img_3.setOnClickListener(this);
        img_4.setOnClickListener(this);
        // Icons for the four favourite tiles come from slots 1 to 4, or ic_default when a slot is
        // empty or its app is gone.
        setIcon1();
        setIcon2();
        setIcon3();
        setIcon4();

        img_music = (ImageView) mViewFull.findViewById(R.id.img_music);
        img_previous = (ImageView) mViewFull.findViewById(R.id.img_previous);
        img_play = (ImageView) mViewFull.findViewById(R.id.img_play);
        img_next = (ImageView) mViewFull.findViewById(R.id.img_next);

        tv_song = (TextView) mViewFull.findViewById(R.id.tv_song);
        tv_singer = (TextView) mViewFull.findViewById(R.id.tv_singer);
        rl_music_app = (RelativeLayout) mViewFull.findViewById(R.id.rl_music_app);

        img_music.setOnClickListener(this);
        img_previous.setOnClickListener(this);
        img_play.setOnClickListener(this);
        img_next.setOnClickListener(this);
        rl_music_app.setOnClickListener(this);

        // Last track and play state come from preferences, so the panel shows something before the
        // media service reports.
        tv_singer.setText(preferenceControle.getSingerName());
        tv_song.setText(preferenceControle.getSongName());

        rl_brightnes_mini_main = (RelativeLayout) mViewFull.findViewById(R.id.rl_brightness_mini_main);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        rl_main_volume = (LinearLayout) mViewFull.findViewById(R.id.rl_volume_seekbar_main);
        // Both detailed panels start hidden; rl_main is the default view.
        rl_main_volume.setVisibility(View.GONE);

        rl_main_brightness = (LinearLayout) mViewFull.findViewById(R.id.rl_brightness_main);
        rl_main_brightness.setVisibility(View.GONE);

        img_brightness = (ImageView) mViewFull.findViewById(R.id.img_brightness);
        sb_brightness = (Custombar) mViewFull.findViewById(R.id.sb_brightness);
        methor.getProgressBarBrightness(sb_brightness, img_brightness);
        sb_brightness.setOnSeekBarChangeListener(this);

        sb_volumn_ring = (Custombar) mViewFull.findViewById(R.id.sb_volume_ring);
        sb_volumn_media = (Custombar) mViewFull.findViewById(R.id.sb_volume_media);
        sb_volumn_alaram = (Custombar) mViewFull.findViewById(R.id.sb_volume_alaram);

        // Any touch on the small volume bar opens the detailed volume panel and consumes the
        // event, so the bar itself never moves under the finger.
        sb_volumn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rl_main.setVisibility(View.GONE);
                rl_main_volume.setVisibility(View.VISIBLE);
                refreshVolumes();
                return true;
            }
        });
        // A touch anywhere on the detailed volume panel outside its bars closes it and resyncs the
        // small bar.
        rl_main_volume.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sb_volumn.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
                sb_volumn.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
                rl_main_volume.setVisibility(View.GONE);
                rl_main.setVisibility(View.VISIBLE);
                return true;
            }
        });

        // Long press opens the detailed brightness panel; a touch on that panel closes it and
        // refreshes the small bar.
        rl_brightnes_mini_main.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                rl_main.setVisibility(View.GONE);
                rl_main_brightness.setVisibility(View.VISIBLE);
                return true;
            }
        });
        rl_main_brightness.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                methor.getProgressBarBrightness(sb_light, img_light);
                rl_main_brightness.setVisibility(View.GONE);
                rl_main.setVisibility(View.VISIBLE);
                return true;
            }
        });

        // get background
        Drawable mDrawable[] = {getResources().getDrawable(R.drawable.btn_background_j_default), getResources()
                .getDrawable(R.drawable.bg1), getResources().getDrawable(R.drawable.bg2), getResources().getDrawable(R
                .drawable.bg3), getResources().getDrawable(R.drawable.bg5), getResources().getDrawable(R.drawable.bg6),
                getResources().getDrawable(R.drawable.bg7), getResources().getDrawable(R.drawable.bg8), getResources()
                .getDrawable(R.drawable.bg9), getResources().getDrawable(R.drawable.bg10),};

        if (preferenceControle.getBitmapImage() != null) {
            img_music.setImageBitmap(preferenceControle.getBitmapImage());
        } else {
            img_music.setImageResource(R.mipmap.ic_launcher);
        }
        if (preferenceControle.getStatusPlay()) {
            img_play.setImageResource(R.drawable.ic_pause);
        } else {
            img_play.setImageResource(R.drawable.ic_play);
        }
        rl_service = (RelativeLayout) mViewFull.findViewById(R.id.rl_service);
        // 0 shows no background, 1 blurs the current wallpaper, 2 uses a preset from mDrawable and
        // 3 a fixed image at alpha 30 of 255; any other value leaves img_bgr as inflated.
        switch (preferenceControle.getIndexBackground()) {
            case 0:
                img_bgr.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 1:
                Blurry.with(mContext).from(drawableToBitmap(WallpaperManager.getInstance(this).getDrawable())).into
                        (img_bgr);
                break;
            case 2:
                if (preferenceControle.getIndexBackgroundCustom() == 0) {
                    img_bgr.setImageResource(R.drawable.btn_background_j_default);
                } else {
                    img_bgr.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // An index past the array end throws and falls back to the default image.
                    try {
                        Blurry.with(mContext).from(drawableToBitmap(mDrawable[preferenceControle
                                .getIndexBackgroundCustom()])).into(img_bgr);
                    } catch (Exception ex_e) {
                        img_bgr.setImageResource(R.drawable.btn_background_j_default);
                    }
                }
                break;
            case 3:
                img_bgr.setBackgroundResource(R.drawable.backgrund_s_screen);
                img_bgr.setImageAlpha(30);
                break;
        }
    }

    /**
     * btn_control's background must be a GradientDrawable, since it is cast here. Alpha is (100 -
     * intensity) / 100, so intensity 30 gives 0.7 and intensity 100 makes the handle invisible.
     */
    private void initViewServiceDown() {
        ll_iconControl = (LinearLayout) mview.findViewById(R.id.ll_iconControl);
        btn_control = (ImageView) mview.findViewById(R.id.btn_control);
        ll_iconControl.setOnTouchListener(this);
        btn_control.setOnTouchListener(this);
        setupDefaultSize();
        GradientDrawable mGradientDrawable = (GradientDrawable) btn_control.getBackground();
        mGradientDrawable.setColor(getcolor(preferenceControle.getTemperature()));
        btn_control.setAlpha(((100 - preferenceControle.getIntensity()) / 100.0F));
    }

    /**
     * Needs both the accessibility setting for PowerService and its static navigationService
     * instance; if either is missing the permission prompt opens instead. An exception from the
     * action shows a toast.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void performGlobalAction(int action) {
        if (!isAccessibilityEnabled()) {
            Log.v("1", "no acess");
            gotoAccessibility();
        } else if (PowerService.navigationService == null) {
            Log.v("2", "no acess");

            gotoAccessibility();
        } else {
            try {
                PowerService.navigationService.performGlobalAction(action);
            } catch (Exception e) {
                Toast.makeText(this, "Not support", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * ShortcutsAdapter shows ic_hotspot_off while is_hotspot_off is true, and the click handler
     * flips the flag before toggling, so the icon shows the new state at once.
     */
    private void refreshHotspot() {
        // Updates the flag only; the rows pick it up on the next bind.
        boolean hotspot_status = HotspotController.isHotspotOn(this);
        if (hotspot_status) {
            is_hotspot_off = false;
        } else {
            is_hotspot_off = true;
        }
    }

    /**
     * Max is set before progress on each bar, because SeekBar clamps progress to the current max.
     * Listeners are attached afterwards, so on the first opening filling the bars does not write
     * the volumes back.
     */
    private void refreshVolumes() {
        try {
            sb_volumn_ring.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
            sb_volumn_media.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            sb_volumn_alaram.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));

            sb_volumn_ring.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
            sb_volumn_media.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            sb_volumn_alaram.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));

            sb_volumn_ring.setOnSeekBarChangeListener(this);
            sb_volumn_media.setOnSeekBarChangeListener(this);
            sb_volumn_alaram.setOnSeekBarChangeListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no panel is shown, so onDestroy, the close receiver and the click paths
     * may all call it. Clearing mViewFull is what lets initService build a fresh panel next time;
     * errors from unbinding the media service are ignored.
     */
    private void removeServiceControlFull() {
        if (mViewFull != null) {
            if (broadcastActionClose != null) {
                mContext.unregisterReceiver(broadcastActionClose);
                broadcastActionClose = null;
            }
            mWindow.removeView(mViewFull);
            methor.stopCamera();
            mViewFull = null;
            try {
                setStopServiceMusic();
            } catch (Exception ex) {
            }

        }
    }

    /**
     * The broad catch covers both an empty slot, where getItemAppDataMore1 returns null, and an
     * app that is no longer installed.
     */
    private void setIcon1() {
        try {
            img_1.setImageDrawable(getPackageManager().getApplicationIcon(preferenceControle.getItemAppDataMore1()
                    .getmPacketName()));
        } catch (Exception error) {

            img_1.setImageResource(R.drawable.ic_default);
            error.printStackTrace();
        }
    }

    private void setIcon2() {
        try {
            img_2.setImageDrawable(getPackageManager().getApplicationIcon(preferenceControle.getItemAppDataMore2()
                    .getmPacketName()));
        } catch (Exception e) {
            img_2.setImageResource(R.drawable.ic_default);
            e.printStackTrace();
        }
    }

    private void setIcon3() {
        try {
            img_3.setImageDrawable(getPackageManager().getApplicationIcon(preferenceControle.getItemAppDataMore3()
                    .getmPacketName()));
        } catch (Exception e) {
            img_3.setImageResource(R.drawable.ic_default);
            e.printStackTrace();
        }
    }

    private void setIcon4() {
        try {
            img_4.setImageDrawable(getPackageManager().getApplicationIcon(preferenceControle.getItemAppDataMore4()
                    .getmPacketName()));
        } catch (Exception e) {
            img_4.setImageResource(R.drawable.ic_default);
            e.printStackTrace();
        }
    }

    /**
     * The flash tile's image view is passed to methor, which redraws it after the calls before it.
     */
    private void setingFlashLight() {
        methor.getCamera();
        methor.checkflashsystem();
        methor.checkflash(img_flash);
    }

    /**
     * Same as setingFlashLight() but also rebinds the shortcut rows, so the torch row reads
     * isFlashOn again.
     */
    private void setingFlashLight(ImageView view) {
        methor.getCamera();
        methor.checkflashsystem();
        // Rows are rebound on the next layout pass, after checkflash below has run, so they read
        // ServiceMethor.isFlashOn as checkflash leaves it.
        recyclerView_shortcuts.getAdapter().notifyDataSetChanged();
        methor.checkflash(view);
    }

    /**
     * Opens the system's set-alarm screen in a new task and closes the panel.
     */
    private void settingAlarmManager() {
        Intent i = new Intent(AlarmClock.ACTION_SET_ALARM);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);
        removeServiceControlFull();
    }

    /**
     * Tries any activity in the calculator category first. If none exists, startActivity throws
     * and the fallback scans installed packages for "calcul" in the lower-cased package name, then
     * launches the first match in the order getInstalledPackages returns. With no match, nothing
     * opens; the panel closes either way.
     */
    private void settingCalculator() {
        try {
            Intent i = new Intent();
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_APP_CALCULATOR);
            mContext.startActivity(i);
        } catch (Exception error) {
            ArrayList<HashMap<String, Object>> userList = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> temp;
            PackageManager pm = mContext.getPackageManager();

            List<PackageInfo> packages = pm.getInstalledPackages(0);

            for (PackageInfo packageInfo : packages) {
                // here check all apps witch contain string "calcul"
                if (packageInfo.packageName.toLowerCase().contains("calcul")) {

                    temp = new HashMap<String, Object>();

                    temp.put("appName", packageInfo.applicationInfo.loadLabel(pm));
                    temp.put("packageName", packageInfo.packageName);

                    userList.add(temp);

                }

            }
            // Only packageName is read from the collected maps; appName is stored alongside it.
            if (userList.size() >= 1) {
                String myapp = (String) userList.get(0).get("packageName");
                Intent in = pm.getLaunchIntentForPackage(myapp);
                if (in != null) {
                    mContext.startActivity(in);
                }
            }
        }
        removeServiceControlFull();
    }

    /**
     * methor's camera is stopped before the capture screen opens, since that screen may need the
     * same camera.
     */
    private void settingCamera() {
        methor.stopCamera();
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);
        removeServiceControlFull();
    }

    /**
     * The bottom handle is a horizontal bar, so the saved size sets its width; the side handles
     * set their height. The size is in dp and converted to pixels. btn_control must already be
     * bound.
     */
    private void setupDefaultSize() {
        if (preferenceControle.getIndexPosition() == 2) {
            ViewGroup.LayoutParams params = btn_control.getLayoutParams();
            params.width = AppUtils.dpToPx(preferenceControle.getSizeView());
            btn_control.setLayoutParams(params);
        } else if (preferenceControle.getIndexPosition() == 1) {
            ViewGroup.LayoutParams params = btn_control.getLayoutParams();
            params.height = AppUtils.dpToPx(preferenceControle.getSizeView());
            btn_control.setLayoutParams(params);
        } else if (preferenceControle.getIndexPosition() == 0) {
            ViewGroup.LayoutParams params = btn_control.getLayoutParams();
            params.height = AppUtils.dpToPx(preferenceControle.getSizeView());
            btn_control.setLayoutParams(params);
        }
    }

    /**
     * Binds by action restricted to this package (service intents must name a package from
     * Lollipop on), then builds the metadata and playback listener. The bind is attempted on every
     * call, and a failure is only logged.
     */
    private void setupMusic() {
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                Intent serviceIntent = new Intent("com.controlcenterios11.icontrol.BIND_RC_CONTROL_SERVICE");
                serviceIntent.setPackage(getPackageName());
                mContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                mContext.bindService(new Intent("com.controlcenterios11.icontrol.BIND_RC_CONTROL_SERVICE"),
                        serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            clientUpdateListener = new RemoteController.OnClientUpdateListener() {
                @Override
                public void onClientChange(boolean clearing) {
                }

                @Override
                @TargetApi(Build.VERSION_CODES.KITKAT)
                public void onClientMetadataUpdate(RemoteController.MetadataEditor editor) {

                    // The title falls back to the app_music string and the artist to an empty
                    // string; artwork may be null, which clears img_music.
                    String title = editor.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, mContext.getString(R
                            .string.app_music));
                    String artist = editor.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, "");
                    Bitmap art = editor.getBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, null);
                    // tv_song is null until the panel has been opened once; preferences are
                    // updated either way so the next opening shows this track.
                    if (tv_song != null) {
                        tv_song.setText(title);
                        tv_singer.setText(artist);
                        duration = editor.getLong(MediaMetadataRetriever.METADATA_KEY_DURATION, 1);
                        img_music.setImageBitmap(art);
                    }
                    preferenceControle.setSongName(title);
                    preferenceControle.setSingerName(artist);
                    preferenceControle.setBitmapImage(art);
                }

                @Override
                public void onClientPlaybackStateUpdate(int state) {
                    // Only PLAYING shows the pause icon; paused, stopped and every other state
                    // show play.
                    switch (state) {

                        case RemoteControlClient.PLAYSTATE_PLAYING:
                            isPlaying = true;
                            if (img_play != null) {
                                img_play.setImageResource(R.drawable.ic_pause);
                            }
                            break;
                        case RemoteControlClient.PLAYSTATE_PAUSED:
                        case RemoteControlClient.PLAYSTATE_STOPPED:
                        default:
                            isPlaying = false;
                            if (img_play != null) {
                                img_play.setImageResource(R.drawable.ic_play);
                            }
                            break;
                    }
                    preferenceControle.setStatusPlay(isPlaying);
                }

                // Same handling as the one-argument overload; position, time and speed are not
                // used.
                @Override
                public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs,
                                                        float speed) {
                    switch (state) {

                        case RemoteControlClient.PLAYSTATE_PLAYING:
                            isPlaying = true;
                            if (img_play != null) {
                                img_play.setImageResource(R.drawable.ic_pause);
                            }
                            break;
                        case RemoteControlClient.PLAYSTATE_PAUSED:
                        case RemoteControlClient.PLAYSTATE_STOPPED:
                        default:
                            isPlaying = false;
                            if (img_play != null) {
                                img_play.setImageResource(R.drawable.ic_play);
                            }
                            break;
                    }
                    preferenceControle.setStatusPlay(isPlaying);
                }

                @Override
                public void onClientTransportControlUpdate(int transportControlFlags) {
                }
            };

        }
    }

    /**
     * Tapping the notification opens HomeScreen. FLAG_NO_CLEAR keeps it through clear-all, and
     * FLAG_AUTO_CANCEL removes it once tapped. It always uses id 1, so repeat calls replace it,
     * and cancelAll in onDestroy and onStartCommand removes it.
     */
    private void showNoti() {
        Intent i = new Intent(mContext, HomeScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(mContext, 100, i, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.custom_push);
        views.setImageViewResource(R.id.img_icon, R.mipmap.ic_launcher);
        views.setTextViewText(R.id.tv_title, "Control Center");
        views.setTextViewText(R.id.tv_des, "Open Application");
        android.app.Notification notification = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.ic_radio_button_unchecked).setContent(views).build();
        notification.contentIntent = pi;

        notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;
        notification.flags |= android.app.Notification.FLAG_NO_CLEAR;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(1, notification);
    }

    /**
     * The earlier receiver is unregistered before the new one is registered, so repeat calls never
     * leave two registered. Screen on and off broadcasts reach only receivers registered at
     * runtime like this one.
     */
    private void startBroadcastControl() {
        IntentFilter myFilter = new IntentFilter();
        myFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        myFilter.addAction(Intent.ACTION_SCREEN_OFF);
        myFilter.addAction(Intent.ACTION_SCREEN_ON);
        if (mControlBroadCast != null) unregisterReceiver(mControlBroadCast);
        mControlBroadCast = new MainServiceBroadcaste();
        registerReceiver(mControlBroadCast, myFilter);
    }

    /**
     * Vibrates for 500 ms when enabled, then refreshes lists, toggles and media; it needs the
     * views from initViewService. On a drag it runs again on release.
     */
    private void startServiceFull() {
        if (preferenceControle.getStatusVibration()) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(500);
        }
        checkData();
        checkStatusControl();
        checkNotificationAccessPermission();
    }

    protected void refreshLocation() {
        // Zero means off; any other value counts as on.
        if (locationController.isLocation() == 0) {
            Log.v("loction_test", " off");
            is_loction_active = false;
        } else {
            Log.v("loction_test", " onnn");
            is_loction_active = true;
        }
    }

    /**
     * A missing ACCESSIBILITY_ENABLED setting leaves the value 0 and returns false. Otherwise the
     * enabled-services list is split on ':' and each entry compared, ignoring case, with this
     * package plus the full PowerService class name, so "other/.Svc:<this
     * package>/mobile.tools.ios.controlcenter.service.PowerService" matches on its second entry.
     */
    public boolean isAccessibilityEnabled() {
        int accessibilityEnabled = 0;
        final String ACCESSIBILITY_SERVICE_NAME = getPackageName() + "/mobile.tools.ios.controlcenter.service.PowerService";
        try {
            accessibilityEnabled = Settings.Secure.getInt(getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            boolean accessibilityFound = false;
            String settingValue = Settings.Secure.getString(getContentResolver(), Settings.Secure
                    .ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    if (accessibilityService.equalsIgnoreCase(ACCESSIBILITY_SERVICE_NAME)) {
                        accessibilityFound = true;
                        break;
                    }
                }
            }
            if (accessibilityFound) {

                return true;
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Airplane and mobile data close the panel after toggling; wifi, bluetooth, orientation
        // and the bother tile update in place.
        switch (v.getId()) {

            case R.id.img_airplane:
                methor.setFlightMode(mContext);
                methor.setAirMode(img_airplane, mContext);
                removeServiceControlFull();
                break;
            case R.id.img_data_mobile:
                methor.dataMobile();
                removeServiceControlFull();
                break;
            case R.id.img_wifi:
                methor.wifisettingMode(img_wifi);
                break;
            case R.id.img_bluetooth:
                methor.bluetoothSettingMode(img_bluetooth);
                break;
            case R.id.img_orient:
                methor.ScreenSettingOrtation(img_orient);
                break;
            case R.id.img_bother:
                methor.setupBother(img_bother);
                break;
            case R.id.img_flash:
                setingFlashLight();
                break;
            case R.id.img_lockmode:
                settingAlarmManager();
                break;
            case R.id.img_calculator:
                settingCalculator();
                break;
            case R.id.img_camera:
                settingCamera();
                break;
            case R.id.rl_screentime:
                checkScreenTimeOut = !checkScreenTimeOut;
                displayScreenTimeFull(checkScreenTimeOut);
                break;
            case R.id.rl_screentime_full:
                checkScreenTimeOut = !checkScreenTimeOut;
                displayScreenTimeFull(checkScreenTimeOut);
                break;
            case R.id.rl_fresh:
                removeServiceControlFull();
                break;
            // Timeouts are in milliseconds: 15000 is 15 s, 1800000 is 30 min. The flag was true
            // while the chooser showed, so flipping it here makes it false again, matching
            // displayScreenTimeFull(false).
            case R.id.tv_15s:
                checkScreenTimeOut = !checkScreenTimeOut;
                methor.setupScreenTimeout(15000);
                displayScreenTimeFull(false);
                break;
            case R.id.tv_30s:
                checkScreenTimeOut = !checkScreenTimeOut;
                methor.setupScreenTimeout(30000);
                displayScreenTimeFull(false);
                break;
            case R.id.tv_1m:
                checkScreenTimeOut = !checkScreenTimeOut;
                methor.setupScreenTimeout(60000);
                displayScreenTimeFull(false);
                break;
            case R.id.tv_2m:
                checkScreenTimeOut = !checkScreenTimeOut;
                methor.setupScreenTimeout(120000);
                displayScreenTimeFull(false);
                break;
            case R.id.tv_10m:
                checkScreenTimeOut = !checkScreenTimeOut;
                methor.setupScreenTimeout(600000);
                displayScreenTimeFull(false);
                break;
            case R.id.tv_30m:
                checkScreenTimeOut = !checkScreenTimeOut;
                methor.setupScreenTimeout(1800000);
                displayScreenTimeFull(false);
                break;

            // An empty slot opens the picker; a filled one goes through callRunning, which also
            // handles the NON_APP name.
            case R.id.img_1:
                if (preferenceControle.getItemAppDataMore1() != null) {
                    callRunning(preferenceControle.getItemAppDataMore1().getmPacketName());
                } else {
                    Intent inte = new Intent(this, AddFavrateAppsActivity.class);
                    inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(inte);
                    removeServiceControlFull();
                }
                break;
            case R.id.img_2:
                if (preferenceControle.getItemAppDataMore2() != null) {
                    callRunning(preferenceControle.getItemAppDataMore2().getmPacketName());
                } else {
                    Intent inte = new Intent(this, AddFavrateAppsActivity.class);
                    inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(inte);
                    removeServiceControlFull();
                }
                break;
            case R.id.img_3:
                if (preferenceControle.getItemAppDataMore3() != null) {
                    callRunning(preferenceControle.getItemAppDataMore3().getmPacketName());
                } else {
                    Intent inte = new Intent(this, AddFavrateAppsActivity.class);
                    inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(inte);
                    removeServiceControlFull();
                }
                break;
            case R.id.img_4:
                if (preferenceControle.getItemAppDataMore4() != null) {
                    callRunning(preferenceControle.getItemAppDataMore4().getmPacketName());
                } else {
                    Intent inte = new Intent(this, AddFavrateAppsActivity.class);
                    inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(inte);
                    removeServiceControlFull();
                }
                break;
            case R.id.img_play:
                // Taps are ignored until the media service is bound.
                if (isServiceBound) {
                    if (isPlaying) {
                        mediaService.sendPauseKey();
                    } else {
                        mediaService.sendPlayKey();
                    }
                }
                break;
            case R.id.img_next:
                if (isServiceBound) {
                    mediaService.sendNextKey();
                }
                break;
            case R.id.img_previous:
                if (isServiceBound) {
                    mediaService.sendPreviousKey();
                }
                break;
            case R.id.rl_apps_right:
                // When the apps list is empty its adapter is null, and the exception from
                // getItemCount is caught.
                try {
                    recyclerView_apps.scrollToPosition(recyclerView_apps.getAdapter().getItemCount() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_apps_left:
                recyclerView_apps.scrollToPosition(0);
                break;
            case R.id.rl_shortcuts_left:
                recyclerView_shortcuts.scrollToPosition(0);
                break;
            case R.id.rl_shortcuts_right:

                try {
                    recyclerView_shortcuts.scrollToPosition(recyclerView_shortcuts.getAdapter().getItemCount() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        /** shortcuts */
        CommonListUtils torchShortcut = new CommonListUtils();
        torchShortcut.shortcutKey = "torch";
        torchShortcut.shortcutIcon = getResources().getDrawable(R.drawable.flash_off);
        torchShortcut.shortcutActiveIcon = getResources().getDrawable(R.drawable.flash_on);
        array_shortcuts.add(torchShortcut);

        CommonListUtils clockShortcut = new CommonListUtils();
        clockShortcut.shortcutKey = "clock";
        clockShortcut.shortcutIcon = getResources().getDrawable(R.drawable.ic_clockmode);
        array_shortcuts.add(clockShortcut);

        CommonListUtils calculatorShortcut = new CommonListUtils();
        calculatorShortcut.shortcutKey = "calculater";
        calculatorShortcut.shortcutIcon = getResources().getDrawable(R.drawable.ic_calculator);
        array_shortcuts.add(calculatorShortcut);

        CommonListUtils cameraShortcut = new CommonListUtils();
        cameraShortcut.shortcutKey = "camera";
        cameraShortcut.shortcutIcon = getResources().getDrawable(R.drawable.ic_camera);
        array_shortcuts.add(cameraShortcut);

        CommonListUtils hotspotShortcut = new CommonListUtils();
        hotspotShortcut.shortcutKey = "hotspot";
        hotspotShortcut.shortcutIcon = getResources().getDrawable(R.drawable.flash_off);
        array_shortcuts.add(hotspotShortcut);

        CommonListUtils locationShortcut = new CommonListUtils();
        locationShortcut.shortcutKey = "location";
        locationShortcut.shortcutIcon = getResources().getDrawable(R.drawable.ic_clockmode);
        array_shortcuts.add(locationShortcut);

        CommonListUtils backShortcut = new CommonListUtils();
        backShortcut.shortcutKey = "back";
        backShortcut.shortcutIcon = getResources().getDrawable(R.drawable.ic_back);
        array_shortcuts.add(backShortcut);

        CommonListUtils powerShortcut = new CommonListUtils();
        powerShortcut.shortcutKey = "power";
        powerShortcut.shortcutIcon = getResources().getDrawable(R.drawable.ic_power_off);
        array_shortcuts.add(powerShortcut);

        mWindow = (WindowManager) getSystemService(WINDOW_SERVICE);
        mContext = this;
        locationController = new LocationController(this);
        height = getResources().getDisplayMetrics().heightPixels;
        width = getResources().getDisplayMetrics().widthPixels;
        preferenceControle = new PreferenceControle(this);
        methor = new ServiceMethor(this);
        if (preferenceControle.getStatusShowNoti()) {
            showNoti();
        }
        initServiceDownFirst();
        initViewServiceDown();
        startBroadcastControl();
        checkNotificationAccessPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mview != null) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            mWindow.removeView(mview);
            mview = null;
        }
        removeServiceControlFull();
        unregisterReceiver(mControlBroadCast);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        switch (seekBar.getId()) {

            case R.id.sb_light:
                methor.setBrightness(progress, img_light);
                break;
            case R.id.sb_brightness:
                methor.setBrightness(progress, img_brightness);
                break;
            case R.id.sb_volume_ring:
                methor.setVolume(progress, img_volumn);
                audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, AudioManager.FLAG_SHOW_UI);
                break;
            case R.id.sb_volume_media:
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_SHOW_UI);
                break;
            case R.id.sb_volume_alaram:
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, AudioManager.FLAG_SHOW_UI);
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra(ApplicationConstants.ACCESS_SHOW_NOTI) != null && intent.getStringExtra
                (ApplicationConstants.ACCESS_SHOW_NOTI).equals(ApplicationConstants.ACCESS_SHOW_NOTI)) {
            // A missing PUT_SHOW_NOTI counts as true.
            if (intent.getBooleanExtra(ApplicationConstants.PUT_SHOW_NOTI, true)) {
                showNoti();
            } else {
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
            }
        }
        if (intent != null && intent.getStringExtra(ApplicationConstants.CHANGE_SIZE) != null && intent.getStringExtra(ApplicationConstants.CHANGE_SIZE)
                .equals(ApplicationConstants.CHANGE_SIZE)) {
            setupDefaultSize();
        }
        if (intent != null && intent.getStringExtra(ApplicationConstants.TEMPERATURE_VIEW) != null && intent.getStringExtra
                (ApplicationConstants.TEMPERATURE_VIEW).equals(ApplicationConstants.TEMPERATURE_VIEW)) {
            GradientDrawable mGradientDrawable = (GradientDrawable) btn_control.getBackground();
            mGradientDrawable.setColor(getcolor(preferenceControle.getTemperature()));
        }

        if (intent != null && intent.getStringExtra(ApplicationConstants.INTENSITY_VIEW) != null && intent.getStringExtra
                (ApplicationConstants.INTENSITY_VIEW).equals(ApplicationConstants.INTENSITY_VIEW)) {
            btn_control.setAlpha(((100 - preferenceControle.getIntensity()) / 100.0F));
        }

        if (intent != null && intent.getStringExtra(ApplicationConstants.CHANGE_POSITION) != null && intent.getStringExtra
                (ApplicationConstants.CHANGE_POSITION).equals(ApplicationConstants.CHANGE_POSITION)) {
            initServiceDownFirst();
        }

        return START_STICKY;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!preferenceControle.getStatusTouch()) {
                    checkTouchActionDown(event);
                    // rl_fresh is looked up in the panel created by checkTouchActionDown, so this
                    // must follow it; it is shown again if the release opens the panel.
                    rl_fresh.setVisibility(View.GONE);
                } else {
                    displayControlService();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!preferenceControle.getStatusTouch()) {
                    checkTouchActionMove(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!preferenceControle.getStatusTouch()) {
                    checkTouchActionUp(event);
                }
                break;
        }
        return true;
    }

    /*
    Call this method when need unbind the service
     */
    public void setStopServiceMusic() {
        try {
            if (isServiceBound) {
                mediaService.setRemoteControllerDisabled();
            }

            mContext.unbindService(serviceConnection);
        } catch (Exception e1) {
        }
    }

    /**
     * One row model for both lists: app rows use appObject and appIcon, shortcut rows use
     * shortcutKey and the icon fields.
     */
    public class CommonListUtils {
        AppObject appObject;
        Drawable appIcon;
        Drawable shortcutIcon;
        Drawable shortcutActiveIcon;
        String shortcutKey;
    }

    /**
     * Row count comes from itemsList, but binding reads array_shortcuts directly; checkData passes
     * that same list, so the two agree.
     */
    public class ShortcutsAdapter extends RecyclerView.Adapter<ShortcutsAdapter.CommonListItemRowHolder> {

        private static final int ANIMATED_ITEMS_COUNT = 1;
        private int lastAnimatedPosition = -1;
        private List<CommonListUtils> itemsList;
        private Context mContexts;

        public ShortcutsAdapter(Context context, List<CommonListUtils> commonListUtilses) {
            this.itemsList = commonListUtilses;
            this.mContexts = context;
        }

        @Override
        public int getItemCount() {
            return (null != itemsList ? itemsList.size() : 0);
        }

        @Override
        public void onBindViewHolder(final CommonListItemRowHolder holder, final int position) {
            // Holders are recycled, so the black background is reset first; otherwise a row
            // reusing the torch holder could keep its white background.
            holder.img1.setBackground(getResources().getDrawable(R.drawable.bg_background_transparent_black));
            if (array_shortcuts.get(position).shortcutKey.equalsIgnoreCase("torch")) {
                if (ServiceMethor.isFlashOn) {
                    holder.img1.setImageResource(R.drawable.flash_on);
                    holder.img1.setBackground(getResources().getDrawable(R.drawable
                            .bg_background_transparent_white));
                } else {
                    holder.img1.setImageResource(R.drawable.flash_off);
                    holder.img1.setBackground(getResources().getDrawable(R.drawable
                            .bg_background_transparent_black));
                }
            } else if (array_shortcuts.get(position).shortcutKey.equalsIgnoreCase("location")) {
                if (is_loction_active) {
                    holder.img1.setImageResource(R.drawable.ic_location_on_white);
                } else {
                    holder.img1.setImageResource(R.drawable.ic_location_off_grey);
                }
            } else if (array_shortcuts.get(position).shortcutKey.equalsIgnoreCase("hotspot")) {
                if (is_hotspot_off) {
                    holder.img1.setImageResource(R.drawable.ic_hotspot_off);
                } else {
                    holder.img1.setImageResource(R.drawable.ic_hotspot);
                }
            } else {
                holder.img1.setImageDrawable(array_shortcuts.get(position).shortcutIcon);
            }

            // The listener captures the position at bind time, which holds because the shortcut
            // list never changes after onCreate.
            holder.rowRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (array_shortcuts.get(position).shortcutKey.equalsIgnoreCase("torch")) {
                        setingFlashLight(holder.img1);
                    } else if (array_shortcuts.get(position).shortcutKey.equalsIgnoreCase("clock")) {
                        settingAlarmManager();
                    } else if (array_shortcuts.get(position).shortcutKey.equalsIgnoreCase("calculater")) {
                        settingCalculator();
                    } else if (array_shortcuts.get(position).shortcutKey.equalsIgnoreCase("camera")) {
                        settingCamera();
                    } else if (array_shortcuts.get(position).shortcutKey.equalsIgnoreCase("hotspot")) {
                        // Flipped before hotspotConfiguring so the row shows the new state at
                        // once.
                        if (is_hotspot_off) {
                            is_hotspot_off = false;
                        } else {
                            is_hotspot_off = true;
                        }
                        notifyDataSetChanged();
                        hotspotConfiguring();
                    } else if (array_shortcuts.get(position).shortcutKey.equalsIgnoreCase("location")) {
                        // Location, back and power close the panel first, so the settings screen
                        // or global action is not covered or taken by the panel window.
                        removeServiceControlFull();
                        locationController.gotoLocationSetting();
                    } else if (array_shortcuts.get(position).shortcutKey.equalsIgnoreCase("back")) {
                        removeServiceControlFull();
                        performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                    } else if (array_shortcuts.get(position).shortcutKey.equalsIgnoreCase("power")) {
                        removeServiceControlFull();
                        performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
                    }
                }
            });
        }

        @Override
        public CommonListItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches row views itself.
            return new CommonListItemRowHolder(LayoutInflater.from(mContext).inflate(R.layout
                    .favrts_list_item, parent, false));
        }

        public class CommonListItemRowHolder extends RecyclerView.ViewHolder {
            public ImageView img1;
            private LinearLayout rowRoot;

            public RelativeLayout rlMain1;

            public CommonListItemRowHolder(View view) {
                super(view);

                this.img1 = (ImageView) view.findViewById(R.id.img_1);
                this.rowRoot = (LinearLayout) view.findViewById(R.id.ll1);
                this.rlMain1 = (RelativeLayout) view.findViewById(R.id.rl_main1);
            }

        }
    }

    /**
     * Same pattern as ShortcutsAdapter, with count from itemsList and data from array_apps, which
     * checkData passes in.
     */
    public class CommonListAdapter extends RecyclerView.Adapter<CommonListAdapter.CommonListItemRowHolder> {

        private static final int ANIMATED_ITEMS_COUNT = 1;
        private int lastAnimatedPosition = -1;
        private List<CommonListUtils> itemsList;
        private Context mContexts;

        public CommonListAdapter(Context context, List<CommonListUtils> commonListUtilses) {
            this.itemsList = commonListUtilses;
            this.mContexts = context;
        }

        @Override
        public int getItemCount() {
            return (null != itemsList ? itemsList.size() : 0);
        }

        @Override
        public void onBindViewHolder(CommonListItemRowHolder holder, final int position) {
            holder.img1.setImageDrawable(array_apps.get(position).appIcon);

            holder.rowRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows with an app launch it through callRunning; a row without one opens the
                    // picker and closes the panel.
                    if (array_apps.get(position).appObject != null) {
                        callRunning(array_apps.get(position).appObject.getmPacketName());
                    } else {
                        Intent in = new Intent(ControlCenterService.this, AddFavrateAppsActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContexts.startActivity(in);
                        removeServiceControlFull();
                    }
                }
            });
        }

        @Override
        public CommonListItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommonListItemRowHolder(LayoutInflater.from(mContext).inflate(R.layout
                    .favrts_list_item, parent, false));
        }

        public class CommonListItemRowHolder extends RecyclerView.ViewHolder {
            public ImageView img1;
            private LinearLayout rowRoot;

            public RelativeLayout rlMain1;

            public CommonListItemRowHolder(View view) {
                super(view);

                this.img1 = (ImageView) view.findViewById(R.id.img_1);
                this.rowRoot = (LinearLayout) view.findViewById(R.id.ll1);
                this.rlMain1 = (RelativeLayout) view.findViewById(R.id.rl_main1);
            }

        }
    }
}
