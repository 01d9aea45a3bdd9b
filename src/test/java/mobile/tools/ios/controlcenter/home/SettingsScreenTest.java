/*
 * Tests that SettingsScreen saves each control to PreferenceControle and that a running
 * ControlCenterService follows it. open() lists the service as running, creates a real instance,
 * builds the screen and delivers pending starts; after each control change, deliver() hands the
 * screen's start intents to that instance. The results are read from the service's overlay window,
 * found through the shadow WindowManager, so window() and handle() need open() first. The xhdpi
 * qualifier gives density 2, so dp values double in pixels.
 */
package mobile.tools.ios.controlcenter.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import java.util.Collections;
import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.screeens.SettingsScreen;
import mobile.tools.ios.controlcenter.service.ControlCenterService;
import mobile.tools.ios.controlcenter.utils.PreferenceControle;
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The settings screen saves each value and a running ControlCenterService follows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class SettingsScreenTest {
    Application app = RuntimeEnvironment.getApplication();
    PreferenceControle pc = new PreferenceControle(app);
    ServiceController<ControlCenterService> sc;
    SettingsScreen s;

    /** The system's part of a running service: ActivityManager lists it. */
    static void running(Context c) {
        // Static, so HomeScreenTest uses it too; it replaces the whole running list with this one
        // service.
        ActivityManager.RunningServiceInfo r = new ActivityManager.RunningServiceInfo();
        r.service = new ComponentName(c, ControlCenterService.class);
        shadowOf((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(r));
    }

    void open() {
        running(app);
        // Only creates the service; no start command reaches it until deliver().
        sc = Robolectric.buildService(ControlCenterService.class).create();
        s = Robolectric.buildActivity(SettingsScreen.class).setup().get();
        deliver();
    }

    void deliver() { deliver(app, sc); }

    /** Hands every start intent the screens sent to the running service. */
    static void deliver(Context c, ServiceController<ControlCenterService> sc) {
        // Takes started services off the queue until it is empty, passing each to startCommand
        // with flags 0 and start id 1.
        for (Intent i; (i = shadowOf((Application) c).getNextStartedService()) != null; ) sc.withIntent(i).startCommand(0, 1);
    }

    /** The service's one handle window (a replaced one must be gone). */
    View window() {
        View h = null;
        // All views added to the window manager are scanned; the assertNull fails if a second one
        // holds btn_control, so a replaced window must have been removed.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews())
            if (v.findViewById(R.id.btn_control) != null) { assertNull(h); h = v; }
        return h;
    }

    View handle() { return window().findViewById(R.id.btn_control); }

    int gravity() { return ((WindowManager.LayoutParams) window().getLayoutParams()).gravity; }

    DiscreteSeekBar bar(int id) { return s.findViewById(id); }

    String text(int id) { return ((TextView) s.findViewById(id)).getText().toString(); }

    @Test
    public void positionRebuildsHandleOnThatEdge() {
        open();
        // Before any change, the handle window sits on the right edge.
        assertEquals(Gravity.RIGHT, gravity());
        // Radio id, saved position index, and expected gravity: bottom 2, left 0, right 1.
        int[][] cases = {{R.id.rd_bottom, 2, Gravity.BOTTOM}, {R.id.rd_left, 0, Gravity.LEFT}, {R.id.rd_right, 1, Gravity.RIGHT}};
        for (int[] c : cases) {
            s.findViewById(c[0]).performClick();
            deliver();
            assertEquals(c[1], pc.getIndexPosition());
            assertEquals(c[2], gravity());
        }
    }

    @Test
    public void sizeResizesHandleInDp() {
        // Built without open(), so no service is listed as running.
        s = Robolectric.buildActivity(SettingsScreen.class).setup().get();
        bar(R.id.dsb_size).setProgress(120);
        assertEquals(120, pc.getSizeView());
        // The size is still saved, but no start is sent while the service is not running.
        assertNull(shadowOf(app).getNextStartedService());
        // This screen is finished and a fresh one is opened with a running service.
        s.finish();
        open();
        for (int v : new int[] {180, 100}) {
            bar(R.id.dsb_size).setProgress(v);
            deliver();
            assertEquals(v, pc.getSizeView());
            // At density 2 the dp size doubles; for example 180 gives a height of 360 pixels.
            assertEquals(2 * v, handle().getLayoutParams().height);
        }
    }

    @Test
    public void temperatureColoursSwatchesLabelAndHandle() {
        open();
        int last = 0;
        // 60 and 61 sit on each side of the label change: up to 60 reads Relaxing, above it
        // Energetic.
        for (int v : new int[] {10, 60, 61, 95}) {
            bar(R.id.dsb_temperature).setProgress(v);
            deliver();
            int c = ((ColorDrawable) s.findViewById(R.id.profile_image_temperature).getBackground()).getColor();
            assertEquals(c, ((ColorDrawable) s.findViewById(R.id.profile_image_intensity).getBackground()).getColor());
            // The label is the colour's low 24 bits as six lowercase hex digits after #, a space,
            // then the word; for example 0xff336699 at 10 gives "#336699 Relaxing".
            assertEquals(String.format("#%06x ", c & 0xffffff) + (v <= 60 ? "Relaxing" : "Energetic"), text(R.id.txt_temperature));
            assertEquals(v, pc.getTemperature());
            assertEquals(c, ((GradientDrawable) handle().getBackground()).getColor().getDefaultColor());
            // Each value must give a new colour; the first is compared with 0.
            assertNotEquals(last, c);
            last = c;
        }
    }

    @Test
    public void intensitySetsAlphaLabelAndHandle() {
        open();
        for (int v : new int[] {40, 75, 100}) {
            bar(R.id.dsb_intensity).setProgress(v);
            deliver();
            // Alpha is (100 - v) / 100: 40 gives 0.6, 75 gives 0.25, and 100 gives 0, which is
            // fully transparent.
            assertEquals((100 - v) / 100f, s.findViewById(R.id.profile_image_intensity).getAlpha(), 1e-6);
            assertEquals(v + "%", text(R.id.txt_intensity));
            assertEquals(v, pc.getIntensity());
            assertEquals((100 - v) / 100f, handle().getAlpha(), 1e-6);
        }
    }
}
