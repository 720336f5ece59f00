package r2;

/**
 * Stands in for Play services' PendingResultUtil (minified r2.h_2), for its result converter a_2.
 */
public final class h_2 {
    private h_2() {
    }

    /** Turns a call's result into the value a task answers. */
    public interface a_2<R extends o2.h_2, T> {
        T a(R result);
    }
}
