package games.service;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

import o2.d_2;

public final class TaskUtils {
  static {
    StatusPredicate successCheck = Status::isSuccess;
  }

  public static <R, PendingR extends o2.h_2> y3.i_2<R> toTask(
          final d_2<PendingR> pendingResult, final r2.h_2.a_2<PendingR, R> mapper) {
    y3.j_2<R> deferred = new y3.j_2<R>();
    pendingResult.c(
            status -> {
              // This reads with a zero timeout from inside the completion callback, so the result
              // is taken without waiting.
              PendingR result = pendingResult.d(0L, TimeUnit.MILLISECONDS);
              if (status.isSuccess()) {
                deferred.c(mapper.a(result));
              } else {
                deferred.b(r2.a_2.a(c3.d_2.e(status)));
              }
            });
    return deferred.a();
  }

  /**
   * Works like toTask, but the caller decides what counts as success. On failure, it can build a
   * custom exception from data extracted from the result.
   */
  public static <R, PendingR extends o2.h_2, ExceptionData>
  y3.i_2<R> toTaskWithException(
          final d_2<PendingR> pendingResult,
          StatusPredicate successCheck,
          final r2.h_2.a_2<PendingR, R> responseMapper,
          final r2.h_2.a_2<PendingR, ExceptionData> dataMapper,
          final ExceptionMapper<ExceptionData> exceptionMapper) {
    y3.j_2<R> deferred = new y3.j_2<R>();
    pendingResult.c(
            status -> {
              PendingR result = pendingResult.d(0L, TimeUnit.MILLISECONDS);
              if (successCheck.test(status)) {
                deferred.c(responseMapper.a(result));
              } else {
                ExceptionData data = dataMapper.a(result);
                // If dataMapper returns null, this falls back to the same plain exception that
                // toTask produces.
                if (data != null) {
                  deferred.b(exceptionMapper.map(c3.d_2.e(status), data));
                } else {
                  deferred.b(r2.a_2.a(c3.d_2.e(status)));
                }
              }
            });
    return deferred.a();
  }
}
