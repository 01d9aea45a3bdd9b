/*
 * Each toggle comes as a pair: a status method reads a system setting or manager and picks the on
 * or off drawable. An action method changes the state, or opens the matching settings screen where
 * an app may not, and then refreshes the same icon. Every Settings.System write goes through
 * putSystemInt, which needs the write-settings grant. The torch needs getCamera and
 * checkflashsystem first, since checkflash only acts once cameraId and hasFlash are set; isFlashOn
 * is static, so all instances share it.
 */
package mobile.tools.ios.controlcenter.utils;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.ImageView;

import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.customwidgets.Custombar;

/**
 * Reads and changes the system states behind the panel's toggles and bars, and shows each state
 * on the ImageView it is given.
 */
public class ServiceMethor {
    /**
     * Whether this app has the torch on; the panel's torch shortcut reads it.
     */
    public static boolean isFlashOn = false;
    /**
     * Used by most methods; the two airplane methods take their own Context instead.
     */
    private Context mContext;
    private AudioManager audioManager;
    private CameraManager cameraManager;
    /**
     * Null until getCamera finds a back camera with a flash; checkflash and stopCamera leave the
     * torch alone while it is null.
     */
    private String cameraId;
    /**
     * False until checkflashsystem runs.
     */
    private boolean hasFlash;

