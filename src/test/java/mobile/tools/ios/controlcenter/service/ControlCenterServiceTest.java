/*
 * Drives the control panel service under Robolectric through the same entry points the app uses:
 * the screen-state receiver, start commands that carry one extra, and touch events on the floating
 * handle window. Each test calls start(), which stores the ServiceController and the shadow window
 * manager in fields. The other helpers find the handle and panel windows by searching every view
 * the window manager holds for an id, so a null panel() means the panel window has been removed.
 * Preferences are written before start() or before a CHANGE_POSITION command. The assertions check
 * system effects through Robolectric shadows: settings values, Wi-Fi, Bluetooth, torch mode,
 * stream volumes, started activities and performed accessibility actions.
 */
package mobile.tools.ios.controlcenter.service;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.*;
import android.bluetooth.BluetoothAdapter;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.graphics.drawable.*;
import android.hardware.camera2.*;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.*;
import android.provider.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.ImageView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.broadcast.MainServiceBroadcaste;
import mobile.tools.ios.controlcenter.customwidgets.Custombar;
import mobile.tools.ios.controlcenter.objectutils.AppObject;
import mobile.tools.ios.controlcenter.screeens.*;
import mobile.tools.ios.controlcenter.utils.*;

/** The control panel service, started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h800dp-xhdpi", shadows = ControlCenterServiceTest.Wallpaper.class)
public class ControlCenterServiceTest {
    /** The system's wallpaper (Robolectric's own WallpaperManager shadow needs SDK 36 classes). */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Static, so one value serves every test in this class; it stays null until
         * backgroundFollowsSavedMode assigns a bitmap drawable, and getDrawable then returns null.
         */
        static Drawable drawable;

        @Implementation
        protected Drawable getDrawable() {
            return drawable;
        }
    }

    Application app;
    PreferenceControle pref;
    /**
     * Set by start() and reused by command() and destroy(), so command() needs start() to have run
     * first.
     */
    ServiceController<ControlCenterService> sc;
    /**
     * Shadow of the service's own window manager; its getViews() lists the windows the service has
     * added and not yet removed.
     */
    ShadowWindowManagerImpl wm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        pref = new PreferenceControle(app);
        // These two statics live outside the service instance, so they are reset here to keep one
        // test's torch or accessibility state from leaking into the next.
        ServiceMethor.isFlashOn = false;
        PowerService.navigationService = null;
    }

    void start(Intent i) {
        // create() then startCommand with start id 1; command() later sends start id 2 to the same
        // live service rather than building a new one.
        sc = Robolectric.buildService(ControlCenterService.class, i).create().startCommand(0, 1);
        // Extracted from the service's context rather than the application, so wm tracks exactly
        // the windows this service adds.
        wm = Shadow.extract(sc.get().getSystemService(Context.WINDOW_SERVICE));
    }

    void command(String key) {
        // The key is used as both the extra's name and its value, e.g. CHANGE_POSITION ->
        // CHANGE_POSITION, and withIntent swaps the intent the running service sees.
        sc.withIntent(new Intent().putExtra(key, key)).startCommand(0, 2);
    }

    static void idle() {
        // Runs tasks posted to the main looper, such as work the service posts after a touch or a
        // broadcast, before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    View window(int id) {
        // Returns the root of the first window whose tree contains the id, or null when no window
        // does; panel() and handle() rely on this null to report a closed panel.
        for (View v : wm.getViews()) if (v.findViewById(id) != null) return v;
        return null;
    }

    View panel() {
        return window(R.id.rl_service);
    }

    ImageView handle() {
        // Fetches the ImageView itself out of the handle window's root; it throws a
        // NullPointerException if no handle window exists.
        return window(R.id.btn_control).findViewById(R.id.btn_control);
    }

    <T extends View> T v(int id) {
        // The result type comes from the assignment at the call site, so a wrong target type fails
        // at that site; it throws if the panel is closed.
        return panel().findViewById(id);
    }

    void click(int id) {
        v(id).performClick();
    }

    void touch(View v, int action, float p) {
        // Uses the same value for x and y, with zero down time, event time and meta state, so one
        // number gives a position on any edge.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p, p, 0));
    }

    /** Down, move, up on the handle; x and y alike, so it works on every edge. */
    void drag(float from, float to) {
        touch(handle(), ACTION_DOWN, from);
        // Idling between DOWN and MOVE lets the panel window that appears after the down be built
        // before the move tries to slide it.
        idle();
        touch(handle(), ACTION_MOVE, to);
        touch(handle(), ACTION_UP, to);
        idle();
    }

    void open() {
        // A drag with zero distance; the assertion fails the test right away if the panel did not
        // open.
        drag(300, 300);
        assertNotNull(panel());
    }

    void back() {
        View p = panel();
        // Sends both halves of the key press to the panel root, because a handler may act on DOWN
        // or on UP.
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static int res(Drawable d) {
        // Returns 0 for a null drawable, otherwise the resource id the shadow recorded when the
        // drawable was loaded; drawables built in code carry no such id.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    static int icon(View v) {
        return res(((ImageView) v).getDrawable());
    }

    Intent started() {
        // Each call consumes one queued intent, so consecutive calls step through the started
        // activities and return null once none remain.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Asserts the next started activity has this action (or component class) and the panel closed. */
    void startedAndClosed(String what) {
        Intent i = started();
        // Accepts either the action or the explicit component's class name, so the same check
        // covers implicit intents and intents built for a component; the intent's text becomes the
        // failure message.
        assertTrue(i.toString(), what.equals(i.getAction())
                || i.getComponent() != null && what.equals(i.getComponent().getClassName()));
        // Activities started from a non-activity context need FLAG_ACTIVITY_NEW_TASK, so the flag
        // is checked on every launch from the panel.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(panel());
    }

    int system(String name) {
        // The default of -1 tells an unset setting apart from one written as 0.
        return Settings.System.getInt(app.getContentResolver(), name, -1);
    }

    void install(String pkg, String... categories) throws Exception {
        // Registers an activity named pkg + ".Main" with a MAIN filter that carries the given
        // categories, so package-manager queries for launcher apps can resolve it.
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        for (String c : categories) f.addCategory(c);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, f);
    }

    void torchCamera() {
        // Builds one back-facing camera with flash and registers it under id "0" along with the
        // flash system feature, so torch control has a camera to switch.
        CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics scc = Shadow.extract(cc);
        scc.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        scc.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", cc);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
    }

    boolean torch() {
        // Reads the torch mode of camera "0", the only camera torchCamera registers.
        return shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).getTorchMode("0");
    }

    // Screen on -> MainServiceBroadcaste starts the service, which shows the saved handle and its notification.
    @Test
    public void screenOnStartsServiceShowingSavedHandleAndNotification() {
        // Index 0 puts the handle on the left edge; at the xhdpi density of this config (2.0) a
        // size of 120 becomes 120 * 2 = 240 px, and an intensity of 25 gives an alpha of 1 -
        // 25/100 = 0.75.
        pref.setIndexPosition(0);
        pref.setSizeView(120);
        pref.setTemperature(50);
        pref.setIntensity(25);
        new MainServiceBroadcaste().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        // The receiver is called directly, and the intent it started is handed to start() so the
        // service receives that same intent.
        Intent i = shadowOf(app).getNextStartedService();
        assertEquals(ControlCenterService.class.getName(), i.getComponent().getClassName());
        start(i);

        ImageView btn = handle();
        assertEquals(Gravity.LEFT, ((WindowManager.LayoutParams) window(R.id.btn_control).getLayoutParams()).gravity);
        assertEquals(240, btn.getLayoutParams().height);
        Bitmap strip = BitmapFactory.decodeResource(app.getResources(), R.drawable.bitmkapcolor);
        // The handle colour is expected to equal the pixel at the centre of the colour strip
        // resource, the point that temperature 50 selects.
        int colour = strip.getPixel(strip.getWidth() / 2, strip.getHeight() / 2);
        assertEquals(colour, ((GradientDrawable) btn.getBackground()).getColor().getDefaultColor());
        assertEquals(0.75f, btn.getAlpha(), 0.001);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1; its content PendingIntent must target HomeScreen.
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals(HomeScreen.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // Destroying the service must remove every window it added and cancel its notification.
        sc.destroy();
        assertTrue(wm.getViews().isEmpty());
        assertEquals(0, shadowOf(nm).size());
    }

    // Branches: bottom and right edges, no notification when disabled; the receiver starts only while on.
    @Test
    public void handleOnOtherEdgesAndReceiverFollowsStatus() {
        // Index 2 is the bottom edge; showing the notification is turned off.
        pref.setIndexPosition(2);
        pref.setStatusShowNoti(false);
        start(new Intent());
        assertEquals(Gravity.BOTTOM, ((WindowManager.LayoutParams) window(R.id.btn_control).getLayoutParams()).gravity);
        assertEquals(300, handle().getLayoutParams().width);
        assertEquals(0.5f, handle().getAlpha(), 0.001);
        // After CHANGE_POSITION there is still exactly one screen receiver and one window, so
        // repositioning replaces the handle instead of adding a second one.
        assertEquals(1, screenReceivers());
        pref.setIndexPosition(1);
        command("CHANGE_POSITION");
        assertEquals(1, screenReceivers());
        assertEquals(1, wm.getViews().size());
        assertEquals(Gravity.RIGHT, ((WindowManager.LayoutParams) window(R.id.btn_control).getLayoutParams()).gravity);
        assertEquals(300, handle().getLayoutParams().height);
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        MainServiceBroadcaste r = new MainServiceBroadcaste();
        ShadowApplication sa = shadowOf(app);
        // Clears the queue so getNextStartedService below returns only services started by the
        // calls that follow.
        sa.clearStartedServices();
        r.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        // The default of true makes the assertion fail if SCREEN_OFF starts the service without
        // the CHECK_SERVICE extra.
        assertFalse(sa.getNextStartedService().getBooleanExtra("CHECK_SERVICE", true));
        r.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(ControlCenterService.class.getName(), sa.getNextStartedService().getComponent().getClassName());
        // With control switched off, none of the three actions may start the service.
        pref.setStatusControl(false);
        for (String a : new String[]{Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF, Intent.ACTION_BOOT_COMPLETED})
            r.onReceive(app, new Intent(a));
        assertNull(sa.getNextStartedService());
        sc.destroy();
        // Destroy must unregister the screen receiver the service registered in create.
        assertEquals(0, screenReceivers());
    }

    /** Receivers for screen on/off: the service's (the manifest's listens for boot only). */
    int screenReceivers() {
        // Counts each registration whose filter has SCREEN_ON, so a duplicate registration shows
        // up as 2.
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
            if (w.intentFilter.hasAction(Intent.ACTION_SCREEN_ON)) n++;
        return n;
    }

    // Dragging from the right handle moves the panel, releasing toward the open side opens it.
    @Test
    public void dragFromHandleOpensPanelAndTapOnFreeAreaClosesIt() {
        // With vibration on, opening the panel must vibrate for 500 ms.
        pref.setStatusVibration(true);
        start(new Intent());
        // The default position puts the handle on the right edge; moving left from 600 to 400
        // pulls the panel so that its x follows the finger.
        touch(handle(), ACTION_DOWN, 600);
        idle();
        View p = panel();
        // The tap-to-close area stays hidden while the panel is dragged and appears only once the
        // release opens it.
        assertEquals(View.GONE, v(R.id.rl_fresh).getVisibility());
        touch(handle(), ACTION_MOVE, 400);
        assertEquals(400f, v(R.id.rl_service).getX(), 0);
        touch(handle(), ACTION_UP, 400);
        // Releasing after a move toward the open side snaps the panel to x 0.
        assertEquals(0f, v(R.id.rl_service).getX(), 0);
        assertEquals(View.VISIBLE, v(R.id.rl_fresh).getVisibility());
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // A tap on the free area removes only the panel window; the handle window stays.
        click(R.id.rl_fresh);
        assertNull(panel());
        assertFalse(wm.getViews().contains(p));
        assertNotNull(handle());
    }

    // Branches: drag direction on each edge, tap in touch mode.
    @Test
    public void dragDirectionDecidesOnEachEdgeAndTouchModeOpensOnTap() {
        start(new Intent());
        // On the right edge, moving right (toward the edge) from 400 to 600 leaves no panel.
        drag(400, 600);
        assertNull(panel());
        pref.setIndexPosition(0);
        command("CHANGE_POSITION");
        int width = app.getResources().getDisplayMetrics().widthPixels;
        touch(handle(), ACTION_DOWN, 100);
        idle();
        touch(handle(), ACTION_MOVE, 300);
        // On the left edge the panel's x is the finger minus the screen width, so its right side
        // sits under the finger; for a width of 1200 the x is 300 - 1200 = -900.
        assertEquals(300 - width, v(R.id.rl_service).getX(), 0);
        touch(handle(), ACTION_UP, 300);
        assertEquals(0f, v(R.id.rl_service).getX(), 0);
        // Moving back toward the left edge, from 300 to 100, closes the panel.
        drag(300, 100);
        assertNull(panel());
        pref.setIndexPosition(2);
        command("CHANGE_POSITION");
        int height = app.getResources().getDisplayMetrics().heightPixels;
        touch(handle(), ACTION_DOWN, 1500);
        idle();
        touch(handle(), ACTION_MOVE, 1400);
        // On the bottom edge the y offset also adds the main page's height, so the main page's top
        // rather than the panel's top follows the finger.
        assertEquals(1400 - height + v(R.id.rl_main).getHeight(), v(R.id.rl_service).getY(), 0);
        touch(handle(), ACTION_UP, 1400);
        assertEquals(0f, v(R.id.rl_service).getY(), 0);
        assertEquals(View.VISIBLE, v(R.id.rl_fresh).getVisibility());
        drag(1400, 1500);
        assertNull(panel());

        // In touch mode a DOWN alone opens the panel, and a later move toward the edge and release
        // do not close it.
        pref.setStatusTouch(true);
        touch(handle(), ACTION_DOWN, 300);
        assertNotNull(panel());
        touch(handle(), ACTION_MOVE, 900);
        touch(handle(), ACTION_UP, 900);
        assertNotNull(panel());
    }

    // Closes: Back leaves the brightness/volume page first, then closes; CLOSE_SYSTEM_DIALOGS closes.
    @Test
    public void backReturnsFromPagesThenClosesAndSystemDialogsClose() {
        start(new Intent());
        open();
        // A long press on the small brightness bar swaps the main page for the full brightness
        // page.
        v(R.id.rl_brightness_mini_main).performLongClick();
        assertEquals(View.VISIBLE, v(R.id.rl_brightness_main).getVisibility());
        assertEquals(View.GONE, v(R.id.rl_main).getVisibility());
        back();
        assertEquals(View.GONE, v(R.id.rl_brightness_main).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.rl_main).getVisibility());
        // A touch on the small volume bar opens the volume page the same way.
        touch(v(R.id.sb_volumn), ACTION_DOWN, 10);
        assertEquals(View.VISIBLE, v(R.id.rl_volume_seekbar_main).getVisibility());
        back();
        assertEquals(View.GONE, v(R.id.rl_volume_seekbar_main).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.rl_main).getVisibility());
        // With no sub-page showing, Back closes the panel.
        back();
        assertNull(panel());

        open();
        // The broadcast is delivered through the main looper, so the idle is needed before the
        // panel is checked.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        idle();
        assertNull(panel());
    }

    // Toggles show the real state and change it (do-not-disturb asks for access first);
    // airplane and mobile data open settings and close.
    @Test
    public void togglesShowAndFlipRealStateAndSettingsTogglesClosePanel() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Starting states: Wi-Fi on, Bluetooth off, auto-rotation on, airplane mode on, plus a
        // torch-capable camera.
        wifi.setWifiEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        torchCamera();
        start(new Intent());
        open();
        // Before notification policy access is granted, the do-not-disturb toggle only opens the
        // access settings.
        click(R.id.img_bother);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, started().getAction());
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        // With access granted and the filter set to ALL, the do-not-disturb icon must read off.
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
        assertEquals(R.drawable.ic_toggle_wifi_on, icon(v(R.id.img_wifi)));
        assertEquals(R.drawable.ic_toggle_bluetooth_off, icon(v(R.id.img_bluetooth)));
        // Auto-rotation 1 shows orientation lock off; clicking writes 0 and shows the lock on.
        assertEquals(R.drawable.ic_toggle_orient_lock_off, icon(v(R.id.img_orient)));
        assertEquals(R.drawable.ic_toggle_dnd_off, icon(v(R.id.img_bother)));
        assertEquals(R.drawable.ic_toggle_airplane_on, icon(v(R.id.img_airplane)));
        assertEquals(R.drawable.ic_toggle_data_off, icon(v(R.id.img_data_mobile)));

        click(R.id.img_wifi);
        assertFalse(wifi.isWifiEnabled());
        assertEquals(R.drawable.ic_toggle_wifi_off, icon(v(R.id.img_wifi)));
        click(R.id.img_bluetooth);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(R.drawable.ic_toggle_bluetooth_on, icon(v(R.id.img_bluetooth)));
        click(R.id.img_orient);
        assertEquals(0, system(Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.drawable.ic_toggle_orient_lock_on, icon(v(R.id.img_orient)));
        click(R.id.img_bother);
        // Turning do-not-disturb on sets the PRIORITY filter.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, nm.getCurrentInterruptionFilter());
        assertEquals(R.drawable.ic_toggle_dnd_on, icon(v(R.id.img_bother)));
        click(R.id.img_flash);
        assertTrue(torch());
        assertEquals(R.drawable.ic_toggle_flash_on, icon(v(R.id.img_flash)));

        click(R.id.img_airplane);
        startedAndClosed(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        // Closing the panel for the airplane settings launch also turns the torch off.
        assertFalse(torch());
        open();
        click(R.id.img_data_mobile);
        // The mobile data toggle opens the data roaming settings.
        startedAndClosed(Settings.ACTION_DATA_ROAMING_SETTINGS);
    }

    // Brightness bars and the volume page set the system values; a vertical touch maps to progress.
    @Test
    public void brightnessAndVolumeBarsSetSystemValues() {
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Every stream starts at volume 1, so reaching the maximum or the values 3 and 2 below can
        // only come from the bars.
        for (int st : new int[]{AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM})
            am.setStreamVolume(st, 1, 0);
        start(new Intent());
        open();
        Custombar light = v(R.id.sb_light);
        // The bars are vertical with the maximum at the top: a touch a quarter of the way down
        // gives 255 - 255/4 = 255 - 63 = 192.
        touch(light, ACTION_DOWN, light.getHeight() / 4f);
        assertEquals(255 - 255 / 4, light.getProgress());
        assertEquals(light.getProgress(), system(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(R.drawable.ic_toggle_brightness_high, icon(v(R.id.img_light)));

        v(R.id.rl_brightness_mini_main).performLongClick();
        idle();
        Custombar big = v(R.id.sb_brightness);
        // A move at 90% of the height gives roughly 255 - 230, under 30, which also switches the
        // icon to low brightness.
        touch(big, ACTION_MOVE, big.getHeight() * 0.9f);
        assertEquals(big.getProgress(), system(Settings.System.SCREEN_BRIGHTNESS));
        assertTrue(big.getProgress() < 30);
        assertEquals(R.drawable.ic_toggle_brightness_low, icon(v(R.id.img_brightness)));
        back();

        touch(v(R.id.sb_volumn), ACTION_DOWN, 10);
        idle();
        Custombar ring = v(R.id.sb_volume_ring);
        // A release at y 0, the top of the ring bar, sets the notification stream to its maximum.
        touch(ring, ACTION_UP, 0);
        assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), am.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        ((Custombar) v(R.id.sb_volume_media)).setProgress(3);
        assertEquals(3, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        ((Custombar) v(R.id.sb_volume_alaram)).setProgress(2);
        assertEquals(2, am.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    // The timeout picker opens over the main page and each choice sets its value and closes the picker.
    @Test
    public void screenTimeoutPickerSetsSixValues() {
        start(new Intent());
        open();
        int[] ids = {R.id.tv_15s, R.id.tv_30s, R.id.tv_1m, R.id.tv_2m, R.id.tv_10m, R.id.tv_30m};
        int[] ms = {15000, 30000, 60000, 120000, 600000, 1800000};
        // The picker is reopened on each pass because every choice closes it again.
        for (int k = 0; k < ids.length; k++) {
            click(R.id.rl_screentime);
            assertEquals(View.VISIBLE, v(R.id.rl_screentime_full).getVisibility());
            // The main page is INVISIBLE rather than GONE while the picker shows.
            assertEquals(View.INVISIBLE, v(R.id.rl_main).getVisibility());
            click(ids[k]);
            assertEquals(ms[k], system(Settings.System.SCREEN_OFF_TIMEOUT));
            assertEquals(View.GONE, v(R.id.rl_screentime_full).getVisibility());
            assertEquals(View.VISIBLE, v(R.id.rl_main).getVisibility());
        }
    }

    // Alarm, calculator, camera, favourite slots and the apps row launch and close the panel.
    @Test
    public void launchersAndFavouritesStartTheirAppsAndClosePanel() throws Exception {
        // One launcher app, set as favourite slot 1 with a known icon; slot 2 stays empty and must
        // show the default icon.
        install("org.example.notes", Intent.CATEGORY_LAUNCHER);
        Drawable notes = new ColorDrawable(Color.BLUE);
        shadowOf(app.getPackageManager()).setApplicationIcon("org.example.notes", notes);
        pref.setItemAppDataMore1(new AppObject(true, "org.example.notes", "Notes", 1));
        start(new Intent());
        open();
        assertSame(notes, ((ImageView) v(R.id.img_1)).getDrawable());
        assertEquals(R.drawable.ic_default, icon(v(R.id.img_2)));
        // The lock-mode button launches the set-alarm action.
        click(R.id.img_lockmode);
        startedAndClosed(AlarmClock.ACTION_SET_ALARM);
        // Slot 4 is saved while the service runs and must appear on the next open.
        pref.setItemAppDataMore4(new AppObject(true, "org.example.notes", "Notes", 4));
        open();
        assertSame(notes, ((ImageView) v(R.id.img_4)).getDrawable());
        click(R.id.img_calculator);
        // The calculator intent has no action to match, so its category is checked here instead of
        // through startedAndClosed.
        Intent calc = started();
        assertTrue(calc.hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        assertNull(panel());
        open();
        click(R.id.img_camera);
        startedAndClosed(MediaStore.ACTION_IMAGE_CAPTURE);
        open();
        click(R.id.img_1);
        startedAndClosed("org.example.notes.Main");
        open();
        click(R.id.img_2);
        // An empty favourite slot opens the screen for adding favourite apps.
        startedAndClosed(AddFavrateAppsActivity.class.getName());
        open();
        RecyclerView apps = v(R.id.recycler_view_apps);
        assertEquals(2, apps.getAdapter().getItemCount());
        // Position 0 of the apps row is the installed app.
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        startedAndClosed("org.example.notes.Main");
    }

    // Branches: no calculator category -> first package named like "calcul"; an uninstalled favourite starts nothing.
    @Test
    public void calculatorFallsBackToCalculPackageAndMissingFavouriteStartsNothing() throws Exception {
        install("org.example.mycalculus", Intent.CATEGORY_LAUNCHER);
        pref.setItemAppDataMore3(new AppObject(true, "org.example.gone", "Gone", 3));
        // With activity checking on, starting an intent that no activity resolves throws, so the
        // calculator category intent fails and the fallback runs.
        shadowOf(app).checkActivities(true);
        start(new Intent());
        open();
        click(R.id.img_calculator);
        // The fallback picks the installed package whose name contains "calcul" and launches its
        // activity.
        assertEquals("org.example.mycalculus.Main", started().getComponent().getClassName());
        assertNull(panel());
        open();
        // A favourite whose package is not installed starts nothing, and the panel still closes.
        click(R.id.img_3);
        assertNull(started());
        assertNull(panel());
    }

    View row(int pos) {
        RecyclerView rv = v(R.id.recycler_view_shortcuts);
        // Only bound holders are returned, so this relies on the row having laid out the requested
        // position.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    // The shortcuts row: torch, clock, calculator, camera, hotspot, location.
    @Test
    public void shortcutsRowRunsItsActions() {
        torchCamera();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        start(new Intent());
        open();
        // Eight shortcuts; positions 0 to 5 are the ones named above, 6 and 7 are back and power.
        assertEquals(8, ((RecyclerView) v(R.id.recycler_view_shortcuts)).getAdapter().getItemCount());
        assertEquals(R.drawable.flash_off, icon(row(0).findViewById(R.id.img_1)));
        assertEquals(R.drawable.ic_location_on_white, icon(row(5).findViewById(R.id.img_1)));
        assertEquals(R.drawable.ic_hotspot_off, icon(row(4).findViewById(R.id.img_1)));
        row(0).performClick();
        idle();
        assertTrue(torch());
        assertEquals(R.drawable.flash_on, icon(row(0).findViewById(R.id.img_1)));
        // When the torch is on, its shortcut also gets the light background.
        assertEquals(R.drawable.bg_background_transparent_white, res(row(0).findViewById(R.id.img_1).getBackground()));
        row(4).performClick();
        idle();
        assertEquals(R.drawable.ic_hotspot, icon(row(4).findViewById(R.id.img_1)));
        // Turning the hotspot on turns Wi-Fi off.
        assertFalse(wifi.isWifiEnabled());
        row(1).performClick();
        startedAndClosed(AlarmClock.ACTION_SET_ALARM);
        // Launching the clock closes the panel, and closing turns the torch off.
        assertFalse(torch());
        open();
        row(2).performClick();
        assertTrue(started().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        assertNull(panel());
        open();
        row(3).performClick();
        startedAndClosed(MediaStore.ACTION_IMAGE_CAPTURE);
        open();
        row(5).performClick();
        startedAndClosed(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    // Branches: back and power open the accessibility request unless PowerService is enabled
    // and connected, else perform the global action.
    @Test
    public void backAndPowerNeedConnectedPowerService() {
        start(new Intent());
        // Without the accessibility service, both back and power open the permission dialog with
        // PERMISSION_TYPE 2; the default of 0 catches a missing extra.
        for (int pos : new int[]{6, 7}) {
            open();
            row(pos).performClick();
            Intent i = started();
            assertEquals(PermissionDialogActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(2, i.getIntExtra("PERMISSION_TYPE", 0));
            assertNull(panel());
        }
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // The enabled list is colon-separated with this app's service second, so the check must
        // scan the whole list.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other/x.Y:" + app.getPackageName() + "/" + PowerService.class.getName());
        ServiceController<PowerService> pc = Robolectric.buildService(PowerService.class).create();
        PowerService ps = pc.get();
        // Called directly, since Robolectric does not bind accessibility services.
        ps.onServiceConnected();
        open();
        row(6).performClick();
        open();
        row(7).performClick();
        assertNull(started());
        // Both global actions are recorded, in click order, and no activity is started.
        assertEquals(java.util.Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK,
                AccessibilityService.GLOBAL_ACTION_POWER_DIALOG), shadowOf(ps).getGlobalActionsPerformed());
        // Once the service is destroyed, back asks for permission again.
        pc.destroy();
        open();
        row(6).performClick();
        assertEquals(PermissionDialogActivity.class.getName(), started().getComponent().getClassName());
    }

    // The panel background follows the saved mode.
    @Test
    public void backgroundFollowsSavedMode() {
        // A 40x40 bitmap gives the wallpaper modes something to read.
        Bitmap wall = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Wallpaper.drawable = new BitmapDrawable(app.getResources(), wall);
        start(new Intent());
        open();
        ImageView bg = v(R.id.img_bgr);
        // The default mode shows a fixed resource image.
        assertEquals(R.drawable.btn_background_j_default, icon(bg));
        click(R.id.rl_fresh);

        // Each mode is saved while the panel is closed; the next open shows it.
        pref.setIndexBackground(0);
        open();
        bg = v(R.id.img_bgr);
        // Mode 0 shows a transparent colour and no image.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) bg.getBackground()).getColor());
        assertNull(bg.getDrawable());
        click(R.id.rl_fresh);

        pref.setIndexBackground(1);
        open();
        bg = v(R.id.img_bgr);
        // Mode 1 shows a new bitmap rather than the wallpaper's own, and no resource image.
        assertNotSame(wall, ((BitmapDrawable) bg.getDrawable()).getBitmap());
        assertTrue(icon(bg) <= 0);
        click(R.id.rl_fresh);

        pref.setIndexBackground(2);
        // Mode 2 shows the custom background at index 3 as a bitmap, scaled with CENTER_CROP.
        pref.setIndexBackgroundCustom(3);
        open();
        bg = v(R.id.img_bgr);
        assertTrue(bg.getDrawable() instanceof BitmapDrawable);
        assertTrue(icon(bg) <= 0);
        assertEquals(ImageView.ScaleType.CENTER_CROP, bg.getScaleType());
        click(R.id.rl_fresh);

        pref.setIndexBackground(3);
        open();
        bg = v(R.id.img_bgr);
        assertEquals(R.drawable.backgrund_s_screen, res(bg.getBackground()));
        // Mode 3 shows a resource background, with the image alpha at 30 out of 255.
        assertEquals(30, bg.getImageAlpha());
    }
}
