// Stand-in for Google Play services' GCM GoogleCloudMessaging (play-services-gcm is not served):
// only the token scope constant that RegistrationIntentService passes to InstanceID.getToken.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
