/*
 * Holds the shared string keys for preferences and intent extras, plus two helpers: one checks
 * whether a given service class is among the running services, the other shows a short toast.
 */
package mobile.tools.ios.controlcenter.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

public class ApplicationConstants {
    public static final String CHECK_SERVICE = "CHECK_SERVICE";
    public static final String RATING_DIALOG = "RATING_DIALOG";

    /**
     * Not final; PreferenceControle opens its preferences file under this name when constructed,
     * so a change here only affects instances created afterwards.
     */
    public static String NAME_SHAREDPREF = "NAME_SHAREDPREF";

    public static final String KEY_STATUS_CONTROL = "KEY_STATUS_CONTROL";
    public static final String SIZE_VIEW = "SIZE_VIEW";
    public static final String BITMAP_IMAGE = "BITMAP_IMAGE";

    public static final String TEMPERATURE_VIEW = "TEMPERATURE_VIEW";
    public static final String INTENSITY_VIEW = "INTENSITY_VIEW";
    public static final String TEMPERATURE = "TEMPERATURE";
    public static final String INTENSITY = "INTENSITY";
    public static final String STATUS_TOUCH = "STATUS_TOUCH";
    public static final String STATUS_VIBRATION = "STATUS_VIBRATION";
    public static final String STATUS_PLAY = "STATUS_PLAY";
    public static final String STATUS_SHOW_NOTI = "STATUS_SHOW_NOTI";
    public static final String ACCESS_SHOW_NOTI = "ACCESS_SHOW_NOTI";
    public static final String PUT_SHOW_NOTI = "PUT_SHOW_NOTI";



    public static final String CHANGE_POSITION = "CHANGE_POSITION";
    public static final String CHANGE_SIZE = "CHANGE_SIZE";

    /*
    * MUSIC
    * */
    public static final String SINGER_NAME = "SINGER_NAME";
    public static final String MUSIC_NAME = "MUSIC_NAME";

    public static final String EXTRA_POS= "EXTRA_POS";


    /*
    * APP
    * */
    public static final String ITEM_APP_1 = "ITEM_APP_1";
    public static final String ITEM_APP_2 = "ITEM_APP_2";
    public static final String ITEM_APP_21 = "ITEM_APP_21";
    public static final String ITEM_APP_22 = "ITEM_APP_22";
    /**
     * Saved data is keyed by the string value, not the constant's name, so this slot and the next
     * are stored under ITEM_APP_33 and ITEM_APP_44; changing either value would orphan anything
     * already saved.
     */
    public static final String ITEM_APP_23 = "ITEM_APP_33";
    public static final String ITEM_APP_24 = "ITEM_APP_44";



    public static final String ITEM_APP_3 = "ITEM_APP_3";
    public static final String ITEM_APP_4 = "ITEM_APP_4";

    /**
     * NON_APP fills both text fields of the placeholder entry PreferenceControle returns for an
     * empty app slot; NON_APP_TEXT is a separate value with a space instead of the underscore.
     */
    public static final String NON_APP = "NON_APP";
    public static final String NON_APP_TEXT = "NON APP";
    /*
    * BACKGROUND
    * */

    public static final String INDEX_BACKGROUND ="INDEX_BACKGROUND" ;
    public static final String INDEX_POSTION ="INDEX_POSTION" ;
    public static final String INDEX_BACKGROUND_CUSTOM = "INDEX_BACKGROUND_CUSTOM";

    /**
     * Compares fully qualified class names against every service the activity manager reports,
     * returning true on the first match; Integer.MAX_VALUE asks for no limit on the list size.
     */
    public static boolean isMyServiceRunning(Context mContext, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows msg as a short toast; as with any toast, the call must come from a thread with a
     * looper, such as the main thread.
     */
    public static void showToastFail(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
