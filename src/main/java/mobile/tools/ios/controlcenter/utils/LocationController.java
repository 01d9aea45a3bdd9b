/*
 * Wraps the location service: it reports whether the GPS provider is enabled as 1 or 0, and it
 * opens the system location settings screen.
 */
package mobile.tools.ios.controlcenter.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

public class LocationController {
    private Context mContext;
    private LocationManager locationManager;

    public LocationController(Context mContext) {
        this.mContext = mContext;
        locationManager = (LocationManager) mContext.getSystemService(mContext.LOCATION_SERVICE);
    }

    public void gotoLocationSetting() {
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Required because the stored context may not be an activity; starting an activity from a
        // non-activity context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public int isLocation() {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return 0;
        } else {
            return 1;
        }
    }


}
