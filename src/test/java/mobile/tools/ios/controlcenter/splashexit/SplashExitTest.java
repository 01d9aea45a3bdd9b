/*
 * Runs the launcher flow — SplashActivity, ExitActivity and PrivacyPolicyActivity — against a
 * local HTTP server that is started in setUp and passed to the app through system properties.
 * Common keeps the promo lists, links and approval flag in static fields, so setUp resets them and
 * tests detect a fresh answer by checking that a list reference has changed. A fetch begins when
 * the test sends the connectivity-change broadcast, and await() keeps idling the main looper until
 * a condition holds, since answers arrive off the main thread. Saved JSON in preferences stands in
 * for the network once the active connection is set to disconnected.
 */
package mobile.tools.ios.controlcenter.splashexit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.screeens.HomeScreen;
import mobile.tools.ios.controlcenter.splashexit.Utils.Common;
import mobile.tools.ios.controlcenter.splashexit.activity.ExitActivity;
import mobile.tools.ios.controlcenter.splashexit.activity.PrivacyPolicyActivity;
import mobile.tools.ios.controlcenter.splashexit.activity.SplashActivity;
import mobile.tools.ios.controlcenter.splashexit.model.AppList;
import stubserver.PromoAppsServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, SplashActivity and ExitActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h1600dp") // wide enough for the whole strip
public class SplashExitTest {
    /**
     * NET is the connectivity-change action that makes the activities fetch; STORE is the prefix
     * of the store links the app opens.
     */
    static final String NET = "android.net.conn.CONNECTIVITY_CHANGE", STORE = "https://play.google.com/store/apps/details?id=";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    PromoAppsServer server, other;

    @Before public void setUp() throws Exception {
        // Fresh list objects, so the reference checks in the tests cannot match a list left over
        // from a previous test.
        Common.splashAppList = new ArrayList<>();
        Common.exitAppList = new ArrayList<>();
        Common.isApproved = false;
        Common.accountLink = Common.privacyPolicy = "";
        // With overlay drawing allowed, SplashActivity does not open the permission request.
        ShadowSettings.setCanDrawOverlays(true);
        server = PromoAppsServer.start(0);
        point(server);
    }

    @After public void tearDown() {
        server.stop();
        if (other != null) other.stop();
        // Removes the endpoint properties so no later test reads the URL of a stopped server.
        for (String k : new String[]{"splash", "exit", "gcm"}) System.clearProperty("securekeys.api_" + k);
    }

    public static void point(PromoAppsServer s) {
        // Sets one property per endpoint, each the server's base URL plus "/" and the key, e.g.
        // securekeys.api_splash -> base + "/splash".
        for (String k : new String[]{"splash", "exit", "gcm"}) System.setProperty("securekeys.api_" + k, s.baseUrl() + "/" + k);
    }

