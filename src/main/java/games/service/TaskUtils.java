/*
 * Turns PendingResult objects into Task objects. Each method registers a status listener that,
 * once the result is ready, either completes the Task with a converted value or fails it with an
 * ApiException built from the status. toTaskWithException lets the caller decide what counts as
 * success and build a richer exception from data taken from the failed result.
 */
package games.service;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.TimeUnit;

public final class TaskUtils {
  static {
    StatusPredicate successCheck = Status::isSuccess;
  }

  public static <R, PendingR extends Result> Task<R> toTask(
          final PendingResult<PendingR> pendingResult,
          final PendingResultUtil.ResultConverter<PendingR, R> mapper) {
    TaskCompletionSource<R> deferred = new TaskCompletionSource<R>();
    pendingResult.addStatusListener(
            status -> {
              // A zero timeout is enough because the status listener runs only once the result is
              // available.
              PendingR result = pendingResult.await(0L, TimeUnit.MILLISECONDS);
              if (status.isSuccess()) {
                deferred.setResult(mapper.convert(result));
              } else {
                deferred.setException(ApiExceptionUtil.fromStatus(c3.d_2.e(status)));
              }
            });
    return deferred.getTask();
  }

  public static <R, PendingR extends Result, ExceptionData>
  Task<R> toTaskWithException(
          final PendingResult<PendingR> pendingResult,
          StatusPredicate successCheck,
          final PendingResultUtil.ResultConverter<PendingR, R> responseMapper,
          final PendingResultUtil.ResultConverter<PendingR, ExceptionData> dataMapper,
          final ExceptionMapper<ExceptionData> exceptionMapper) {
    TaskCompletionSource<R> deferred = new TaskCompletionSource<R>();
    pendingResult.addStatusListener(
            status -> {
              PendingR result = pendingResult.await(0L, TimeUnit.MILLISECONDS);
              // The caller's predicate replaces isSuccess, so any status it accepts completes the
              // Task through responseMapper, even if it is not a success code.
              if (successCheck.test(status)) {
                deferred.setResult(responseMapper.convert(result));
              } else {
                ExceptionData data = dataMapper.convert(result);
                // Null data means no richer error can be built, so the failure falls back to the
                // plain status-based exception, as in toTask.
                if (data != null) {
                  deferred.setException(exceptionMapper.map(c3.d_2.e(status), data));
                } else {
                  deferred.setException(ApiExceptionUtil.fromStatus(c3.d_2.e(status)));
                }
              }
            });
    return deferred.getTask();
  }
}
