package o2;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for Play services' PendingResult (minified o2.d_2): a call's result that arrives
 * later, with its status.
 */
public class d_2<R extends h_2> {
    private final CountDownLatch arrived = new CountDownLatch(1);
    private final List<a_2> listeners = new ArrayList<>();
    private R result;

    /** Status listener: told the status once the result has arrived. */
    public interface a_2 {
        void a(Status status);
    }

    /** Adds a status listener; one added after the result has arrived is told at once. */
    public void c(a_2 listener) {
        synchronized (this) {
            if (result == null) {
                listeners.add(listener);
                return;
            }
        }
        listener.a(result.getStatus());
    }

    /** Waits up to the given time for the result; null if it has not arrived by then. */
    public R d(long time, TimeUnit unit) {
        try {
            arrived.await(time, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            return result;
        }
    }

    /** Completes this pending result and tells the listeners the result's status. */
    public void setResult(R result) {
        List<a_2> waiting;
        synchronized (this) {
            this.result = result;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        arrived.countDown();
        for (a_2 listener : waiting) {
            listener.a(result.getStatus());
        }
    }
}
