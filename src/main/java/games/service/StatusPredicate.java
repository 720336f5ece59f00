package games.service;

import com.google.android.gms.common.api.Status;

/**
 * Takes the place of the fixed isSuccess check that toTask uses to decide success.
 */
public interface StatusPredicate {
    /**
     * Returns true if this status should be treated as a success.
     */
    boolean test(Status status);
}
