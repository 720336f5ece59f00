package o2;

import com.google.android.gms.common.api.Status;

/**
 * Stands in for Play services' ApiException (minified o2.a_2): a failed call, with its status.
 */
public class a_2 extends Exception {
    private final Status status;

    public a_2(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
