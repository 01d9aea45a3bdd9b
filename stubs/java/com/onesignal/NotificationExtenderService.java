// Stand-in for com.onesignal.NotificationExtenderService (OneSignal SDK, not served by any
// registry). A plain push host: an IntentService that, for each intent it is started with, parses
// the JSON object in the string extra "json_payload" into the payload's additionalData (null when
// the extra is missing or not a JSON object) and hands the result to onNotificationProcessing on
// its worker thread.
package com.onesignal;

import android.app.IntentService;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends IntentService {

    public static final String EXTRA_JSON_PAYLOAD = "json_payload";

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    protected void onHandleIntent(Intent intent) {
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload = new OSNotificationPayload();
        String json = intent.getStringExtra(EXTRA_JSON_PAYLOAD);
        if (json != null) {
            try {
                result.payload.additionalData = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        onNotificationProcessing(result);
    }
}
