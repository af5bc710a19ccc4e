// Stand-in for Firebase Remote Config: serves the values of remote_config.properties beside this
// class, as the console would; an unknown key gives 0.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Properties values = new Properties();

    private FirebaseRemoteConfig() {
        try (InputStream in = getClass().getResourceAsStream("remote_config.properties")) {
            if (in != null) {
                values.load(in);
            }
        } catch (IOException e) {
        }
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(values.getProperty(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The values are there from the start, so fetching only answers that they are active.
     */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(true);
    }
}
