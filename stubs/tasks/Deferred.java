// Stand-in for the Play services Task (the remote-config fetch's result; ValueSource's value).
// Listeners hear of completion on the main looper.
package tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Deferred<T> {

    public interface OnCompleteListener<T> {
        void onComplete(Deferred<T> task);
    }

    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private boolean successful;

    /** Completes the task successfully (its maker calls this once). */
    public void setResult(T value) {
        successful = true;
        complete = true;
        for (Runnable r : pending) {
            new Handler(Looper.getMainLooper()).post(r);
        }
        pending.clear();
    }

    public boolean isSuccessful() {
        return successful;
    }

    /** The listener is not called once the activity is destroyed. */
    public Deferred<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        Runnable r = () -> {
            if (!activity.isDestroyed()) listener.onComplete(this);
        };
        if (complete) {
            new Handler(Looper.getMainLooper()).post(r);
        } else {
            pending.add(r);
        }
        return this;
    }
}
