package games.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;

public class TaskUtilsTest {
    private static final class Answer implements o2.h_2 {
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

    private static o2.a_2 failure(y3.i_2<String> task) {
        return (o2.a_2) task.getException();
    }

    @Test
    public void toTaskMapsSuccessThroughConverter() {
        o2.d_2<Answer> pending = new o2.d_2<>();
        y3.i_2<String> task = TaskUtils.toTask(pending, answer -> answer.data);
        assertFalse(task.isComplete());
        pending.setResult(new Answer(CommonStatusCodes.SUCCESS, "won"));
        assertEquals("won", task.getResult());
    }

    @Test
    public void toTaskFailsWithTheStatus() {
        o2.d_2<Answer> pending = new o2.d_2<>();
        y3.i_2<String> task = TaskUtils.toTask(pending, answer -> answer.data);
        pending.setResult(new Answer(CommonStatusCodes.INTERNAL_ERROR, "won"));
        assertNull(task.getResult());
        assertEquals(CommonStatusCodes.INTERNAL_ERROR, failure(task).getStatus().getStatusCode());
    }

    // The caller's check counts only SUCCESS_CACHE as success; the mapper puts data in the message.
    private static y3.i_2<String> withException(int code, String data) {
        o2.d_2<Answer> pending = new o2.d_2<>();
        ExceptionMapper<String> mapper =
                (status, why) -> new o2.a_2(new Status(status.getStatusCode(), why));
        y3.i_2<String> task = TaskUtils.toTaskWithException(pending,
                status -> status.getStatusCode() == CommonStatusCodes.SUCCESS_CACHE,
                answer -> answer.data, answer -> answer.data, mapper);
        pending.setResult(new Answer(code, data));
        return task;
    }

    @Test
    public void toTaskWithExceptionUsesCallersSuccessCheck() {
        assertEquals("cached", withException(CommonStatusCodes.SUCCESS_CACHE, "cached").getResult());
    }

    @Test
    public void failureWithDataGivesMappersException() {
        o2.a_2 error = failure(withException(CommonStatusCodes.SUCCESS, "stale"));
        assertEquals(CommonStatusCodes.SUCCESS, error.getStatus().getStatusCode());
        assertEquals("stale", error.getStatus().getStatusMessage());
    }

    @Test
    public void failureWithoutDataGivesStatusException() {
        o2.a_2 error = failure(withException(CommonStatusCodes.TIMEOUT, null));
        assertEquals(CommonStatusCodes.TIMEOUT, error.getStatus().getStatusCode());
        assertNull(error.getStatus().getStatusMessage());
    }
}
