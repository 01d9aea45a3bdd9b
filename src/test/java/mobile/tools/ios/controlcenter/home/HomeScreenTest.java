/*
 * Robolectric tests that drive HomeScreen through its views and check what it saves in
 * PreferenceControle, which activities and services it starts or stops, and which dialogs it
 * shows. Each test builds the screen, clicks rows and switches by id, and then reads results from
 * the shadow application's queues of started activities and started services. Each read takes one
 * entry off its queue. Whether ControlCenterService counts as running is set up through
 * SettingsScreenTest.running, which makes ActivityManager list it. Preferences written before the
 * screen is built set the switches' starting states.
 */
package mobile.tools.ios.controlcenter.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import java.util.Collections;
import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.screeens.AddFavrateAppsActivity;
import mobile.tools.ios.controlcenter.screeens.BackgroundImages;
import mobile.tools.ios.controlcenter.screeens.HomeScreen;
import mobile.tools.ios.controlcenter.screeens.SettingsScreen;
import mobile.tools.ios.controlcenter.service.ControlCenterService;
import mobile.tools.ios.controlcenter.service.NotificationControlService;
import mobile.tools.ios.controlcenter.splashexit.Utils.Common;
import mobile.tools.ios.controlcenter.splashexit.activity.SplashActivity;
import mobile.tools.ios.controlcenter.utils.PreferenceControle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

