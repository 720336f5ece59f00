/*
 * Hooks to handle an Intent, rate a status code as retryable, and report job completion.
 */
package app.common;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceCallback {
    void onHandleIntent(Intent intent);
    boolean isRetryable(int statusCode);
    void onJobFinished(JobParameters jobParameters, boolean needsReschedule);
}
