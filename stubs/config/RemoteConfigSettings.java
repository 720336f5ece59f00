// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings.
package config;

public class RemoteConfigSettings {

    private final long fetchInterval;

    RemoteConfigSettings(long fetchInterval) {
        this.fetchInterval = fetchInterval;
    }

    public long getFetchInterval() {
        return fetchInterval;
    }

    public static class Builder {
        private long fetchInterval = 43200L;

        /** The least time between two fetches, in seconds. */
        public Builder setFetchInterval(long seconds) {
            fetchInterval = seconds;
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(fetchInterval);
        }
    }
}
