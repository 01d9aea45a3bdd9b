/*
 * Forwards any received broadcast to the screen that created the receiver, so that screen can
 * refresh its network details; the intent's contents are not read.
 */
package mobile.tools.ios.controlcenter.splashexit.reciever;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import mobile.tools.ios.controlcenter.splashexit.activity.ExitActivity;
import mobile.tools.ios.controlcenter.splashexit.activity.SplashActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {
	Context activity;

	public NetworkChangeReceiver() {
	}

	public NetworkChangeReceiver(Context activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// With the no-argument constructor the stored context is null, both checks fail and the
		// broadcast is ignored.
		if (activity instanceof SplashActivity) {
			((SplashActivity) activity).setNetworkdetail();
		} else {
			if (activity instanceof ExitActivity) {
				((ExitActivity) activity).setNetworkdetail();
			}
		}
	}
}
