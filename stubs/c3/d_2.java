package c3;

import com.google.android.gms.common.api.Status;

/**
 * Stands in for Play Games' status mapper (minified c3.d_2), which turns a Games status into the
 * status a failed task reports. Nothing here uses Games-only codes, so the status stays as it is.
 */
public final class d_2 {
    private d_2() {
    }

    public static Status e(Status status) {
        return status;
    }
}
