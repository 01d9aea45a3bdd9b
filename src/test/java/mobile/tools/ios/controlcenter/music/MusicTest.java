/*
 * Tests of the music area in ControlCenterService's panel. Before each test a MediaController is
 * registered with the shadow MediaSessionManager; its session is a dynamic proxy that records
 * every media key in keys. open() can grant notification-listener access and bind
 * NotificationControlService, then creates the service and taps the handle to open the panel.
 * playerSends and playerIs push metadata and state through the shadow controller and run the main
 * looper, so the panel's updates are in place before views are read. Views are looked up across
 * every window that was added.
 */
package mobile.tools.ios.controlcenter.music;

import static android.view.KeyEvent.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadata;
import android.media.session.*;
import android.os.Binder;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.*;
import android.widget.ImageView;
import android.widget.TextView;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.service.*;
import mobile.tools.ios.controlcenter.utils.PreferenceControle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The panel's music area. The player is a made-up active media session: a MediaController
 * over a session binder that reports FLAG_HANDLES_TRANSPORT_CONTROLS and records the media keys
 * sent to it; its metadata and state changes reach the app through the platform RemoteController.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    Application app = RuntimeEnvironment.getApplication();
    List<Integer> keys = new ArrayList<>(); // media keys the player got: +code down, -code up
    MediaController player;
    long actions = PlaybackState.ACTION_SEEK_TO | PlaybackState.ACTION_PLAY_PAUSE; // the player's, as reported in each state

    @Before
    public void player() {
        // Returned from asBinder, so the session token has a binder to carry.
        Binder b = new Binder();
        ISessionController s = (ISessionController) Proxy.newProxyInstance(ISessionController.class.getClassLoader(),
                new Class[] {ISessionController.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        // Reporting this flag marks the session as one that handles transport
                        // controls.
                        case "getFlags": return (long) MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS;
                        case "sendMediaButton":
                            KeyEvent e = (KeyEvent) a[1];
                            // A key-down is stored as the positive key code and a key-up as the
                            // negative one.
                            return keys.add(e.getAction() == ACTION_DOWN ? e.getKeyCode() : -e.getKeyCode());
                        case "asBinder": return b;
                        // hashCode and equals are answered directly so the proxy can be compared;
                        // equals is by identity.
                        case "hashCode": return 1;
                        case "equals": return p == a[0];
                    }
                    // Every other method does nothing and returns null.
                    return null;
                });
        player = new MediaController(app, new MediaSession.Token(Process.myUid(), s));
        // The player starts paused with an unknown position.
        shadowOf(player).setPlaybackState(state(PlaybackState.STATE_PAUSED, PlaybackState.PLAYBACK_POSITION_UNKNOWN));
        // Adding the controller makes the player visible as an active session.
        shadowOf((MediaSessionManager) app.getSystemService(MediaSessionManager.class)).addController(player);
    }

    /** Starts the service (with or without listener access, the system's part) and taps the handle open. */
    void open(boolean access) {
        if (access) {
            ComponentName cn = new ComponentName(app, NotificationControlService.class);
            // Access is granted by writing the listener into the enabled-listeners setting.
            Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", cn.flattenToString());
            Intent i = new Intent("com.controlcenterios11.icontrol.BIND_RC_CONTROL_SERVICE").setPackage(app.getPackageName());
            // Binding with this action in the app's package returns the binder from
            // NotificationControlService.onBind.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i, cn,
                    Robolectric.buildService(NotificationControlService.class, i).create().get().onBind(i));
        }
        Robolectric.buildService(ControlCenterService.class).create();
        // Posted work runs so the handle window exists before it is looked up.
        idle();
        View handle = v(R.id.btn_control);
        // A down and an up at the same point make one tap on the handle.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View v(int id) {
        // Returns the first match across windows in the order they were added, or null when no
        // window holds the id.
        for (View w : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class))).getViews()) {
            if (w.findViewById(id) != null) return w.findViewById(id);
        }
        return null;
    }

    static String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    static int icon(int id) {
        // The resource id the shown drawable was created from.
        return shadowOf(((ImageView) v(id)).getDrawable()).getCreatedFromResId();
    }

    void click(int... ids) {
        for (int id : ids) v(id).performClick();
    }

    void playerSends(MediaMetadata.Builder md) {
        shadowOf(player).executeOnMetadataChanged(md.build());
        idle();
    }

    /**
     * Reads actions when called, so changing actions affects every state built afterwards; the
     * playback speed is 1.
     */
    PlaybackState state(int state, long pos) {
        return new PlaybackState.Builder().setActions(actions)
                .setState(state, pos, 1).build();
    }

    void playerIs(int state, long pos) {
        shadowOf(player).executeOnPlaybackStateChanged(state(state, pos));
        idle();
    }

    @Test
    public void panelFollowsThePlayerAndSendsItsKeys() {
        open(true);
        // An 8 by 6 bitmap; its width of 8 identifies it in the panel and in the saved copy.
        Bitmap art = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        playerSends(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song A")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band B").putBitmap(MediaMetadata.METADATA_KEY_ART, art));
        assertEquals("Song A", text(R.id.tv_song));
        assertEquals("Band B", text(R.id.tv_singer));
        assertEquals(8, ((BitmapDrawable) ((ImageView) v(R.id.img_music)).getDrawable()).getBitmap().getWidth());
        PreferenceControle saved = new PreferenceControle(app);
        assertEquals("Song A", saved.getSongName());
        assertEquals("Band B", saved.getSingerName());
        assertEquals(8, saved.getBitmapImage().getWidth());
        // The player is paused, so play sends PLAY, and each click sends a down and an up.
        click(R.id.img_play, R.id.img_next, R.id.img_previous);
        assertEquals(asList(KEYCODE_MEDIA_PLAY, -KEYCODE_MEDIA_PLAY, KEYCODE_MEDIA_NEXT, -KEYCODE_MEDIA_NEXT,
                KEYCODE_MEDIA_PREVIOUS, -KEYCODE_MEDIA_PREVIOUS), keys);
    }

    @Test
    public void missingTitleFallsBackToAppMusic() {
        open(true);
        // With no title, the panel and the saved song name fall back to the app_music string; the
        // artist is still used.
        playerSends(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_ARTIST, "Band B"));
        assertEquals(app.getString(R.string.app_music), text(R.id.tv_song));
        assertEquals(app.getString(R.string.app_music), new PreferenceControle(app).getSongName());
        assertEquals("Band B", new PreferenceControle(app).getSingerName());
        // With no art, the image holds a BitmapDrawable with no bitmap, and nothing is saved.
        assertNull(((BitmapDrawable) ((ImageView) v(R.id.img_music)).getDrawable()).getBitmap());
        assertNull(new PreferenceControle(app).getBitmapImage());
    }

    /** Playing, with a known position or not, is paused by the tap, whether the player reports position updates or not. */
    @Test
    public void playStateSwitchesIconSavedStateAndPlayKey() {
        open(true);
        // The outer loop runs with and without SEEK_TO and resets to paused before each run; the
        // inner loop tries position 0 and an unknown position, four cases in all.
        for (long seek : new long[] {PlaybackState.ACTION_SEEK_TO, 0}) {
            actions = seek | PlaybackState.ACTION_PLAY_PAUSE;
            playerIs(PlaybackState.STATE_PAUSED, PlaybackState.PLAYBACK_POSITION_UNKNOWN);
            for (long pos : new long[] {0, PlaybackState.PLAYBACK_POSITION_UNKNOWN}) {
                // Keys are cleared so that only the tap below is checked.
                keys.clear();
                playerIs(PlaybackState.STATE_PLAYING, pos);
                assertEquals(R.drawable.ic_pause, icon(R.id.img_play));
                assertTrue(new PreferenceControle(app).getStatusPlay());
                click(R.id.img_play);
                assertEquals(asList(KEYCODE_MEDIA_PAUSE, -KEYCODE_MEDIA_PAUSE), keys);
            }
        }
        keys.clear();
        // Once paused, the icon and saved state flip back, and the tap sends PLAY.
        playerIs(PlaybackState.STATE_PAUSED, PlaybackState.PLAYBACK_POSITION_UNKNOWN);
        assertEquals(R.drawable.ic_play, icon(R.id.img_play));
        assertFalse(new PreferenceControle(app).getStatusPlay());
        click(R.id.img_play);
        assertEquals(asList(KEYCODE_MEDIA_PLAY, -KEYCODE_MEDIA_PLAY), keys);
    }

    @Test
    public void withoutAccessThePanelShowsWhatWasSavedAndSendsNoKeys() {
        // Values saved before the service starts, with no listener access granted.
        PreferenceControle saved = new PreferenceControle(app);
        saved.setSongName("Old Song");
        saved.setSingerName("Old Band");
        saved.setBitmapImage(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        saved.setStatusPlay(true);
        open(false);
        assertEquals("Old Song", text(R.id.tv_song));
        assertEquals("Old Band", text(R.id.tv_singer));
        assertEquals(8, ((BitmapDrawable) ((ImageView) v(R.id.img_music)).getDrawable()).getBitmap().getWidth());
        // The saved playing state shows the pause icon.
        assertEquals(R.drawable.ic_pause, icon(R.id.img_play));
        click(R.id.img_play, R.id.img_next, R.id.img_previous);
        // Without access, no key reaches the player.
        assertEquals(asList(), keys);
    }
}
