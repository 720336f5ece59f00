package games.service;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

/**
 * Games callbacks that complete a result holder, and the result they complete it with.
 */
final class ResultCallbacks {
    private ResultCallbacks() {
    }

    /** Callbacks that hand what they receive, as a result, to the holder given at construction. */
    abstract static class ResultCallback<T> extends DefaultGamesCallbacks {
        private final BaseImplementation.ResultHolder<T> resultHolder;

        ResultCallback(BaseImplementation.ResultHolder<T> resultHolder) {
            this.resultHolder = resultHolder;
        }

        final void setResult(T result) {
            resultHolder.setResult(result);
        }
    }

    /** A result read from a DataHolder; its status is the holder's status code. */
    static final class DataHolderResult implements g3.k_2.a_2 {
        final DataHolder dataHolder;

        DataHolderResult(DataHolder dataHolder) {
            this.dataHolder = dataHolder;
        }

        @Override
        public Status getStatus() {
            return new Status(dataHolder.getStatusCode());
        }
    }
}
