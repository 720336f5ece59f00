package r2;

import android.util.Log;

/**
 * Stands in for Play services' logger (minified r2.c_2). The real one asks whether its own name
 * is loggable; this one always writes, under the tag of each call.
 */
public final class c_2 {
    public c_2(String name) {
    }

    /** Debug line. */
    public void b(String tag, String message) {
        Log.d(tag, message);
    }

    /** Debug line with a throwable. */
    public void c(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }

    /** Error line. */
    public void d(String tag, String message) {
        Log.e(tag, message);
    }

    /** Error line with a throwable. */
    public void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
