/*
 * Robolectric tests for push-token registration and push notifications, run against a local stub
 * server that each test starts fresh. setUp resets the static notification counter, allows
 * overlays, starts the server, points the app at it and builds the notification host service.
 * tearDown stops the server and clears the securekeys.api_* properties, so URLs set by one test do
 * not reach the next. Registration tests run the service's onHandleIntent by hand, then read the
 * server's recorded tokens and the isToken preference. Push tests give JSON payloads to the host
 * through push, wait until the shadow manager holds the expected count, and verify each
 * notification with check.
 */
package mobile.tools.ios.controlcenter.splashexit.gcm;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.iid.InstanceID;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.splashexit.SplashExitTest;
import mobile.tools.ios.controlcenter.splashexit.Utils.Common;
import mobile.tools.ios.controlcenter.splashexit.activity.SplashActivity;
import stubserver.PromoAppsServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** RegistrationIntentService from the first launch, and CustomNotificationExtender run by the push host. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    /**
     * First pixel of the local push.png, which check compares against a shown icon to tell a
     * downloaded icon from the launcher fallback.
     */
    final int pushIcon = BitmapFactory.decodeFile("stubs/data/icons/push.png").getPixel(0, 0);
    PromoAppsServer server;
    CustomNotificationExtender host;

    @Before public void setUp() throws Exception {
        // NOTIFICATION_ID is static, so without this reset it would carry over between tests.
        CustomNotificationExtender.NOTIFICATION_ID = 1;
        ShadowSettings.setCanDrawOverlays(true);
        server = PromoAppsServer.start(0);
        SplashExitTest.point(server);
        host = Robolectric.buildIntentService(CustomNotificationExtender.class).create().get();
    }

    @After public void tearDown() {
        server.stop();
        for (String k : new String[]{"splash", "exit", "gcm"}) System.clearProperty("securekeys.api_" + k);
    }

    @Test public void firstLaunchRegistersToken() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // With isToken unset, launching SplashActivity must start the registration service.
        Intent s = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), s.getComponent().getClassName());
        // The shadow only records started services, so the service is built from the same intent
        // and onHandleIntent is called directly.
        Robolectric.buildIntentService(RegistrationIntentService.class, s).create().get().onHandleIntent(s);
        List<String[]> t = server.tokens();
        assertEquals(1, t.size());
        assertEquals("mobile.tools.ios.controlcenter", t.get(0)[0]);
        assertEquals(InstanceID.getInstance(app).getToken(null, null), t.get(0)[1]);
        assertTrue(Common.getPrefBoolean(app, "isToken"));
        // Once isToken is true, a second launch starts no service, so the queue stays empty.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Unreachable server, then an answer other than 200: isToken stays unset and the next launch tries again. */
    @Test public void failedRegistrationLeavesIsTokenUnset() throws Exception {
        // A server that is started and then stopped leaves a base URL that nothing listens on.
        PromoAppsServer gone = PromoAppsServer.start(0);
        gone.stop();
        RegistrationIntentService svc = Robolectric.buildIntentService(RegistrationIntentService.class).create().get();
        // Two failure cases: a refused connection, then a live server answering a path it does not
        // serve.
        for (String url : new String[]{gone.baseUrl() + "/gcm", server.baseUrl() + "/none"}) {
            System.setProperty("securekeys.api_gcm", url);
            svc.onHandleIntent(new Intent());
            assertFalse(Common.getPrefBoolean(app, "isToken"));
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    JSONObject data(String name, String icon) throws Exception {
        return new JSONObject().put("play_link", "https://play.example/" + name).put("app_name", name)
                .put("icon_title", "T").put("icon", server.baseUrl() + "/icons/" + icon).put("message", "Try " + name);
    }

    /** Hands the push to the host as OneSignal would: the host's worker runs onNotificationProcessing. */
    void push(JSONObject data, int startId) {
        // Each push gets its own startId, as separate deliveries would.
        host.onStartCommand(new Intent(app, CustomNotificationExtender.class).putExtra("json_payload", data.toString()), 0, startId);
    }

    void check(int id, String name, Integer iconPixel) {
        Notification n = nm.getNotification(id);
        // Inflating the RemoteViews gives real views whose text and drawable can be read.
        View v = n.contentView.apply(app, null);
        assertEquals(name, ((TextView) v.findViewById(R.id.title)).getText().toString());
        assertEquals("Try " + name, ((TextView) v.findViewById(R.id.text)).getText().toString());
        Drawable d = ((ImageView) v.findViewById(R.id.imagenotileft)).getDrawable();
        // A null iconPixel means the launcher fallback is expected, checked by the drawable's
        // source resource id.
        if (iconPixel == null) assertEquals(R.mipmap.ic_launcher, shadowOf(d).getCreatedFromResId());
        else assertEquals((int) iconPixel, ((BitmapDrawable) d).getBitmap().getPixel(0, 0));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.example/" + name, open.getDataString());
    }

    @Test public void pushPostsNotification() throws Exception {
        push(data("Pocket", "push.png"), 1);
        // The host works off the calling thread, so the test polls until the notification appears.
        SplashExitTest.await(() -> nm.size() == 1);
        check(1, "Pocket", pushIcon);
        // One posted push moves the counter from 1 to 2.
        assertEquals(2, CustomNotificationExtender.NOTIFICATION_ID);
    }

    /**
     * A push missing a key posts nothing (the next one takes its id); an icon that fails or is empty gives the launcher icon;
     * ids wrap 20 -> 1; pushes handed over back to back each post their own values.
     */
    @Test public void missingKeyFailedIconAndIdWrap() throws Exception {
        CustomNotificationExtender.NOTIFICATION_ID = 20;
        JSONObject broken = data("Broken", "push.png");
        broken.remove("message");
        // This payload lacks message, so nothing is posted and Torch takes id 20.
        push(broken, 1);
        push(data("Torch", "none.png"), 2);
        SplashExitTest.await(() -> nm.size() == 1);
        check(20, "Torch", null);
        push(data("Timer", "push.png"), 3);
        SplashExitTest.await(() -> nm.size() == 2);
        check(1, "Timer", pushIcon);
        // An empty icon URL must fall back to the launcher icon, like a failed download.
        push(data("Clock", "push.png").put("icon", ""), 4);
        push(data("Notes", "push.png"), 5);
        push(data("Maps", "none.png"), 6);
        SplashExitTest.await(() -> nm.size() == 5);
        check(2, "Clock", null);
        check(3, "Notes", pushIcon);
        check(4, "Maps", null);
        // Trace: the counter starts at 20; Broken is skipped; Torch posts at 20, then the counter
        // wraps to 1; Timer posts at 1; Clock, Notes and Maps post at 2, 3 and 4; the counter ends
        // at 5.
        assertEquals(5, CustomNotificationExtender.NOTIFICATION_ID);
    }
}
