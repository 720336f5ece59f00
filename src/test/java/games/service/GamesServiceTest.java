/*
 * Robolectric tests for small Play Games helpers: the callback that hands a DataHolder to a result
 * holder, the adapter that tells a listener about any status, and logging under a prefixed tag.
 * Each helper is called directly with hand-made holders, statuses or log input.
 */
package games.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamesServiceTest {
    @Test
    public void dataHolderCallbackSetsHoldersResult() {
        List<Object> results = new ArrayList<>();
        DataHolder holder = DataHolder.empty(0);
        // The holder records whatever it is given, so the test can see whether setResult or
        // setFailedResult was called.
        new DataHolderCallback(new BaseImplementation.ResultHolder<Object>() {
            @Override
            public void setResult(Object result) {
                results.add(result);
            }

            @Override
            public void setFailedResult(Status status) {
                results.add(status);
            }
        }).onDataHolder(holder);
        // The DataHolder arrives through setResult wrapped in a DataHolderResult and is the same
        // instance, not a copy.
        assertSame(holder, ((ResultCallbacks.DataHolderResult) results.get(0)).dataHolder);
    }

    @Test
    public void statusAdapterTellsListenerWhateverTheStatus() {
        int[] told = {0};
        // The listener only counts its calls; a failed status and a success status must each call
        // it once, making 2.
        StatusCallbackAdapter adapter = new StatusCallbackAdapter(() -> told[0]++);
        adapter.setFailedResult(new Status(13));
        adapter.setResult(new Status(0));
        assertEquals(2, told[0]);
    }

    @Test
    public void gamesLogWritesUnderPrefixedTag() {
        // Debug logging is enabled for the "Games" tag, and both entries are then read back under
        // the tag PlayGamesServices[Sync].
        ShadowLog.setLoggable("Games", Log.DEBUG);
        Throwable cause = new IllegalStateException();
        GamesLog.errorWithCause("Sync", "lost", cause);
        GamesLog.debug("Sync", "ok");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PlayGamesServices[Sync]");
        assertEquals(Log.ERROR, logs.get(0).type);
        // The error entry keeps the very Throwable passed in as its cause.
        assertSame(cause, logs.get(0).throwable);
        assertEquals(Log.DEBUG, logs.get(1).type);
        assertEquals("ok", logs.get(1).msg);
    }
}
