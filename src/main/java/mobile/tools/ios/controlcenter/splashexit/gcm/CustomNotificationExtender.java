/*
 * Receives OneSignal pushes and reads five custom fields from the payload's additional data. It
 * downloads the icon, then builds and posts its own notification with a custom layout. The service
 * fields hold the latest push's values, and a PostNotificationTask copies them when it is created.
 * Its doInBackground prepares the builder and manager, and onPostExecute posts the notification
 * and moves the shared id along 1 to 20. On Android O and later, the channel-based builder comes
 * from NotificationHelper. Older versions use NotificationCompat with vibration set directly.
 */
package mobile.tools.ios.controlcenter.splashexit.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mobile.tools.ios.controlcenter.R;

import org.json.JSONObject;

public class CustomNotificationExtender extends NotificationExtenderService {

    /**
     * Static, so the id counter is shared by every push for as long as the process lives;
     * onPostExecute advances it and wraps it within 1 to 20.
     */
    public static int NOTIFICATION_ID = 1;
    String playLink, appName, iconTitle, iconUrl, message;
    Bitmap iconBitmap = null;

    private NotificationHelper notificationHelper;

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        JSONObject data = receivedResult.payload.additionalData;
        Log.e("OneSignalExample", "NotificationID data: " + data);
        if (data != null) {

            try {
                Log.e("OneSignalExample", "NotificationID data: " + data);

                // getString throws when a key is absent, so a push missing any of these five
                // fields goes to the catch and posts nothing.
                playLink = data.getString("play_link");
                appName = data.getString("app_name");
                iconTitle = data.getString("icon_title");
                iconUrl = data.getString("icon");
                message = data.getString("message");
                iconBitmap = null;

                if (iconUrl != null && !iconUrl.equals("")) {
                    // The icon is downloaded before the task is created, so the task's copied
                    // iconBitmap already holds it. A failed download leaves null, and the layout
                    // then uses the launcher icon.
                    iconBitmap = getBitmap(iconUrl);
                }

                new PostNotificationTask().execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns true whether or not a notification was posted, which tells OneSignal not to
        // display its own notification for this push.
        return true;
    }

    class PostNotificationTask extends AsyncTask<String, Void, Bitmap> {

        // This push's values, taken when the task is created; the next push sets the service's.
        final String playLink = CustomNotificationExtender.this.playLink;
        final String appName = CustomNotificationExtender.this.appName;
        final String iconTitle = CustomNotificationExtender.this.iconTitle;
        final String message = CustomNotificationExtender.this.message;
        final Bitmap iconBitmap = CustomNotificationExtender.this.iconBitmap;

        NotificationManager notificationManager;
        NotificationCompat.Builder compatBuilder;
        Notification.Builder builder;

        /**
         * Builds the view, intent and builder but does not post. notificationManager is assigned
         * last, so if any earlier step throws it stays null and onPostExecute posts nothing. The
         * returned bitmap is always null.
         */
        @Override
        protected Bitmap doInBackground(String... params) {

            try {

                RemoteViews remoteView = new RemoteViews(getPackageName(),
                        R.layout.notification_layout);


                if (iconBitmap != null) {
                    remoteView.setImageViewBitmap(R.id.imagenotileft, iconBitmap);

                } else {
                    remoteView.setImageViewResource(R.id.imagenotileft, R.mipmap.ic_launcher);

                }

                remoteView.setTextViewText(R.id.title, appName);
                remoteView.setTextViewText(R.id.text, message);

                //Create Action
                Intent actionIntent = new Intent(Intent.ACTION_VIEW);

                actionIntent.setData(Uri.parse(playLink));
                // NEW_TASK lets the link's activity start from a notification tap, where there is
                // no calling activity.
                actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                PendingIntent pendingSwipeIntent = PendingIntent.getActivity(CustomNotificationExtender.this, 0, actionIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // This is the same SDK test onPostExecute uses, so whichever builder is set here
                // is the one built there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // A helper is created for each push, and its constructor registers the channel
                    // before this builder is used.
                    notificationHelper = new NotificationHelper(getApplicationContext());

                    builder = notificationHelper.getNotification1(remoteView, pendingSwipeIntent, alarmSound);

                } else {
                    compatBuilder = new NotificationCompat.Builder(CustomNotificationExtender.this)
                            .setSmallIcon(R.drawable.notification_icon)
                            .setTicker(iconTitle)
                            .setAutoCancel(true)
                            .setSound(alarmSound)
                            .setVibrate(new long[]{100, 250, 100, 250})
                            .setContentIntent(pendingSwipeIntent)
                            .setContent(remoteView);
                }

                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


            } catch (Exception e) {
                e.printStackTrace();
                Log.e("OneSignalExample", " " + e.getMessage());

            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            if (notificationManager != null) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    notificationManager.notify(NOTIFICATION_ID, builder.build());

                } else {

                    notificationManager.notify(NOTIFICATION_ID, compatBuilder.build());
                }

                // Ids cycle from 1 to 20. After a post with id 20 the next id is 1, so the 21st
                // notification replaces the first while at most 20 stay visible side by side.
                if (NOTIFICATION_ID != 20) {

                    NOTIFICATION_ID++;

                } else {

                    NOTIFICATION_ID = 1;
                }
            }
        }
    }

    /**
     * Blocking HTTP fetch and decode. Any exception, from a malformed URL to a failed connection,
     * is caught and yields null. BitmapFactory also returns null for bytes it cannot decode.
     */
    public static Bitmap getBitmap(String bitmapUrl) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(bitmapUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream stream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            connection.disconnect();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Fetches the same way as getBitmap, but only IOException is caught and turned into null;
     * runtime exceptions reach the caller.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            java.net.URL url = new java.net.URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            return null;
        }
    }
}
