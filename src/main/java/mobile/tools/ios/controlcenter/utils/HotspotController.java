/*
 * Toggles the Wi-Fi access point through hidden WifiManager methods reached by reflection:
 * changeHotspotState reads the current state with isHotspotOn and asks for the opposite.
 */
package mobile.tools.ios.controlcenter.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

public class HotspotController {

    public static boolean changeHotspotState(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            // Wi-Fi is switched off before the toggle, and the hotspot state is read after that,
            // so both directions first leave Wi-Fi disabled.
            wifiManager.setWifiEnabled(false);
            // Hidden API: toggle the access point with the default configuration
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            method.invoke(wifiManager, null, !isHotspotOn(context));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including the method being absent, yields false; true only means the
            // invoke returned without throwing.
            return false;
        }
        return true;
    }

    public static boolean isHotspotOn(Context context) {
        boolean isWifiApEnabled = false;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            Method method = wifiManager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            isWifiApEnabled = (boolean) method.invoke(wifiManager);
        } catch (Throwable ignored) {
        }
        // Every error is swallowed, so a missing or inaccessible method reports the hotspot as
        // off.
        return isWifiApEnabled;
    }
}
