// Stand-in for Firebase Remote Config's FirebaseRemoteConfig. No network: the values are the
// ones a test, or the start (from stubs/remote-config.properties), puts in `values`.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    /** The served values, by key (set by a test or the start only). */
    public final Map<String, String> values = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Completes successfully, true (values activated). */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(true);
    }

    /** The value for key, "" when none. */
    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
