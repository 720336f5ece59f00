package app.provider;

import com.google.android.gms.tasks.Task;

/**
 * Offers the value directly, as a Task, or through a Listener callback.
 */
public interface ValueSource {

    public interface Listener {

        public void onValue(String key);
    }

    public String getValue();

    public Task<String> getValueAsync();

    public void requestValue(Listener listener);

}
