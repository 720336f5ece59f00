package y3;

/**
 * Stands in for Play services' Task (minified y3.i_2): work that ends with a result or an
 * exception. Its source (y3.j_2) completes it.
 */
public class i_2<R> {
    private boolean complete;
    private R result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    /** The result; null until the task has succeeded. */
    public synchronized R getResult() {
        return result;
    }

    /** The exception; null unless the task has failed. */
    public synchronized Exception getException() {
        return exception;
    }

    synchronized void succeed(R result) {
        this.result = result;
        complete = true;
    }

    synchronized void fail(Exception exception) {
        this.exception = exception;
        complete = true;
    }
}
