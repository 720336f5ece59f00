/*
 * Robolectric tests turn a hand-built BasePendingResult into a Task with TaskUtils and complete it
 * with answers of chosen status codes. The task is created first and settled by setResult, so each
 * test also shows the task waiting for the pending result. toTask maps a success through a
 * converter and fails other codes with the status; toTaskWithException uses the caller's own
 * success check and picks the mapper's exception or a status exception depending on whether the
 * answer carries data.
 */
package games.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskUtilsTest {
    /**
     * A minimal Result carrying a status code and an optional string, which the converters read
     * back.
     */
    private static final class Answer implements Result {
        final Status status;
        final String data;

        Answer(int code, String data) {
            this.status = new Status(code);
            this.data = data;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    private static ApiException failure(Task<String> task) {
        return (ApiException) task.getException();
    }

    private static BasePendingResult<Answer> pending() {
        // The pending result runs on the main looper; a failed result it makes for itself carries
        // no data.
        return new BasePendingResult<Answer>(Looper.getMainLooper()) {
            @Override
            protected Answer createFailedResult(Status status) {
                return new Answer(status.getStatusCode(), null);
            }
        };
    }

    @Test
    public void toTaskMapsSuccessThroughConverter() {
        BasePendingResult<Answer> pending = pending();
        Task<String> task = TaskUtils.toTask(pending, answer -> answer.data);
        // The task stays incomplete until the pending result gets its answer.
        assertFalse(task.isComplete());
        pending.setResult(new Answer(CommonStatusCodes.SUCCESS, "won"));
        assertEquals("won", task.getResult());
    }

    @Test
    public void toTaskFailsWithTheStatus() {
        BasePendingResult<Answer> pending = pending();
        Task<String> task = TaskUtils.toTask(pending, answer -> answer.data);
        // A non-success code fails the task with an ApiException holding that code, although the
        // answer carries data.
        pending.setResult(new Answer(CommonStatusCodes.INTERNAL_ERROR, "won"));
        assertFalse(task.isSuccessful());
        assertEquals(CommonStatusCodes.INTERNAL_ERROR, failure(task).getStatus().getStatusCode());
    }

    // The caller's check counts only SUCCESS_CACHE as success; the mapper puts data in the message.
    private static Task<String> withException(int code, String data) {
        BasePendingResult<Answer> pending = pending();
        ExceptionMapper<String> mapper =
                (status, why) -> new ApiException(new Status(status.getStatusCode(), why));
        Task<String> task = TaskUtils.toTaskWithException(pending,
                status -> status.getStatusCode() == CommonStatusCodes.SUCCESS_CACHE,
                answer -> answer.data, answer -> answer.data, mapper);
        pending.setResult(new Answer(code, data));
        return task;
    }

    @Test
    public void toTaskWithExceptionUsesCallersSuccessCheck() {
        // SUCCESS_CACHE passes the caller's check, so the converted data becomes the task's
        // result.
        assertEquals("cached", withException(CommonStatusCodes.SUCCESS_CACHE, "cached").getResult());
    }

    @Test
    public void failureWithDataGivesMappersException() {
        // Plain SUCCESS fails the caller's check; the answer has data, so the mapper's exception
        // is used and puts "stale" in the status message.
        ApiException error = failure(withException(CommonStatusCodes.SUCCESS, "stale"));
        assertEquals(CommonStatusCodes.SUCCESS, error.getStatus().getStatusCode());
        assertEquals("stale", error.getStatus().getStatusMessage());
    }

    @Test
    public void failureWithoutDataGivesStatusException() {
        // TIMEOUT with null data skips the mapper, so the exception carries the status code with
        // no message.
        ApiException error = failure(withException(CommonStatusCodes.TIMEOUT, null));
        assertEquals(CommonStatusCodes.TIMEOUT, error.getStatus().getStatusCode());
        assertNull(error.getStatus().getStatusMessage());
    }
}
