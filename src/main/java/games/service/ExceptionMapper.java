/*
 * Builds an ApiException from a failed Status and its extracted data.
 */
package games.service;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public interface ExceptionMapper<Data> {
    ApiException map(Status status, Data data);
}
