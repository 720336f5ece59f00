package o2;

import com.google.android.gms.common.api.Status;

/**
 * Stands in for Play services' Result (minified o2.h_2): what a call answers, with its status.
 */
public interface h_2 {
    Status getStatus();
}
