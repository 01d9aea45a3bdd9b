// Stand-in for com.onesignal.OSNotificationPayload (OneSignal SDK, not served by any registry).
// Holds only the push's custom data, the part the app's extender reads.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    public JSONObject additionalData;
}