    public ServiceMethor(Context mContext) {
        this.mContext = mContext;
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setAirMode(ImageView view, Context context) {
        // A missing setting reads as 0, which shows the off icon.
        boolean on = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        view.setImageResource(on ? R.drawable.ic_toggle_airplane_on : R.drawable.ic_toggle_airplane_off);
    }

    /**
     * Apps cannot switch airplane mode, so its settings screen opens.
     */
    public void setFlightMode(Context context) {
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void checkMobileDataEnable(ImageView view) {
        // The global setting is named by a literal; a missing value reads as 0, which shows off.
        boolean on = Settings.Global.getInt(mContext.getContentResolver(), "mobile_data", 0) != 0;
        view.setImageResource(on ? R.drawable.ic_toggle_data_on : R.drawable.ic_toggle_data_off);
    }

    /**
     * Apps cannot switch mobile data, so its settings screen opens.
     */
    public void dataMobile() {
        Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void getStatusWifi(ImageView view) {
        showWifi(view, getWifiManager().isWifiEnabled());
    }

    /**
     * Wi-Fi switches asynchronously, so the icon shows the requested state once the request is
     * accepted.
     */
    public void wifisettingMode(ImageView view) {
        WifiManager wifiManager = getWifiManager();
        boolean enable = !wifiManager.isWifiEnabled();
        // setWifiEnabled returns false when the request is refused, and the icon then keeps its
        // previous state.
        if (wifiManager.setWifiEnabled(enable)) {
            showWifi(view, enable);
        }
    }

    public void setStatusBluetooth(ImageView view) {
        showBluetooth(view, BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    /**
     * Bluetooth switches asynchronously, so the icon shows the requested state once the request
     * is accepted.
     */
    public void bluetoothSettingMode(ImageView view) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean enable = !adapter.isEnabled();
        // Enables or disables by the current state; a refused request returns false and leaves the
        // icon as it was.
        if (enable ? adapter.enable() : adapter.disable()) {
            showBluetooth(view, enable);
        }
    }

    /**
     * The icon is on when the orientation is locked, that is when auto-rotate is off.
     */
    public void getStatusOrientation(ImageView view) {
        // ACCELEROMETER_ROTATION is 1 while auto-rotate is on, so 0 (also the value when missing)
        // means locked.
        boolean locked = Settings.System.getInt(mContext.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
        view.setImageResource(locked ? R.drawable.ic_toggle_orient_lock_on : R.drawable.ic_toggle_orient_lock_off);
    }

    public void ScreenSettingOrtation(ImageView view) {
        // Flips 0 to 1 and any non-zero value to 0, then re-reads the setting for the icon;
        // without the grant the write is skipped and the icon shows the unchanged value.
        int rotation = Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        putSystemInt(Settings.System.ACCELEROMETER_ROTATION, rotation == 0 ? 1 : 0);
        getStatusOrientation(view);
    }

    public void getStatusBother(ImageView view) {
        int filter = getNotificationManager().getCurrentInterruptionFilter();
        // UNKNOWN counts as off alongside ALL, so only an actual filter such as PRIORITY, ALARMS
        // or NONE lights the icon.
        boolean on = filter != NotificationManager.INTERRUPTION_FILTER_ALL
                && filter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN;
        view.setImageResource(on ? R.drawable.ic_toggle_dnd_on : R.drawable.ic_toggle_dnd_off);
    }

    /**
     * Without do-not-disturb access the access screen opens instead.
     */
    public void setupBother(ImageView view) {
        NotificationManager notificationManager = getNotificationManager();
        if (!notificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return;
        }
        // From ALL the toggle goes to PRIORITY; from any other filter, ALARMS and NONE included,
        // it returns to ALL.
        if (notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_ALL) {
            notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        } else {
            notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
        }
        // Re-reads the filter rather than assuming the request took effect.
        getStatusBother(view);
    }

    /**
     * System brightness runs from 0 to 255.
     */
    public void getProgressBarBrightness(Custombar bar, ImageView view) {
        // A missing setting reads as 0, the bottom of the bar.
        int brightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        bar.setMax(255);
        bar.setProgress(brightness);
        // The icon switches at the midpoint: 128 and above shows high, 127 and below shows low.
        showBrightness(view, brightness);
    }

    public void setBrightness(int brightness, ImageView view) {
        // Without the grant the value is not written and the grant screen opens, yet the icon
        // still shows the new value.
        putSystemInt(Settings.System.SCREEN_BRIGHTNESS, brightness);
        showBrightness(view, brightness);
    }

    /**
     * The small volume bar drives the notification stream.
     */
    public void getSeekbarVolumn(Custombar bar, ImageView view) {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        // The bar's maximum is the stream's own step count, so one bar step is one volume step.
        bar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
        bar.setProgress(volume);
        showVolume(view, volume);
    }

    public void setVolume(int volume, ImageView view) {
        // Flags of 0 change the volume without showing the system volume panel or playing a sound.
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume, 0);
        showVolume(view, volume);
    }

    /**
     * Timeout is in milliseconds, as SCREEN_OFF_TIMEOUT expects: 30000 is thirty seconds.
     */
    public void setupScreenTimeout(int timeout) {
        putSystemInt(Settings.System.SCREEN_OFF_TIMEOUT, timeout);
    }

    /**
     * Picks the first back-facing camera that has a flash; cameraId stays null when there is none.
     */
    public void getCamera() {
        cameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        // Reset before the search so a repeat call with no match leaves null rather than an
        // earlier id.
        cameraId = null;
        try {
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Boolean flash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                // Either characteristic may be null, so both are checked before unboxing.
                if (flash != null && flash && facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            // Assignment is followed at once by break, so a failure here always leaves cameraId
            // null.
            e.printStackTrace();
        }
    }

    public void checkflashsystem() {
        hasFlash = mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Toggles the torch when the device has one, then shows its state.
     */
    public void checkflash(ImageView view) {
        // Needs both the system flash feature and a matching camera; otherwise the icon just shows
        // the current isFlashOn.
        if (hasFlash && cameraId != null) {
            setTorch(!isFlashOn);
        }
        view.setImageResource(isFlashOn ? R.drawable.ic_toggle_flash_on : R.drawable.ic_toggle_flash_off);
    }

    /**
     * Turns the torch off if this app turned it on.
     */
    public void stopCamera() {
        // The cameraManager check covers getCamera never having run.
        if (isFlashOn && cameraManager != null && cameraId != null) {
            setTorch(false);
        }
    }

    private void setTorch(boolean on) {
        try {
            cameraManager.setTorchMode(cameraId, on);
            // isFlashOn changes only after setTorchMode succeeds, so a failed call leaves the
            // recorded state as it was.
            isFlashOn = on;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Settings.System writes need the user's write-settings grant; without it that screen opens.
     */
    private void putSystemInt(String name, int value) {
        // canWrite is the runtime check for the write-settings grant.
        if (Settings.System.canWrite(mContext)) {
            Settings.System.putInt(mContext.getContentResolver(), name, value);
        } else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + mContext.getPackageName()));
            // SINGLE_TOP keeps a bar drag from stacking one screen per step.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(intent);
        }
    }

    private WifiManager getWifiManager() {
        return (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void showWifi(ImageView view, boolean on) {
        view.setImageResource(on ? R.drawable.ic_toggle_wifi_on : R.drawable.ic_toggle_wifi_off);
    }

    private void showBluetooth(ImageView view, boolean on) {
        view.setImageResource(on ? R.drawable.ic_toggle_bluetooth_on : R.drawable.ic_toggle_bluetooth_off);
    }

    private void showBrightness(ImageView view, int brightness) {
        // 127 is the last value of the low half of the 0 to 255 range.
        view.setImageResource(brightness > 127 ? R.drawable.ic_toggle_brightness_high
                : R.drawable.ic_toggle_brightness_low);
    }

    private void showVolume(ImageView view, int volume) {
        // Any volume above 0 shows on; exactly 0 shows off.
        view.setImageResource(volume > 0 ? R.drawable.ic_toggle_volume_on : R.drawable.ic_toggle_volume_off);
    }
}
