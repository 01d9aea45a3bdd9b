// Stand-in for com.u.securekeys.SecureEnvironment (the SecureKeys library, not served by any
// registry). It decodes nothing and never reads ProcessedMap: each key reads the system property
// "securekeys.<key>" if set, else its value in securekeys.properties on the class path, else the
// key itself.
package com.u.securekeys;

import java.io.InputStream;
import java.util.Properties;

public final class SecureEnvironment {

    private static Properties settings;

    private SecureEnvironment() {
    }

    public static String getString(String key) {
        String value = System.getProperty("securekeys." + key);
        if (value != null) {
            return value;
        }
        return settings().getProperty(key, key);
    }

    private static synchronized Properties settings() {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = SecureEnvironment.class.getResourceAsStream("/securekeys.properties")) {
                if (in != null) {
                    settings.load(in);
                }
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return settings;
    }
}
