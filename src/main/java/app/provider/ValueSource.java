package app.provider;

import tasks.Deferred;

/**
 * Offers the value directly, as a Deferred, or through a Listener callback.
 */
public interface ValueSource {

    public interface Listener {

        public void onValue(String key);
    }

    public String getValue();

    public Deferred<String> getValueAsync();

    public void requestValue(Listener listener);

}
