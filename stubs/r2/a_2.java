package r2;

import com.google.android.gms.common.api.Status;

/**
 * Stands in for Play services' exception-from-status helper (minified r2.a_2).
 */
public final class a_2 {
    private a_2() {
    }

    /** The exception that reports a failed status. */
    public static o2.a_2 a(Status status) {
        return new o2.a_2(status);
    }
}
