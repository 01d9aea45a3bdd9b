package mobile.tools.ios.controlcenter.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility service used only for global actions (back, power dialog). navigationService
 * holds the connected instance, and is null while the service is not connected.
 */
public class PowerService extends AccessibilityService {
    public static PowerService navigationService;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        navigationService = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        navigationService = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        navigationService = null;
        super.onDestroy();
    }
}
