// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings: there is no fetch to space
// out, so the settings hold nothing.
package config;

public class RemoteConfigSettings {

    public static class Builder {

        /** The least time between two fetches, in seconds. */
        public Builder setFetchInterval(long seconds) {
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings();
        }
    }
}