    /** Idles the main looper (as the host does) until c holds; fails after 10 s. */
    public static void await(BooleanSupplier c) throws InterruptedException {
        // Polls every 10 ms, idling the main looper before each check so posted results get
        // delivered; it fails once 10 s have passed.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(10)) {
            shadowOf(getMainLooper()).idle();
            if (c.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    static View find(View v, Predicate<View> p) {
        // Depth-first and pre-order: the view itself is tested before its children, and the first
        // match wins.
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }

    static View button(Activity a, int res) {
        // Buttons are found by the resource id their drawable was loaded from, among the image
        // views under rlMain.
        return find(a.findViewById(R.id.rlMain), v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == res);
    }

    static RecyclerView strip(Activity a) {
        return (RecyclerView) find(a.findViewById(R.id.rlMain), v -> v instanceof RecyclerView);
    }

    static List<String> names(RecyclerView rv) {
        List<String> n = new ArrayList<>();
        // Reads only the children attached to the view, so items outside the laid-out area are not
        // listed.
        for (int i = 0; i < rv.getChildCount(); i++) n.add(((TextView) rv.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        return n;
    }

    /** Launches, sends the connectivity broadcast and waits for both list answers. */
    static SplashActivity launchOnline() throws Exception {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The fetch replaces these lists with new objects, so comparing references detects an
        // answer even if the contents are the same.
        Object s0 = Common.splashAppList, e0 = Common.exitAppList;
        a.sendBroadcast(new Intent(NET));
        // The strip must also have children, so the adapter has been bound and laid out.
        await(() -> Common.splashAppList != s0 && Common.exitAppList != e0 && strip(a).getChildCount() > 0);
        return a;
    }

    @Test public void launcherShowsButtonsAndStrip() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        for (int res : new int[]{R.drawable.banner_image_img, R.drawable.start_button_img, R.drawable.more_button_img, R.drawable.privacy_button_img})
            assertTrue(button(a, res).isShown());
        assertFalse(button(a, R.drawable.share_button_img).isShown());
        assertTrue(strip(a).isShown());
        // The strip's height is 270/960 of the 1000 px width; integer division gives 270000 / 960
        // = 281.
        assertEquals(1000 * 270 / 960, strip(a).getHeight());
    }

    @Test public void onlineFetchFillsStripAndSettings() throws Exception {
        SplashActivity a = launchOnline();
        RecyclerView rv = strip(a);
        assertEquals(Arrays.asList("Pocket Notes", "Color Torch", "Quick Timer", "Star Weather", "Tiny Compass"), names(rv));
        for (int i = 0; i < 5; i++) {
            ImageView iv = rv.getChildAt(i).findViewById(R.id.ivApp);
            // The expected colour is pixel (0,0) of the matching icon file, read relative to the
            // working directory.
            int icon = BitmapFactory.decodeFile("stubs/data/icons/app" + (i + 1) + ".png").getPixel(0, 0);
            // Glide shows a loaded image as a cross-fade, so the loaded bitmap is layer 1 of the
            // TransitionDrawable.
            await(() -> iv.getDrawable() instanceof TransitionDrawable);
            assertEquals(icon, ((GlideBitmapDrawable) ((TransitionDrawable) iv.getDrawable()).getDrawable(1).getCurrent()).getBitmap().getPixel(0, 0));
        }
        // The raw splash answer is saved under splash_json with all five apps.
        assertEquals(5, new JSONObject(Common.getPrefString(a, "splash_json")).getJSONArray("app_list").length());
        assertEquals("https://example.com/promo/privacy.html", Common.privacyPolicy);
        assertEquals("https://example.com/promo/more-apps", Common.accountLink);
        assertTrue(Common.isApproved);
        for (String k : new String[]{"fb_banner", "fb_inter", "fb_native", "admob_inter", "admob_native", "admob_banner", "admob_video"})
            assertEquals("stub-" + k.replace('_', '-'), Common.getPrefString(a, k));
        assertEquals(3, Common.exitAppList.size());
        a.setNetworkdetail(); // the next connectivity change: the cached strip stays until a fresh one arrives
        assertEquals(5, strip(a).getAdapter().getItemCount());
        assertEquals(5, Common.splashAppList.size());
    }

    /** Answers from a second server, each replacing a cached one-app strip: approval only for "1"; no app_list or an item missing a key empties the strip. */
    @Test public void onlineResponseBranches() throws Exception {
        File dir = tmp.newFolder();
        other = PromoAppsServer.start(0, dir);
        System.setProperty("securekeys.api_splash", other.baseUrl() + "/splash");
        // ok has all five keys; bad has no package key.
        String ok = "{'appname':'A','applink':'l','icon':'i','banner':'b','package':'p'}", bad = "{'appname':'B','applink':'l','icon':'i','banner':'b'}";
        // Columns: approve value, app_list JSON or null to leave it out, expected strip size,
        // expected approval. Only approve "1" sets approval, and a list with one bad item gives an
        // empty strip.
        Object[][] cases = {{"1", "[" + ok + "," + ok + "]", 2, true}, {"0", null, 0, false}, {"1", "[" + ok + "]", 1, true}, {"", "[" + ok + "," + bad + "]", 0, false}};
        for (Object[] c : cases) {
            String json = "{'app_data':{'privacy':'P','account':'A','approve':'" + c[0] + "','fb_banner':1,'fb_inter':1,'fb_native':1,"
                    + "'admob_inter':1,'admob_native':1,'admob_banner':1,'admob_video':1}" + (c[1] == null ? "" : ",'app_list':" + c[1]) + "}";
            // The file is rewritten before each launch, so this case's JSON, with single quotes
            // changed to double quotes, answers the next splash request.
            Files.write(new File(dir, "splash.json").toPath(), json.replace('\'', '"').getBytes());
            AppList cached = new AppList();
            cached.setAppName("Cached");
            Common.splashAppList = new ArrayList<>(Arrays.asList(cached));
            ActivityController<SplashActivity> ctl = Robolectric.buildActivity(SplashActivity.class).setup();
            Object s0 = Common.splashAppList;
            ctl.get().sendBroadcast(new Intent(NET));
            // A changed list reference plus a matching child count means this case's answer has
            // replaced the cached app.
            await(() -> Common.splashAppList != s0 && strip(ctl.get()).getChildCount() == (int) c[2]);
            assertEquals(c[3], Common.isApproved);
            // The activity is paused before the next case launches a new one.
            ctl.pause();
        }
    }

    @Test public void offlineListsFromSavedJson() throws Exception {
        // The active network is disconnected, so the activities fall back to the saved JSON.
        shadowOf((ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        String item = "{'appname':'%s','applink':'l','icon':'i','banner':'b','package':'p'}";
        String list = "[" + String.format(item, "Saved One") + "," + String.format(item, "Saved Two") + "]";
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The saved splash answer holds two apps, approve "1" and numeric ad ids; a numeric 1 is
        // read back as the string "1".
        Common.setPrefString(app, "splash_json", ("{'app_data':{'privacy':'P','account':'A','approve':'1','fb_banner':1,'fb_inter':1,'fb_native':1,"
                + "'admob_inter':1,'admob_native':1,'admob_banner':1,'admob_video':1},'app_list':" + list + "}").replace('\'', '"'));
        // The exit answer uses other keys, ac_link and data, and ExitActivity takes accountLink
        // from ac_link.
        Common.setPrefString(app, "exit_json", ("{'ac_link':'AC','data':" + list + "}").replace('\'', '"'));
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        a.sendBroadcast(new Intent(NET));
        await(() -> strip(a).getChildCount() == 2);
        assertEquals(Arrays.asList("Saved One", "Saved Two"), names(strip(a)));
        assertEquals("A", Common.accountLink);
        assertTrue(Common.isApproved);
        assertEquals("1", Common.getPrefString(a, "admob_video"));

        ExitActivity e = Robolectric.buildActivity(ExitActivity.class).setup().get();
        e.sendBroadcast(new Intent(NET));
        RecyclerView grid = e.findViewById(R.id.rvExitAppList);
        await(() -> grid.getChildCount() == 2);
        assertEquals(Arrays.asList("Saved One", "Saved Two"), names(grid));
        assertEquals("AC", Common.accountLink);
    }

    @Test public void buttonsOpenTheirTargets() throws Exception {
        SplashActivity a = launchOnline();
        button(a, R.drawable.start_button_img).performClick();
        // The start button opens HomeScreen.
        assertEquals(HomeScreen.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        button(a, R.drawable.more_button_img).performClick();
        // The more button views the account link from the fetched answer.
        assertView("https://example.com/promo/more-apps", shadowOf(a).getNextStartedActivity());
        button(a, R.drawable.privacy_button_img).performClick();
        Intent p = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), p.getComponent().getClassName());
        PrivacyPolicyActivity pp = Robolectric.buildActivity(PrivacyPolicyActivity.class, p).setup().get();
        WebView wv = (WebView) find(pp.getWindow().getDecorView(), v -> v instanceof WebView);
        assertEquals("https://example.com/promo/privacy.html", shadowOf(wv).getLastLoadedUrl());
        // Item 1, Color Torch, opens the store page for its package.
        strip(a).getChildAt(1).findViewById(R.id.llAppItem).performClick();
        assertView(STORE + "com.example.promo.colortorch", shadowOf(a).getNextStartedActivity());
        // Rating opens the store page for the app's own package.
        a.Rateus();
        assertView(STORE + "mobile.tools.ios.controlcenter", shadowOf(a).getNextStartedActivity());
    }

    static void assertView(String url, Intent i) {
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }

    @Test public void backOpensExitScreen() throws Exception {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity a = c.get();
        a.onBackPressed();
        // Back starts ExitActivity for a result with request code 1010.
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(1010, r.requestCode);
        c.pause();
        ExitActivity e = Robolectric.buildActivity(ExitActivity.class, r.intent).setup().get();
        e.sendBroadcast(new Intent(NET));
        RecyclerView grid = e.findViewById(R.id.rvExitAppList);
        // The exit grid shows the three exit apps in three columns.
        await(() -> grid.getChildCount() == 3);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("Quick Timer", "Star Weather", "Tiny Compass"), names(grid));
        e.onBackPressed();
        // Back on the exit screen does not finish it; only the yes and no buttons do.
        assertFalse(e.isFinishing());
        e.findViewById(R.id.ivYes).performClick();
        assertTrue(e.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        // Returning RESULT_OK to the splash screen finishes it.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());

        ExitActivity no = Robolectric.buildActivity(ExitActivity.class, r.intent).setup().get();
        no.findViewById(R.id.ivNo).performClick();
        assertTrue(no.isFinishing());
        // No finishes the exit screen with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());
    }

    @Test public void asksForOverlayPermission() {
        // Without overlay permission, SplashActivity asks for it with request code 1020 and a
        // package: URI for this app; once permission is granted, no request is made.
        ShadowSettings.setCanDrawOverlays(false);
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, r.intent.getAction());
        assertEquals("package:mobile.tools.ios.controlcenter", r.intent.getDataString());
        assertEquals(1020, r.requestCode);
        ShadowSettings.setCanDrawOverlays(true);
        assertNull(shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivityForResult());
    }
}
