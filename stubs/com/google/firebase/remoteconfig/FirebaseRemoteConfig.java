// Stand-in for Firebase Remote Config's FirebaseRemoteConfig, with members under the names the
// callers use (t: setConfigSettingsAsync, h: fetchAndActivate). No network: the values are the
// ones a test, or the start (from stubs/remote-config.properties), puts in `values`.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

import config.RemoteConfigSettings;
import tasks.Deferred;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    /** The served values, by key (set by a test or the start only). */
    public final Map<String, String> values = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** setConfigSettingsAsync. */
    public Deferred<Void> t(RemoteConfigSettings settings) {
        Deferred<Void> task = new Deferred<>();
        task.setResult(null);
        return task;
    }

    /** fetchAndActivate: completes successfully, true (values activated). */
    public Deferred<Boolean> h() {
        Deferred<Boolean> task = new Deferred<>();
        task.setResult(true);
        return task;
    }

    /** The value for key, "" when none. */
    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
