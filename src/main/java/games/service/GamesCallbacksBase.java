package games.service;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder side of GamesCallbacks: the callbacks are their own binder.
 */
public abstract class GamesCallbacksBase extends Binder implements GamesCallbacks {
    public GamesCallbacksBase() {
        super();
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
