/*
 * Wraps a Context to register one notification channel and to build channel-bound notifications on
 * Android O and later for CustomNotificationExtender. The constructor registers the channel
 * straight away, so getNotification1 always builds against a channel that exists. The
 * NotificationManager is fetched on first use and cached in notifManager.
 */
package mobile.tools.ios.controlcenter.splashexit.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.RemoteViews;

import mobile.tools.ios.controlcenter.R;

public class NotificationHelper extends ContextWrapper {

    public static final String CHANNEL_ONE_ID = "com.example.admin.myapplication.ONE";
    public final static String CHANNEL_ONE_NAME = "Channel One";

    private NotificationManager notifManager;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationHelper(Context base) {
        super(base);
        createChannels();
    }

    /**
     * Lazily fetches and caches the system manager, so repeated channel calls reuse one instance.
     */
    private NotificationManager getManager() {
        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notifManager;
    }

    /**
     * Runs on every construction. Registering an existing channel ID again does not reset settings
     * already in place, so the lights, colour, badge and lock-screen choices here take effect only
     * when the channel is first created.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannels() {

        // create android channel
        NotificationChannel androidChannel = new NotificationChannel(CHANNEL_ONE_ID,
                CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        // Sets whether notifications posted to this
        // channel should display notification lights
        androidChannel.enableLights(true);
        androidChannel.setLightColor(Color.RED);
        androidChannel.setShowBadge(true);
        androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        getManager().createNotificationChannel(androidChannel);
    }

    /**
     * The ticker is the app name, not the push's iconTitle, and no vibration is set. On Android O
     * and later the channel governs sound, so the alarmSound passed here does not override the
     * channel's setting.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getNotification1(RemoteViews remoteView,PendingIntent pendingSwipeIntent, Uri alarmSound) {
        return new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(getString(R.string.app_name))
                .setSound(alarmSound)
                .setContentIntent(pendingSwipeIntent)
                .setAutoCancel(true)
                .setContent(remoteView);

    }


}
