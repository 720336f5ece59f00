/*
 * A Future that also accepts a Runnable listener with an Executor.
 */
package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ObservableFuture<V> extends Future<V> {
    void addListener(Runnable runnable, Executor executor);
}