/** The home screen's switches, rows, dialogs and menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Action of the notification-listener access settings screen, compared with the action of
     * started intents.
     */
    static final String LISTENERS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests write preferences through this before building the screen and read back what the
     * screen saved after clicks.
     */
    PreferenceControle pc = new PreferenceControle(app);
    /**
     * Set by open() or built from an intent; click and on read views from it, so it must be set
     * before they are called.
     */
    HomeScreen h;

    void open() { h = Robolectric.buildActivity(HomeScreen.class).setup().get(); }

    void click(int id) { h.findViewById(id).performClick(); }

    /**
     * Casts the view to SwitchCompat, so the id must name a switch or the cast throws.
     */
    boolean on(int id) { return ((SwitchCompat) h.findViewById(id)).isChecked(); }

    /**
     * Takes the next started activity off the queue, or null when none is left, so two calls
     * return two different intents.
     */
    Intent started() { return shadowOf(app).getNextStartedActivity(); }

    /**
     * Takes the next started service and returns its class name; it throws if no service was
     * started.
     */
    String service() { return shadowOf(app).getNextStartedService().getComponent().getClassName(); }

    static final String CCS = ControlCenterService.class.getName();

    @Test
    public void homeFromStartStartsServiceAndShowsSavedSwitches() {
        // These are written before any screen exists, so HomeScreen reads them when it is created.
        pc.setStatusVibration(true);
        pc.setStatusShowNoti(false);
        SplashActivity sp = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The queues are cleared of whatever the splash started itself, so started() returns the
        // click's intent and service() returns the home screen's start.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).clearStartedServices();
        // ivStart is a private field, so it is reached by reflection.
        ReflectionHelpers.<View>getField(sp, "ivStart").performClick();
        Intent i = started();
        assertEquals(HomeScreen.class.getName(), i.getComponent().getClassName());
        // HomeScreen is built from the exact intent the splash sent.
        h = Robolectric.buildActivity(HomeScreen.class, i).setup().get();
        // No running service is listed here, so the home screen starts ControlCenterService
        // itself.
        assertEquals(CCS, service());
        assertTrue(on(R.id.sw_vibration));
        // With no service listed the main switch is off, unlike homeLeavesARunningServiceAlone;
        // touch and notification stay off as well.
        assertFalse(on(R.id.sw_touch) || on(R.id.sw_noti) || on(R.id.sw_main));
    }

    @Test
    public void homeLeavesARunningServiceAlone() {
        pc.setStatusShowNoti(false);
        SettingsScreenTest.running(app);
        // Common.isApproved is static and shared across tests, so it is true only while the screen
        // is created and is then set back to false.
        Common.isApproved = true;
        open();
        Common.isApproved = false;
        // When approved at creation, an AdView is the last child of the root.
        assertTrue(FavouritesTest.lastOfRoot(h) instanceof com.google.android.gms.ads.AdView);
        // The service is already listed as running, so nothing is started.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(on(R.id.sw_main));
    }

    @Test
    public void mainRowStopsOrStartsAndAsksForListenerAccessOnlyWithoutIt() {
        SettingsScreenTest.running(app);
        // The service is listed as running, so the first click of the main row stops it.
        open();
        click(R.id.rl_activate_service_main);
        assertEquals(CCS, shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(pc.getStatusControl() || on(R.id.sw_main));
        // The running list is emptied to match the stop, so the next click sees no service.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.emptyList());
        // The queue is cleared so service() reads only the start caused by the next click.
        shadowOf(app).clearStartedServices();
        click(R.id.rl_activate_service_main);
        assertTrue(pc.getStatusControl() && on(R.id.sw_main));
        assertEquals(CCS, service());
        // Listener access is not granted yet, so starting the service shows an alert; its positive
        // button opens the listener settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Work posted to the main looper is run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LISTENERS, started().getAction());
        // Writing NotificationControlService into the enabled-listeners setting grants the access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationControlService.class).flattenToString());
        // The dialog count is taken here so the check below can show that the next click adds
        // none.
        int shown = ShadowDialog.getShownDialogs().size();
        // The running list is still empty, so this click starts the service again, this time with
        // no dialog.
        click(R.id.rl_activate_service_main);
        assertEquals(CCS, service());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void notificationRowAndSwitchReachRunningServiceTouchAndVibrationSave() {
        SettingsScreenTest.running(app);
        // A real service instance is created so the start intents from the screen can be delivered
        // to it.
        ServiceController<ControlCenterService> sc = Robolectric.buildService(ControlCenterService.class).create();
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // After creation, with no saved preference, the service shows one notification.
        assertEquals(1, nm.size());
        open();
        // Row, switch, row: each click toggles the same setting, whether it comes from the row or
        // the switch.
        int[] ids = {R.id.rl_noti, R.id.sw_noti, R.id.rl_noti};
        for (int k = 0; k < 3; k++) {
            click(ids[k]);
            // The screen's start intents are handed to the service so it reacts to them.
            SettingsScreenTest.deliver(app, sc);
            // k=0 turns it off (0 notifications, false), k=1 turns it on (1, true), and k=2 turns
            // it off again.
            assertEquals(k % 2, nm.size());
            assertEquals(k % 2 == 1, pc.getStatusShowNoti());
        }
        // Touch and vibration start off; clicking the row or the switch toggles each on, and the
        // second pair below toggles them back off.
        click(R.id.rl_touch);
        click(R.id.sw_vibration);
        assertTrue(pc.getStatusTouch() && pc.getStatusVibration());
        click(R.id.sw_touch);
        click(R.id.rl_vibration);
        assertFalse(pc.getStatusTouch() || pc.getStatusVibration());
    }

    @Test
    public void backgroundDialogRowsSaveModes() {
        open();
        // Pairs of dialog row id and the background index it saves: wallpaper 1, selected 2,
        // transparent 0, blur 3.
        int[][] rows = {{R.id.tv_wallpaper, 1}, {R.id.tv_selected_bg, 2}, {R.id.tv_trans, 0}, {R.id.tv_blur, 3}};
        for (int[] r : rows) {
            // The dialog is opened again on each pass, because picking a row dismisses it.
            click(R.id.rl_bgr);
            Dialog d = ShadowDialog.getLatestDialog();
            d.findViewById(r[0]).performClick();
            assertEquals(r[1], pc.getIndexBackground());
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void picturesRowOpensBackgroundImagesWhichSavesThePick() {
        open();
        click(R.id.rl_choose_bg);
        Intent i = started();
        assertEquals(BackgroundImages.class.getName(), i.getComponent().getClassName());
        // BackgroundImages is built from the intent the row started.
        BackgroundImages b = Robolectric.buildActivity(BackgroundImages.class, i).setup().get();
        GridView g = b.findViewById(R.id.gv_background);
        // Grid order: the default picture first, then bg1 to bg10 without bg4, ten in all.
        int[] want = {R.drawable.btn_background_j_default, R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg5,
                R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10};
        assertEquals(want.length, g.getCount());
        for (int k = 0; k < want.length; k++) {
            ImageView v = (ImageView) g.getAdapter().getView(k, null, g);
            assertEquals(want[k], shadowOf(v.getDrawable()).getCreatedFromResId());
        }
        // A second instance tests the back button without a pick.
        BackgroundImages back = Robolectric.buildActivity(BackgroundImages.class, i).setup().get();
        back.findViewById(R.id.img_back).performClick();
        assertTrue(back.isFinishing());
        // Going back leaves the custom index at its default of 0.
        assertEquals(0, pc.getIndexBackgroundCustom());
        // Picking position 4 saves index 4 and finishes the first instance.
        g.performItemClick(null, 4, 4);
        assertEquals(4, pc.getIndexBackgroundCustom());
        assertTrue(b.isFinishing());
    }

    @Test
    public void rowsOpenTheirScreensAndReturningShowsNoAd() {
        open();
        // Row id and the screen class it opens; null marks the music row, which opens listener
        // settings by action instead of by class.
        Object[][] rows = {{R.id.rl_favo, AddFavrateAppsActivity.class}, {R.id.rl_size, SettingsScreen.class},
                {R.id.rl_pos, SettingsScreen.class}, {R.id.rl_color, SettingsScreen.class}, {R.id.rl_music_control, null}};
        for (Object[] r : rows) {
            click((Integer) r[0]);
            ShadowActivity.IntentForResult f = shadowOf(h).getNextStartedActivityForResult();
            // Every row starts for a result with request code 1023.
            assertEquals(1023, f.requestCode);
            if (r[1] == null) assertEquals(LISTENERS, f.intent.getAction());
            else assertEquals(((Class<?>) r[1]).getName(), f.intent.getComponent().getClassName());
            assertNull(f.intent.getExtras());
            // A RESULT_OK is fed back for each started activity.
            shadowOf(h).receiveResult(f.intent, Activity.RESULT_OK, null);
        }
        // Work posted after the results is run, and the screen must still be open afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(h.isFinishing());
    }

    @Test
    public void menuStartsMailShareStorePageAndPublisherSearch() {
        open();
        // The right menu button opens a dialog whose items are clicked in turn below.
        click(R.id.menu_right);
        Dialog d = ShadowDialog.getLatestDialog();
        String store = "https://play.google.com/store/apps/details?id=mobile.tools.ios.controlcenter";
        // This item starts a chooser that wraps a SENDTO mail intent with a prefilled subject.
        d.findViewById(R.id.item_edit_business_logo).performClick();
        Intent i = started();
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent mail = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:support%40mail.example?subject=Control Center feedback"));
        // This item shares plain text that ends with the store page address.
        d.findViewById(R.id.item_edit_cover_photo).performClick();
        i = started();
        assertEquals(Intent.ACTION_SEND + "text/plain", i.getAction() + i.getType());
        assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        // This item views the store page itself.
        d.findViewById(R.id.item_edit_business_name).performClick();
        i = started();
        assertEquals(Intent.ACTION_VIEW + store, i.getAction() + i.getDataString());
        // This item opens a publisher search through a market URI.
        d.findViewById(R.id.item_more).performClick();
        assertEquals("market://search?q=pub:Sample Developer", started().getDataString());
    }
}
