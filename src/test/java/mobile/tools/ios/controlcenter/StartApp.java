/*
 * Starts the local server, launches the splash screen, waits for its work to finish and prints the
 * visible text and images of its view tree, one level of indent per depth.
 */
package mobile.tools.ios.controlcenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import mobile.tools.ios.controlcenter.splashexit.activity.SplashActivity;
import stubserver.PromoAppsServer;

/**
 * The app's start (README): runs the stand-in API server on its configured port, launches the
 * launcher activity under Robolectric, does the system's part (connectivity broadcast, idling
 * the main looper) and prints what the launch screen shows. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h1600dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server listens on port 8765 and is stopped in finally, even when launching or
        // printing throws.
        PromoAppsServer server = PromoAppsServer.start(8765);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The broadcast the system would send on a network change, so receivers the screen
            // registered run under Robolectric.
            splash.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            // A hundred rounds of idling with 50 ms sleeps give background work about five seconds
            // to post its results to the main looper.
            for (int i = 0; i < 100; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("== Launch screen");
            print(splash.getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    static void print(View v, String indent) {
        // A hidden or gone view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) v).getText());
        } else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            Drawable d = ((ImageView) v).getDrawable();
            // A drawable made from a resource reports its id; 0 means it was built another way and
            // is printed as a downloaded icon.
            int id = Shadows.shadowOf(d).getCreatedFromResId();
            System.out.println(indent + "image: " + (id > 0 ? v.getResources().getResourceEntryName(id) : "downloaded icon"));
        }
        if (v instanceof ViewGroup) {
            // Each level of children is indented two more spaces.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
