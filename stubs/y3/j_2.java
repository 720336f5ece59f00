package y3;

/**
 * Stands in for Play services' TaskCompletionSource (minified y3.j_2): makes a task and completes
 * it.
 */
public class j_2<R> {
    private final i_2<R> task = new i_2<R>();

    /** The task this source completes. */
    public i_2<R> a() {
        return task;
    }

    /** Fails the task with the exception. */
    public void b(Exception exception) {
        task.fail(exception);
    }

    /** Completes the task with the result. */
    public void c(R result) {
        task.succeed(result);
    }
}
