// Stand-in for com.onesignal.OSNotificationReceivedResult (OneSignal SDK, not served by any
// registry).
package com.onesignal;

public class OSNotificationReceivedResult {

    public OSNotificationPayload payload;
}
