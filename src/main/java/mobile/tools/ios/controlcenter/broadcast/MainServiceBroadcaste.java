/*
 * Turns screen-off, screen-on and boot-completed broadcasts into start requests for
 * ControlCenterService, but only while the control setting in PreferenceControle is on. Screen-on
 * and boot send CHECK_SERVICE true, screen-off sends false, and any other action is ignored.
 */
package mobile.tools.ios.controlcenter.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import mobile.tools.ios.controlcenter.service.ControlCenterService;
import mobile.tools.ios.controlcenter.utils.ApplicationConstants;
import mobile.tools.ios.controlcenter.utils.PreferenceControle;

public class MainServiceBroadcaste extends BroadcastReceiver {
    private PreferenceControle mPreferenceControle;

    @Override
    public void onReceive(Context context, Intent intent) {
        mPreferenceControle = new PreferenceControle(context);
        try {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                showService(intent, context, false);
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                showService(intent, context, true);
            } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                showService(intent, context, true);
            }
        } catch (Exception e) {
            // A broadcast with no action makes the equals call throw, and it ends here, logged,
            // instead of crashing the receiver.
            Log.i("ContentValues", e.toString());
        }
    }

    private void showService(Intent intent, Context context, boolean isScreenOn) {
        if (mPreferenceControle.getStatusControl()) {
            // The received intent is redirected to the service rather than copied, so it keeps its
            // original action alongside the extra.
            intent.setClass(context, ControlCenterService.class);
            intent.putExtra(ApplicationConstants.CHECK_SERVICE, isScreenOn);
            context.startService(intent);
        }
    }


}
