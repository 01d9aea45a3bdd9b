/*
 * Runs on the IntentService worker thread, so the blocking token fetch and HTTP exchange stay off
 * the main thread. The sender id, app id and endpoint come from SecureEnvironment by name.
 */
package mobile.tools.ios.controlcenter.splashexit.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.u.securekeys.SecureEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import mobile.tools.ios.controlcenter.splashexit.Utils.Common;

/**
 * Gets a push token and posts it with the app id to the api_gcm endpoint. An HTTP 200 sets the
 * "isToken" preference, so later launches skip the registration; any failure leaves it unset.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // getToken blocks, and on failure throws IOException into the catch below, leaving the
            // preference unset.
            String token = InstanceID.getInstance(this).getToken(SecureEnvironment.getString("gcm_sender_id"), GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            // Both values are URL-encoded so characters such as & or = in the token cannot break
            // the form body.
            String body = "app_id=" + URLEncoder.encode(SecureEnvironment.getString("app_id"), "UTF-8")
                    + "&token=" + URLEncoder.encode(token, "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(SecureEnvironment.getString("api_gcm")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream output = connection.getOutputStream();
            output.write(body.getBytes("UTF-8"));
            output.close();
            // getResponseCode waits for the server's reply; any status other than 200 is ignored,
            // with no retry.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
                Common.setPrefBoolean(this, "isToken", true);
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
